/*
 * Holds a parsed WWW-Authenticate challenge and combines it with user credentials into an
 * Authorization header value. Basic encodes user:password in Base64. Any other scheme value takes
 * the Digest path: HA1 hashes user, realm and password, HA2 hashes the method name and URI, and
 * the response hashes HA1, nonce and HA2.
 */
package rtsp;

import android.net.Uri;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public final class AuthenticationInfo {
    /** 1 Basic, 2 Digest. */
    public final int scheme;
    public final String realm;
    public final String nonce;
    public final String opaque;

    public AuthenticationInfo(int scheme, String realm, String nonce, String opaque) {
        this.scheme = scheme;
        this.realm = realm;
        this.nonce = nonce;
        this.opaque = opaque;
    }

    /** The Authorization header value for a request of the method to the URI. */
    public String authorization(UserInfo userInfo, Uri uri, int method) {
        if (scheme == 1) {
            String credentials = userInfo.username + ":" + userInfo.password;
            return "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
        }
        String ha1 = md5(userInfo.username + ":" + realm + ":" + userInfo.password);
        // The method code is turned into its name (for example, 6 gives PLAY), and the URI goes in
        // its string form.
        String ha2 = md5(RtspMessageUtil.methodToString(method) + ":" + uri);
        String response = md5(ha1 + ":" + nonce + ":" + ha2);
        return "Digest username=\"" + userInfo.username + "\", realm=\"" + realm + "\", nonce=\"" + nonce
                + "\", uri=\"" + uri + "\", response=\"" + response + "\""
                + (opaque == null ? "" : ", opaque=\"" + opaque + "\"");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes the digest a positive number, and %032x pads to 32 hex digits so that
            // a leading zero byte is kept: a digest starting 0x0a prints as "0a..." rather than
            // "a...".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so this path is not expected; the checked exception
            // is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
