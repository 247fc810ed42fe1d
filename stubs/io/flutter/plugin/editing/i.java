/* Stand-in for the Flutter engine's reply to a host call: the engine implements it. */
package io.flutter.plugin.editing;

public interface i {
    void o(Object reply);
}
