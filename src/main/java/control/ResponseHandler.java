/*
 * Acts as an RTSP client's message handler, a DESCRIBE response or a status listener holder,
 * depending on which constructor built it; the fields that constructor skips stay null.
 */
package control;

import checks.ArgumentChecks;
import listeners.StatusEvent;
import rtsp.MediaDescription;
import rtsp.RtspClient;
import rtsp.RtspHeaders;
import rtsp.RtspMessageUtil;
import rtsp.SessionDescription;
import util.ValueConsumer;

/**
 * A client's message listener, a DESCRIBE response (headers and session description), or the
 * holder of a status listener.
 */
public final class ResponseHandler {
    public RtspClient client;
    public ValueConsumer listener;
    public RtspHeaders headers;
    public SessionDescription sessionDescription;

    public ResponseHandler(RtspClient client) {
        this.client = client;
    }

    public ResponseHandler(ValueConsumer listener) {
        this.listener = listener;
    }

    public ResponseHandler(int kind, RtspHeaders headers, SessionDescription sessionDescription) {
        this.headers = headers;
        this.sessionDescription = sessionDescription;
    }

    /** Queues one track per media description, then sets up the first; fails without media. */
    public void onDescribed(ResponseHandler describeResponse) {
        // Needs this handler built with a client and the argument built with a session
        // description, or a field read throws NullPointerException.
        for (MediaDescription media : describeResponse.sessionDescription.media) {
            String control = media.attributes.get("control");
            // A media entry without a control attribute throws IllegalArgumentException, with the
            // tracks before it already queued.
            ArgumentChecks.checkArgument(control != null);
            // Each track is queued as its control value resolved against the client's URI.
            client.pendingTracks.add(RtspMessageUtil.resolveUri(client.uri, control));
        }
        // pendingTracks is not cleared first, so tracks queued earlier count too; only a list that
        // is still empty reports failure.
        if (client.pendingTracks.isEmpty()) {
            client.sessionInfoListener.onSessionFailed("No playable track.", null);
            return;
        }
        client.continueSetup();
    }

    public void onPaused() {
        client.rtspState = 1;
    }

    public void notifyStatus(StatusEvent event, int status) {
        // The status is written into the event itself before the listener gets it, so the same
        // object carries it.
        event.status = status;
        listener.accept(event);
    }
}
