package od

/** The engine's method result. */
interface o_2 {
    fun success(result: Any?)

    fun error(code: String, message: String?, details: Any?)
}
