package net.torrilor.msedu.utils;

/**
 * Weibo sign-in state: the uid of the last authorised Weibo account.
 */
public class SinaConstants {
    public static String sinaUid;
}
