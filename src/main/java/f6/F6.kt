package f6

import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/** The invalidation tracker of the database a, for tableCount tables. */
class m0_2(val a: coroutines.ScopeContext, tableCount: Int) {
    val h = TableCounts(tableCount)
    val i = InvalidationNotifier()
}

/** Observer counts by table id in x, guarded by w; v asks for a sync. */
class TableCounts(tableCount: Int) {
    val w = ReentrantLock()
    val x = LongArray(tableCount)
    var v = false
}

class InvalidationNotifier {
    /** The sets of invalidated table ids. */
    val flow = MutableSharedFlow<Set<Int>>()

    fun a(collector: FlowCollector<Any?>, continuation: Continuation<Any?>): Any? =
        suspend { flow.collect(collector) }.startCoroutineUninterceptedOrReturn(continuation)
}

/** Emits the names of the observed ids that a set invalidates, all of them the first time. */
class e0_2(
    private val ref: Ref.ObjectRef<Any?>,
    private val collector: FlowCollector<Any?>,
    private val names: Array<String>,
    private val ids: IntArray,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val first = ref.element == null
        ref.element = value
        val found = names.filterIndexed { index, _ -> first || ids[index] in value as Set<*> }.toSet()
        if (found.isNotEmpty()) collector.emit(found)
    }
}

class z_2(executor: Executor) : Executor by executor
