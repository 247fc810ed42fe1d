/*
 * Empty event type with no fields, passed to playback event consumers.
 */
package playback;

public final class PlaybackEvent {
}
