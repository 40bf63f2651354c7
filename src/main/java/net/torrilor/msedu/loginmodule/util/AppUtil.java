/*
 * Static helpers that reach Android services through the application context: network and package
 * checks, phone and e-mail checks by regular expression, session handoff to web views and mini
 * programs, cache-size display and a random number. Both cookie helpers share sessionCookies(),
 * which builds the UserName and UserToken cookies from LoginPrefs, and only while logged in.
 * displayCacheSize adds the internal and external cache folders, each summed by the recursive
 * folderSize.
 */
package net.torrilor.msedu.loginmodule.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import net.torrilor.msedu.base.MyApplication;
import net.torrilor.msedu.loginmodule.activity.SetSecretDoorActivity;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.utils.DevicesIdUtils;

/**
 * Device, network, input-check and cookie helpers of the account and web screens.
 */
public class AppUtil {
    /** Schemes of other apps that web pages try to open; the web screens ignore them. */
    private static final List<String> FILTER_SCHEMES = Arrays.asList("bdapp", "baiduboxapp", "tbopen", "market");
    /**
     * Eleven digits: 1, then 3 to 9, then nine more; 13812345678 matches, 12812345678 does not.
     */
    private static final Pattern MAINLAND_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern OTHER_MOBILE = Pattern.compile("^\\d{5,15}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private static Context context() {
        return MyApplication.getInstance();
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, counted as unavailable, as is a missing
        // ConnectivityManager.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getVersionName() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A mainland number (country code 86 or none) has 11 digits starting 13-19; others 5 to 15 digits. */
    public static boolean isMobile(String mobile, String countryCode) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        // Strips every plus sign and then one leading 00: "+86" and "0086" both become "86", while
        // "+852" becomes "852" and falls to the 5-to-15-digit rule.
        String code = countryCode == null ? "" : countryCode.replace("+", "").replaceFirst("^00", "");
        if (code.isEmpty() || "86".equals(code)) {
            return MAINLAND_MOBILE.matcher(mobile).matches();
        }
        return OTHER_MOBILE.matcher(mobile).matches();
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    /** The logged-in user's session values handed to mini programs; empty when logged out. */
    public static Map<String, String> getTinyAppParams() {
        Map<String, String> params = new HashMap<>();
        // A new map on each call; when logged out it is empty, not null.
        if (LoginPrefs.isLogin()) {
            params.put("username", LoginPrefs.getUserName());
            params.put("userToken", LoginPrefs.getUserToken());
            params.put("jwtToken", LoginPrefs.getJwtToken());
        }
        return params;
    }

    /** Gives the platform web view the user's session cookies for the url's host. */
    public static void setCookie(String url) {
        android.webkit.CookieManager manager = android.webkit.CookieManager.getInstance();
        manager.setAcceptCookie(true);
        for (String cookie : sessionCookies(url)) {
            manager.setCookie(url, cookie);
        }
        // Writes the cookies to persistent storage now rather than waiting for the manager's own
        // sync.
        manager.flush();
    }

    /** Gives the X5 web view the user's session cookies for the url's host. */
    public static void setX5Cookie(String url) {
        com.tencent.smtt.sdk.CookieManager manager = com.tencent.smtt.sdk.CookieManager.getInstance();
        manager.setAcceptCookie(true);
        for (String cookie : sessionCookies(url)) {
            manager.setCookie(url, cookie);
        }
        manager.flush();
    }

    private static String[] sessionCookies(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        // A logged-out user or a url with no host yields no cookies, so setCookie and setX5Cookie
        // then only turn on cookie acceptance and flush.
        if (host == null || !LoginPrefs.isLogin()) {
            return new String[0];
        }
        // Scopes each cookie to the url's host: for host h the first cookie reads
        // "UserName=<name>; domain=h".
        String domain = "; domain=" + host;
        return new String[]{"UserName=" + LoginPrefs.getUserName() + domain,
                "UserToken=" + LoginPrefs.getUserToken() + domain};
    }

    /** Opens the screen that switches between the online and test servers. */
    public static void showSwitchApi(Activity activity) {
        activity.startActivity(new Intent(activity, SetSecretDoorActivity.class));
    }

    /** A random number from min to max, both included. */
    public static int createRandom(int min, int max) {
        // nextInt(max - min + 1) yields 0 to max - min; min 1 and max 6 give nextInt(6), so 1 to
        // 6. Needs max >= min: otherwise the bound is not positive and nextInt throws
        // IllegalArgumentException.
        return min + new Random().nextInt(max - min + 1);
    }

    /** Shows the size of the app's cache folders. */
    public static void displayCacheSize(Activity activity, TextView textView) {
        long size = folderSize(activity.getCacheDir()) + folderSize(activity.getExternalCacheDir());
        // Bytes to megabytes; Locale.ROOT keeps a dot as the separator, so 3,145,728 bytes shows
        // "3.00M".
        textView.setText(String.format(Locale.ROOT, "%.2fM", size / 1024f / 1024f));
    }

    private static long folderSize(File file) {
        // Also covers getExternalCacheDir(), which returns null when external storage is
        // unavailable.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles() returns null on an I/O error or an unreadable folder, which then adds 0.
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    public static String getImei() {
        return DevicesIdUtils.getDeviceId(context());
    }

    public static boolean isFilterScheme(String scheme) {
        // Lower-cased with Locale.ROOT, so "Market" matches "market"; null gives false.
        return scheme != null && FILTER_SCHEMES.contains(scheme.toLowerCase(Locale.ROOT));
    }
}
