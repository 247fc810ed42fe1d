/*
 * Parsed session description: session-level attributes plus the media sections in document order,
 * each with its own attributes.
 */
package rtsp;

import java.util.ArrayList;
import java.util.HashMap;

public final class SessionDescription {
    public final HashMap<String, String> attributes = new HashMap<>();
    public final ArrayList<MediaDescription> media = new ArrayList<>();
}
