/*
 * Computes a value once, on the first getValue, under the instance lock.
 */
package lazy;

import functions.ObjectSupplier;

public final class LazyValue {
    private ObjectSupplier supplier;
    private Object value;

    public LazyValue(ObjectSupplier supplier) {
        this.supplier = supplier;
    }

    public synchronized boolean isInitialized() {
        return supplier == null;
    }

    public synchronized Object getValue() {
        if (supplier != null) {
            value = supplier.get();
            // Clearing the supplier marks the value ready, so a null result is kept; a throwing
            // supplier stays set and is retried.
            supplier = null;
        }
        return value;
    }
}
