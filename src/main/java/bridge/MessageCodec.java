/*
 * Turns message lists into bytes and back for a channel; only encode consults the
 * InstanceRegistry, while decode returns whatever object the bytes hold, identifiers staying
 * Longs.
 */
package bridge;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import webview.InstanceRegistry;

/** Encodes a message list with Java serialization, writing a registered instance as its identifier. */
public final class MessageCodec {
    private final InstanceRegistry instances;

    public MessageCodec(InstanceRegistry instances) {
        this.instances = instances;
    }

    /**
     * Builds a new list so the caller's message stays untouched; an element the registry knows
     * becomes its Long identifier, and any other passes as is.
     */
    public byte[] encode(List<?> message) {
        ArrayList<Object> values = new ArrayList<>();
        for (Object value : message) {
            Long identifier = instances.getIdentifier(value);
            values.add(identifier != null ? identifier : value);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // An element that cannot be serialized makes writeObject throw an IOException, which
        // surfaces as IllegalArgumentException.
        try (ObjectOutputStream output = new ObjectOutputStream(bytes)) {
            output.writeObject(values);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return bytes.toByteArray();
    }

    public Object decode(byte[] bytes) {
        // A null payload decodes to null without opening a stream.
        if (bytes == null) {
            return null;
        }
        try (ObjectInputStream input = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return input.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
