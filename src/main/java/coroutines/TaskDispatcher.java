/*
 * Hands each scheduled task to its executor, which decides the thread and the timing.
 */
package coroutines;

import java.util.concurrent.Executor;

import scheduling.ScheduledTask;

public final class TaskDispatcher {
    public final Executor executor;

    public TaskDispatcher(Executor executor) {
        this.executor = executor;
    }

    public void dispatch(ScheduledTask task) {
        executor.execute(task);
    }
}
