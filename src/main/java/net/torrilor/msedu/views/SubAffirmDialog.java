/*
 * Shows a confirmation dialog with an optional heading and body text. The confirm button only
 * calls its listener and leaves the dialog open, whereas cancel calls its listener and then
 * dismisses the dialog. Back press and outside taps close it only if isCancel was true at
 * construction. Callers set the texts and listeners before calling showDialog.
 */
package net.torrilor.msedu.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.msedu.R;

public class SubAffirmDialog extends Dialog implements View.OnClickListener {
    private TextView mDigAffirm;
    private TextView mDigCancel;
    private TextView titleTv;
    private boolean mIsCancel = true;
    private TextView dig_content;
    private Context mContext;
    private OnAffirmClickListener mOnAffirmClickListener;
    private OnCancelClickListener mOnCancelClickListener;

    /**
     * mIsCancel must be set before init, which reads it. The other constructors reach this one
     * with the AffirmDialog style.
     */
    public SubAffirmDialog(Context context, int themeResId, boolean isCancel) {
        super(context, themeResId);
        mContext = context;
        mIsCancel = isCancel;
        init();
    }

    public SubAffirmDialog(Context context) {
        this(context, R.style.AffirmDialog, true);
        mContext = context;
    }

    public SubAffirmDialog(Context context, boolean isCancel) {
        this(context, R.style.AffirmDialog, isCancel);
        mContext = context;
    }

    private void init() {
        setContentView(R.layout.subcourse_dialog_affirm);
        titleTv = (TextView) findViewById(R.id.title_tv);
        dig_content = (TextView) findViewById(R.id.dig_content);
        mDigCancel = (TextView) findViewById(R.id.dig_cancel);
        mDigAffirm = (TextView) findViewById(R.id.dig_affirm);

        mDigAffirm.setOnClickListener(this);
        mDigCancel.setOnClickListener(this);

        setCancelable(mIsCancel);
        setCanceledOnTouchOutside(mIsCancel);
    }

    /**
     * 设置确定文字
     */
    public void setAffimText(String name) {
        // Passed straight to the view with no empty check.
        mDigAffirm.setText(name);
    }

    public void setTitleText(String name) {
        // TextUtils.isEmpty treats null and "" alike: either one hides the heading, and any other
        // text shows it.
        if (!TextUtils.isEmpty(name)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(name);
        } else {
            titleTv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置取消文字
     */
    public void setCancelText(String name) {
        if (mDigCancel != null) {
            mDigCancel.setText(name);
        }
    }

    /**
     * 设置内容
     */
    public void setContent(String hintTitle) {
        // Null or empty content is ignored, keeping whatever text the layout or an earlier call
        // set.
        if (!TextUtils.isEmpty(hintTitle)) {
            dig_content.setText(hintTitle);
        }
    }

    public void setAffirmClickListener(OnAffirmClickListener onAffirmClickListener) {
        mOnAffirmClickListener = onAffirmClickListener;
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        mOnCancelClickListener = onCancelClickListener;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls wrap the whole switch, so every click is bracketed for
        // instrumentation.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.dig_affirm:
                if (mOnAffirmClickListener != null) {
                    mOnAffirmClickListener.onAffirmClick();
                }
                break;
            case R.id.dig_cancel:
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.onCancelClick();
                }
                // Dismissal follows the cancel listener, so the listener runs while the dialog is
                // still showing. The confirm branch never dismisses.
                if (mContext != null) {
                    if (this.isShowing()) {
                        this.dismiss();
                    }
                }
                break;
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 显示Dialog
     */
    public void showDialog() {
        try {
            // Does not show a dialog that is already showing. Exceptions from show are printed and
            // not rethrown.
            if (mContext != null && !this.isShowing()) {
                this.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface OnAffirmClickListener {
        void onAffirmClick();
    }


    public interface OnCancelClickListener {
        void onCancelClick();
    }
}
