/*
 * Maps registry keys to objects in a hash map, next to a lock object.
 */
package registry;

import java.util.HashMap;

import camera.RegistryKey;

public final class KeyRegistry {
    public final Object lock = new Object();
    public final HashMap<RegistryKey, Object> entries = new HashMap<>();
}
