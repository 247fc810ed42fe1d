/*
 * Declares an empty, final codec event type with no members.
 */
package app.dispatch;

public final class CodecEvent {
}
