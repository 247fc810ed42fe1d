/*
 * Carries one mutable int status field, with no other state.
 */
package listeners;

public final class StatusEvent {
    public int status;
}
