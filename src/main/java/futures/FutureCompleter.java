/*
 * Completes its own CompletableFuture; only the first completion takes effect.
 */
package futures;

import java.util.concurrent.CompletableFuture;

public class FutureCompleter {
    public final CompletableFuture<Object> future = new CompletableFuture<>();

    public void set(Object value) {
        future.complete(value);
    }
}
