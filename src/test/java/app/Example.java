/*
 * Runs one pass on the Robolectric main thread and prints each effect instead of asserting it. The
 * RTSP part depends on its order: a request is sent, the canned response is handed to tag 5, and
 * the sender's looper is idled before the server stream is printed.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.HandlerThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.dispatch.HandlerThreadFactory;
import app.dispatch.TaskRunnable;
import app.sqlite.CoroutineBody;
import collect.FrozenList;
import control.ResponseHandler;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** Plays the caller and the host: runs HandlerThreadFactory, a few tags and one coroutine body, and prints what each did. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        // The thread's name ends in the first argument, here 1, as
        // handlerThreadFactoryNamesTheThreadByKind checks.
        HandlerThread thread = (HandlerThread) new HandlerThreadFactory(1, 0).get();
        System.out.println("HandlerThreadFactory: a thread named " + thread.getName());

        camera.StateMachine machine = new camera.StateMachine();
        new TaskRunnable(15, machine, new camera.StateChange(2)).run();
        System.out.println("Tag 15: the state machine is in state " + machine.state);

        batching.BatchQueue queue = new batching.BatchQueue(items -> System.out.println("Tag 24: flushed " + ((List<?>) items).size() + " item"));
        // The flush line prints only if the queue's cursor is not negative; with a negative cursor
        // the item is just queued.
        new TaskRunnable(24, queue, new batching.BatchItem()).run();

        ByteArrayOutputStream server = new ByteArrayOutputStream();
        rtsp.MessageSender sender = new rtsp.MessageSender(server);
        rtsp.RtspClient client = new rtsp.RtspClient((message, error) -> System.out.println("session failed: " + message),
                (startUs, timings) -> System.out.println("playing from " + startUs), "example", Uri.parse("rtsp://localhost/stream"), sender);
        // The request goes out before any response is handled, so the client has sent something
        // for the canned reply below to answer.
        client.messageSender.send(client.messageSender.buildRequest(4, null, Collections.emptyMap(), client.uri));
        // The frozen list is a 200 reply with CSeq 0 and a Public header naming OPTIONS and
        // DESCRIBE, closed by an empty line; tag 5 feeds it to the client's response handler.
        new TaskRunnable(5, new ResponseHandler(client),
                FrozenList.copyOf(Arrays.asList("RTSP/1.0 200 OK", "CSeq: 0", "Public: OPTIONS, DESCRIBE", ""))).run();
        // Idling runs the work posted to the sender's handler, so the server stream is only
        // printed after that work is done.
        shadowOf(sender.handler.getLooper()).idle();
        System.out.println("Tags 5 and 6: the client wrote to the server:\n" + server);

        x.w_2 owner = new x.w_2();
        // runBlocking returns the body's result; for kind 8 that is the merged settings snapshot,
        // here {mode=1}, as controlsMergeIntoTheOwnersSettings checks.
        Object settings = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                new CoroutineBody(owner, null, Collections.singletonMap("mode", 1), new x.y0_2(), new n0.s0_2(), 8));
        System.out.println("Kind 8: the controller's settings are " + settings);
    }
}
