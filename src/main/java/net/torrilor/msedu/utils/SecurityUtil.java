package net.torrilor.msedu.utils;

import net.torrilor.msedu.LoginPrefs;

/**
 * DES encryption of the password the old login sends, with the app's login key.
 */
public class SecurityUtil {

    public static String DESEncrypt(String content) {
        return SecurityV2Util.DESEncrypt(LoginPrefs.getKey(), content);
    }
}
