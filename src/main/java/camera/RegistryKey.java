/*
 * Wraps a camera id string as a key object.
 */
package camera;

public final class RegistryKey {
    public final String id;

    public RegistryKey(String id) {
        this.id = id;
    }
}
