/*
 * Holds the current capture session in an atomic reference, null at first.
 */
package control;

import java.util.concurrent.atomic.AtomicReference;

import capture.CaptureSession;

public final class ControllerConfig {
    public final AtomicReference<CaptureSession> sessionRef = new AtomicReference<>();
}
