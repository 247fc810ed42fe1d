/*
 * Sends messages under one channel name through a MessageConduit, encoding them with a
 * MessageCodec and decoding the reply bytes before the caller sees them.
 */
package channels;

import java.util.List;

import bridge.MessageCodec;
import messages.MessageConduit;
import util.ValueConsumer;

public final class MessageChannel {
    private final MessageConduit messenger;
    private final String name;
    private final MessageCodec codec;

    public MessageChannel(MessageConduit messenger, String name, MessageCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Sends the encoded message and gives the decoded reply to reply. */
    public void send(List<?> message, ValueConsumer reply) {
        // The reply runs whenever the conduit calls back; null reply bytes reach the consumer as
        // null.
        messenger.send(name, codec.encode(message), bytes -> reply.accept(codec.decode((byte[]) bytes)));
    }
}
