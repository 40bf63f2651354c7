package net.torrilor.msedu.utils;

import net.torrilor.msedu.loginmodule.util.MD5;

/**
 * Signatures and DES encryption of the old login requests.
 */
public class SecurityV2Util {

    /** MD5 of the text, 32 lower-case hex digits. */
    public static String getSignatureByMD5(String text) {
        return MD5.md5(text);
    }

    /** content DES-encrypted with key, as hex; "" when it cannot be encrypted. */
    public static String DESEncrypt(String key, String content) {
        if (content == null || content.isEmpty()) {
            return "";
        }
        try {
            return new DES(key).encrypt(content);
        } catch (Exception e) {
            return "";
        }
    }
}
