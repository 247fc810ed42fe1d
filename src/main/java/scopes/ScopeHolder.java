/*
 * Holds a single scope context reference, fixed at construction.
 */
package scopes;

import coroutines.ScopeContext;

public final class ScopeHolder {
    public final ScopeContext scope;

    public ScopeHolder(ScopeContext scope) {
        this.scope = scope;
    }
}
