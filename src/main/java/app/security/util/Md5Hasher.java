/*
 * Joins five strings with "|" and returns the MD5 digest of their UTF-8 bytes as lowercase hex, or
 * an empty string if the digest algorithm or the encoding is unavailable.
 */
package app.security.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Md5 hasher class
 */
public class Md5Hasher {
    public static String hash(String param1, String param2, String param3, String param4, String param5) {
        try {
            // Java concatenation turns a null into "null", e.g. ("a", null, …) gives "a|null|…".
            String param = param1 + "|" + param2 + "|" + param3 + "|" + param4 + "|" + param5;
            byte[] bytes = param.getBytes("UTF-8");
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String toHex(byte[] array) {
        StringBuilder builder = new StringBuilder();
        for(byte el : array) {
            // OR-ing with 0x100 forces three hex digits and the substring keeps the last two, so
            // 0x0A gives "10a" then "0a", and -1 gives "1ff" then "ff".
            builder.append(Integer.toHexString((el & 0xFF) | 0x100).substring(1, 3));
        }
        return builder.toString();
    }
}
