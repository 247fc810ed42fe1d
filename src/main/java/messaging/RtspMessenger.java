/*
 * Builds and writes RTSP requests for a client. buildRequest sets CSeq, User-Agent, Session when
 * known and Authorization when possible, then appends the caller's headers. send records the
 * request as pending under its CSeq, turns it into a request line plus one line per header value,
 * and hands the lines to the client's message output. resendLastRequest rebuilds the last sent
 * request with fresh generated headers, so it needs send to have run at least once.
 */
package messaging;

import android.net.Uri;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import collect.FrozenList;
import collect.FrozenListBuilder;
import rtsp.PendingRequest;
import rtsp.RtspClient;
import rtsp.RtspHeaders;
import rtsp.RtspMessageUtil;
import support.HeaderListBuilder;

/**
 * A client's request sender (payload the client, number the next CSeq), or a message (number the
 * status, headers, payload the body).
 */
public final class RtspMessenger {
    /**
     * Headers that buildRequest generates itself; a resend drops them so the new CSeq and current
     * credentials replace the old values.
     */
    private static final List<String> OWN_HEADERS = Arrays.asList("CSeq", "User-Agent", "Session", "Authorization");

    /**
     * Next CSeq, post-incremented by each buildRequest, so starting from 0 the first request gets
     * CSeq 0 and the next gets 1.
     */
    public int number;
    public final Object headers;
    public final Object payload;
    private PendingRequest lastRequest;

    public RtspMessenger(RtspClient client) {
        this(0, null, client);
    }

    public RtspMessenger(int number, Object headers, Object payload) {
        this.number = number;
        this.headers = headers;
        this.payload = payload;
    }

    public PendingRequest buildRequest(int method, String sessionId, Map<String, String> extraHeaders, Uri uri) {
        RtspClient client = (RtspClient) payload;
        HeaderListBuilder builder = new HeaderListBuilder(client.userAgent, sessionId, number++);
        // Authorization is added only when both a server challenge and URI credentials are known.
        if (client.authenticationInfo != null && client.userInfo != null) {
            builder.add("Authorization", client.authenticationInfo.authorization(client.userInfo, uri, method));
        }
        // Caller headers are appended after the generated ones; a name that is already present
        // gains a second value instead of replacing the first.
        for (Map.Entry<String, String> header : extraHeaders.entrySet()) {
            builder.add(header.getKey(), header.getValue());
        }
        return new PendingRequest(method, uri, new RtspHeaders(builder));
    }

    public void send(PendingRequest request) {
        RtspClient client = (RtspClient) payload;
        // Registers the request under its numeric CSeq so that a reply can be matched to it; a
        // missing or non-numeric CSeq throws NumberFormatException here.
        client.pendingRequests.put(Integer.parseInt(request.headers.value("CSeq")), request);
        lastRequest = request;
        FrozenListBuilder lines = new FrozenListBuilder(4);
        lines.add(RtspMessageUtil.methodToString(request.method) + " " + request.uri + " RTSP/1.0");
        for (Map.Entry<String, FrozenList> header : request.headers.values.map.entrySet()) {
            // Each value of a multi-valued header becomes its own "Name: value" line.
            for (Object value : header.getValue()) {
                lines.add(header.getKey() + ": " + value);
            }
        }
        // With the two empty strings, joining on CRLF makes the text end "...last header\r\n\r\n",
        // which is the blank line that ends the header block.
        lines.add("");
        lines.add("");
        client.messageOutput.send(lines.build());
    }

    /** Sends the last request again, with a new CSeq and the current credentials. */
    public void resendLastRequest() {
        Map<String, String> extraHeaders = new LinkedHashMap<>();
        // Only the first value of each kept header is copied, because value returns the first.
        for (String name : lastRequest.headers.values.map.keySet()) {
            if (!OWN_HEADERS.contains(name)) {
                extraHeaders.put(name, lastRequest.headers.value(name));
            }
        }
        // Reads the client's current session id, so a session obtained after the first attempt is
        // included.
        send(buildRequest(lastRequest.method, ((RtspClient) payload).sessionId, extraHeaders, lastRequest.uri));
    }
}
