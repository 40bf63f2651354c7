package net.torrilor.msedu.loginmodule.util;

import java.nio.charset.StandardCharsets;
import java.security.DigestException;
import java.security.MessageDigest;

/**
 * SHA-1 of a text's UTF-8 bytes as 40 lower-case hex digits; used to sign request headers.
 */
public class Sha1 {

    public static String SHA1(String text) throws DigestException {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new DigestException("SHA-1 failed: " + e.getMessage());
        }
    }
}
