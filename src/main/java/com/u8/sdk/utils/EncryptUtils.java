/*
 * Hashes text with MD5 into hex digests; any exception is logged and yields an empty string.
 */
package com.u8.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class EncryptUtils {

    /**
     * The MD5 of str's UTF-8 bytes as lower-case hex.
     */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x prints a byte as unsigned with two digits: 15 gives "0f" and -1 gives "ff",
                // so the result is always 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            Logger.e(e.getLocalizedMessage());
            return "";
        }
    }
}
