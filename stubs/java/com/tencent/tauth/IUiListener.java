// Stand-in for the QQ SDK (com.tencent.tauth), written from the app's calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
