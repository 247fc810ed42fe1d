/*
 * Keeps queued input objects in a deque that flush empties.
 */
package app.dispatch;

import java.util.ArrayDeque;

public final class CodecQueue {
    public final ArrayDeque<Object> input = new ArrayDeque<>();

    public void flush() {
        input.clear();
    }
}
