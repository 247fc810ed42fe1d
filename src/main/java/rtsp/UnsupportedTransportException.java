/*
 * Playback exception subtype that carries only a message.
 */
package rtsp;

public final class UnsupportedTransportException extends RtspPlaybackException {
    public UnsupportedTransportException(String message) {
        super(message);
    }
}
