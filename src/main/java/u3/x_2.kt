/*
 * Its p method always throws IllegalStateException with the given message.
 */
package u3

object x_2 {
    fun p(message: String) {
        throw IllegalStateException(message)
    }
}
