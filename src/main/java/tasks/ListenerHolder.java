/*
 * Holds one response handler reference, fixed at construction.
 */
package tasks;

import control.ResponseHandler;

public final class ListenerHolder {
    public final ResponseHandler listener;

    public ListenerHolder(ResponseHandler listener) {
        this.listener = listener;
    }
}
