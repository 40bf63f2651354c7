// Stand-in for the Tencent X5 core's web-view extension, written from the app's calls. Without an X5 core
// no WebView hands one out.
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {
    void setWebViewClientExtension(IX5WebViewClientExtension extension);

    Object invokeMiscMethod(String method, Bundle data);
}
