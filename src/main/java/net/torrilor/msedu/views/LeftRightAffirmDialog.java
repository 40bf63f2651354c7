/*
 * Shows a two-button confirmation dialog with a title. The confirm button only calls its listener
 * and leaves the dialog open, while the cancel button calls its listener and then dismisses the
 * dialog. Whether back press and taps outside may close it is fixed at construction from isCancel.
 * Callers set the texts and listeners, then call showDialog.
 */
package net.torrilor.msedu.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.msedu.R;
import net.torrilor.msedu.analysis.utils.StringUtils;

public class LeftRightAffirmDialog extends Dialog implements View.OnClickListener {
    private TextView mDigAffirm;
    private TextView mDigCancel;
    private boolean mIsCancel = true;
    private TextView dig_title;
    private Context mContext;
    private OnAffirmClickListener mOnAffirmClickListener;
    private OnCancelClickListener mOnCancelClickListener;

    /**
     * mIsCancel is assigned before init because init reads it to set cancelable and outside-touch
     * behaviour. The shorter constructors reach this one with the AffirmDialog style.
     */
    public LeftRightAffirmDialog(Context context, int themeResId, boolean isCancel) {
        super(context, themeResId);
        mContext = context;
        mIsCancel = isCancel;
        init();
    }

    public LeftRightAffirmDialog(Context context) {
        this(context, R.style.AffirmDialog, true);
        mContext = context;
    }

    public LeftRightAffirmDialog(Context context, boolean isCancel) {
        this(context, R.style.AffirmDialog, isCancel);
        mContext = context;
    }

    private void init() {
        // The views are looked up right after setContentView, so the setters below can be called
        // as soon as a constructor returns.
        setContentView(R.layout.left_right_dialog_affirm);
        dig_title = (TextView) findViewById(R.id.dig_title);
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
    public void setAffimTitle(String name) {
        // No empty check here, unlike setTitle: the name is passed straight to the view.
        mDigAffirm.setText(name);
    }

    /**
     * 设置取消文字
     */
    public void setCancelTitle(String name) {
        if (mDigCancel != null) {
            mDigCancel.setText(name);
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String hintTitle) {
        // Overloads Dialog.setTitle(CharSequence) rather than overriding it, so a String argument
        // lands in the layout's own title view. A title that StringUtils.isNotEmpty rejects keeps
        // the current text.
        if (StringUtils.isNotEmpty(hintTitle)) {
            dig_title.setText(hintTitle);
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
                // Dismissal comes after the cancel listener returns, so the listener runs while
                // the dialog is still showing.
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
            // Does not show a dialog that is already showing. Any exception from show is printed
            // and not rethrown.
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
