/*
 * Single-method consumer that takes any object and returns nothing.
 */
package util;

public interface ValueConsumer {
    void accept(Object value);
}
