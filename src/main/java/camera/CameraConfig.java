/*
 * Declares an empty, final camera configuration type with no members.
 */
package camera;

public final class CameraConfig {
}
