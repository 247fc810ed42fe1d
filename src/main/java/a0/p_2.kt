/*
 * Builds a camera label by prefixing the id, so b("2") gives "Camera-2".
 */
package a0

object p_2 {
    fun b(id: String) = "Camera-$id"
}
