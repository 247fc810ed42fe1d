/*
 * Tests CoroutineBody, one suspend body whose trailing integer, when present, picks the work:
 * opening a camera, checking a running service, a flow of invalidated table names, foreground
 * work, constraint watching, control merges and host calls. Other shapes run a widget action by
 * class name or wrap an inner body under a lock. Most tests run the body through runBlocking via
 * start; flow and launch cases cast it to the suspend type they need. Host-call replies and plugin
 * replies both land in the shared replies list.
 */
package app.sqlite

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import androidx.work.impl.workers.ConstraintTrackingWorker
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** A widget action that records its calls. */
class RecordingAction : c3.a_2 {
    /**
     * Returns Unit without suspending, so the body's result is Unit as the widget test asserts.
     */
    override fun a(context: Context, id: b3.h_2, parameters: a3.b_2, continuation: Continuation<Any?>?): Any? {
        calls.add(listOf(context, id, parameters))
        return Unit
    }

    companion object {
        /**
         * Kept in the companion because the body creates the action itself from its class name, so
         * the test never holds the instance; it accumulates across tests in the same class loader.
         */
        val calls = ArrayList<Any>()
    }
}

@RunWith(RobolectricTestRunner::class)
class CoroutineBodyTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val replies = ArrayList<Any?>()
    /**
     * Reply sink given to host-call bodies; every reply it gets lands in replies.
     */
    private val engineReply = io.flutter.plugin.common.BasicMessageChannel.Reply<Any?> { replies.add(it) }

    @Suppress("UNCHECKED_CAST")
    private fun start(body: CoroutineBody): Any? = runBlocking(block = body as suspend CoroutineScope.() -> Any?)

    @Suppress("UNCHECKED_CAST")
    private fun CoroutineScope.launchBody(body: CoroutineBody) = launch(block = body as suspend CoroutineScope.() -> Unit)

    /**
     * Builds a worker whose a() hands back the given info at once and whose startWork returns the
     * supplied work; its parameters carry id UUID(0, 1), which the foreground test uses as the
     * notification tag.
     */
    private fun worker(info: h7.m_2?, work: ca.b_2 = ca.b_2()) = object : h7.u_2(h7.WorkerParameters(UUID(0, 1))) {
        override fun a(): CompletableFuture<h7.m_2?> = CompletableFuture.completedFuture(info)

        override fun startWork() = work
    }

    /**
     * Kind 12 with fresh request and options, replying through engineReply.
     */
    private fun hostCall(api: yd.l_2) = CoroutineBody(api, yd.c_2(), yd.g_2(), engineReply, null, 12)

    @Test
    fun cameraOpensByIdAndUnknownIdGivesAnEmptyResult() {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // Only id "0" is registered with the shadow manager, so "9" must come back as an
        // OpenedCamera with null device and handle rather than an exception.
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        // Camera callbacks are delivered through a handler on this started thread's looper.
        val thread = HandlerThread("camera").apply { start() }
        val opener = CameraOpener(manager)
        val opened = start(CoroutineBody(opener, "0", CallbackHandler(Handler(thread.looper)), null, 0)) as OpenedCamera
        assertNotNull(opened.device)
        assertTrue(opened.handle!!.states.value is CameraOpened)
        val unknown = start(CoroutineBody(opener, "9", CallbackHandler(Handler(thread.looper)), null, 0)) as OpenedCamera
        assertNull(unknown.device)
        assertNull(unknown.handle)
    }

    @Test
    fun widgetActionRunsTheNamedCallback() {
        val id = b3.h_2(7)
        val parameters = a3.b_2(mapOf("key" to 1))
        assertSame(Unit, start(CoroutineBody(context, RecordingAction::class.java.name, id, parameters, null)))
        assertEquals(listOf(listOf(context, id, parameters)), RecordingAction.calls)
        // A class that exists but isn't a callback fails with IllegalStateException; a missing
        // class instead gives ClassNotFoundException, as the lock test shows.
        val error = assertThrows(IllegalStateException::class.java) {
            start(CoroutineBody(context, "java.lang.String", id, parameters, null))
        }
        assertEquals("Provided class must implement ActionCallback.", error.message)
    }

    @Test
    fun pluginCheckIsAnsweredOnTheMainDispatcher() {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(activityManager).setServices(listOf(ActivityManager.RunningServiceInfo().apply {
            service = ComponentName(context, ConstraintTrackingWorker::class.java)
        }))
        val threads = ArrayList<Thread>()
        val reply = object : od.o_2 {
            override fun success(result: Any?) {
                threads.add(Thread.currentThread())
                replies.add(result)
            }

            override fun error(code: String, message: String?, details: Any?) {
                replies.add(message)
            }
        }
        val plugin = cd.c_2()
        // Unconfined starts each body on the test thread, yet replies show up only after idling
        // the main looper, so the reply is made on the main dispatcher.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // Launched before plugin.w is set; since the later bodies see it set, this body must read
        // it before switching to the main dispatcher, and its reply is the lateinit error.
        scope.launchBody(CoroutineBody(plugin, ConstraintTrackingWorker::class.java, reply, null, 2))
        plugin.w = context
        scope.launchBody(CoroutineBody(plugin, ConstraintTrackingWorker::class.java, reply, null, 2))
        // The String class is not among the running services, so this body replies false.
        scope.launchBody(CoroutineBody(plugin, String::class.java, reply, null, 2))
        assertTrue(replies.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("lateinit property context has not been initialized", true, false), replies)
        // threads only records success replies; the first of them ran on the main looper's thread.
        assertSame(Looper.getMainLooper().thread, threads[0])
    }

    @Test
    fun blockRunsUnderTheMutexWhichIsFreedAfterReturnThrowAndSuspension() {
        val guarded = fd.j_2()
        val locked = ArrayList<Boolean>()
        val api = object : yd.l_2 {
            // The host api records whether guarded.w is locked while the inner host call runs.
            override fun a(request: yd.c_2, options: yd.g_2, continuation: Continuation<Any?>?): Any? = locked.add(guarded.w.isLocked)
        }
        start(CoroutineBody(guarded, hostCall(api), null))
        // The single true shows the inner body ran with w locked, and w is free again after it
        // returned.
        assertEquals(listOf(true), locked)
        assertFalse(guarded.w.isLocked)
        assertThrows(ClassNotFoundException::class.java) {
            // A failing inner body, here with no such action class, must still leave w unlocked
            // once the exception propagates.
            start(CoroutineBody(guarded, CoroutineBody(context, "no.such.Action", b3.h_2(1), a3.b_2(emptyMap()), null), null))
        }
        assertFalse(guarded.w.isLocked)
        val owner = x.i1_2()
        // Kind 11 yields before touching the controller, so this case covers w being released
        // after the inner body suspends and resumes.
        start(CoroutineBody(guarded, CoroutineBody(owner, x.y0_2(), mapOf("mode" to 1), n0.s0_2(), null, 11), null))
        assertEquals(1, owner.controller.settings["mode"])
        assertFalse(guarded.w.isLocked)
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun tableFlowEmitsInvalidatedNamesAndReleasesCountsWhenCancelled() = runBlocking {
        val tracker = f6.m0_2(coroutines.ScopeContext(Dispatchers.IO), 4)
        val body = CoroutineBody(tracker, intArrayOf(1, 3), arrayOf("one", "three"), null, 4)
        val received = Channel<Any?>(Channel.UNLIMITED)
        val collecting = launch { flow(body as suspend FlowCollector<Any?>.() -> Unit).collect { received.send(it) } }
        // Waits until the body subscribes to the invalidation flow, so the count check below runs
        // after the body has registered its tables.
        tracker.i.flow.subscriptionCount.first { it > 0 }
        // Tables 1 and 3 each went from 0 to 1; the other slots stay 0.
        assertEquals(listOf(0L, 1L, 0L, 1L), tracker.h.x.toList())
        assertFalse(tracker.h.v)
        // The first set received holds both names though the emitted set only contains 0.
        tracker.i.flow.emit(setOf(0))
        assertEquals(setOf("one", "three"), received.receive())
        tracker.i.flow.emit(setOf(0))
        // After that, {0} produces no item and {3} yields only "three", so the next receive sees
        // that set.
        tracker.i.flow.emit(setOf(3))
        assertEquals(setOf("three"), received.receive())
        collecting.cancelAndJoin()
        // After cancelAndJoin, tracker.h.x reads all zeros again and h.v is back to true.
        assertEquals(listOf(0L, 0L, 0L, 0L), tracker.h.x.toList())
        assertTrue(tracker.h.v)
    }

    @Test
    fun foregroundInfoIsPostedAsANotification() {
        val notification = Notification.Builder(context, "work").build()
        val updater = q7.n_2(q7.TaskExecutor(f6.z_2(Executors.newSingleThreadExecutor())))
        // The body returns null once the worker's notification has been posted.
        assertNull(start(CoroutineBody(worker(h7.m_2(5, notification)), p7.p_2("spec"), updater, context, null, 5)))
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The notification is found under the worker id's string as tag and 5 as id.
        assertSame(notification, notifications.getNotification(UUID(0, 1).toString(), 5))
        val error = assertThrows(IllegalStateException::class.java) {
            start(CoroutineBody(worker(null), p7.p_2("spec"), updater, context, null, 5))
        }
        // A worker that supplies no info fails, and the message includes the "spec" string the
        // work was built with.
        assertEquals("Worker was marked important (spec) but did not provide ForegroundInfo", error.message)
    }

    @Test
    fun workIsLeftAloneWhileConstraintsAreMetAndCancelledOnceTheyStop() = runBlocking {
        val constraints = MutableStateFlow(0)
        val reason = AtomicInteger()
        val work = ca.b_2()
        val watching = launchBody(CoroutineBody(constraints, p7.p_2("spec"), reason, work, null, 6))
        // yield lets the launched body start collecting; with the flow at 0 it leaves the work
        // running.
        yield()
        assertFalse(work.isCancelled)
        // A value of 3 makes the body store 3 as the reason, cancel the work and return, so join
        // completes.
        constraints.value = 3
        watching.join()
        assertEquals(3, reason.get())
        assertTrue(work.isCancelled)
    }

    @Test
    fun constrainedWorkGivesTheDelegatesResult() {
        val work = ca.b_2().apply { complete("done") }
        val body = CoroutineBody(ConstraintTrackingWorker(), worker(null, work), MutableStateFlow(0), p7.p_2("spec"), null, 7)
        // With the constraint flow at 0 and the delegate's work already completed with "done", the
        // body's result is that value.
        assertEquals("done", start(body))
    }

    @Test
    fun controlsMergeIntoTheOwnersSettings() {
        val owner = x.w_2()
        val config = x.y0_2()
        val state = n0.s0_2()
        assertEquals(mapOf("mode" to 1), start(CoroutineBody(owner, null, mapOf("mode" to 1), config, state, 8)))
        // Kind 9 merges into the same owner, so mode 2 replaces mode 1 in the returned snapshot.
        assertEquals(mapOf("mode" to 2), start(CoroutineBody(owner, null, mapOf("mode" to 2), config, state, 9)))
        val regions = listOf("region")
        // Kind 10 passes three region lists; the snapshot still holds mode 2 from before, since
        // merges only add or replace keys.
        val settings = start(CoroutineBody(owner, null, regions, emptyList<Any>(), emptyList<Any>(), 10)) as Map<*, *>
        assertEquals(regions, settings["aeRegions"])
        assertEquals(2, settings["mode"])
        val other = x.i1_2()
        // For kind 11 the body's result is Unit; the merge shows only in the owner's settings.
        assertSame(Unit, start(CoroutineBody(other, config, mapOf("mode" to 3), state, null, 11)))
        assertEquals(3, other.controller.settings["mode"])
    }

    @Test
    fun bodySuspendsAndResumesAtTheLaterLabel() {
        val queued = ArrayList<Runnable>()
        // Dispatched work is only queued, so the test decides when the resumed body runs.
        val dispatcher = Executor { queued.add(it) }.asCoroutineDispatcher()
        val results = ArrayList<Result<Any?>>()
        val owner = x.i1_2()
        val body = CoroutineBody(owner, x.y0_2(), mapOf("mode" to 4), n0.s0_2(), null, 11)
        val suspended = body.g(CoroutineScope(dispatcher), Continuation<Any?>(dispatcher) { results.add(it) })
        // The first step stops at the yield and returns COROUTINE_SUSPENDED while the settings are
        // still empty.
        assertSame(COROUTINE_SUSPENDED, suspended)
        assertTrue(owner.controller.settings.isEmpty())
        // Running the single queued task resumes the body after the yield: the merge happens and
        // the continuation gets a success with Unit.
        queued.removeAt(0).run()
        assertEquals(4, owner.controller.settings["mode"])
        assertEquals(listOf(Result.success<Any?>(Unit)), results)
    }

    @Test
    fun hostCallRepliesWithTheValueOrTheError() {
        start(hostCall(object : yd.l_2 {
            override fun a(request: yd.c_2, options: yd.g_2, continuation: Continuation<Any?>?): Any? = "answer"
        }))
        start(hostCall(object : yd.l_2 {
            override fun a(request: yd.c_2, options: yd.g_2, continuation: Continuation<Any?>?): Any? = throw IllegalArgumentException("bad")
        }))
        // A value comes back wrapped in a one-element list.
        assertEquals(listOf("answer"), replies[0])
        val error = replies[1] as List<*>
        // A thrown exception becomes a list of its simple class name, its toString and a
        // cause-and-stack-trace string, which starts with Cause: null for an exception without a
        // cause.
        assertEquals(listOf("IllegalArgumentException", "java.lang.IllegalArgumentException: bad"), error.take(2))
        assertTrue((error[2] as String).startsWith("Cause: null, Stacktrace: java.lang.IllegalArgumentException: bad"))
    }
}
