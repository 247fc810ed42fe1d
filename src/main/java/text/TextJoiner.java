/*
 * Joins the String.valueOf form of each item with the separator, so a null item becomes the text
 * null.
 */
package text;

import java.util.List;
import java.util.stream.Collectors;

public final class TextJoiner {
    private final String separator;

    public TextJoiner(String separator, int kind) {
        this.separator = separator;
    }

    public String join(List<?> parts) {
        return parts.stream().map(String::valueOf).collect(Collectors.joining(separator));
    }
}
