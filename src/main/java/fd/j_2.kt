package fd

class j_2 {
    val w = sf.c_2()
}
