package ne

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * A resumable body: k makes an instance bound to a completion, and n runs or resumes it with the
 * value it was resumed with, a failure given as he.i.
 */
abstract class i(arity: Int, private val completion: Continuation<Any?>?) : Continuation<Any?> {
    override val context: CoroutineContext
        get() = completion!!.context

    abstract fun k(value: Any?, continuation: Continuation<Any?>?): Continuation<Any?>?

    abstract fun n(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = n(result.exceptionOrNull()?.let { he.i(it) } ?: result.getOrNull())
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion!!.resumeWith(outcome)
    }
}
