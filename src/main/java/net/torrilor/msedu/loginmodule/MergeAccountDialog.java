/*
 * A dialog for merging accounts that sends its three controls to one click handler and passes the
 * user's choice to optional listeners. Tapping cancel runs the cancel listener and then falls
 * through to the close case, so the dialog is dismissed. The close icon only dismisses. Merge runs
 * the affirm listener but leaves the dialog open, so that listener has to dismiss it itself.
 * showDialog shows the dialog only if it is hidden and swallows any exception that show throws.
 */
package net.torrilor.msedu.loginmodule;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.msedu.R;

/**
 * 类描述： 合并账号dialog
 */
public class MergeAccountDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    ImageView ivClose;
    TextView tvMerge;
    TextView tvCancel;

    /**
     * Both listeners are optional; a null one is simply skipped when its control is tapped.
     */
    private OnAffirmClickListener mOnAffirmClickListener;
    private OnCancelClickListener mOnCancelClickListener;

    public MergeAccountDialog(Context context) {
        super(context, R.style.AffirmDialog);
        mContext = context;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_merge_account);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvMerge = (TextView) findViewById(R.id.tv_merge);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        ivClose.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvMerge.setOnClickListener(this);
    }

    public void setAffirmClickListener(OnAffirmClickListener l) {
        this.mOnAffirmClickListener = l;
    }

    public void setOnCancelClickListener(OnCancelClickListener l) {
        this.mOnCancelClickListener = l;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            // The missing break is what lets cancel reach the dismiss below, with the listener
            // running before the dialog closes.
            case R.id.tv_cancel:
                if (null != mOnCancelClickListener)
                    mOnCancelClickListener.onCancelClick();
                // 取消后同样关闭弹窗
            case R.id.iv_close:
                // The isShowing check avoids calling dismiss on a dialog that is not on screen.
                if (null != mContext && isShowing())
                    this.dismiss();
                break;

            // This case does not dismiss, so the dialog stays up until the affirm listener closes
            // it.
            case R.id.tv_merge:
                if (null != mOnAffirmClickListener)
                    mOnAffirmClickListener.onAffirmClick();
                break;
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        NBSActionInstrumentation.onClickEventExit();
    }

    public void showDialog() {
        // show can throw if the host window is no longer valid; the exception is printed and
        // swallowed, so callers carry on as if nothing happened.
        try {
            if (mContext != null && !isShowing()) {
                this.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface OnCancelClickListener {
        void onCancelClick();
    }

    public interface OnAffirmClickListener {
        void onAffirmClick();
    }
}
