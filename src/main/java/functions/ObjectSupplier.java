/*
 * Declares a supplier whose get returns any object, possibly null.
 */
package functions;

public interface ObjectSupplier {
    Object get();
}
