package rtsp;

import java.util.Arrays;
import java.util.List;

import collect.FrozenList;
import collect.FrozenListMultimap;
import support.HeaderListBuilder;

public final class RtspHeaders {
    private static final List<String> KNOWN_NAMES = Arrays.asList("Accept", "Authorization", "CSeq",
            "Content-Length", "Content-Type", "Location", "Public", "Range", "RTP-Info", "Session", "Transport",
            "User-Agent", "WWW-Authenticate");

    public final FrozenListMultimap values;

    public RtspHeaders(HeaderListBuilder builder) {
        values = new FrozenListMultimap(builder.entries);
    }

    /** The first value of the header, or null. */
    public String value(String name) {
        FrozenList headerValues = values.get(normalize(name));
        return headerValues.isEmpty() ? null : (String) headerValues.get(0);
    }

    /** The canonical spelling of a known header name, else the name as given. */
    public static String normalize(String name) {
        for (String known : KNOWN_NAMES) {
            if (known.equalsIgnoreCase(name)) {
                return known;
            }
        }
        return name;
    }
}
