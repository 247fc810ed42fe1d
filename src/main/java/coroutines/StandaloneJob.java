/*
 * Wraps a Job so callers can cancel it with a CancellationException cause.
 */
package coroutines;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

public final class StandaloneJob {
    public final Job job;

    public StandaloneJob(Job job) {
        this.job = job;
    }

    public void cancel(CancellationException cause) {
        job.cancel(cause);
    }
}
