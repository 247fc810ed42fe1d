package of

object o_2 {
    val a get() = kotlinx.coroutines.Dispatchers.Main
}
