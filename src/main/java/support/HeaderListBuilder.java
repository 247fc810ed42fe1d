package support;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import concurrent.TaskSource;
import rtsp.RtspHeaders;

public final class HeaderListBuilder {
    /** Header values by normalized name, in the order the names were first added. */
    public final LinkedHashMap<String, ArrayList<String>> entries = new LinkedHashMap<>();
    public TaskSource taskSource;

    public HeaderListBuilder(int capacity) {
    }

    /** The headers of a reply: CSeq, User-Agent and, when set, Session. */
    public HeaderListBuilder(String userAgent, String sessionId, int cseq) {
        add("CSeq", String.valueOf(cseq));
        add("User-Agent", userAgent);
        if (sessionId != null) {
            add("Session", sessionId);
        }
    }

    public HeaderListBuilder add(String name, String value) {
        entries.computeIfAbsent(RtspHeaders.normalize(name.trim()), key -> new ArrayList<>()).add(value.trim());
        return this;
    }

    /** Adds each "Name: value" line. */
    public HeaderListBuilder addAll(List<String> lines) {
        for (String line : lines) {
            String[] parts = line.split(":", 2);
            add(parts[0], parts[1]);
        }
        return this;
    }
}
