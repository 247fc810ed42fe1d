/*
 * Starts a suspend block that returns the first flow value the given suspend predicate accepts.
 * The block runs directly on the caller's continuation and returns either that value or the
 * suspended marker. If the flow ends without a match, first fails with NoSuchElementException.
 */
package mf

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

typealias h_2 = FlowCollector<Any?>

object l0_2 {
    /** The first value of the flow that the suspend predicate accepts. */
    @Suppress("UNCHECKED_CAST")
    fun l(flow: Flow<Any?>, predicate: Any?, continuation: Continuation<Any?>): Any? =
        suspend { flow.first { (predicate as suspend (Any?) -> Boolean)(it) } }
            .startCoroutineUninterceptedOrReturn(continuation)
}
