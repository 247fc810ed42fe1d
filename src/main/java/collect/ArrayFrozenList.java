/*
 * Read-only list over an array it keeps without copying; AbstractList supplies the rest, and its
 * add, set and remove throw UnsupportedOperationException.
 */
package collect;

import java.util.Iterator;

public final class ArrayFrozenList<E> extends FrozenList<E> {
    /**
     * One shared empty instance, which FrozenListMultimap returns for absent keys.
     */
    public static final ArrayFrozenList EMPTY = new ArrayFrozenList(new Object[0]);

    private final Object[] elements;

    ArrayFrozenList(Object[] elements) {
        this.elements = elements;
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int index) {
        // An index outside 0 to size-1 throws ArrayIndexOutOfBoundsException.
        return (E) elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }

    @Override
    public Iterator<E> iterator() {
        return new ElementIterator<>(elements);
    }
}
