package h7

import android.app.Notification
import android.util.Log
import java.util.UUID
import java.util.concurrent.CompletableFuture

/** A worker: a() gives its foreground info, startWork() starts its work. */
abstract class u_2(val b: WorkerParameters) {
    open fun a(): CompletableFuture<m_2?> = CompletableFuture.completedFuture(null)

    abstract fun startWork(): ca.b_2
}

class WorkerParameters(val a: UUID)

/** Foreground info: the notification's id and the notification. */
class m_2(val a: Int, val b: Notification)

object v_2 {
    fun e() = this

    fun a(tag: String, message: String) {
        Log.d(tag, message)
    }
}
