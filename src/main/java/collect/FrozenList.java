/*
 * Base type for read-only lists, with a copying factory.
 */
package collect;

import java.util.AbstractList;
import java.util.Collection;

/** An immutable list. */
public abstract class FrozenList<E> extends AbstractList<E> {
    /**
     * toArray hands over a fresh array, so later changes to items do not show in the copy.
     */
    public static <E> FrozenList<E> copyOf(Collection<? extends E> items) {
        return new ArrayFrozenList<>(items.toArray());
    }
}
