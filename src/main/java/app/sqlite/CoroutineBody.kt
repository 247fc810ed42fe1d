/*
 * Runs one of thirteen suspendable bodies, chosen by kind, each written as a resumable state
 * machine. k builds a fresh instance that carries the same captured slots and a new continuation.
 * g calls k and then starts that instance through n, and n runs or resumes the body at the step
 * given by label. The four generic slots current, target, subject and payload hold each body's
 * captured arguments, and across suspensions they also hold its live locals, so what a slot means
 * depends on kind. Each branch advances label before any call that may suspend and returns the
 * suspension marker unchanged; an unexpected label is reported through u3.x_2.p and yields null.
 */
package app.sqlite

import android.content.Context
import android.util.Log

import androidx.work.impl.workers.ConstraintTrackingWorker

import io.flutter.plugin.common.BasicMessageChannel

import j9.kd_2
import j9.oe_2
import j9.zb

import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.Mutex

// Several merged coroutine bodies in one class; kind selects which one this instance runs.
class CoroutineBody : ne.i, ve.p_2 {
    /**
     * Resume point of the state machine, where 0 means not yet started. Every branch sets it
     * before a call that may suspend, so that the next n call reads the result in the matching
     * case.
     */
    var label: Int = 0
    /**
     * Fixed at construction and copied by k into every new instance. g, k and n all branch on it,
     * so a new body needs a case in each of them.
     */
    val kind: Int
    /**
     * For some kinds this is a captured argument. For others it is a local that must survive
     * suspension: the opened handle in kind 0, the block in kind 3, the collector in kind 4.
     * Branches set it back to null once it is no longer needed.
     */
    var current: Any? = null
    /**
     * Captured argument that n never reassigns: the device id for kind 0, the class name for kind
     * 1, the checked class for kind 2 and the table id array for kind 4.
     */
    val subject: Any?
    var target: Any? = null
    /**
     * Captured argument that often receives the body's output: the reply object in kinds 2 and 12
     * and the table names in kind 4. In kind 3 it holds the block to run.
     */
    val payload: Any?

    constructor(context: Context, className: String, host: b3.h_2, parameters: a3.b_2, continuation: Continuation<Any?>?) : super(2, continuation) {
        kind = 1
        current = context
        subject = className
        target = host
        payload = parameters
    }

    /**
     * Kind 3 form. target stays null until k stores the invocation value there. The block is held
     * as ne.i so that n can cast it back to ve.p_2.
     */
    constructor(guarded: fd.j_2, block: ve.p_2, continuation: Continuation<Any?>?) : super(2, continuation) {
        kind = 3
        subject = guarded
        payload = block as ne.i
    }

    /**
     * Form used by kinds 0, 2 and 4. current is left null so that k can place the invocation value
     * there for kinds 2 and 4.
     */
    constructor(first: Any?, key: Serializable, second: Any?, continuation: Continuation<Any?>?, kind: Int) : super(2, continuation) {
        this.kind = kind
        target = first
        subject = key
        payload = second
    }

    /**
     * Form used by kinds 5, 6, 7, 11 and 12. It fills the slots in the order current, target,
     * subject, payload.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, continuation: Continuation<Any?>?, kind: Int) : super(2, continuation) {
        this.kind = kind
        current = first
        target = second
        subject = third
        payload = fourth
    }

    /**
     * Form used by kinds 8 to 10, with the x.w_2 owner in current and the three call arguments in
     * the remaining slots.
     */
    constructor(owner: x.w_2, continuation: Continuation<Any?>?, first: Any?, second: Any?, third: Any?, kind: Int) : super(2, continuation) {
        this.kind = kind
        current = owner
        target = first
        subject = second
        payload = third
    }

    /**
     * Invocation entry point. It never resumes the receiver itself: a fresh instance from k is
     * started at label 0 by passing unit to n. Kind 1 always returns unit and drops whatever n
     * produced, while the other kinds return n's result, which may be the suspension marker.
     */
    override fun g(o1: Any?, o2: Any?): Any? {
        return when (kind) {
            1 -> {
                val body = k(o1 as CoroutineScope, o2 as Continuation<Any?>?) as CoroutineBody
                body.n(Unit)
                Unit
            }
            4 -> (k(o1 as FlowCollector<Any?>, o2 as Continuation<Any?>?) as CoroutineBody).n(Unit)
            else -> (k(o1 as CoroutineScope, o2 as Continuation<Any?>?) as CoroutineBody).n(Unit)
        }
    }

    /**
     * Copies the captured slots into a new instance bound to the given continuation. Only kinds 2,
     * 3 and 4 keep the invocation value, storing it where n later reads it; every other kind
     * ignores it.
     */
    override fun k(value: Any?, continuation: Continuation<Any?>?): Continuation<Any?>? {
        return when (kind) {
            // Kind 0 ignores the invocation value; its label 0 step calls b on target with the
            // device id.
            0 -> CoroutineBody(target as CameraOpener, subject as String, payload as CallbackHandler, continuation, 0)
            1 -> CoroutineBody(current as Context, subject as String, target as b3.h_2, payload as a3.b_2, continuation)
            2 -> {
                val body = CoroutineBody(target as cd.c_2, subject as Class<*>, payload as od.o_2, continuation, 2)
                body.current = value
                body
            }
            3 -> {
                val body = CoroutineBody(subject as fd.j_2, payload as ve.p_2, continuation)
                body.target = value
                body
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val body = CoroutineBody(target as f6.m0_2, subject as IntArray, payload as Array<String>, continuation, 4)
                body.current = value
                body
            }
            5 -> CoroutineBody(current as h7.u_2, target as p7.p_2, subject as q7.n_2, payload as Context, continuation, 5)
            6 -> CoroutineBody(current as l7.k_2, target as p7.p_2, subject as AtomicInteger, payload as ca.b_2, continuation, 6)
            7 -> CoroutineBody(current as ConstraintTrackingWorker, target as h7.u_2, subject as l7.k_2, payload as p7.p_2, continuation, 7)
            // Kinds 8 to 10 differ only in which owner method n calls and in the argument types
            // checked here.
            8 -> CoroutineBody(current as x.w_2, continuation, target as Map<*, *>, subject as x.y0_2, payload as n0.s0_2, 8)
            9 -> CoroutineBody(current as x.w_2, continuation, target, subject as x.y0_2, payload as n0.s0_2, 9)
            10 -> CoroutineBody(current as x.w_2, continuation, target as List<*>, subject as List<*>, payload as List<*>, 10)
            // Kind 11 goes through the four-slot constructor. The map in subject is not checked
            // here and is cast to Map only in n.
            11 -> {
                val owner = current as x.i1_2
                val config = target as x.y0_2
                val state = payload as n0.s0_2
                CoroutineBody(owner, config, subject, state, continuation, 11)
            }
            else -> CoroutineBody(current as yd.k_2, target as yd.c_2, subject as yd.g_2, payload as BasicMessageChannel.Reply<*>, continuation, 12)
        }
    }

    override fun n(result: Any?): Any? {
        val unit: Any = Unit
        when (kind) {
            // Opens the device named by subject, then waits on the handle's states flow for the first
            // state that matches predicate. It returns OpenedCamera holding the state's device and the
            // handle only when that state is a CameraOpened, and OpenedCamera(null, null) otherwise.
            0 -> {
                val deviceId = subject as String
                val suspended = COROUTINE_SUSPENDED
                val handle: CameraHandle?
                val stateResult: Any?
                if (label == 2) {
                    handle = current as CameraHandle?
                    zb.b(result)
                    stateResult = result
                } else {
                    val openResult: Any? = when (label) {
                        0 -> {
                            zb.b(result)
                            label = 1
                            // label is set to 1 first, so a suspended open resumes in the case
                            // below with result holding the OpenResult.
                            val opened = (target as CameraOpener).open(deviceId, payload as CallbackHandler, OpenAttempt(0), this)
                            if (opened === suspended) return suspended
                            opened
                        }
                        1 -> {
                            zb.b(result)
                            result
                        }
                        else -> {
                            u3.x_2.p("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    handle = (openResult as OpenResult).handle
                    // A null handle ends the body at once with an empty OpenedCamera, without
                    // waiting on any state.
                    if (handle == null) {
                        Log.e("CXCP", "Failed to open " + a0.p_2.b(deviceId) + "!")
                        return OpenedCamera(null, null)
                    }
                    val states = handle.states
                    val predicate = IsFinalState(2, null, 3)
                    // The handle is stored because the local variable is lost when the suspension
                    // marker is returned.
                    current = handle
                    label = 2
                    stateResult = mf.l0_2.l(states, predicate, this)
                    if (stateResult === suspended) return suspended
                }
                val state = stateResult as CameraState
                // Any state other than CameraOpened falls through to the error log and the empty
                // result.
                if (state is CameraOpened) {
                    Log.i("CXCP", a0.p_2.b(deviceId) + " opened successfully.")
                    return OpenedCamera(state.device, handle)
                }
                Log.e("CXCP", "Failed to open " + a0.p_2.b(deviceId) + "!")
                return OpenedCamera(null, null)
            }
            // Loads the class named by subject through reflection and requires it to be assignable
            // to c3.a_2 before creating an instance with its no-argument constructor. A class that
            // fails the check is reported through u3.x_2.p.
            1 -> {
                when (label) {
                    0 -> {
                        zb.b(result)
                        val className = subject as String
                        label = 1
                        val callbackType = c3.a_2::class.java
                        // Class.forName throws ClassNotFoundException for an unknown name, and
                        // that exception propagates to the caller.
                        val loaded = Class.forName(className)
                        if (callbackType.isAssignableFrom(loaded)) {
                            // getDeclaredConstructor() with no arguments throws
                            // NoSuchMethodException when the class has no no-argument constructor.
                            val instance = loaded.getDeclaredConstructor().newInstance() as c3.a_2
                            val called = instance.a(current as Context, target as b3.h_2, payload as a3.b_2, this)
                            return if (called === COROUTINE_SUSPENDED) called else unit
                        }
                        u3.x_2.p("Provided class must implement ActionCallback.")
                    }
                    1 -> {
                        zb.b(result)
                        return unit
                    }
                    else -> u3.x_2.p("call to 'resume' before 'invoke' with coroutine")
                }
                return null
            }
            // Runs the check cd.f_2.a.a for the class in subject using the plugin's context.
            // outcome holds either the Boolean answer or, converted by he.i, whatever was thrown.
            // outcome is then delivered to the reply in payload by running cd.b_2 on Dispatchers.Main, and
            // the body suspends until that delivery finishes.
            2 -> {
                val type = subject as Class<*>
                val suspended = COROUTINE_SUSPENDED
                val outcome: Serializable
                when (label) {
                    0 -> {
                        zb.b(result)
                        val plugin = target as cd.c_2
                        outcome = try {
                            val context = plugin.w
                            // A missing context is reported through Intrinsics and then thrown
                            // inside the try, so he.i turns it into the outcome instead of letting
                            // it escape.
                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context")
                                throw NullPointerException()
                            }
                            current = null
                            label = 1
                            val checked = cd.f_2.a.a(context, type, this)
                            if (checked === suspended) return suspended
                            checked as Boolean
                        } catch (e: Throwable) {
                            he.i(e)
                        }
                    }
                    // Resumed after the check suspended. A failure in result or a non-Boolean
                    // value is converted by he.i, the same way as in label 0.
                    1 -> {
                        outcome = try {
                            zb.b(result)
                            result as Boolean
                        } catch (e: Throwable) {
                            he.i(e)
                        }
                    }
                    // Resumed after delivery finished, so nothing is left to do.
                    2 -> {
                        zb.b(result)
                        return unit
                    }
                    else -> {
                        u3.x_2.p("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val mainDispatcher = Dispatchers.Main
                val reply = payload as od.o_2
                val delivery = cd.b_2(outcome, reply, type, null)
                current = null
                label = 2
                // label is already 2, so if delivery suspends, n is entered again at the label 2
                // case and returns unit.
                if (jf.z_2.D(mainDispatcher, delivery, this) !== suspended) {
                    return unit
                }
                return suspended
            }
            // Runs the block under the mutex taken from subject's w field and releases it with
            // unlock(null) whether the block returns, throws, or finishes after suspending. jf.z_2.i is
            // first applied to target's coroutineContext.
            3 -> {
                val suspended = COROUTINE_SUSPENDED
                val mutex: Mutex
                val action: ve.p_2
                when (label) {
                    0 -> {
                        zb.b(result)
                        jf.z_2.i((target as CoroutineScope).coroutineContext)
                        // The mutex and the block are stored in target and current before locking,
                        // so the label 1 case can restore them after a suspended acquire.
                        mutex = (subject as fd.j_2).w
                        val block = payload as ne.i
                        target = mutex
                        current = block
                        label = 1
                        // Lock, resuming this coroutine directly when the lock was free
                        val lockResult = oe_2.b(d0.i.C, mutex, this)
                        val marker = COROUTINE_SUSPENDED
                        if (lockResult !== marker) {
                            oe_2.a(this).resumeWith(unit)
                        }
                        if (marker === suspended) {
                            return suspended
                        }
                        action = block as ve.p_2
                    }
                    1 -> {
                        action = current as ve.p_2
                        mutex = target as Mutex
                        zb.b(result)
                    }
                    // Resumed after the block suspended and then finished. The release happens
                    // here because the try at the end of the body was exited by the suspension.
                    2 -> {
                        mutex = target as Mutex
                        try {
                            zb.b(result)
                        } catch (e: Throwable) {
                            // Released before rethrowing, so a failing block never leaves the
                            // mutex held.
                            mutex.unlock(null)
                            throw e
                        }
                        mutex.unlock(null)
                        return unit
                    }
                    else -> {
                        u3.x_2.p("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val callResult: Any?
                try {
                    // Only the mutex is kept across the block's suspension; the reference to the
                    // action is dropped from current.
                    target = mutex
                    current = null
                    label = 2
                    // jf.z_2.g runs the action with this as continuation. If it throws, the catch
                    // releases the mutex.
                    callResult = jf.z_2.g(action, this)
                } catch (e: Throwable) {
                    mutex.unlock(null)
                    throw e
                }
                if (callResult === suspended) {
                    return suspended
                }
                // The block finished without suspending, so the mutex is released right away.
                mutex.unlock(null)
                return unit
            }
            // Adds the observed table ids to the tracker's reference counts, syncs the tracker if
            // any count rose from zero, and then passes an f6.e0_2 handler to the tracker's
            // notifier i. When the notifier call ends, the counts are decremented again and the
            // resulting throwable is thrown, so the body never completes with a value there.
            4 -> {
                val tableIds = subject as IntArray
                val tracker = target as f6.m0_2
                val suspended = COROUTINE_SUSPENDED
                val failure: Throwable
                if (label == 3) {
                    failure = try {
                        zb.b(result)
                        d2.i()
                    } catch (e: Throwable) {
                        e
                    }
                } else {
                    val collector: FlowCollector<Any?>
                    var contextResult: Any? = null
                    var syncNeeded = false
                    when (label) {
                        0 -> {
                            zb.b(result)
                            collector = current as FlowCollector<Any?>
                            // counter.w is the lock that guards counter.x, the count array indexed
                            // by table id, and counter.v, the refresh flag.
                            val counter = tracker.h
                            val lock = counter.w
                            lock.lock()
                            var changed = false
                            try {
                                for (tableId in tableIds) {
                                    val counts = counter.x
                                    // First observer of a table marks the tracker for a refresh
                                    if (counts[tableId]++ == 0L) {
                                        counter.v = true
                                        changed = true
                                    }
                                }
                            } finally {
                                lock.unlock()
                            }
                            // Only a newly observed table triggers a sync. If every id already had
                            // observers, the code goes straight to the notifier.
                            if (changed) {
                                current = collector
                                label = 1
                                // The result of kd_2.a is later cast to CoroutineContext and used as the
                                // context for the sync. The collector is stored first because it
                                // is a local.
                                contextResult = kd_2.a(tracker.a, this)
                                if (contextResult === suspended) return suspended
                                syncNeeded = true
                            }
                        }
                        1 -> {
                            collector = current as FlowCollector<Any?>
                            zb.b(result)
                            contextResult = result
                            syncNeeded = true
                        }
                        2 -> {
                            collector = current as FlowCollector<Any?>
                            zb.b(result)
                        }
                        else -> {
                            u3.x_2.p("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    if (syncNeeded) {
                        val syncContext = contextResult as CoroutineContext
                        // TrackerSync(tracker, null, 15) is the sync task that jf.z_2.D runs in
                        // syncContext; label 2 resumes just after it.
                        val sync = TrackerSync(tracker, null, 15)
                        current = collector
                        label = 2
                        if (jf.z_2.D(syncContext, sync, this) === suspended) return suspended
                    }
                    failure = try {
                        // A fresh Ref.ObjectRef<Any?> is passed into the handler along with the collector, the
                        // table names and the ids.
                        val found = Ref.ObjectRef<Any?>()
                        val notifier = tracker.i
                        @Suppress("UNCHECKED_CAST")
                        val handler = f6.e0_2(found, collector, payload as Array<String>, tableIds)
                        current = null
                        label = 3
                        if (notifier.a(handler, this) === suspended) return suspended
                        d2.i()
                    } catch (e: Throwable) {
                        e
                    }
                }
                // Release the observed tables before rethrowing
                val counter = tracker.h
                // Decrements the counts under the same lock that guarded the increments.
                val lock = counter.w
                lock.lock()
                try {
                    for (tableId in tableIds) {
                        val counts = counter.x
                        // Example: counts[3] at 1 drops to 0 and sets the flag again, because the
                        // table lost its last observer; a count of 2 only drops to 1 and leaves
                        // the flag alone.
                        if (counts[tableId]-- == 1L) {
                            counter.v = true
                        }
                    }
                } finally {
                    lock.unlock()
                }
                // The counts are restored before the throwable propagates.
                throw failure
            }
            // Gets the worker's foreground info through worker.a(), awaited by i7.g0_2.a. If the
            // info is present, gb.a_2 is submitted to the updater's executor and the resulting
            // future is awaited; its value becomes this body's result. Missing info is reported
            // together with the work id.
            5 -> {
                val id = (target as p7.p_2).c
                val worker = current as h7.u_2
                val suspended = COROUTINE_SUSPENDED
                val infoResult: Any?
                when (label) {
                    0 -> {
                        zb.b(result)
                        val infoFuture = worker.a()
                        label = 1
                        infoResult = i7.g0_2.a(infoFuture, worker, this)
                        if (infoResult === suspended) return suspended
                    }
                    1 -> {
                        zb.b(result)
                        infoResult = result
                    }
                    2 -> {
                        zb.b(result)
                        return result
                    }
                    else -> {
                        u3.x_2.p("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val info = infoResult as h7.m_2?
                if (info == null) {
                    u3.x_2.p("Worker was marked important ($id) but did not provide ForegroundInfo")
                    return null
                }
                val tag = q7.m_2.a
                h7.v_2.e().a(tag, "Updating notification for " + id)
                val updater = subject as q7.n_2
                val context = payload as Context
                // worker.b.a is the work id that is passed to the update task along with the info
                // and the context.
                val workId = worker.b.a
                val executor = updater.a.v
                val task = gb.a_2(updater, workId, info, context, 1)
                val updateFuture = l9.b0_2.a(ab.a_2(5, executor, task))
                // label is set to 2 before awaiting, so a suspended await resumes in the case that
                // returns the update's result unchanged.
                label = 2
                return l9.c0_2.a(updateFuture, this)
            }
            // Gets a count from s7.f_2.a using the constraints and the spec, stores it in the
            // AtomicInteger in subject, and then calls cancel(true) on the ca.b_2 in payload.
            6 -> {
                val suspended = COROUTINE_SUSPENDED
                val countResult: Any?
                when (label) {
                    0 -> {
                        zb.b(result)
                        label = 1
                        countResult = s7.f_2.a(current as l7.k_2, target as p7.p_2, this)
                        if (countResult === suspended) return suspended
                    }
                    1 -> {
                        zb.b(result)
                        countResult = result
                    }
                    else -> {
                        u3.x_2.p("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                (subject as AtomicInteger).set((countResult as Number).toInt())
                (payload as ca.b_2).cancel(true)
                return unit
            }
            // Delegates to ConstraintTrackingWorker.e with the worker, delegate, constraints and
            // spec. It returns that call's value, or after a suspension the value it was resumed
            // with.
            7 -> {
                return when (label) {
                    0 -> {
                        zb.b(result)
                        val worker = current as ConstraintTrackingWorker
                        val delegate = target as h7.u_2
                        val constraints = subject as l7.k_2
                        val spec = payload as p7.p_2
                        label = 1
                        // The return value, which may be the suspension marker, is passed up as it
                        // is, so no separate check is needed.
                        ConstraintTrackingWorker.e(worker, delegate, constraints, spec, this)
                    }
                    1 -> {
                        zb.b(result)
                        result
                    }
                    else -> {
                        u3.x_2.p("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            // Calls g on the object that x.w_2.m returns for the owner, then awaits the returned
            // deferred through p and passes its value back unchanged.
            8 -> {
                return when (label) {
                    0 -> {
                        zb.b(result)
                        val deferred = x.w_2.m(current as x.w_2).g(target as Map<*, *>, subject as x.y0_2, payload as n0.s0_2)
                        label = 1
                        (deferred as jf.o_2).p(this)
                    }
                    1 -> {
                        zb.b(result)
                        result
                    }
                    else -> {
                        u3.x_2.p("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            // Same shape as kind 8, but it calls i and awaits with q without casting to jf.o_2.
            9 -> {
                return when (label) {
                    0 -> {
                        zb.b(result)
                        val deferred = x.w_2.m(current as x.w_2).i(target as Map<*, *>, subject as x.y0_2, payload as n0.s0_2)
                        label = 1
                        deferred.q(this)
                    }
                    1 -> {
                        zb.b(result)
                        result
                    }
                    else -> {
                        u3.x_2.p("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            // Same shape as kind 8, but it calls e with the three lists.
            10 -> {
                return when (label) {
                    0 -> {
                        zb.b(result)
                        val deferred = x.w_2.m(current as x.w_2).e(target as List<*>, subject as List<*>, payload as List<*>)
                        label = 1
                        (deferred as jf.o_2).p(this)
                    }
                    1 -> {
                        zb.b(result)
                        result
                    }
                    else -> {
                        u3.x_2.p("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            // Gets a jf.c0_2 from x.i1_2.m, which may itself suspend, then awaits it with q. The
            // awaited value is discarded and unit is returned.
            11 -> {
                val suspended = COROUTINE_SUSPENDED
                val deferredResult: Any?
                when (label) {
                    0 -> {
                        zb.b(result)
                        val owner = current as x.i1_2
                        val config = target as x.y0_2
                        val state = payload as n0.s0_2
                        label = 1
                        deferredResult = x.i1_2.m(owner, config, subject as Map<*, *>, state, this)
                        if (deferredResult === suspended) return suspended
                    }
                    1 -> {
                        zb.b(result)
                        deferredResult = result
                    }
                    // Resumed after the await; unit is returned whatever value was awaited.
                    2 -> {
                        zb.b(result)
                        return unit
                    }
                    else -> {
                        u3.x_2.p("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val deferred = deferredResult as jf.c0_2
                label = 2
                if (deferred.q(this) !== suspended) {
                    return unit
                }
                return suspended
            }
            else -> {
                // Calls a on the api in current with the request and the options and wraps the
                // value through ie.HostReplies.success. On any throwable it instead builds an error from the
                // exception's simple class name, its toString, and a string holding its cause and
                // stack trace. Either reply is then passed to o on payload, and unit is returned.
                val suspended = COROUTINE_SUSPENDED
                val resuming = when (label) {
                    0 -> {
                        zb.b(result)
                        false
                    }
                    // Label 1 means the api call suspended and result now holds its value.
                    1 -> true
                    else -> {
                        u3.x_2.p("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Reply with the wrapped value, or with the error details on failure
                val reply = try {
                    val value: Any? = if (resuming) {
                        // This runs inside the try, so anything zb.b throws for a failed result is
                        // turned into an error reply.
                        zb.b(result)
                        result
                    } else {
                        val api = current as yd.k_2
                        val request = target as yd.c_2
                        val options = subject as yd.g_2
                        // label is set before the call, so a suspended call comes back through the
                        // resuming path.
                        label = 1
                        val response = (api as yd.l_2).a(request, options, this)
                        if (response === suspended) return suspended
                        response
                    }
                    ie.HostReplies.success(value)
                } catch (e: Throwable) {
                    ie.HostReplies.error(e.javaClass.simpleName, e.toString(),
                            "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}")
                }
                (payload as BasicMessageChannel.Reply<Any?>).reply(reply)
                return unit
            }
        }
    }
}
