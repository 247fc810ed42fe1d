/*
 * Wraps a collection of option values, holding the reference as given.
 */
package options;

import java.util.Collection;

public final class OptionSet {
    public final Collection<Object> values;

    public OptionSet(Collection<Object> values) {
        this.values = values;
    }
}
