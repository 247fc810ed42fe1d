/*
 * Awaits the future through l9.c0_2, giving its value or the suspension marker.
 */
package i7

import java.util.concurrent.CompletableFuture
import kotlin.coroutines.Continuation

object g0_2 {
    fun a(future: CompletableFuture<*>, worker: h7.u_2, continuation: Continuation<Any?>): Any? = l9.c0_2.a(future, continuation)
}
