/*
 * Gives the mini-program SDK its native UI hooks. Loading dialogs and toasts go through the app's
 * own helpers, while closeLiveWindow and kaitanKeepAlive have empty bodies.
 */
package net.torrilor.msedu.uniapp.impl;

import android.app.Activity;

import net.torrilor.msedu.loginmodule.util.ActivityTaskManager;
import net.torrilor.msedu.loginmodule.util.ToastUtils;
import net.torrilor.msedu.loginmodule.util.ViewShowUtils;
import net.torrilor.uniapp.sdkinterface.UniappUIInterface;

/**
 * @desc 提供uniapp 页面提示接口
 */
public class UniappUIImpl implements UniappUIInterface {
    @Override
    public void showLoading(String msg) {
        // The dialog is shown on the current top activity and is skipped when none is tracked. It
        // is shown with an empty string, not with msg.
        if  (ActivityTaskManager.getInstance().getTopActivity() != null) {
            ViewShowUtils.showDialog(ActivityTaskManager.getInstance().getTopActivity(), "");
        }
    }

    @Override
    public void hideLoading() {
        ViewShowUtils.dismissDialog();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showCenterToast(msg);
    }

    @Override
    public void closeLiveWindow() {
    }

    @Override
    public void kaitanKeepAlive(Activity activity, String appId) {
        //暂无使用
    }
}
