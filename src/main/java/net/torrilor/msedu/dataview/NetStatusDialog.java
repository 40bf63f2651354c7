/*
 * Shows a network-status dialog and reports the choice through DismissListener. The continue
 * button reports true and also clears MSEDUApp.showNetStatusNote. Cancel, the Wi-Fi button and a
 * back or outside cancel each report false. The button handlers are bound through
 * R2d2Knife.injectSameId after setContentView.
 */
package net.torrilor.msedu.dataview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import make.more.r2d2.OnClickSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;

/**
 * 网络提示模块
 *
 */
public class NetStatusDialog extends Dialog implements
        DialogInterface.OnCancelListener {
    Context context;
    DismissListener listener;
    View mView;
    public NetStatusDialog(Context context, DismissListener listener) {
        super(context, R.style.lect_vip_view_dialog);
        this.context = context;
        this.listener = listener;
        mView = View.inflate(context, R.layout.dlog_net, null);
        setContentView(mView);
        R2d2Knife.injectSameId(this, R.id.class);
        setOnCancelListener(this);
    }

    @OnClickSameId
    private void btn_goon(){
        dismiss();
        listener.onDismiss(true);
        MSEDUApp.showNetStatusNote = false;
    }

    @OnClickSameId
    private void btn_cancel(){
        dismiss();
        listener.onDismiss(false);
    }

    @OnClickSameId
    private void btn_wifi(){
        dismiss();
        listener.onDismiss(false);
        // The listener has already been told false before the system Wi-Fi settings open from the
        // dialog's context.
        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        listener.onDismiss(false);
    }

    public interface DismissListener{
        public void onDismiss(boolean goon);
    }
}
