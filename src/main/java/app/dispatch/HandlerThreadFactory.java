/*
 * Supplies a new, unstarted HandlerThread on each get() call; its name is built by
 * CodecHelper.concat from the thread number and one of two fixed prefixes: kind 0 picks the
 * async-adapter prefix and any other kind picks the queueing-thread prefix.
 */
package app.dispatch;

import android.os.HandlerThread;

public final class HandlerThreadFactory implements functions.ObjectSupplier {
    public final int kind;
    public final int threadNumber;

    public HandlerThreadFactory(int threadNumber, int kind) {
        this.kind = kind;
        this.threadNumber = threadNumber;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new HandlerThread(CodecHelper.concat(this.threadNumber, "ExoPlayer:MediaCodecAsyncAdapter:"));
            default:
                return new HandlerThread(CodecHelper.concat(this.threadNumber, "ExoPlayer:MediaCodecQueueingThread:"));
        }
    }
}
