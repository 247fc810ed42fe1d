/*
 * success wraps the value in a one-item list; error makes a three-item list.
 */
package ie

object HostReplies {
    fun success(value: Any?) = listOf(value)

    fun error(code: String, message: String?, details: Any?) = listOf(code, message, details)
}
