/*
 * Collects items in order, then freezes them into an ArrayFrozenList.
 */
package collect;

import java.util.ArrayList;

public final class FrozenListBuilder {
    private final ArrayList<Object> items;

    public FrozenListBuilder(int capacity) {
        items = new ArrayList<>(capacity);
    }

    public FrozenListBuilder add(Object item) {
        items.add(item);
        return this;
    }

    /**
     * Copies the current items, so later adds leave a built list unchanged and build may be called
     * again.
     */
    public ArrayFrozenList build() {
        return new ArrayFrozenList(items.toArray());
    }
}
