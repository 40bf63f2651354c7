/*
 * String key names, one for a search cache and one for the guide page.
 */
package net.torrilor.msedu.constants;

public class Constant {
    public static final String SP_Key_Search_Cache = "SP_Key_Search_Cache";
    //引导页
    public static final String SP_GuidePage = "SP_GuidePage";
}
