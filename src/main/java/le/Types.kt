package le

/** A continuation; null for a body that is only a prototype for k. */
typealias c_2 = kotlin.coroutines.Continuation<Any?>?

typealias g_2 = kotlin.coroutines.CoroutineContext
