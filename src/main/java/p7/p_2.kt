package p7

/** A work spec; c is its id. */
class p_2(val c: String)
