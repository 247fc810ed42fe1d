package b3

/** A widget's id. */
class h_2(val id: Int)
