/*
 * Supplies images for HTML text through a file cache: a URL whose file is already saved is decoded
 * and scaled, otherwise a placeholder is returned and the image is downloaded with Volley into
 * that file. When a download finishes, the listener is asked to render the html again, so
 * getDrawable runs a second time and now finds the file. The static IMAGE_URLS set, shared by all
 * instances, holds URLs whose download is in flight, so each URL is fetched at most once at a
 * time.
 */
package net.torrilor.msedu.utils;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ByteArrayRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;

public class CSDNImageGetter implements Html.ImageGetter {
    /**
     * URLs with a pending download; entries are removed on success, on failure or when adding the
     * request throws, so a later render can retry.
     */
    private static final Set<String> IMAGE_URLS = new HashSet<>();
    private TextView textView;
    private Drawable drawable = null;
    private String html;
    private Listener listener;

    public CSDNImageGetter(TextView textView, String html, Listener listener) {
        this.textView = textView;
        this.html = html;
        this.listener = listener;
    }

    @Override
    public Drawable getDrawable(final String url) {
        String filename = url;
        try {
            // Encoding twice turns every / and : and then the % signs from the first pass into
            // escapes, giving a name with no path separators; if encoding fails the raw URL is
            // used.
            filename = URLEncoder.encode(URLEncoder.encode(url, "UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            //ignore
        }
        final FileHelper fileHelper = new FileHelper(textView.getContext(), filename);
        // A file whose URL is still in the set is treated as not ready and gets the placeholder.
        if(fileHelper.getFile().exists() && !IMAGE_URLS.contains(url)) {
            drawable = Drawable.createFromPath(fileHelper.getFile().getAbsolutePath());
            if (drawable == null) {
                return textView.getResources().getDrawable(R.drawable.contentdesloding);
            }
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            try {
                // The factor is the scaled density truncated to an int, times two; e.g. density
                // 2.75 gives 2, so a 100x50 image becomes 400x200.
                width *= ((int) MSEDUApp.metrics.scaledDensity) * 2;
                height *= ((int) MSEDUApp.metrics.scaledDensity) * 2;
            } catch (Exception e) {
                //ignore
            }
            // If the scaled width exceeds the screen width the image falls back to its intrinsic
            // size; e.g. 300 px wide times 4 is 1200, more than 1080, so it stays 300.
            if(width > MSEDUApp.metrics.widthPixels) {
                width = drawable.getIntrinsicWidth();
                height = drawable.getIntrinsicHeight();
            }

            drawable.setBounds(0, 0, width, height);
        } else {
            drawable = textView.getResources().getDrawable(R.drawable.contentdesloding);
            // Only the first request for a URL starts a download; repeats while it runs just get
            // the placeholder.
            if (!IMAGE_URLS.contains(url)) {
                IMAGE_URLS.add(url);
                RequestQueue mQueue = MSEDUApp.mQueue;
                try {
                    mQueue.add(new ByteArrayRequest(url, new Response.Listener<byte[]>() {
                        @Override
                        public void onResponse(byte[] response) {
                            try {
                                fileHelper.write(response);
                                IMAGE_URLS.remove(url);
                                // Re-rendering is how the downloaded image reaches the text view;
                                // without a listener the file is saved but shows only on a later
                                // render.
                                if (listener != null)
                                    listener.setTextView(textView, html);
                            } catch (IOException e) {
                                e.printStackTrace();
                                IMAGE_URLS.remove(url);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            IMAGE_URLS.remove(url);
                        }
                    }));
                } catch (Exception e) {
                    e.printStackTrace();
                    IMAGE_URLS.remove(url);
                }
            }
        }

        return drawable;
    }

    public interface Listener {
        void setTextView(TextView textView, String html);
    }
}
