package app.media;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Names a file after its path or URL: the MD5 hex of the text, plus the original extension when
 * there is one, so the same source always gets the same name.
 */
public final class FileNameGenerator {

    public static String generate(String source) {
        String text = source == null ? "" : source;
        String name;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            name = String.format("%032x", new BigInteger(1, md5.digest(text.getBytes("UTF-8"))));
        } catch (Exception e) {
            name = Integer.toHexString(text.hashCode());
        }
        // Keeps a short extension of the last path segment, e.g. ".mp4" of "/sdcard/a.mp4".
        String lastSegment = text.substring(text.lastIndexOf('/') + 1);
        int query = lastSegment.indexOf('?');
        if (query >= 0) {
            lastSegment = lastSegment.substring(0, query);
        }
        int dot = lastSegment.lastIndexOf('.');
        if (dot >= 0 && lastSegment.length() - dot <= 6 && lastSegment.length() - dot > 1) {
            name = name + lastSegment.substring(dot);
        }
        return name;
    }
}
