/*
 * Takes a screenshot of an activity's window, shrinks it to 200 pixels wide, darkens it and blurs
 * it, then keeps the result in the static bitmap field. cacheShot recycles the previous bitmap
 * before replacing it, so an older one must not be drawn afterwards.
 */
package net.torrilor.msedu.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

import make.more.r2d2.blur.StackBlur;

public class BlurUtil {
    public static Bitmap bitmap;

    public static void cacheShot(Activity activity){
        if(bitmap != null){
            bitmap.recycle();
        }
        bitmap = getShot(activity);
    }

    private static Bitmap getShot(Activity activity){
        View view = activity.getWindow().getDecorView();
        // The old cache is destroyed first so that buildDrawingCache captures the current screen.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap bmp = view.getDrawingCache();

        Bitmap blurred = blur(bmp);
        // The cache is released only after blur has drawn it into its own bitmap.
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return blurred;
    }

    @SuppressLint("NewApi")
    private static Bitmap blur(Bitmap src){
        long startMs = System.currentTimeMillis();
        int scaleWith = 200;
        int radius = 5;
        // Height keeps the aspect ratio with integer division, e.g. 1080x1920 becomes 200x355, and
        // the canvas scale is the same on both axes.
        Bitmap bitmap = Bitmap.createBitmap(scaleWith,scaleWith*src.getHeight()/src.getWidth(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f*scaleWith/src.getWidth(),1f*scaleWith/src.getWidth());
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(src, 0, 0, paint);
        canvas.drawColor(0x88222222);
        bitmap = StackBlur.blurNatively(bitmap, radius, true);

        Log.i("BlurUtil","blur time:"+(System.currentTimeMillis()-startMs));
        return bitmap;
    }
}
