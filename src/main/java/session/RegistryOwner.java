/*
 * Owns one listener registry, created with the owner and exposed through a getter.
 */
package session;

import listeners.ListenerRegistry;

public final class RegistryOwner {
    private final ListenerRegistry registry = new ListenerRegistry();

    public ListenerRegistry getRegistry() {
        return registry;
    }
}
