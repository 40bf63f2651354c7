/*
 * Shows a confirmation dialog built from the sub_course_dialog layout, with a title, a confirm
 * view and two count lines set through string setters. Taps on the confirm view go to one
 * registered listener. Every constructor goes through the three-argument one, which inflates and
 * binds the views in init(), so the setters work right after construction. The isCancel flag
 * controls both back-button and outside-touch dismissal. showDialog() shows the dialog only while
 * a context is held and the dialog is not already visible.
 */
package net.torrilor.msedu.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.msedu.R;

public class SubCourseDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private OnAffirmClickListener mOnAffirmClickListener;
    private TextView mDigAffirm;
    private TextView title_tv;
    private boolean mIsCancel = true;

    private TextView tv_left_video_num;
    private TextView tv_left_column_num;

    public SubCourseDialog(Context context, int themeResId, boolean isCancel) {
        super(context, themeResId);
        mContext = context;
        mIsCancel = isCancel;
        // init() runs inside the constructor, so the views exist before any setter is called and
        // no prior show() is needed.
        init();
    }

    public SubCourseDialog(Context context) {
        this(context, R.style.AffirmDialog, true);
        mContext = context;
    }

    public SubCourseDialog(Context context, boolean isCancel) {
        this(context, R.style.AffirmDialog, isCancel);
        mContext = context;
    }

    private void init() {
        setContentView(R.layout.sub_course_dialog);

        mDigAffirm = (TextView) findViewById(R.id.dig_affirm);
        title_tv = (TextView) findViewById(R.id.title_tv);
        tv_left_video_num = (TextView) findViewById(R.id.tv_left_video_num);
        tv_left_column_num = (TextView) findViewById(R.id.tv_left_column_num);
        mDigAffirm.setOnClickListener(this);
        // Both flags take the same value, so a non-cancelable dialog can be closed neither by the
        // back button nor by touching outside.
        setCancelable(mIsCancel);
        setCanceledOnTouchOutside(mIsCancel);
    }

    /**
     * 设置确定按钮文字
     */
    public void setAffimText(String name) {
        mDigAffirm.setText(name);
    }


    /**
     * 设置标题
     */
    public void setTitelText(String name) {
        title_tv.setText(name);
    }

    public void setLeftVideoNumText(String name) {
        tv_left_video_num.setText(name);
    }

    public void setLeftColumnNumText(String name) {
        tv_left_column_num.setText(name);
    }

    public void setAffirmClickListener(SubCourseDialog.OnAffirmClickListener onAffirmClickListener) {
        this.mOnAffirmClickListener = onAffirmClickListener;
    }

    @Override
    public void onClick(View view) {
        // The instrumentation enter and exit calls bracket the handler. The listener fires only
        // for the confirm view and only if one is set, and the dialog is not dismissed here.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.dig_affirm) {
            if (mOnAffirmClickListener != null) {
                mOnAffirmClickListener.onAffirmClick();
            }
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        NBSActionInstrumentation.onClickEventExit();
    }

    public void showDialog() {
        try {
            // The isShowing() check avoids a second show(). Any exception from show() is printed
            // and swallowed.
            if (mContext != null && !isShowing()) {
                show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnAffirmClickListener {
        void onAffirmClick();
    }

}
