/*
 * Holds an atomic collecting flag and a reference to a standalone job.
 */
package presence;

import java.util.concurrent.atomic.AtomicBoolean;

import coroutines.StandaloneJob;

public final class CameraIdCollector {
    public final AtomicBoolean collecting = new AtomicBoolean();
    public StandaloneJob collectionJob;
}
