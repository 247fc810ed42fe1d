/*
 * Declares an empty, final payload type passed to listeners.
 */
package events;

public final class EventPayload {
}
