/*
 * Bitmap helpers: saving a JPEG to a shared pictures folder and asking the media scanner to index
 * it, scaling and blurring with RenderScript, converting to and from Base64 JPEG text, and
 * capturing an activity's window without the status bar. The methods keep no state apart from the
 * SDPATH folder.
 */
package net.torrilor.msedu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.torrilor.msedu.analysis.utils.CsdnLog;

public class BitmapUtils {

    /**
     * Computed once when the class loads, from the public Pictures directory.
     */
    public static String SDPATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/EduApp/";


    //保存分享的封面图片
    public static boolean saveBitmap(Activity activity, Bitmap bm, String picName) {

        try {
            File f = new File(SDPATH);
            if (!f.exists()) {
                f.mkdirs();
            }
            // An earlier file with the same name is deleted first, so the save overwrites it; the
            // name always gets a .jpg extension.
            f = new File(SDPATH, picName + ".jpg");
            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 70, out);
            CsdnLog.i("IMG_SHARE_PIC_PATH", "path:" + f.getAbsolutePath());
            out.flush();
            out.close();

            if (activity != null) {
                try {
                    // A broadcast failure is caught on its own so the save still returns true.
                    activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(f)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * @param context
     * @param radius
     * @param width
     * @param height
     * @return
     */
    public static Bitmap blurBitmap(Context context, Bitmap bmp, float radius, int width, int height) {
        Bitmap outBitmap = null;
        Bitmap inBitmap = null;

        // 先缩放再模糊处理图片
        inBitmap = Bitmap.createScaledBitmap(bmp, width, height, false);
        outBitmap = Bitmap.createBitmap(inBitmap);

        RenderScript rs = RenderScript.create(context);
        // U8_4 is the 4-channel 8-bit element, matching ARGB_8888 bitmaps.
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outBitmap);
        // API 17 之后可用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            theIntrinsic.setRadius(radius);
        }
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outBitmap);
        // Resources are released once the result has been copied into outBitmap.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        return outBitmap;
    }

    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();

                // Quality 100 JPEG; any transparency is lost because JPEG has no alpha. A null
                // bitmap returns null.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * base64转为bitmap
     *
     * @param base64Data
     * @return
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        try {
            // Null or malformed Base64 throws and is caught to return null; bytes that are not an
            // image make decodeByteArray return null.
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap activityShot(Activity activity) {
        /*获取windows中最顶层的view*/
        View view = activity.getWindow().getDecorView();
        // The drawing cache gives a bitmap of the whole decor view, status bar included.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        /*获取状态栏高度*/
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        int statusBarHeights = rect.top;
        Display display = activity.getWindowManager().getDefaultDisplay();

        /*获取屏幕宽和高*/
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int widths = metrics.widthPixels;
        int heights = metrics.heightPixels;

        /*去掉状态栏*/
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeights, widths,
                heights - statusBarHeights);

        /*销毁缓存信息*/
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bmp;
    }
}
