package j9

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object zb {
    /** Throws the failure that a body was resumed with. */
    fun b(result: Any?) {
        if (result is he.i) throw result.a
    }
}

object kd_2 {
    /** The database's coroutine context. */
    fun a(database: coroutines.ScopeContext, continuation: Continuation<Any?>): Any? = database.coroutineContext
}

object oe_2 {
    fun a(continuation: Continuation<Any?>) = InterceptedContinuation(continuation)

    /** Starts the suspend function f with the receiver, giving its value or the suspension marker. */
    @Suppress("UNCHECKED_CAST")
    fun b(f: Any?, receiver: Any?, continuation: Continuation<Any?>): Any? =
        (f as suspend Any?.() -> Any?).startCoroutineUninterceptedOrReturn(receiver, continuation)
}

/** Resumes a continuation through its context's interceptor. */
class InterceptedContinuation(private val continuation: Continuation<Any?>) {
    fun resumeWith(value: Any?) =
        (continuation.context[ContinuationInterceptor]?.interceptContinuation(continuation) ?: continuation)
            .resumeWith(Result.success(value))
}
