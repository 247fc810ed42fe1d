package we

object h_2 {
    fun f(name: String) {
        throw UninitializedPropertyAccessException("lateinit property $name has not been initialized")
    }
}

class r_2 {
    var element: Any? = null
}
