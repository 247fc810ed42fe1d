/*
 * Holds a set of supported MIME types and checks a format's MIME type and flag bits against a
 * given set.
 */
package app.dispatch;

import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import formats.FormatDescriptor;

public final class CodecController {
    public final AtomicReference<Boolean> pendingResult = new AtomicReference<>();
    /** The supported sample MIME types. */
    public final Set<String> options;

    public CodecController(Set<String> options) {
        this.options = options;
    }

    /**
     * Uses the passed set, not the field, and needs every bit of flags: flags 0b0110 against
     * format flags 0b0111 passes, and flags 0 passes any format in the set.
     */
    public boolean evaluate(FormatDescriptor format, Set<String> options, int flags) {
        return options.contains(format.mimeType) && (format.flags & flags) == flags;
    }
}
