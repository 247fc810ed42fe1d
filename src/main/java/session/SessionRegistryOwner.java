/*
 * Owns one key registry, created with the owner and exposed as a field.
 */
package session;

import registry.KeyRegistry;

public final class SessionRegistryOwner {
    public final KeyRegistry registry = new KeyRegistry();
}
