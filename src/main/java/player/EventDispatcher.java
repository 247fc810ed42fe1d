/*
 * Passes a playback event to each registered consumer in order; the copy-on-write list tolerates
 * changes made during dispatch.
 */
package player;

import java.util.concurrent.CopyOnWriteArrayList;

import playback.PlaybackEvent;
import util.ValueConsumer;

public final class EventDispatcher {
    public final CopyOnWriteArrayList<ValueConsumer> listeners = new CopyOnWriteArrayList<>();

    public void dispatch(PlaybackEvent event) {
        for (ValueConsumer listener : listeners) {
            listener.accept(event);
        }
    }
}
