/*
 * Wraps the API whose registrar carries this channel's posted messages.
 */
package webview;

public final class ScriptChannel {
    public final ScriptChannelApi api;

    public ScriptChannel(ScriptChannelApi api) {
        this.api = api;
    }
}
