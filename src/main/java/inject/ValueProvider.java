/*
 * Marks an ObjectSupplier as a provider, adding no methods.
 */
package inject;

import functions.ObjectSupplier;

public interface ValueProvider extends ObjectSupplier {
}
