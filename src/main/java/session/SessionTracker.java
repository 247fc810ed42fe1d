/*
 * Shared tracking state: a lock, the set of active view owners, and a completer whose future is
 * the initial pendingFuture.
 */
package session;

import java.util.HashSet;
import java.util.concurrent.CompletableFuture;

import futures.FutureCompleter;

public final class SessionTracker {
    public final Object lock = new Object();
    public final HashSet<ViewOwner> activeOwners = new HashSet<>();
    /**
     * Must be declared before pendingFuture, whose initializer reads it, because field
     * initializers run in declaration order.
     */
    public FutureCompleter completer = new FutureCompleter();
    /** Completes once the last active owner is gone. */
    public CompletableFuture<Object> pendingFuture = completer.future;
}
