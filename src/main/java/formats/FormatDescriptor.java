/*
 * Describes a format by its MIME type and an int of flag bits.
 */
package formats;

public final class FormatDescriptor {
    public final String mimeType;
    public final int flags;

    public FormatDescriptor(String mimeType, int flags) {
        this.mimeType = mimeType;
        this.flags = flags;
    }
}
