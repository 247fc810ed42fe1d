package webview;

import java.util.IdentityHashMap;

/** The instances known to the Dart side, each with its identifier. */
public final class InstanceRegistry {
    private final IdentityHashMap<Object, Long> identifiers = new IdentityHashMap<>();

    public synchronized long addInstance(Object instance) {
        Long identifier = identifiers.get(instance);
        if (identifier == null) {
            identifier = (long) identifiers.size();
            identifiers.put(instance, identifier);
        }
        return identifier;
    }

    public synchronized boolean containsInstance(Object instance) {
        return identifiers.containsKey(instance);
    }

    /** The instance's identifier, or null when it is not registered. */
    public synchronized Long getIdentifier(Object instance) {
        return identifiers.get(instance);
    }
}
