package messages;

import util.ValueConsumer;

/** The engine's messenger: delivers a message on a channel and hands its binary reply back. */
public interface MessageConduit {
    void send(String channel, byte[] message, ValueConsumer reply);
}
