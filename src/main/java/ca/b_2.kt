package ca

/** A cancellable future. */
typealias b_2 = java.util.concurrent.CompletableFuture<Any?>
