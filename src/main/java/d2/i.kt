package d2

/** The exception for a body that may not return and did. */
fun i(): Throwable = IllegalStateException("A body that may not return returned.")
