/*
 * Bridges CompletableFuture and coroutines: one side builds a future from a resolver, the other
 * awaits one.
 */
package l9

import futures.FutureCompleter
import java.util.concurrent.CompletableFuture
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.future.await

object b0_2 {
    /** Hands the resolver a completer and gives the completer's future. */
    fun a(resolver: util.ValueConsumer): CompletableFuture<Any> {
        // The resolver may complete the completer now or later; the future stays pending until it
        // does.
        val completer = FutureCompleter()
        resolver.accept(completer)
        return completer.future
    }
}

object c0_2 {
    /**
     * Awaiting a future completed exceptionally rethrows its error.
     */
    fun a(future: CompletableFuture<*>, continuation: Continuation<Any?>): Any? =
        suspend { future.await() }.startCoroutineUninterceptedOrReturn(continuation)
}
