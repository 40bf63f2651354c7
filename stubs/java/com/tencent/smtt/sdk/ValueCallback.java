// Stand-in for the Tencent X5 ValueCallback, written from the app's calls: the platform callback type.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
