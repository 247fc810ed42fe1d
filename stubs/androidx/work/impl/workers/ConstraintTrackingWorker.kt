/*
 * Stand-in for WorkManager's ConstraintTrackingWorker: only e(), which runs a delegate's work
 * while a kind-6 CoroutineBody watches the constraints.
 */
package androidx.work.impl.workers

import app.sqlite.CoroutineBody
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch

class ConstraintTrackingWorker {
    companion object {
        /** Gives the delegate's work result; the watch cancels the work once the constraints stop being met. */
        @Suppress("UNCHECKED_CAST")
        fun e(worker: ConstraintTrackingWorker, delegate: h7.u_2, constraints: l7.k_2, spec: p7.p_2, continuation: Continuation<Any?>): Any? =
            suspend {
                coroutineScope {
                    val work = delegate.startWork()
                    val watch = CoroutineBody(constraints, spec, AtomicInteger(), work, null, 6)
                    val watching = launch(block = watch as suspend CoroutineScope.() -> Unit)
                    try {
                        work.await()
                    } finally {
                        watching.cancel()
                    }
                }
            }.startCoroutineUninterceptedOrReturn(continuation)
    }
}
