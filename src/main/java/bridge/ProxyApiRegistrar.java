/*
 * Owns one InstanceRegistry and the MessageConduit that messages go through.
 */
package bridge;

import messages.MessageConduit;
import webview.InstanceRegistry;

public final class ProxyApiRegistrar {
    public final InstanceRegistry instances = new InstanceRegistry();
    public final MessageConduit messenger;

    public ProxyApiRegistrar(MessageConduit messenger) {
        this.messenger = messenger;
    }

    /**
     * Each call makes a new codec, but all share the same registry, so their identifiers agree.
     */
    public MessageCodec getCodec() {
        return new MessageCodec(instances);
    }
}
