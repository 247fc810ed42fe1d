/*
 * Declares a callback taking a context, an h_2, an action's parameters and a continuation.
 */
package c3

import android.content.Context
import kotlin.coroutines.Continuation

/** A widget action callback. */
interface a_2 {
    fun a(context: Context, id: b3.h_2, parameters: a3.b_2, continuation: Continuation<Any?>?): Any?
}
