// Stand-in for the maker's base library (com.csdn.libcsdnbase), written from the app's calls.
package com.csdn.libcsdnbase.utils;

public class StringUtils {
    public static boolean isEmpty(CharSequence s) { return s == null || s.length() == 0; }

    public static boolean isNotEmpty(CharSequence s) { return !isEmpty(s); }
}
