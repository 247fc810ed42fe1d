/*
 * Carries one integer state for a StateMachine to apply.
 */
package camera;

public final class StateChange {
    public final int state;

    public StateChange(int state) {
        this.state = state;
    }
}
