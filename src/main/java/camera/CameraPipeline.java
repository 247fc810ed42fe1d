/*
 * Groups the presence state, a HandlerThread and an executor so they are passed around as one
 * object.
 */
package camera;

import android.os.HandlerThread;

import java.util.concurrent.Executor;

public final class CameraPipeline {
    public final PresenceState presenceState;
    public final HandlerThread handlerThread;
    public final Executor executor;

    public CameraPipeline(PresenceState presenceState, HandlerThread handlerThread, Executor executor) {
        this.presenceState = presenceState;
        this.handlerThread = handlerThread;
        this.executor = executor;
    }
}
