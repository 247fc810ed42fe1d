/*
 * Walks an array once from index 0, so each iterator is single-use; remove is left to Iterator's
 * default, which throws UnsupportedOperationException.
 */
package collect;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates over an array without changing it. */
public final class ElementIterator<E> implements Iterator<E> {
    private final Object[] elements;
    private int index;

    ElementIterator(Object[] elements) {
        this.elements = elements;
    }

    @Override
    public boolean hasNext() {
        return index < elements.length;
    }

    @SuppressWarnings("unchecked")
    @Override
    public E next() {
        // Past the end, next throws NoSuchElementException instead of an array index error.
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return (E) elements[index++];
    }
}
