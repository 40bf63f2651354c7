// Stand-in for the Tencent X5 JsResult, written from the app's calls.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();

    void cancel();
}
