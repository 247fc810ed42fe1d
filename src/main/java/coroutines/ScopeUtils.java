/*
 * Cancels a scope with no cause; a context without a Job throws IllegalStateException.
 */
package coroutines;

import kotlinx.coroutines.CoroutineScopeKt;

public final class ScopeUtils {
    private ScopeUtils() {
    }

    public static void cancelScope(ScopeContext scope) {
        CoroutineScopeKt.cancel(scope, null);
    }
}
