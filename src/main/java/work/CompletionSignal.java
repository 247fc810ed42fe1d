/*
 * One-shot: the first signal releases all latch waiters; later calls do nothing.
 */
package work;

import java.util.concurrent.CountDownLatch;

public final class CompletionSignal {
    public final CountDownLatch latch = new CountDownLatch(1);

    public void signal() {
        latch.countDown();
    }
}
