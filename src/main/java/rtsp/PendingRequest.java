/*
 * Immutable holder of a request's method code, target URI and headers, built and sent by the
 * messenger.
 */
package rtsp;

import android.net.Uri;

public final class PendingRequest {
    public final int method;
    public final Uri uri;
    public final RtspHeaders headers;

    public PendingRequest(int method, Uri uri, RtspHeaders headers) {
        this.method = method;
        this.uri = uri;
        this.headers = headers;
    }
}
