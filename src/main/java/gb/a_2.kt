package gb

import android.app.NotificationManager
import android.content.Context
import java.util.UUID

/** Posts the foreground info's notification, tagged with the work id. */
class a_2(
    updater: q7.n_2,
    private val id: UUID,
    private val info: h7.m_2,
    private val context: Context,
    kind: Int,
) : Runnable {
    override fun run() {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id.toString(), info.a, info.b)
    }
}
