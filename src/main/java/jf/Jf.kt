/*
 * Starts coroutine-library suspend calls from a raw continuation, returning the value at once or
 * the suspension marker.
 */
package jf

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
object z_2 {
    /**
     * Runs the block in the given context and resumes the caller with its result.
     */
    fun D(context: CoroutineContext, block: Any?, continuation: Continuation<Any?>): Any? =
        suspend { withContext(context, block as suspend CoroutineScope.() -> Any?) }
            .startCoroutineUninterceptedOrReturn(continuation)

    /**
     * Throws CancellationException if the context's Job is no longer active; a context without a
     * Job passes.
     */
    fun i(context: CoroutineContext) = context.ensureActive()

    /**
     * Runs the block in a child scope that waits for all its children before returning.
     */
    fun g(block: Any?, continuation: Continuation<Any?>): Any? =
        suspend { coroutineScope(block as suspend CoroutineScope.() -> Any?) }
            .startCoroutineUninterceptedOrReturn(continuation)
}

/**
 * Lets a raw continuation await the Deferred; a failed Deferred rethrows its error.
 */
open class c0_2(val a: Deferred<Any?>) {
    /** Awaits the value. */
    fun q(continuation: Continuation<Any?>): Any? = suspend { a.await() }.startCoroutineUninterceptedOrReturn(continuation)
}

class o_2(a: Deferred<Any?>) : c0_2(a) {
    /**
     * Awaits the same Deferred through q.
     */
    fun p(continuation: Continuation<Any?>): Any? = q(continuation)
}
