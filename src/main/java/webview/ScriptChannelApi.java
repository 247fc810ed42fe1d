/*
 * Holds the registrar whose codec and messenger carry channel messages.
 */
package webview;

import bridge.ProxyApiRegistrar;

public final class ScriptChannelApi {
    public final ProxyApiRegistrar registrar;

    public ScriptChannelApi(ProxyApiRegistrar registrar) {
        this.registrar = registrar;
    }
}
