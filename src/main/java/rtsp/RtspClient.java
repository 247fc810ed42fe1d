/*
 * Holds the state of one RTSP session: the target URI and the credentials parsed from it, the
 * session id and timeout, the auth challenge, requests still waiting for a reply by CSeq, and the
 * tracks still to set up. Its messenger builds numbered requests from this state and writes them
 * through the message output. continueSetup drives setup by sending one SETUP per queued track and
 * then a single PLAY from the start. dispatchError passes failures to the session info listener.
 */
package rtsp;

import android.net.Uri;
import android.util.SparseArray;

import java.util.ArrayDeque;

import collect.FrozenMaps;
import messaging.RtspMessenger;

public final class RtspClient {
    public Uri uri;
    public final String userAgent;
    public UserInfo userInfo;
    public String sessionId;
    /**
     * The default of 60000 ms equals the parser's value for a Session header that has no timeout.
     */
    public long sessionTimeoutMs = 60000;
    /** -1 closed, 0 initial, 1 ready (set up), 2 playing. */
    public int rtspState;
    public boolean authorizationRequested;
    public AuthenticationInfo authenticationInfo;
    public KeepAliveMonitor keepAliveMonitor;
    /**
     * Long.MIN_VALUE + 1 is the unset time, which msToUs passes through unchanged.
     */
    public long pendingSeekPositionUs = Long.MIN_VALUE + 1;
    /** Requests sent and not yet answered, by CSeq. */
    public final SparseArray<PendingRequest> pendingRequests = new SparseArray<>();
    /**
     * Created in a field initializer with this; it only stores the client and reads its fields
     * later, when requests are built.
     */
    public final RtspMessenger messageSender = new RtspMessenger(this);
    public final MessageSender messageOutput;
    public final SessionInfoListener sessionInfoListener;
    public final PlaybackEventListener playbackEventListener;
    /** The URIs of the tracks still to set up. */
    public final ArrayDeque<Uri> pendingTracks = new ArrayDeque<>();
    private int nextChannel;

    public RtspClient(SessionInfoListener sessionInfoListener, PlaybackEventListener playbackEventListener,
            String userAgent, Uri uri, MessageSender messageOutput) {
        this.sessionInfoListener = sessionInfoListener;
        this.playbackEventListener = playbackEventListener;
        this.userAgent = userAgent;
        this.uri = uri;
        // Null when the URI carries no user:password.
        this.userInfo = RtspMessageUtil.parseUserInfo(uri);
        this.messageOutput = messageOutput;
    }

    public static void dispatchError(RtspClient client, RtspPlaybackException error) {
        client.sessionInfoListener.onSessionFailed(error.getMessage(), error);
    }

    /** Sends SETUP for the next track still to set up, or PLAY when none is left. */
    public void continueSetup() {
        Uri track = pendingTracks.poll();
        if (track == null) {
            // With no tracks left, PLAY requests the range from 0 with an open end.
            messageSender.send(messageSender.buildRequest(6, sessionId,
                    FrozenMaps.create(1, new Object[]{"Range", "npt=0.000-"}, null), uri));
            return;
        }
        // Each SETUP takes a pair of interleaved channels: the first track gets 0-1, the second
        // 2-3, and so on.
        String transport = "RTP/AVP/TCP;unicast;interleaved=" + nextChannel + "-" + (nextChannel + 1);
        nextChannel += 2;
        messageSender.send(messageSender.buildRequest(10, sessionId,
                FrozenMaps.create(1, new Object[]{"Transport", transport}, null), track));
    }
}
