/*
 * Holds a replaceable value provider and a handler.
 */
package components;

import inject.ValueProvider;
import support.DeferredHandler;

public final class DeferredProvider {
    /**
     * The delegate starts as this provider, which gives null until delegate is reassigned.
     */
    public static final ValueProvider EMPTY_PROVIDER = () -> null;

    public ValueProvider delegate = EMPTY_PROVIDER;
    public DeferredHandler handler;

    public DeferredProvider(DeferredHandler handler) {
        this.handler = handler;
    }
}
