/*
 * Shared state: a volatile active flag that starts true, a lock, a current value, a counter and an
 * entry list.
 */
package presence;

import java.util.ArrayList;

public final class PresenceSource {
    public volatile boolean active = true;
    public final Object lock = new Object();
    public Object current;
    public int count;
    public final ArrayList<Object> entries = new ArrayList<>();
}
