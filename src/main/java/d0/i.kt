package d0

import kotlinx.coroutines.sync.Mutex

object i {
    /** Locks the mutex it is started with. */
    val C: suspend Mutex.() -> Unit = { lock(null) }
}
