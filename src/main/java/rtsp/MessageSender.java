/*
 * Joins message lines with CRLF into UTF-8 bytes on the calling thread. It then posts a task
 * carrying those bytes and the lines to a handler on a dedicated thread named RtspMessageSender,
 * and tasks run there in the order they were posted.
 */
package rtsp;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.dispatch.TaskRunnable;
import text.TextJoiner;

/** Writes messages to the server from a thread of its own. */
public final class MessageSender {
    public final OutputStream output;
    public final Handler handler;

    public MessageSender(OutputStream output) {
        this.output = output;
        // The thread is started before getLooper is called, because getLooper returns null for a
        // thread that is not alive.
        HandlerThread thread = new HandlerThread("RtspMessageSender");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void send(List<String> lines) {
        byte[] bytes = new TextJoiner(RtspMessageUtil.LINE_SEPARATOR, 4).join(lines).getBytes(StandardCharsets.UTF_8);
        handler.post(new TaskRunnable(this, bytes, lines));
    }
}
