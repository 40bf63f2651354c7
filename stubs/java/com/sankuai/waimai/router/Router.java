// Stand-in for WMRouter (com.sankuai.waimai.router), written from the app's calls: a registry of
// page URIs (scheme://host/path, or a bare path) to activity classes, with per-route interceptors.
package com.sankuai.waimai.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.HashMap;
import java.util.Map;

public class Router {
    private static final Map<String, Class<? extends Activity>> PAGES = new HashMap<>();
    private static final Map<String, UriInterceptor[]> INTERCEPTORS = new HashMap<>();

    /** Registers the activity opened for uri; the interceptors run in order before it opens. */
    public static synchronized void register(String uri, Class<? extends Activity> page, UriInterceptor... interceptors) {
        String key = key(Uri.parse(uri));
        PAGES.put(key, page);
        INTERCEPTORS.put(key, interceptors);
    }

    private static String key(Uri uri) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        return uri.getScheme() == null ? path : uri.getScheme() + "://" + uri.getHost() + path;
    }

    public static void startUri(UriRequest request) {
        String key = key(request.getUri());
        Class<? extends Activity> page;
        UriInterceptor[] interceptors;
        synchronized (Router.class) {
            page = PAGES.get(key);
            interceptors = INTERCEPTORS.get(key);
        }
        if (page == null) {
            complete(request, UriRequest.CODE_NOT_FOUND);
            return;
        }
        next(request, page, interceptors, 0);
    }

    private static void next(UriRequest request, Class<? extends Activity> page, UriInterceptor[] interceptors, int i) {
        if (i < interceptors.length) {
            interceptors[i].intercept(request, new UriCallback() {
                @Override
                public void onNext() {
                    next(request, page, interceptors, i + 1);
                }

                @Override
                public void onComplete(int resultCode) {
                    complete(request, resultCode);
                }
            });
            return;
        }
        Context context = request.getContext();
        Intent intent = new Intent(context, page).putExtras(request.getExtras());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            complete(request, UriRequest.CODE_SUCCESS);
        } catch (RuntimeException e) {
            Log.w("Router", "cannot open " + request.getUri(), e);
            complete(request, UriRequest.CODE_ERROR);
        }
    }

    private static void complete(UriRequest request, int code) {
        if (code != UriRequest.CODE_SUCCESS) Log.w("Router", "request " + request.getUri() + " ended with " + code);
        request.setResultCode(code);
    }
}
