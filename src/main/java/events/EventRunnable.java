/*
 * Delivers one payload to a dispatcher's listener when run, on whichever thread runs it.
 */
package events;

import dispatch.CallbackDispatcher;

public final class EventRunnable implements Runnable {
    public final EventPayload payload;
    public final CallbackDispatcher dispatcher;

    public EventRunnable(EventPayload payload, CallbackDispatcher dispatcher) {
        this.payload = payload;
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        // The listener is read at run time, not at construction.
        dispatcher.listener.accept(payload);
    }
}
