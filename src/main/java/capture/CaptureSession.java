/*
 * Marks itself closed on close; closing again changes nothing.
 */
package capture;

public final class CaptureSession {
    public boolean closed;

    public void close() {
        closed = true;
    }
}
