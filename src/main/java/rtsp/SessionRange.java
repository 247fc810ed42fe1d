/*
 * Parses the start of an npt Range value into milliseconds; "now" counts as 0, and the end, if
 * present, is only checked for shape.
 */
package rtsp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import parsing.MalformedDataException;

public final class SessionRange {
    /**
     * Shared range that starts at 0.
     */
    public static final SessionRange DEFAULT = new SessionRange(0);

    private static final Pattern NPT_PATTERN = Pattern.compile("npt=(now|\\d+(?:\\.\\d+)?)-(\\d+(?:\\.\\d+)?)?");

    public final long startTimeMs;

    public SessionRange(long startTimeMs) {
        this.startTimeMs = startTimeMs;
    }

    public static SessionRange parse(String value) throws MalformedDataException {
        Matcher matcher = NPT_PATTERN.matcher(value);
        if (!matcher.matches()) {
            throw MalformedDataException.create("Malformed Range header: " + value, null);
        }
        String start = matcher.group(1);
        // Seconds are scaled and rounded, so "npt=12.3456-" gives 12346 ms.
        return new SessionRange(start.equals("now") ? 0 : Math.round(Double.parseDouble(start) * 1000));
    }
}
