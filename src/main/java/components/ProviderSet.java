package components;

import java.util.ArrayList;
import java.util.Set;

import inject.ValueProvider;

public final class ProviderSet {
    /** Null until the set is resolved. */
    public Set<Object> values;
    public final ArrayList<ValueProvider> pendingProviders = new ArrayList<>();
}
