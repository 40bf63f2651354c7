/*
 * Turns preference text into Base64 AES ciphertext and back through one shared instance. The
 * instance holds no state of its own: encrypt and decrypt each build a fresh cipher from the fixed
 * key, so nothing carries over between calls.
 */
package net.torrilor.msedu.loginmodule.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts preference keys and values (AES, Base64 text). The same text always gives the same
 * result, so an encrypted key can be looked up again.
 */
public class EncryptUtil {
    private static final byte[] KEY = "msedu.prefs.key!".getBytes(StandardCharsets.UTF_8);
    private static EncryptUtil instance;

    /**
     * Synchronized so two threads asking at the same moment cannot each create their own instance.
     */
    public static synchronized EncryptUtil getInstance() {
        if (instance == null) {
            instance = new EncryptUtil();
        }
        return instance;
    }

    public String encrypt(String text) {
        // Null or empty input and any cipher failure both give "", so a caller cannot tell a
        // failed call from empty text.
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            // NO_WRAP keeps the Base64 on one line with no trailing newline, so encrypting the
            // same key twice gives the same stored string.
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public String decrypt(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            // Text that encrypt did not produce usually fails the block or padding check in
            // doFinal, and that also lands in the catch as "".
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The 16-byte key selects AES-128, and a new Cipher per call means no cipher object is
        // shared between threads.
        cipher.init(mode, new SecretKeySpec(KEY, "AES"));
        return cipher;
    }
}
