/*
 * Parses an RTP-Info header value into a list of RtpInfo entries. Entries are split on commas and
 * attributes on semicolons, and each name=value pair sets the URI, the sequence number or the
 * timestamp. An unknown attribute name, an unparsable number or an entry without a url throws
 * MalformedDataException.
 */
package rtsp;

import android.net.Uri;

import collect.ArrayFrozenList;
import collect.FrozenListBuilder;
import parsing.MalformedDataException;

public final class RtpInfoParser {
    private RtpInfoParser() {
    }

    /** Parses the entries url=...;seq=...;rtptime=... of an RTP-Info header, resolving each url. */
    public static ArrayFrozenList parse(Uri baseUri, String value) throws MalformedDataException {
        FrozenListBuilder infos = new FrozenListBuilder(4);
        for (String entry : value.split(",")) {
            Uri uri = null;
            // -1 stands for "not given"; both seq and rtptime are optional.
            int sequenceNumber = -1;
            long rtpTimestamp = -1;
            try {
                for (String attribute : entry.trim().split(";")) {
                    // Limit 2 keeps any later "=" inside the value, as in a url that has a query
                    // string.
                    String[] pair = attribute.split("=", 2);
                    // An attribute with no "=" gets an empty value; for example, "seq" alone
                    // reaches Integer.parseInt on empty text and becomes a MalformedDataException.
                    String attributeValue = pair.length == 2 ? pair[1] : "";
                    // An empty entry, for example from an empty header value, arrives here with an
                    // empty name and is rejected as an unknown attribute.
                    switch (pair[0]) {
                        case "url":
                            uri = RtspMessageUtil.resolveUri(baseUri, attributeValue);
                            break;
                        case "seq":
                            sequenceNumber = Integer.parseInt(attributeValue);
                            break;
                        case "rtptime":
                            rtpTimestamp = Long.parseLong(attributeValue);
                            break;
                        default:
                            throw MalformedDataException.create("Unknown RTP-Info attribute: " + attribute, null);
                    }
                }
            } catch (NumberFormatException e) {
                // Number errors are wrapped so that callers only have to handle
                // MalformedDataException.
                throw MalformedDataException.create("Malformed RTP-Info entry: " + entry, e);
            }
            if (uri == null) {
                throw MalformedDataException.create("RTP-Info entry without url: " + entry, null);
            }
            infos.add(new RtpInfo(uri, sequenceNumber, rtpTimestamp));
        }
        return infos.build();
    }
}
