/*
 * IOException subtype for playback failures, built from either a message or a wrapped cause.
 */
package rtsp;

import java.io.IOException;

/** The playback exception. */
public class RtspPlaybackException extends IOException {
    public RtspPlaybackException(String message) {
        super(message);
    }

    public RtspPlaybackException(Throwable cause) {
        super(cause);
    }
}
