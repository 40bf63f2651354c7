// Stand-in for Umeng ULink (com.umeng.umlink): there is no link service, so no link arrives and install params are empty.
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

public class MobclickLink {
    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {}

    public static void getInstallParams(Context context, UMLinkListener listener) {
        if (listener != null) listener.onInstall(new HashMap<>(), Uri.EMPTY);
    }
}
