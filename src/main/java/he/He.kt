package he

/** The failure that a body is resumed with. */
class i(val a: Throwable) : java.io.Serializable

object o_2 {
    val a = Unit
}
