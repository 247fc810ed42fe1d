/*
 * Throws IllegalStateException with the message "Unexpected value" whenever called.
 */
package internal;

public final class Failures {
    private Failures() {
    }

    public static void unexpected() {
        throw new IllegalStateException("Unexpected value");
    }
}
