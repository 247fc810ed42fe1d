/*
 * Keep-alive task that builds an OPTIONS request from the client's current session id and URI,
 * sends it, and then reposts itself on the main looper after delayMs. As a result, it repeats
 * until it is removed from the handler.
 */
package rtsp;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

/** Sends OPTIONS to keep the session alive, once every delay. */
public final class KeepAliveMonitor implements Runnable {
    public final RtspClient client;
    public final long delayMs;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean started;

    public KeepAliveMonitor(RtspClient client, long delayMs) {
        this.client = client;
        this.delayMs = delayMs;
    }

    @Override
    public void run() {
        client.messageSender.send(client.messageSender.buildRequest(4, client.sessionId, Collections.emptyMap(), client.uri));
        handler.postDelayed(this, delayMs);
    }
}
