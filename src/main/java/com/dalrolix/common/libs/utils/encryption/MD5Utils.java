/*
 * Hashes a string with MD5 and writes the 16-byte digest as lower-case hex.
 */
package com.dalrolix.common.libs.utils.encryption;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * MD5 of the UTF-8 bytes, as 32 lower-case hex characters.
     */
    public static String encryptMD5(String str) {
        try {
            // Fixing UTF-8 keeps the hash independent of the platform charset; a null str throws
            // NullPointerException here, uncaught.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255 and %02x pads it, so 0x0a gives "0a"
                // and 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides MD5.
            throw new IllegalStateException(e);
        }
    }
}
