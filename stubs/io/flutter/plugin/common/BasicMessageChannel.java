/* Stand-in for the Flutter engine's BasicMessageChannel: only Reply, with which the engine answers a host call. */
package io.flutter.plugin.common;

public final class BasicMessageChannel {
    public interface Reply<T> {
        void reply(T reply);
    }
}
