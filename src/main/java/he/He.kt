package he

/** The failure that a body is resumed with. */
class i(val a: Throwable) : java.io.Serializable
