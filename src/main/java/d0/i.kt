package d0

object i {
    /** Locks the mutex it is started with. */
    val C: suspend sf.c_2.() -> Unit = { lock(null) }
}
