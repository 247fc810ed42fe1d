package rtsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.dispatch.TaskRunnable;
import collect.FrozenList;
import control.ResponseHandler;
import parsing.MalformedDataException;

@RunWith(RobolectricTestRunner.class)
public class RtspClientTest {
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final MessageSender sender = new MessageSender(output);
    private final List<String> failures = new ArrayList<>();
    private final List<Throwable> errors = new ArrayList<>();
    private final List<Object> started = new ArrayList<>();

    private RtspClient client(String uri) {
        return new RtspClient((message, error) -> {
            failures.add(message);
            errors.add(error);
        }, (startUs, timings) -> started.addAll(Arrays.asList(startUs, timings)), "agent", Uri.parse(uri), sender);
    }

    private String sent() {
        shadowOf(sender.handler.getLooper()).idle();
        String text = output.toString(StandardCharsets.UTF_8);
        output.reset();
        return text;
    }

    private static void request(RtspClient client, int method, Map<String, String> headers) {
        client.messageSender.send(client.messageSender.buildRequest(method, client.sessionId, headers, client.uri));
    }

    private static void receive(RtspClient client, String... lines) {
        new TaskRunnable(5, new ResponseHandler(client), FrozenList.copyOf(Arrays.asList(lines))).run();
    }

    /** Receives a response with the status and CSeq, then the other lines, with a blank line added when none is given. */
    private static void reply(RtspClient client, String status, int cseq, String... lines) {
        List<String> message = new ArrayList<>(Arrays.asList("RTSP/1.0 " + status, "cseq: " + cseq));
        message.addAll(Arrays.asList(lines));
        if (!message.contains("")) {
            message.add("");
        }
        receive(client, message.toArray(new String[0]));
    }

    @Test
    public void sessionRunsOptionsDescribeSetupAndPlay() {
        RtspClient client = client("rtsp://host/stream");
        request(client, 4, Collections.emptyMap());
        assertEquals("OPTIONS rtsp://host/stream RTSP/1.0\r\nCSeq: 0\r\nUser-Agent: agent\r\n\r\n", sent());
        reply(client, "200 OK", 0, "Public: OPTIONS, DESCRIBE, SETUP, PLAY");
        assertEquals("DESCRIBE rtsp://host/stream RTSP/1.0\r\nCSeq: 1\r\nUser-Agent: agent\r\nAccept: application/sdp\r\n\r\n", sent());
        reply(client, "200 OK", 1, "Content-Type: application/sdp", "", "v=0", "m=video 0 RTP/AVP 96",
                "a=control:trackID=1", "m=audio 0 RTP/AVP 97", "a=control:rtsp://host/stream/audio");
        assertEquals("SETUP rtsp://host/stream/trackID=1 RTSP/1.0\r\nCSeq: 2\r\nUser-Agent: agent\r\n"
                + "Transport: RTP/AVP/TCP;unicast;interleaved=0-1\r\n\r\n", sent());
        reply(client, "200 OK", 2, "Session: abc;timeout=30", "Transport: RTP/AVP/TCP;unicast;interleaved=0-1");
        assertEquals(1, client.rtspState);
        assertEquals("abc", client.sessionId);
        assertEquals(30000, client.sessionTimeoutMs);
        assertEquals("SETUP rtsp://host/stream/audio RTSP/1.0\r\nCSeq: 3\r\nUser-Agent: agent\r\nSession: abc\r\n"
                + "Transport: RTP/AVP/TCP;unicast;interleaved=2-3\r\n\r\n", sent());
        reply(client, "200 OK", 3, "Session: abc;timeout=30", "Transport: RTP/AVP/TCP;unicast;interleaved=2-3");
        assertEquals("PLAY rtsp://host/stream RTSP/1.0\r\nCSeq: 4\r\nUser-Agent: agent\r\nSession: abc\r\n"
                + "Range: npt=0.000-\r\n\r\n", sent());
        reply(client, "200 OK", 4, "Range: npt=1.5-", "RTP-Info: url=trackID=1;seq=7;rtptime=90");
        assertEquals(2, client.rtspState);
        assertEquals(1_500_000L, started.get(0));
        RtpInfo timing = (RtpInfo) ((List<?>) started.get(1)).get(0);
        assertEquals("rtsp://host/stream/trackID=1", timing.uri.toString());
        assertEquals(7, timing.sequenceNumber);
        assertEquals(90, timing.rtpTimestamp);
        assertEquals(15000, client.keepAliveMonitor.delayMs);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15000));
        assertTrue(sent().startsWith("OPTIONS rtsp://host/stream RTSP/1.0\r\nCSeq: 5\r\n"));
        assertTrue(failures.isEmpty());
    }

    @Test
    public void optionsWithoutDescribeFailsTheSession() {
        RtspClient client = client("rtsp://host/stream");
        request(client, 4, Collections.emptyMap());
        sent();
        reply(client, "200 OK", 0, "Public: OPTIONS, SETUP");
        assertEquals(Arrays.asList("DESCRIBE not supported."), failures);
        assertEquals("", sent());
    }

    @Test
    public void playWithMalformedTimingsStartsAndPauseReturnsToReady() {
        RtspClient client = client("rtsp://host/stream");
        client.rtspState = 1;
        request(client, 6, Collections.emptyMap());
        reply(client, "200 OK", 0, "RTP-Info: seq=1");
        assertEquals(Arrays.asList(0L, Collections.emptyList()), started);
        assertEquals(2, client.rtspState);
        request(client, 5, Collections.emptyMap());
        reply(client, "200 OK", 1);
        assertEquals(1, client.rtspState);
    }

    @Test
    public void unauthorizedRequestIsResentOnceWithCredentials() {
        RtspClient client = client("rtsp://user:pass@host/stream");
        request(client, 2, Collections.singletonMap("Accept", "application/sdp"));
        sent();
        reply(client, "401 Unauthorized", 0, "WWW-Authenticate: Basic realm=\"r\"", "WWW-Authenticate: Digest realm=\"r\", nonce=\"n\"");
        assertEquals("DESCRIBE rtsp://user:pass@host/stream RTSP/1.0\r\nCSeq: 1\r\nUser-Agent: agent\r\n"
                + "Authorization: Digest username=\"user\", realm=\"r\", nonce=\"n\", uri=\"rtsp://user:pass@host/stream\", "
                + "response=\"b34e4ac887bef79df331926bf43ce4e7\"\r\nAccept: application/sdp\r\n\r\n", sent());
        reply(client, "401 Unauthorized", 1, "WWW-Authenticate: Basic realm=\"r\"");
        assertEquals(Arrays.asList("DESCRIBE 401"), failures);
        assertEquals("", sent());

        client.authenticationInfo = new AuthenticationInfo(1, "r", null, null);
        request(client, 4, Collections.emptyMap());
        assertTrue(sent().contains("\r\nAuthorization: Basic dXNlcjpwYXNz\r\n"));
    }

    @Test
    public void unsupportedTransportIsToldApart() {
        RtspClient client = client("rtsp://host/stream");
        request(client, 10, Collections.singletonMap("Transport", "RTP/AVP;unicast;client_port=5000-5001"));
        reply(client, "461 Unsupported Transport", 0);
        request(client, 10, Collections.singletonMap("Transport", "RTP/AVP/TCP;unicast;interleaved=0-1"));
        reply(client, "461 Unsupported Transport", 1);
        assertTrue(errors.get(0) instanceof UnsupportedTransportException);
        assertEquals(RtspPlaybackException.class, errors.get(1).getClass());
        assertEquals(Arrays.asList("SETUP 461", "SETUP 461"), failures);
    }

    @Test
    public void redirectDescribesAgainAtTheNewLocation() {
        RtspClient client = client("rtsp://user:pass@host/stream");
        request(client, 2, Collections.emptyMap());
        sent();
        reply(client, "302 Moved", 0, "Location: rtsp://other/stream");
        assertEquals("rtsp://other/stream", client.uri.toString());
        assertEquals("user", client.userInfo.username);
        assertEquals(0, client.rtspState);
        assertTrue(sent().startsWith("DESCRIBE rtsp://other/stream RTSP/1.0\r\nCSeq: 1\r\n"));
        reply(client, "301 Moved", 1);
        assertEquals(Arrays.asList("Redirection without new location."), failures);
    }

    @Test
    public void failuresAreDispatchedAndUnknownResponsesDropped() {
        RtspClient client = client("rtsp://host/stream");
        reply(client, "200 OK", 42, "Session: abc");
        assertTrue(failures.isEmpty());
        request(client, 2, Collections.emptyMap());
        reply(client, "404 Not Found", 0);
        reply(client, "404 Not Found", 0);
        request(client, 10, Collections.emptyMap());
        reply(client, "200 OK", 1, "Session: not a session!", "Transport: RTP/AVP/TCP");
        request(client, 10, Collections.emptyMap());
        reply(client, "200 OK", 2, "Transport: RTP/AVP/TCP");
        assertEquals("DESCRIBE 404", failures.get(0));
        assertTrue(errors.get(1).getCause() instanceof MalformedDataException);
        assertTrue(errors.get(2).getCause() instanceof MalformedDataException);
        assertEquals(3, failures.size());
        assertNull(client.sessionId);
    }

    @Test
    public void serverRequestIsAnsweredWith405() {
        RtspClient client = client("rtsp://host/stream");
        client.sessionId = "abc";
        client.messageSender.number = 5;
        receive(client, "GET_PARAMETER rtsp://host/stream RTSP/1.0", "CSeq: 7", "");
        assertEquals("RTSP/1.0 405 Method Not Allowed\r\nCSeq: 7\r\nUser-Agent: agent\r\nSession: abc\r\n\r\n", sent());
        assertEquals(8, client.messageSender.number);
    }

    @Test
    public void senderWritesTheMessageToItsOutput() {
        sender.send(Arrays.asList("a", "b"));
        assertEquals("a\r\nb", sent());
    }

    @Test
    public void parsersRejectMalformedInput() {
        Uri base = Uri.parse("rtsp://host/stream");
        assertThrows(MalformedDataException.class, () -> RtspMessageUtil.parseSessionHeader("not a session!"));
        assertThrows(MalformedDataException.class, () -> RtspMessageUtil.parseWwwAuthenticateHeader("Digest realm=\"r\""));
        assertThrows(MalformedDataException.class, () -> RtspMessageUtil.parseWwwAuthenticateHeader("Bearer token"));
        assertThrows(IllegalArgumentException.class, () -> RtspMessageUtil.parseMethod("FETCH"));
        assertThrows(MalformedDataException.class, () -> SessionRange.parse("clock=19961108T142300Z-"));
        assertThrows(MalformedDataException.class, () -> RtpInfoParser.parse(base, "seq=1;rtptime=2"));
        assertThrows(MalformedDataException.class, () -> RtpInfoParser.parse(base, "url=trackID=1;seq=x"));
        assertThrows(MalformedDataException.class, () -> SessionDescriptionParser.parse("v=0\nnot sdp"));
        assertNull(RtspMessageUtil.parseUserInfo(Uri.parse("rtsp://user@host/stream")));
        assertTrue(RtspMessageUtil.parsePublicHeader(null).isEmpty());
    }
}
