// Stand-in for WMRouter (com.sankuai.waimai.router), written from the app's calls.
package com.sankuai.waimai.router.common;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.core.UriRequest;

import java.io.Serializable;

public class DefaultUriRequest extends UriRequest {
    public DefaultUriRequest(Context context, String uri) {
        this(context, Uri.parse(uri == null ? "" : uri));
    }

    public DefaultUriRequest(Context context, Uri uri) {
        super(context, uri);
    }

    public DefaultUriRequest putExtra(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public DefaultUriRequest putExtras(Bundle bundle) {
        if (bundle != null) extras.putAll(bundle);
        return this;
    }

    /** Runs the route's interceptors, then opens the activity registered for the URI. */
    public void start() {
        Router.startUri(this);
    }
}
