/*
 * Receives session failure reports, each with a message and the causing error.
 */
package rtsp;

public interface SessionInfoListener {
    void onSessionFailed(String message, Throwable error);
}
