package cd

import android.app.ActivityManager
import android.content.Context
import kotlin.coroutines.Continuation

/** The plugin; w is its lateinit context. */
class c_2 {
    var w: Context? = null
}

object f_2 {
    object a {
        /** Whether a service of the class is running. */
        fun a(context: Context, type: Class<*>, continuation: Continuation<Any?>?): Any? =
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .getRunningServices(Int.MAX_VALUE).any { it.service.className == type.name }
    }
}

/** Gives the reply the Boolean outcome, or the error of a failed one. */
class b_2(private val outcome: Any?, private val reply: od.o_2, type: Class<*>, continuation: Continuation<Any?>?) : ve.p_2 {
    override fun g(o1: Any?, o2: Any?): Any? {
        if (outcome is he.i) reply.error("error", outcome.a.message, null) else reply.success(outcome)
        return Unit
    }
}
