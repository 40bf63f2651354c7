/*
 * Wraps Glide image loading in one shared instance holding three fixed option sets: a general set
 * with a solid-color placeholder, and cached and uncached avatar sets using a default avatar
 * image. The loadImage overloads turn a null Uri into "", fill in null options and a zero
 * thumbnail ratio, and all end in the five-argument loadImage. That method picks the options, adds
 * request headers to http urls and tags the view with its url. showAvatar and preLoadImage share
 * that url and options handling, and clearCache empties Glide's disk and memory caches.
 */
package net.torrilor.msedu.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.msedu.analysis.utils.StringUtils;
import net.torrilor.msedu.R;
import net.torrilor.msedu.base.MyApplication;
import net.torrilor.msedu.loginmodule.util.DensityUtil;

public class GlideUtils {

    private RequestOptions mOptions;
    private RequestOptions mAvaterOptions;
    /**
     * loadImage compares against this exact instance, so uncached avatar loads never take its
     * same-url shortcut.
     */
    private RequestOptions mNoCacheAvaterOptions;
    /**
     * A ratio of 0 fails the greater-than-zero test in the five-argument loadImage, so overloads
     * passing it request no thumbnail.
     */
    private final static float THUMBNAIL = 0f;

    public static GlideUtils newInstance() {
        return Singleton.ourInstance;
    }

    /**
     * Holder class: the JVM builds the instance on first use of newInstance, lazily and without
     * explicit locking.
     */
    private static class Singleton {
        private static GlideUtils ourInstance = new GlideUtils();
    }

    private GlideUtils() {

        ColorDrawable colorDrawable = new ColorDrawable(MyApplication.getInstance().getResources().getColor(R.color.blin_fw_bg));

        mOptions = new RequestOptions()
                .dontAnimate()
                .error(colorDrawable)
                .placeholder(colorDrawable)
                .fallback(colorDrawable)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        mAvaterOptions = new RequestOptions()
                .dontAnimate()
                .dontTransform()
                .placeholder(R.mipmap.personal_default_avatar)
                .error(R.mipmap.personal_default_avatar)
                .fallback(R.mipmap.personal_default_avatar)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        mNoCacheAvaterOptions = new RequestOptions()
                .dontAnimate()
                .dontTransform()
                .error(R.mipmap.personal_default_avatar)
                .placeholder(R.mipmap.personal_default_avatar)
                .fallback(R.mipmap.personal_default_avatar)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

    }

    public void loadImage(Context context, Uri url, ImageView imageView) {
        loadImage(context, url == null ? "" : url.toString(), imageView);
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, 0, imageView);
    }

    public void loadImage(Context context, Uri url, int radius, ImageView imageView){
        loadImage(context, url == null ? "" : url.toString(), radius, imageView);
    }

    public void loadImage(Context context, String url, int radius, ImageView imageView){
        RequestOptions requestOptions = null;
        // Above zero, fresh rounded-corner, center-crop options are built on each call, with the
        // radius passed through DensityUtil.dip2px. Zero or less leaves options null, so mOptions
        // applies. Fresh options count as custom, so reloading the same url into the same view is
        // skipped.
        if (radius > 0){
            ColorDrawable colorDrawable = new ColorDrawable(MyApplication.getInstance().getResources().getColor(R.color.color_feed_place_holder));
            requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(radius)))
                    .centerCrop()
                    .dontAnimate()
                    .error(colorDrawable)
                    .placeholder(colorDrawable)
                    .fallback(colorDrawable)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }

        loadImage(context,url,imageView,THUMBNAIL,requestOptions);
    }

    public void loadImage(Context context, String url, ImageView imageView, float imageRadio) {
        loadImage(context, url, imageView, imageRadio, null);
    }

    public void loadImage(Context context, Uri url, ImageView imageView, float imageRadio) {
        loadImage(context, url == null ? "" : url.toString(), imageView, imageRadio, null);
    }

    public void loadImage(Context context, String url, ImageView imageView, RequestOptions options) {
        loadImage(context, url, imageView, THUMBNAIL, options);
    }

    public void loadImage(Context context, Uri url, ImageView imageView, RequestOptions options) {
        loadImage(context, url == null ? "" : url.toString(), imageView, THUMBNAIL, options);
    }

    public void loadImage(Context context, String url, ImageView imageView, float imageRadio, RequestOptions options) {

        // A null context returns quietly, and any exception while building or starting the request
        // is printed rather than passed to the caller.
        if (null == context) {
            return;
        }
        try {
            // Skip reloading the same url when custom options are used
            boolean isCustomOptions = options != null && options != mNoCacheAvaterOptions;
            // Example: two cached showAvatar calls with one url both pass mAvaterOptions, which
            // count as custom, so the second call returns here. Null options or the uncached
            // avatar set always reload.
            if (imageView.getTag(R.id.glide_tag) instanceof String && isCustomOptions) {
                String urlCache = (String) imageView.getTag(R.id.glide_tag);
                if (!StringUtils.isEmpty(urlCache) && urlCache.equals(url)) {
                    return;
                }
            }

            // Any url starting with "http", https included, becomes a GlideUrl with extra headers,
            // and other strings go to Glide unchanged.
            RequestBuilder<Drawable> request = Glide.with(context)
                    .load(url != null && url.startsWith("http") ? getGlideUrl(url) : url)
                    .apply(null == options ? mOptions : options);

            RequestBuilder<Drawable> thumbnailRequest = request;
            if (imageRadio > 0) {
                thumbnailRequest = request.thumbnail(imageRadio);
            }

            // The tag is cleared first and set only after into returns, so a failed start leaves
            // no stale url for the skip check.
            imageView.setTag(R.id.glide_tag, null);
            thumbnailRequest.into(imageView);
            imageView.setTag(R.id.glide_tag, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void preLoadImage(Context context, String url) {
        preLoadImage(context, url, null);
    }

    /**
     * Warms Glide's caches without a view, so a later load with the same url and options can hit
     * them. Exceptions here are not caught.
     */
    public void preLoadImage(Context context, String url, RequestOptions requestOptions) {
        if (null == context) {
            return;
        }
        Glide.with(context).load(url != null && url.startsWith("http") ? getGlideUrl(url) : url)
                .apply(null == requestOptions ? mOptions : requestOptions)
                .preload();
    }

    /**
     * 加载头像
     *
     * @param context
     * @param imageView
     * @param url
     */
    public void showAvatar(Context context, ImageView imageView, String url) {
        showAvatar(context, imageView, url, true);
    }

    /**
     * 加载头像
     *
     * @param context
     * @param imageView
     * @param url
     * @param isCache   是否缓存
     */
    public void showAvatar(Context context, ImageView imageView, String url, boolean isCache) {
        // A null view returns before loading, and a null url becomes "" and is passed on like any
        // other string.
        if (null == imageView) {
            return;
        }
        if (null == url) {
            url = "";
        }

        if (!StringUtils.isEmpty(url) && url.contains("http:")) {
            url = url.replace("http:", "https:");
        }

        loadImage(context, url, imageView, isCache ? mAvaterOptions : mNoCacheAvaterOptions);
    }

    /**
     * 清理缓存
     *
     * @param context
     */
    public void clearCache(Context context) {
        if (null == context) {
            return;
        }
        clearImageDiskCache(context);
        clearImageMemoryCache(context);
    }

    private void clearImageDiskCache(final Context context) {
        try {
            // Glide rejects clearDiskCache on the main thread, so from there it runs on a new
            // thread and may finish after clearCache returns. From any other thread it blocks in
            // place.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearImageMemoryCache(Context context) {
        try {
            // Glide's clearMemory must run on the main thread, so a call from any other thread
            // leaves the memory cache untouched without error.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each getHeaders call builds a new map that sends a fixed Referer and an image-only Accept
     * with requests for this url.
     */
    public GlideUrl getGlideUrl(String url) {
        return new GlideUrl(url, new Headers() {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Referer", "https://app.torrilor.net");
                headers.put("Accept", "image/*");
                return headers;
            }
        });
    }

}
