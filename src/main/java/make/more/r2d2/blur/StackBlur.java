package make.more.r2d2.blur;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap with the native stack blur (StackNative). Where the native library is missing,
 * the same kind of blur is done in Java: repeated horizontal and vertical running averages.
 */
public class StackBlur {

    /** canReuseInBitmap: blur in place; otherwise a copy is blurred and returned. */
    public static Bitmap blurNatively(Bitmap original, int radius, boolean canReuseInBitmap) {
        if (radius < 1) {
            return original;
        }
        Bitmap bitmap = canReuseInBitmap && original.isMutable() ? original : original.copy(Bitmap.Config.ARGB_8888, true);
        try {
            StackNative.blurBitmap(bitmap, radius);
        } catch (LinkageError e) {
            blurJava(bitmap, radius);
        }
        return bitmap;
    }

    private static void blurJava(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            box(pixels, tmp, h, w, radius, w, 1);
            box(tmp, pixels, w, h, radius, 1, w);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** Averages each line of len pixels (step apart) over +-radius; lines start lineStep apart. */
    private static void box(int[] in, int[] out, int lines, int len, int radius, int lineStep, int step) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            long a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[base + Math.min(Math.max(i, 0), len - 1) * step];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            int n = 2 * radius + 1;
            for (int i = 0; i < len; i++) {
                out[base + i * step] = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                int add = in[base + Math.min(i + radius + 1, len - 1) * step];
                int sub = in[base + Math.max(i - radius, 0) * step];
                a += (add >>> 24) - (sub >>> 24);
                r += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                b += (add & 0xff) - (sub & 0xff);
            }
        }
    }
}
