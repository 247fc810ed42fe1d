/*
 * Declares an empty class with no fields, methods or state.
 */
package n0

class s0_2
