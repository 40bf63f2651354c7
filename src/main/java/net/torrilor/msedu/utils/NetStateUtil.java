/*
 * Decides how a network-dependent action continues and reports the result through Listener. No
 * connection calls noNet and Wi-Fi calls isWiFi. Any other connection either continues directly
 * or, while MSEDUApp.showNetStatusNote is set, asks through NetStatusDialog, whose answer chooses
 * goon or cancel.
 */
package net.torrilor.msedu.utils;

import android.content.Context;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.dataview.NetStatusDialog;

/**
 * 检查当前是否联网 是否是WIFI 给Listener回调
 **/
public class NetStateUtil {
    public static void checkNet(final Context context, final Listener listener) {
        if (!Utils.isConnect(context)) {
            listener.noNet();
            return;
        }

        if (Utils.isWifi(context)) {
            listener.isWiFi();
            return;
        }

        if (MSEDUApp.showNetStatusNote) {
            NetStatusDialog dialog = new NetStatusDialog(context, new NetStatusDialog.DismissListener() {
                @Override
                public void onDismiss(boolean goon) {
                    if (goon) {
                        listener.goon();
                    } else {
                        listener.cancel();
                    }
                }
            });
            dialog.show();
            return;
        }
        listener.goon();
    }

    /**
     * By default noNet shows a toast, Wi-Fi counts as going on, and cancel does nothing; only goon
     * has to be implemented.
     */
    public static abstract class Listener {
        public void noNet() {
            Utils.showTextToast("网络异常");
        }

        public void isWiFi() {
            goon();
        }

        public abstract void goon();

        public void cancel() {
        }
    }
}
