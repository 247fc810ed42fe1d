/*
 * Callback with a single no-argument onReady notification.
 */
package util;

public interface ReadyCallback {
    void onReady();
}
