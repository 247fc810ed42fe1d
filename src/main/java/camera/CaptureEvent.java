/*
 * Declares an empty, final capture event type with no members.
 */
package camera;

public final class CaptureEvent {
}
