/*
 * A Glide transformation that downsamples the image and then blurs the smaller copy. equals,
 * hashCode and the disk cache key are all built from radius and sampling, so Glide reuses a cached
 * result only for the same pair.
 */
package net.torrilor.msedu.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import make.more.r2d2.blur.StackBlur;

/**
 * Glide transformation that blurs an image: it is scaled down by sampling, then stack-blurred
 * with radius.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "net.torrilor.msedu.utils.BlurTransformation";
    private final int radius;
    private final int sampling;

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        // A sampling below 1 is raised to 1, which avoids division by zero and means no
        // downscaling.
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A 1000x600 image with sampling 4 becomes 250x150. Math.max keeps at least 1 px on each
        // side for very small images.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling draws the whole source into the smaller bitmap, and
        // FILTER_BITMAP_FLAG smooths the reduction.
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return StackBlur.blurNatively(bitmap, radius, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The "_" keeps pairs apart: radius 1 with sampling 23 gives "…1_23", while radius 12 with
        // sampling 3 gives "…12_3".
        messageDigest.update((ID + radius + "_" + sampling).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // Equal objects share radius and sampling and so get the same hash, as Glide's memory
        // cache needs.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }
}
