/*
 * Static helpers for RTSP text. They map method names to codes 1 to 12 and back, and parse the
 * Public, Session and WWW-Authenticate headers, user info from a URI, and relative references.
 * Malformed Session and WWW-Authenticate headers raise MalformedDataException, while an unknown
 * method name fails an argument check.
 */
package rtsp;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import checks.ArgumentChecks;
import parsing.MalformedDataException;

public final class RtspMessageUtil {
    /**
     * Group 1 is the status code and group 2 the reason phrase; for example, "RTSP/1.0 200 OK"
     * gives 200 and OK.
     */
    public static final Pattern STATUS_LINE_PATTERN = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
    /**
     * Group 1 is the upper-case method name and group 2 the request URI.
     */
    public static final Pattern REQUEST_LINE_PATTERN = Pattern.compile("([A-Z_]+) (.+) RTSP/1\\.0");
    /**
     * MessageSender uses this separator to join message lines.
     */
    public static final String LINE_SEPARATOR = "\r\n";

    /**
     * The list order fixes the codes as position plus one, so OPTIONS is 4, PLAY is 6 and SETUP is
     * 10.
     */
    private static final List<String> METHODS = Arrays.asList("ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS",
            "PAUSE", "PLAY", "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN");
    /**
     * Group 1 is the session id; the optional group 2 is the timeout in seconds after ";timeout=",
     * with at most one space before it.
     */
    private static final Pattern SESSION_HEADER_PATTERN = Pattern.compile("([\\w$\\-.+]+)(?:;\\s?timeout=(\\d+))?");
    private static final Pattern WWW_AUTHENTICATE_PATTERN = Pattern.compile("(Basic|Digest)\\s+(.+)");
    /**
     * Only quoted name="value" parameters are found, so an unquoted one such as algorithm=MD5 is
     * skipped.
     */
    private static final Pattern AUTHENTICATE_PARAMETER_PATTERN = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    private RtspMessageUtil() {
    }

    /** The name of a method code, 1 ANNOUNCE to 12 TEARDOWN. */
    public static String methodToString(int method) {
        // A code outside 1 to 12 throws IndexOutOfBoundsException.
        return METHODS.get(method - 1);
    }

    public static int parseMethod(String name) {
        // Matching is exact and case-sensitive, so "play" fails the check.
        int index = METHODS.indexOf(name);
        ArgumentChecks.checkArgument(index >= 0);
        return index + 1;
    }

    public static List<Integer> parsePublicHeader(String header) {
        List<Integer> methods = new ArrayList<>();
        if (header != null) {
            // Splits on a comma followed by at most one space, so "OPTIONS, PLAY" gives [4, 6]; a
            // null header gives an empty list, and any unknown name fails in parseMethod.
            for (String name : header.split(",\\s?")) {
                methods.add(parseMethod(name));
            }
        }
        return methods;
    }

    public static SessionHeader parseSessionHeader(String header) throws MalformedDataException {
        Matcher matcher = SESSION_HEADER_PATTERN.matcher(header);
        if (!matcher.matches()) {
            throw MalformedDataException.create("Malformed Session header: " + header, null);
        }
        String timeout = matcher.group(2);
        // The timeout is in seconds, so "abc;timeout=30" gives 30000 ms; a header with no timeout
        // gives 60000.
        return new SessionHeader(matcher.group(1), timeout == null ? 60000 : Long.parseLong(timeout) * 1000);
    }

    public static AuthenticationInfo parseWwwAuthenticateHeader(String header) throws MalformedDataException {
        Matcher matcher = WWW_AUTHENTICATE_PATTERN.matcher(header);
        Map<String, String> parameters = new HashMap<>();
        int scheme = 0;
        // A header that does not match keeps scheme 0 and is rejected below; because the match is
        // case-sensitive, "basic" fails too.
        if (matcher.matches()) {
            scheme = matcher.group(1).equals("Basic") ? 1 : 2;
            Matcher parameter = AUTHENTICATE_PARAMETER_PATTERN.matcher(matcher.group(2));
            while (parameter.find()) {
                // A repeated parameter keeps its last value.
                parameters.put(parameter.group(1), parameter.group(2));
            }
        }
        String realm = parameters.get("realm");
        String nonce = parameters.get("nonce");
        // Basic needs only a realm, while Digest also needs a nonce.
        if (scheme == 0 || realm == null || (scheme == 2 && nonce == null)) {
            throw MalformedDataException.create("Malformed WWW-Authenticate header: " + header, null);
        }
        return new AuthenticationInfo(scheme, realm, nonce, parameters.get("opaque"));
    }

    /** The user and password that the URI carries as user:password, or null. */
    public static UserInfo parseUserInfo(Uri uri) {
        String userInfo = uri.getUserInfo();
        // User info with no ":" carries no password, so the result is null.
        if (userInfo == null || !userInfo.contains(":")) {
            return null;
        }
        // Limit 2 keeps any further ":" in the password, so "u:p:q" gives user u and password p:q.
        String[] parts = userInfo.split(":", 2);
        return new UserInfo(parts[0], parts[1]);
    }

    /** The reference as an absolute URI, or appended to the base when it is relative. */
    public static Uri resolveUri(Uri base, String reference) {
        Uri uri = Uri.parse(reference);
        return uri.isAbsolute() ? uri : Uri.withAppendedPath(base, reference);
    }
}
