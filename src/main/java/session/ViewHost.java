/*
 * Owns one observer list, created with the host and exposed through a getter.
 */
package session;

public final class ViewHost {
    private final ObserverList observers = new ObserverList();

    public ObserverList getObservers() {
        return observers;
    }
}
