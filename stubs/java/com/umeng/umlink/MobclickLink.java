// Stand-in for Umeng ULink (com.umeng.umlink): there is no link service, so a link that opens the app hands on
// its own path and query values, and install params are empty.
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

public class MobclickLink {
    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        if (uri == null || listener == null || uri.isOpaque()) return;
        HashMap<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) params.put(name, uri.getQueryParameter(name));
        listener.onLink(uri.getPath() == null ? "" : uri.getPath(), params);
    }

    public static void getInstallParams(Context context, UMLinkListener listener) {
        if (listener != null) listener.onInstall(new HashMap<>(), Uri.EMPTY);
    }
}
