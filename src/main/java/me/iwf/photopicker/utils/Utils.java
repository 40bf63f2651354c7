/*
 * Stateless helpers: image conversions and Glide wrappers, pixel sizes from display metrics, and a
 * link check. For the link check, checkUrl, getHost and isHostAllow can be chained on one scanned
 * string.
 */
package me.iwf.photopicker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Patterns;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;

public class Utils {

    public static GlideUrl getGlideUrl(String url) {
        return new GlideUrl(url);
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28 instead of 27.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1. Clamping to 1 keeps createBitmap from
        // throwing on a zero or negative size.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such resource, and the height is then
        // 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void clearCache(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * 是否是网址（二维码识别结果）
     */
    public static boolean checkUrl(String url) {
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }

    public static String getHost(String url) {
        return Uri.parse(url).getHost();
    }

    /**
     * 只打开本站的二维码链接
     */
    public static boolean isHostAllow(String host) {
        // The leading dot in endsWith admits only real subdomains, so a host that merely ends in
        // the same letters is refused. A null host, as from a string with no host part, is refused
        // too.
        return host != null && (host.equals("torrilor.net") || host.endsWith(".torrilor.net"));
    }
}
