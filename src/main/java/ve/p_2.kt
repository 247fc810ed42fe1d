package ve

/** A two-argument function whose invoke is g, so that a body passes as a suspend lambda. */
interface p_2 : Function2<Any?, Any?, Any?> {
    fun g(o1: Any?, o2: Any?): Any?

    override fun invoke(p1: Any?, p2: Any?): Any? = g(p1, p2)
}
