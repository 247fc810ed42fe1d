/*
 * Pairs a Handler with the listener that EventRunnable delivers payloads to.
 */
package dispatch;

import android.os.Handler;

import util.ValueConsumer;

public final class CallbackDispatcher {
    public final Handler executor;
    public final ValueConsumer listener;

    public CallbackDispatcher(Handler executor, ValueConsumer listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
