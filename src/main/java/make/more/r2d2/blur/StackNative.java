/*
 * Native blur entry points in the jni_blur library, which the static block loads when the class is
 * first initialized.
 */
package make.more.r2d2.blur;

import android.graphics.Bitmap;

/**
 * 调用jni处理函数
 */
class StackNative {
    static {
        System.loadLibrary("jni_blur");
    }

    protected static native void blurBitmap(Bitmap bitmap, int radius);

    protected static native void blurPixels(int[] pixels, int width, int height, int radius);

}
