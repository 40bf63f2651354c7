// Stand-in for WMRouter (com.sankuai.waimai.router), written from the app's calls.
package com.sankuai.waimai.router.core;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/** A request to open the page registered for a URI, with the extras handed to it. */
public class UriRequest {
    public static final int CODE_SUCCESS = 200, CODE_NOT_FOUND = 404, CODE_ERROR = 500;
    private final Context context;
    private final Uri uri;
    protected final Bundle extras = new Bundle();
    private int resultCode;

    public UriRequest(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public Context getContext() {
        return context;
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getExtras() {
        return extras;
    }

    /** The code the request completed with (0 while not completed). */
    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int code) {
        resultCode = code;
    }
}
