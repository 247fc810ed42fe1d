/*
 * Holds an integer state that apply overwrites with the change's value.
 */
package camera;

public final class StateMachine {
    public int state;

    public void apply(StateChange change) {
        state = change.state;
    }
}
