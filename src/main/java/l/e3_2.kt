package l

object e3_2 {
    fun z(a: Any?, b: Any?, c: Any?) = "$a$b$c"

    fun f(a: Any?, b: Any?, c: Any?, d: Any?) = "$a$b$c$d"
}
