/*
 * Host UI hooks for the loading indicator, toasts, kaitanKeepAlive and closeLiveWindow.
 */
package net.torrilor.uniapp.sdkinterface;

import android.app.Activity;

public interface UniappUIInterface {

    void showLoading(String text);

    void hideLoading();

    void showToast(String msg);

    void kaitanKeepAlive(Activity activity, String appid);

    void closeLiveWindow();
}
