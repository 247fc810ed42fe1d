/*
 * Keeps a list of status listeners; unregister removes the first equal match while holding the
 * shared lock.
 */
package listeners;

import java.util.ArrayList;

public final class ListenerRegistry {
    public final Object lock = new Object();
    public final ArrayList<StatusListener> listeners = new ArrayList<>();

    public void unregister(StatusListener listener) {
        synchronized (lock) {
            listeners.remove(listener);
        }
    }
}
