/*
 * Copy-on-write list of view observers; removeObserver drops the first equal entry.
 */
package session;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ObserverList extends CopyOnWriteArrayList<ViewObserver> {
    public void removeObserver(ViewObserver observer) {
        remove(observer);
    }
}
