package session;

import java.util.concurrent.CopyOnWriteArrayList;

import androidx.lifecycle.e0_2;

public final class ObserverList extends CopyOnWriteArrayList<e0_2> {
    public void removeObserver(e0_2 observer) {
        remove(observer);
    }
}
