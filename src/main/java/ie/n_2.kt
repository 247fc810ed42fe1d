package ie

object n_2 {
    fun e(value: Any?) = listOf(value)

    fun f(code: String, message: String?, details: Any?) = listOf(code, message, details)
}
