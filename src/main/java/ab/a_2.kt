package ab

import futures.FutureCompleter
import java.util.concurrent.Executor

/** Runs the task on the executor, then completes the completer it is handed. */
class a_2(kind: Int, private val executor: Executor, private val task: Runnable) : util.ValueConsumer {
    override fun accept(value: Any?) {
        val completer = value as FutureCompleter
        executor.execute {
            try {
                task.run()
                completer.set(null)
            } catch (e: Exception) {
                completer.future.completeExceptionally(e)
            }
        }
    }
}
