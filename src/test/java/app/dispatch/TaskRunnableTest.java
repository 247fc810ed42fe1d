/*
 * Tests TaskRunnable, which picks its work from an integer tag. Each test builds the target and
 * argument a tag expects, runs it through the run helper and asserts the side effects on those
 * objects. A few tests cover neighbouring pieces reached the same way: the handler-thread factory,
 * a job service and a script-channel reply. Work posted to the main looper is only seen after the
 * test idles it, and tag 26 must run on the main thread.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.os.StrictMode;

import bridge.ChannelReply;
import session.ViewObserver;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import bridge.MessageCodec;
import bridge.ProxyApiRegistrar;
import bridge.ResultCallback;
import camera.CameraExecutor;
import camera.CameraPipeline;
import camera.PresenceState;
import camera.RegistryKey;
import capture.CaptureSession;
import components.DeferredProvider;
import components.ProviderSet;
import control.CameraController;
import control.ResponseHandler;
import coroutines.ScopeContext;
import coroutines.StandaloneJob;
import futures.FutureCompleter;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import lazy.LazyValue;
import listeners.ListenerRegistry;
import listeners.StatusEvent;
import presence.CameraIdCollector;
import presence.PresenceSource;
import session.RegistryListener;
import session.RegistryOwner;
import session.SessionRegistryOwner;
import session.SessionTracker;
import session.ValueSink;
import session.ViewOwner;
import support.DeferredHandler;
import support.HeaderListBuilder;
import webview.ChannelError;
import webview.ScriptChannel;
import webview.ScriptChannelApi;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    /**
     * Builds a fresh TaskRunnable per call and runs it synchronously on the calling thread, so any
     * exception it throws reaches the test directly.
     */
    private static void run(int tag, Object target, Object argument) {
        new TaskRunnable(tag, target, argument).run();
    }

    @Test
    public void handlerThreadFactoryNamesTheThreadByKind() {
        // The first argument becomes the name's numeric suffix; the two calls also get two
        // different name forms.
        assertEquals("ExoPlayer:MediaCodecAsyncAdapter:3", ((HandlerThread) new HandlerThreadFactory(3, 0).get()).getName());
        assertEquals("ExoPlayer:MediaCodecQueueingThread:4", ((HandlerThread) new HandlerThreadFactory(4, 2).get()).getName());
    }

    @Test
    public void flushDropsInputAndRunsTheTaskOnTheResetState() {
        // The helper starts with one queued input and one recorded entry, so the test can see both
        // cleared by tag 0.
        CodecHelper helper = new CodecHelper(new CodecQueue(), new CodecState());
        helper.queue.input.add("buffer");
        helper.state.recorded.add("format");
        List<Boolean> seen = new ArrayList<>();
        // The nested tag-18 task records, at the moment it runs, whether the recorded list is
        // already empty and this thread holds the state's lock; the single true means tag 0 clears
        // input, resets the state and runs the task inside that lock.
        run(0, helper, new TaskRunnable(18, (util.ValueConsumer) value ->
                seen.add(helper.state.recorded.isEmpty() && Thread.holdsLock(helper.state.lock)), null));
        assertTrue(helper.queue.input.isEmpty());
        // Exactly one entry shows the task ran once, after the reset.
        assertEquals(Arrays.asList(true), seen);
    }

    @Test
    public void evaluationPublishesWhetherTheMimeTypeIsSupported() {
        CodecController controller = new CodecController(new HashSet<>(Arrays.asList("audio/mp4a-latm")));
        // Tag 1 looks the descriptor's MIME type up in the controller's set and publishes the
        // answer in pendingResult; the second run replaces it with false for a type not in the
        // set.
        run(1, controller, new formats.FormatDescriptor("audio/mp4a-latm", 0));
        assertTrue(controller.pendingResult.get());
        run(1, controller, new formats.FormatDescriptor("video/avc", 0));
        assertFalse(controller.pendingResult.get());
    }

    @Test
    public void eventIsPostedToTheDispatchersHandler() {
        List<Object> received = new ArrayList<>();
        events.EventPayload payload = new events.EventPayload();
        run(2, new dispatch.CallbackDispatcher(new Handler(Looper.getMainLooper()), received::add), payload);
        // Nothing arrives synchronously: tag 2 only posts to the dispatcher's handler, so the main
        // looper must be idled before the payload reaches the consumer.
        assertTrue(received.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(payload), received);
    }

    @Test
    public void bothScopesAreCancelled() {
        Job first = JobKt.Job(null);
        Job second = JobKt.Job(null);
        // Each holder wraps its own Job, so both being cancelled shows tag 3 cancels the target's
        // scope and the argument's.
        run(3, new scopes.ScopeHolder(new ScopeContext(first)), new scopes.ScopeHolder(new ScopeContext(second)));
        assertTrue(first.isCancelled() && second.isCancelled());
    }

    @Test
    public void optionsCopyNeedsACameraConfig() {
        run(4, new options.OptionSet(Arrays.asList("a")), new config.ConfigHolder(new camera.CameraConfig()));
        // A null target is accepted as long as the holder carries a config.
        run(4, null, new config.ConfigHolder(new camera.CameraConfig()));
        // With a null target, a holder whose CameraConfig is null makes tag 4 throw
        // NullPointerException.
        assertThrows(NullPointerException.class, () -> run(4, null, new config.ConfigHolder(null)));
    }

    @Test
    public void signalFiresEvenWhenTheRunnableThrows() {
        work.CompletionSignal signal = new work.CompletionSignal();
        // Tag 8 lets the runnable's exception propagate to the caller.
        assertThrows(IllegalStateException.class, () -> run(8, (Runnable) () -> {
            throw new IllegalStateException();
        }, signal));
        // A count of 0 proves the signal still fired although the runnable threw.
        assertEquals(0, signal.latch.getCount());
    }

    @Test
    public void providerIsSetOnceAndASecondProvideFails() {
        DeferredProvider deferred = new DeferredProvider(new DeferredHandler());
        inject.ValueProvider provider = () -> "value";
        // Tag 9 installs the provider as the delegate of the deferred provider.
        run(9, deferred, provider);
        assertSame(provider, deferred.delegate);
        // Installing drops the handler reference.
        assertNull(deferred.handler);
        // A second provide throws IllegalStateException and leaves the first delegate in place.
        assertThrows(IllegalStateException.class, () -> run(9, deferred, (inject.ValueProvider) () -> "other"));
        assertSame(provider, deferred.delegate);
    }

    @Test
    public void providersQueueUntilValuesExist() {
        ProviderSet set = new ProviderSet();
        inject.ValueProvider queued = () -> "queued";
        // With values still null, the provider is only queued in pendingProviders and not called.
        run(10, set, queued);
        assertEquals(Arrays.asList(queued), set.pendingProviders);
        set.values = new HashSet<>();
        // Once values exists, a provider is called at once and its value added; the earlier queued
        // one is not replayed here, so the set holds only "resolved".
        run(10, set, (inject.ValueProvider) () -> "resolved");
        assertEquals(new HashSet<>(Arrays.asList("resolved")), set.values);
    }

    @Test
    public void eventsReachTheSink() {
        ValueSink sink = new ValueSink();
        CodecEvent codecEvent = new CodecEvent();
        camera.CaptureEvent captureEvent = new camera.CaptureEvent();
        // Here the event is the target and the sink the argument; tags 11 and 14 each add the
        // event to the sink, so the sink keeps call order.
        run(11, codecEvent, sink);
        run(14, captureEvent, sink);
        assertEquals(Arrays.asList(codecEvent, captureEvent), new ArrayList<>(sink));
    }

    /**
     * Builds a pipeline whose presence looks active: the collector is flagged as collecting and
     * holds the given job, and the source holds one entry with a count of 1, so stop has something
     * to undo. The handler thread is started here because the stop test waits for it to end.
     */
    private static CameraPipeline pipeline(LazyValue controller, Job job) {
        CameraIdCollector collector = new CameraIdCollector();
        collector.collecting.set(true);
        collector.collectionJob = new StandaloneJob(job);
        PresenceSource source = new PresenceSource();
        source.entries.add("camera");
        source.count = 1;
        HandlerThread thread = new HandlerThread("pipeline");
        thread.start();
        return new CameraPipeline(new PresenceState(source, collector, controller), thread,
                new CameraExecutor(Executors.newSingleThreadExecutor()));
    }

    @Test
    public void stopTearsThePipelineDown() throws Exception {
        CameraController controller = new CameraController();
        CaptureSession session = new CaptureSession();
        controller.config.sessionRef.set(session);
        LazyValue lazyController = new LazyValue(() -> controller);
        // Forcing the lazy value creates the controller so tag 12 has one to close; the next test
        // shows stop leaves an uncreated controller uncreated.
        lazyController.getValue();
        Job job = JobKt.Job(null);
        CameraPipeline pipeline = pipeline(lazyController, job);
        FutureCompleter completer = new FutureCompleter();
        // Tag 12 stops the pipeline and completes the completer's future; the checks below cover
        // every part it tears down.
        run(12, pipeline, completer);
        PresenceSource source = pipeline.presenceState.presenceSource;
        assertFalse(source.active);
        assertTrue(source.entries.isEmpty() && source.count == 0);
        assertTrue(job.isCancelled());
        assertNull(pipeline.presenceState.cameraIdCollector.collectionJob);
        assertTrue(controller.closed && session.closed);
        assertTrue(((CameraExecutor) pipeline.executor).delegate.isShutdown());
        // The handler thread may still be finishing when run returns, so join waits up to 5000 ms
        // before the liveness check.
        pipeline.handlerThread.join(5000);
        assertFalse(pipeline.handlerThread.isAlive());
        assertTrue(completer.future.isDone());
    }

    @Test
    public void stopTearsPresenceDownOnceAndNeverCreatesTheController() {
        LazyValue lazyController = new LazyValue(CameraController::new);
        CameraPipeline pipeline = pipeline(lazyController, JobKt.Job(null));
        run(12, pipeline, new FutureCompleter());
        // An entry added after the first stop survives the second stop, which shows presence is
        // torn down only once.
        pipeline.presenceState.presenceSource.entries.add("later");
        FutureCompleter second = new FutureCompleter();
        run(12, pipeline, second);
        assertEquals(Arrays.asList("later"), pipeline.presenceState.presenceSource.entries);
        assertFalse(lazyController.isInitialized());
        // Even when presence is already down, a later stop still completes its own completer's
        // future.
        assertTrue(second.future.isDone());
    }

    @Test
    public void bothResourcesAreReleased() {
        camera.DeferredResource first = new camera.DeferredResource();
        camera.DeferredResource second = new camera.DeferredResource();
        // Tag 13 releases the target and the argument alike.
        run(13, first, second);
        assertTrue(first.released && second.released);
    }

    @Test
    public void stateMachineMovesToTheChangesState() {
        camera.StateMachine machine = new camera.StateMachine();
        // Tag 15 sets the machine's state to the one the change carries, here 3.
        run(15, machine, new camera.StateChange(3));
        assertEquals(3, machine.state);
    }

    @Test
    public void threadSettingsApplyBeforeTheTask() {
        List<Integer> priorities = new ArrayList<>();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectAll().build();
        // The task reads its own thread priority while running, so seeing 10 shows tag 16 applied
        // the priority before the call.
        run(16, new concurrent.ThreadSettings(10, policy), (Runnable) () -> priorities.add(Process.getThreadPriority(Process.myTid())));
        assertEquals(Arrays.asList(10), priorities);
        // The policy is still set on this thread after run returns, compared through toString.
        assertEquals(policy.toString(), StrictMode.getThreadPolicy().toString());
    }

    @Test
    public void callableResultOrFailureGoesToTheTaskSource() throws Exception {
        HeaderListBuilder holder = new HeaderListBuilder(0);
        holder.taskSource = new concurrent.TaskSource();
        // Tag 17 calls the callable and completes the holder's task source with its value.
        run(17, (java.util.concurrent.Callable<Object>) () -> "done", holder);
        assertEquals("done", holder.taskSource.future.get());
        // A fresh source gives the failure its own uncompleted future.
        holder.taskSource = new concurrent.TaskSource();
        run(17, (java.util.concurrent.Callable<Object>) () -> {
            throw new java.io.IOException("failed");
        }, holder);
        // The thrown IOException comes back as the cause of the ExecutionException from get.
        ExecutionException error = assertThrows(ExecutionException.class, () -> holder.taskSource.future.get());
        assertEquals("failed", error.getCause().getMessage());
    }

    @Test
    public void consumerAcceptsTheArgument() {
        List<Object> accepted = new ArrayList<>();
        // Tag 18 passes the argument to the consumer's accept.
        run(18, (util.ValueConsumer) accepted::add, "value");
        assertEquals(Arrays.asList("value"), accepted);
    }

    @Test
    public void playbackEventReachesEachListener() {
        player.EventDispatcher dispatcher = new player.EventDispatcher();
        List<Object> received = new ArrayList<>();
        dispatcher.listeners.add(received::add);
        dispatcher.listeners.add(received::add);
        playback.PlaybackEvent event = new playback.PlaybackEvent();
        // Two listeners are registered, so the event arrives twice, once per listener in
        // registration order.
        run(19, dispatcher, event);
        assertEquals(Arrays.asList(event, event), received);
    }

    @Test
    public void statusListenersAreNotified() {
        ListenerRegistry registry = new ListenerRegistry();
        List<Object> reports = new ArrayList<>();
        registry.listeners.add((report, flag) -> reports.add(report));
        reports.StatusReport report = new reports.StatusReport();
        // Tag 20 calls each registered listener with the report and a flag; the flag's value isn't
        // asserted here.
        run(20, registry, report);
        assertEquals(Arrays.asList(report), reports);
    }

    @Test
    public void statusEventGetsStatusThreeAndReachesTheListener() {
        List<Object> received = new ArrayList<>();
        StatusEvent event = new StatusEvent();
        // The holder wraps a ResponseHandler around the consumer; tag 21 sets the event's status
        // to 3 before passing the event on.
        run(21, new tasks.ListenerHolder(new ResponseHandler((util.ValueConsumer) received::add)), event);
        assertEquals(3, event.status);
        assertEquals(Arrays.asList(event), received);
    }

    @Test
    public void startedJobIsFinishedOnTheMainLooper() {
        JobInfoSchedulerService service = Robolectric.setupService(JobInfoSchedulerService.class);
        // onStartJob returns true, so the job counts as still running until the main looper has
        // run its posted work.
        assertTrue(service.onStartJob(null));
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the job is finished and no reschedule was asked for.
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }

    @Test
    public void scheduledTaskRunsOnTheDispatchersExecutor() {
        List<Runnable> executed = new ArrayList<>();
        List<String> ran = new ArrayList<>();
        // Tag 23 hands the task to the dispatcher's executor instead of running it, so it runs
        // only when the test runs the queued runnable.
        run(23, new coroutines.TaskDispatcher(executed::add), new scheduling.ScheduledTask(() -> ran.add("ran")));
        assertTrue(ran.isEmpty());
        executed.get(0).run();
        assertEquals(Arrays.asList("ran"), ran);
    }

    @Test
    public void batchFlushesOnlyWhenTheCursorIsNotNegative() {
        List<Object> flushed = new ArrayList<>();
        batching.BatchQueue queue = new batching.BatchQueue(flushed::add);
        batching.BatchItem first = new batching.BatchItem();
        batching.BatchItem second = new batching.BatchItem();
        // With a negative cursor the item is only queued; once the cursor is 0 the next run
        // flushes everything queued so far as one list, [first, second], and empties items.
        queue.cursor = -1;
        run(24, queue, first);
        assertTrue(flushed.isEmpty());
        queue.cursor = 0;
        run(24, queue, second);
        assertEquals(Arrays.asList(Arrays.asList(first, second)), flushed);
        assertTrue(queue.items.isEmpty());
    }

    @Test
    public void audioManagerIsStoredBeforeTheCallback() {
        List<Object> managers = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        // The callback reads the static holder when called, so seeing the context's audio service
        // there proves tag 25 stores it before invoking the callback.
        run(25, context, (util.ReadyCallback) () -> managers.add(audio.AudioManagerHolder.audioManager));
        assertSame(context.getSystemService(Context.AUDIO_SERVICE), managers.get(0));
    }

    @Test
    public void keysAreRemovedByIdOnTheMainThread() throws Exception {
        SessionRegistryOwner owner = new SessionRegistryOwner();
        // Two distinct key objects share id "a" and the removal set holds a third, so removal has
        // to match by id rather than identity; only the "b" key survives.
        owner.registry.entries.put(new RegistryKey("a"), "first");
        owner.registry.entries.put(new RegistryKey("a"), "second");
        RegistryKey kept = new RegistryKey("b");
        owner.registry.entries.put(kept, "kept");
        Set<RegistryKey> keys = new HashSet<>(Arrays.asList(new RegistryKey("a")));
        run(26, owner, keys);
        assertEquals(new HashSet<>(Arrays.asList(kept)), owner.registry.entries.keySet());
        List<Throwable> errors = new ArrayList<>();
        // The same call from a non-main thread throws IllegalStateException; it is caught there
        // and counted so the assertion runs on the test thread.
        Thread thread = new Thread(() -> {
            try {
                run(26, owner, keys);
            } catch (IllegalStateException e) {
                errors.add(e);
            }
        });
        thread.start();
        thread.join();
        assertEquals(1, errors.size());
    }

    @Test
    public void observerIsRemovedFromTheHost() {
        ViewOwner owner = new ViewOwner();
        ViewObserver observer = new ViewObserver() {
        };
        owner.getHost().getObservers().add(observer);
        // Tag 27 removes the observer from the owner's host.
        run(27, owner, observer);
        assertTrue(owner.getHost().getObservers().isEmpty());
    }

    @Test
    public void listenerIsUnregistered() {
        RegistryOwner owner = new RegistryOwner();
        RegistryListener listener = (report, flag) -> {
        };
        owner.getRegistry().listeners.add(listener);
        // Tag 28 removes the listener from the owner's registry.
        run(28, owner, listener);
        assertTrue(owner.getRegistry().listeners.isEmpty());
    }

    @Test
    public void trackerCompletesOnlyWhenTheLastOwnerGoes() {
        SessionTracker tracker = new SessionTracker();
        ViewOwner first = new ViewOwner();
        ViewOwner second = new ViewOwner();
        tracker.activeOwners.addAll(Arrays.asList(first, second));
        // The future is captured before the runs because tag 99 nulls the tracker's field once the
        // last owner leaves.
        java.util.concurrent.CompletableFuture<Object> pending = tracker.pendingFuture;
        run(99, tracker, first);
        assertFalse(pending.isDone());
        // Removing the second and last owner completes the future and clears both fields.
        run(99, tracker, second);
        assertTrue(pending.isDone());
        assertNull(tracker.completer);
        assertNull(tracker.pendingFuture);
    }

    private static ScriptChannel channel(List<Object> sent, Object reply) {
        // A one-element array lets the messenger lambda reach the registrar it is passed to, since
        // a local can't be read inside its own initializer.
        ProxyApiRegistrar[] registrar = new ProxyApiRegistrar[1];
        registrar[0] = new ProxyApiRegistrar((name, message, replyTo) -> {
            MessageCodec codec = registrar[0].getCodec();
            sent.add(name);
            // Records the channel name and the decoded arguments of each send.
            sent.add(codec.decode(message));
            // Each send is answered at once with the given reply list, encoded by the same codec.
            replyTo.accept(codec.encode((List<?>) reply));
        });
        return new ScriptChannel(new ScriptChannelApi(registrar[0]));
    }

    @Test
    public void channelMessageReachesTheMessengerOnlyForARegisteredChannel() {
        List<Object> sent = new ArrayList<>();
        ScriptChannel channel = channel(sent, Arrays.asList());
        // Before the channel is added to the registrar's instances, tag 7 sends nothing.
        run(7, channel, "hello");
        assertTrue(sent.isEmpty());
        long id = channel.api.registrar.instances.addInstance(channel);
        // Once registered, tag 7 sends one message whose decoded arguments are the channel's new
        // id and the text.
        run(7, channel, "hello");
        assertEquals(Arrays.asList("dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
                Arrays.asList(id, "hello")), sent);
    }

    @Test
    public void replyReachesTheCallbackAsValueOrError() {
        ResultCallback callback = new ResultCallback(10);
        // A three-element reply is read as code, message and details and stored as a ChannelError.
        new ChannelReply(24, callback).accept(Arrays.asList("code", "message", "details"));
        ChannelError error = (ChannelError) callback.result;
        assertEquals("code", error.code);
        assertEquals("message", error.getMessage());
        assertEquals("details", error.details);
        // A one-element reply is stored as the list itself, replacing the earlier error.
        new ChannelReply(24, callback).accept(Arrays.asList("ok"));
        assertEquals(Arrays.asList("ok"), callback.result);
    }
}
