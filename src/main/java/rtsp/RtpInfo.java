/*
 * One parsed RTP-Info entry: a resolved track URI, a sequence number and an RTP timestamp, each
 * number -1 when absent.
 */
package rtsp;

import android.net.Uri;

public final class RtpInfo {
    public final Uri uri;
    public final int sequenceNumber;
    public final long rtpTimestamp;

    public RtpInfo(Uri uri, int sequenceNumber, long rtpTimestamp) {
        this.uri = uri;
        this.sequenceNumber = sequenceNumber;
        this.rtpTimestamp = rtpTimestamp;
    }
}
