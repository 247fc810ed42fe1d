package s7

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.first

object f_2 {
    /** Waits for a stop reason that is not 0 and gives it. */
    fun a(tracker: l7.k_2, spec: p7.p_2, continuation: Continuation<Any?>): Any? =
        suspend { tracker.first { it != 0 } }.startCoroutineUninterceptedOrReturn(continuation)
}
