/*
 * Completes its inherited future through the SettableResult calls; only the first completion of
 * either kind takes effect.
 */
package concurrent;

import futures.FutureCompleter;
import futures.SettableResult;

public final class TaskSource extends FutureCompleter implements SettableResult {
    @Override
    public void setResult(Object result) {
        set(result);
    }

    @Override
    public void setException(Throwable error) {
        future.completeExceptionally(error);
    }
}
