/*
 * Shows a tips dialog with a content text and cancel and confirm buttons, and reports taps on
 * either button to one optional listener. The views are inflated and bound in onCreate, which
 * Android runs on the first create() or show(). Touching outside does not dismiss the dialog.
 * Neither button dismisses it either, so the listener has to do that.
 */
package net.torrilor.msedu.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.msedu.R;

public class TipsDialog extends Dialog {

    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView content_tv;

    public TipsDialog(Context context) {
        super(context, R.style.TipsDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tips_dialog_layout);
        setCanceledOnTouchOutside(false);

        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_ok);
        content_tv = (TextView) findViewById(R.id.content_tv);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The listener is read at click time, so it may be set before or after onCreate.
                // With none set, the tap reaches only the instrumentation calls.
                if (null != listener) {
                    listener.oncancelClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (null != listener) {
                    listener.onConfirmClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setContent(String content) {
        // content_tv is null until onCreate has run. create() forces onCreate to bind the views,
        // so text can be set before show().
        if (content_tv == null) create();
        content_tv.setText(content);
    }

    /**
     * Both button handlers share this listener, and null means their taps are ignored.
     */
    private OnDialogClickListener listener;

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public interface OnDialogClickListener {
        void oncancelClick();

        void onConfirmClick();
    }
}
