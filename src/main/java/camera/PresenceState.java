/*
 * Bundles a presence source, a camera id collector and a lazily built controller with a stopped
 * flag.
 */
package camera;

import java.util.concurrent.atomic.AtomicBoolean;

import lazy.LazyValue;
import presence.CameraIdCollector;
import presence.PresenceSource;

public final class PresenceState {
    /**
     * Starts false; being atomic, it can be read and set from several threads without locking.
     */
    public final AtomicBoolean stopped = new AtomicBoolean();
    public final PresenceSource presenceSource;
    public final CameraIdCollector cameraIdCollector;
    /** Creates the control.CameraController on first use. */
    public final LazyValue lazyController;

    /**
     * The controller is not built here; LazyValue builds it on its first getValue call.
     */
    public PresenceState(PresenceSource presenceSource, CameraIdCollector cameraIdCollector, LazyValue lazyController) {
        this.presenceSource = presenceSource;
        this.cameraIdCollector = cameraIdCollector;
        this.lazyController = lazyController;
    }
}
