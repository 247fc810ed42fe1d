package rtsp;

import java.util.HashMap;

public final class MediaDescription {
    /** The value of the m= line. */
    public final String media;
    public final HashMap<String, String> attributes = new HashMap<>();

    public MediaDescription(String media) {
        this.media = media;
    }
}
