/*
 * Reads SDP text line by line. An a= attribute goes into the session map until the first m= line,
 * and into the latest media section after that. Other line types are checked for shape and then
 * ignored.
 */
package rtsp;

import java.util.Map;

import parsing.MalformedDataException;

public final class SessionDescriptionParser {
    private SessionDescriptionParser() {
    }

    /** Reads the session's attributes and each media description with its own attributes. */
    public static SessionDescription parse(String body) throws MalformedDataException {
        SessionDescription description = new SessionDescription();
        Map<String, String> attributes = description.attributes;
        // Accepts both CRLF and LF line endings; empty lines are skipped.
        for (String line : body.split("\r?\n")) {
            if (line.isEmpty()) {
                continue;
            }
            // Every non-empty line must have the type=value shape, so "v" alone or "vx0" is
            // rejected.
            if (line.length() < 2 || line.charAt(1) != '=') {
                throw MalformedDataException.create("Malformed SDP line: " + line, null);
            }
            String value = line.substring(2);
            if (line.charAt(0) == 'm') {
                MediaDescription media = new MediaDescription(value);
                description.media.add(media);
                // From here on, attributes go into this media section.
                attributes = media.attributes;
            } else if (line.charAt(0) == 'a') {
                String[] pair = value.split(":", 2);
                // A flag attribute with no colon maps to empty text, as for "a=recvonly"; a
                // repeated name keeps its last value.
                attributes.put(pair[0], pair.length == 2 ? pair[1] : "");
            }
        }
        return description;
    }
}
