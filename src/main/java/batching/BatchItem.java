/*
 * Declares an empty, final item type that a BatchQueue holds.
 */
package batching;

public final class BatchItem {
}
