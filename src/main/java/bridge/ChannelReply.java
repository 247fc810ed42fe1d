package bridge;

import java.util.List;

import util.ValueConsumer;
import webview.ChannelError;

/** A channel reply: an error list of code, message and details reaches the callback as a ChannelError. */
public final class ChannelReply implements ValueConsumer {
    private final ResultCallback callback;

    public ChannelReply(int kind, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object reply) {
        if (reply instanceof List && ((List<?>) reply).size() > 1) {
            List<?> error = (List<?>) reply;
            callback.accept(new ChannelError((String) error.get(0), (String) error.get(1), error.get(2)));
            return;
        }
        callback.accept(reply);
    }
}
