/*
 * Holds a lock, a closed flag and its own ControllerConfig.
 */
package control;

public final class CameraController {
    public final Object lock = new Object();
    public boolean closed;
    public final ControllerConfig config = new ControllerConfig();
}
