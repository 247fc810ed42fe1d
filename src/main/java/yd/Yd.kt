package yd

import kotlin.coroutines.Continuation

interface k_2

/** The plugin's host API, which the caller implements. */
interface l_2 : k_2 {
    fun a(request: c_2, options: g_2, continuation: Continuation<Any?>?): Any?
}

class c_2

class g_2
