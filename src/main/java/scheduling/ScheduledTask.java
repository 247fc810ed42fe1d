/*
 * Runnable that runs its wrapped block on whichever thread calls run.
 */
package scheduling;

public final class ScheduledTask implements Runnable {
    public final Runnable block;

    public ScheduledTask(Runnable block) {
        this.block = block;
    }

    @Override
    public void run() {
        block.run();
    }
}
