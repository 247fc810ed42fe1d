package q7

/** The foreground updater. */
class n_2(val a: TaskExecutor)

class TaskExecutor(val v: f6.z_2)

object m_2 {
    const val a = "WMFgUpdater"
}
