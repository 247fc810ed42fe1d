/*
 * Records with a flag whether release was called; repeat calls change nothing.
 */
package camera;

public final class DeferredResource {
    public boolean released;

    public void release() {
        released = true;
    }
}
