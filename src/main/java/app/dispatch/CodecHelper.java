/*
 * Pairs a CodecQueue with a CodecState.
 */
package app.dispatch;

public final class CodecHelper {
    public final CodecQueue queue;
    public final CodecState state;

    public CodecHelper(CodecQueue queue, CodecState state) {
        this.queue = queue;
        this.state = state;
    }

    /**
     * Appends the number to the prefix, so (3, "in") gives "in3".
     */
    public static String concat(int number, String prefix) {
        return prefix + number;
    }
}
