/*
 * Shows a title with an affirm button and an optional cancel button, and reports presses to
 * listeners the caller sets. All constructors lead to the four-argument one, which applies the
 * style, stores the flags and calls init, so the views exist once construction returns and the
 * setters can be used before showDialog. A cancel press also dismisses the dialog, while an affirm
 * press leaves it open for the listener to close.
 */
package net.torrilor.msedu.features.videoplay;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.msedu.analysis.utils.StringUtils;
import net.torrilor.msedu.R;

/*
  发出注意事项提示的对话框
 */
public class AffirmDialog extends Dialog implements View.OnClickListener{

    private TextView mDigTitle,mDigCancel,mDigAffirm;
    /**
     * mIsCancel controls both cancelling with the back key and closing on an outside touch;
     * mIsSingle hides the cancel button.
     */
    private boolean mIsCancel = true,mIsSingle = false;
    private OnCancelClickListener mOnCancelClickListener;
    private OnAffirmClickListener mOnAffirmClickListener;
    private Context mContext;

    public interface OnAffirmClickListener{
        void onAffirmClick();
    }

    public interface OnCancelClickListener{
        void onCancelClick();
    }

    public AffirmDialog(Context context) {
        this(context, R.style.AffirmDialog,true,false);
        mContext = context;
    }

    public AffirmDialog(Context context, boolean isCancel, boolean isSingle) {
        this(context, R.style.AffirmDialog,isCancel,isSingle);
        mContext = context;
    }

    public AffirmDialog(Context context, int themeResId,boolean isCancel,boolean isSingle) {
        super(context, themeResId);
        mContext = context;
        this.mIsCancel = isCancel;
        this.mIsSingle = isSingle;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_affirm);
        mDigTitle = findViewById(R.id.dig_title);
        mDigCancel = findViewById(R.id.dig_cancel);
        mDigAffirm = findViewById(R.id.dig_affirm);
        mDigAffirm.setOnClickListener(this);
        // In single mode the cancel button is gone and gets no click listener, so onCancelClick
        // can only fire in two-button mode.
        if(mIsSingle){
            mDigCancel.setVisibility(View.GONE);
        }else{
            mDigCancel.setOnClickListener(this);
        }

        setCancelable(mIsCancel);
        setCanceledOnTouchOutside(mIsCancel);
    }

    public void setAffimTitle(String name){
        mDigAffirm.setText(name);
    }

    public void setCancelTitle(String name){
        if(mDigCancel != null){
            mDigCancel.setText(name);
        }
    }

    public void setAffimColor(int cl){
        mDigAffirm.setTextColor(cl);
    }

    /**
     * A null or empty title is ignored, and the layout's existing title text stays.
     */
    public void setTitle(String title) {
        if(StringUtils.isNotEmpty(title)){
            mDigTitle.setText(title);
        }
    }

    public void setAffirmClickListener(OnAffirmClickListener l) {
        mOnAffirmClickListener = l;
    }

    public void setOnCancelClickListener(OnCancelClickListener l) {
        mOnCancelClickListener = l;
    }

    /**
     * Affirm only notifies its listener and does not dismiss. Cancel notifies its listener first,
     * then dismisses if the dialog is still showing.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.dig_affirm:
                if(mOnAffirmClickListener != null){
                    mOnAffirmClickListener.onAffirmClick();
                }
                break;
            case R.id.dig_cancel:
                if(mOnCancelClickListener != null){
                    mOnCancelClickListener.onCancelClick();
                }
                if (mContext != null&&isShowing()) {
                    dismiss();
                }
                break;
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Skips show when the dialog is already visible; any exception from show is caught and printed
     * instead of reaching the caller.
     */
    public void showDialog(){
        try {
            if (mContext != null && !isShowing()) {
                show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
