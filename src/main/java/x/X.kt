/*
 * Merges caller input into one settings map per Controller. g, i and e all end in merge, which
 * writes under the map's lock and returns a snapshot inside an already completed deferred. i1_2.m
 * reaches the controller only after a yield.
 */
package x

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.yield

/** 3A controls: each call merges its input into the settings and gives a copy of the result. */
class Controller {
    val settings = mutableMapOf<Any?, Any?>()

    fun g(parameters: Map<*, *>, config: y0_2, state: n0.s0_2): jf.o_2 = merge(parameters)

    fun i(parameters: Map<*, *>, config: y0_2, state: n0.s0_2): jf.o_2 = g(parameters, config, state)

    fun e(aeRegions: List<*>, afRegions: List<*>, awbRegions: List<*>): jf.o_2 =
        merge(mapOf("aeRegions" to aeRegions, "afRegions" to afRegions, "awbRegions" to awbRegions))

    private fun merge(input: Map<*, *>): jf.o_2 = synchronized(settings) {
        settings.putAll(input)
        // toMap copies while the lock is held, so merging mode=1 and then mode=2 leaves the first
        // result at mode=1.
        jf.o_2(CompletableDeferred(settings.toMap()))
    }
}

class w_2 {
    val controller = Controller()

    companion object {
        fun m(owner: w_2) = owner.controller
    }
}

class i1_2 {
    val controller = Controller()

    companion object {
        /** Yields first, then applies the parameters through the owner's controller. */
        fun m(owner: i1_2, config: y0_2, parameters: Map<*, *>, state: n0.s0_2, continuation: Continuation<Any?>): Any? =
            suspend {
                // If yield suspends, m returns COROUTINE_SUSPENDED and the merge waits until the
                // dispatcher resumes the body.
                yield()
                owner.controller.g(parameters, config, state)
            }.startCoroutineUninterceptedOrReturn(continuation)
    }
}

class y0_2
