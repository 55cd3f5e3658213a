/*
 * Hashes a string with MD5 and writes the 16-byte digest as upper-case hex, looking each nibble up
 * in HEX_DIGITS.
 */
package com.zalvelio.health.utils_lib;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @description 加密工具类
 */
public class EncryptComUtils {

    private static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private EncryptComUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * MD5 of the UTF-8 bytes of data, as 32 upper-case hex digits. A null data gives "".
     */
    public static String encryptMD5ToString(String data) {
        if (data == null) return "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Each byte gives two characters: first the high nibble, then the low one. The
                // unsigned shift and mask matter because Java bytes are signed. For example, byte
                // -1 (0xFF) gives "FF", and 16 bytes give 32 characters.
                out[i * 2] = HEX_DIGITS[(digest[i] >>> 4) & 0x0f];
                out[i * 2 + 1] = HEX_DIGITS[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
