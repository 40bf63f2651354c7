/*
 * Bottom-anchored dialog offering three gender choices and a cancel option, each choice mapped to
 * an int code and a text label. The listener constructor delegates to the theme constructor, which
 * inflates the layout, binds four TextViews and routes all their clicks to onClick. onClick
 * forwards the matching code and label to the listener and then attempts to dismiss the dialog.
 */
package net.torrilor.msedu.loginmodule;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.TextView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.msedu.R;

public class GenderSelectDialog extends Dialog implements View.OnClickListener {
    /**
     * 保密
     */
    public static final int TYPE_OTHER = 0;

    /**
     * 男
     */
    public static final int TYPE_MAN = 1;

    /**
     * 女
     */
    public static final int TYPE_WOMAN = 2;

    private Activity mActivity;
    private TextView mGenderMan;
    private TextView mGenderWoman;
    private TextView mGenderSecrecy;
    private TextView mGenderCancel;
    private OnSelectGenderClickListener mOnSelectGenderClickListener;

    /**
     * The listener is assigned after the delegated constructor has run init. This works because
     * the listener is only read inside onClick, which cannot run during construction.
     */
    public GenderSelectDialog(Activity activity, OnSelectGenderClickListener onSelectGenderClickListener) {
        this(activity, R.style.ActionSheetDialogStyle);
        this.mOnSelectGenderClickListener = onSelectGenderClickListener;
    }

    public GenderSelectDialog(Activity activity, int theme) {
        super(activity, theme);
        mActivity = activity;
        init();
    }

    private void init() {
        // The view is inflated with a null parent, so its root layout params are not applied; the
        // size is instead set on the window below.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_gender_select, null, false);
        setContentView(view);
        // 初始化View
        initView(view);
        // 初始化事件
        initListener();
        // 让Dialog出现在底部
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * 初始化View
     */
    private void initView(View view) {
        mGenderMan = (TextView) view.findViewById(R.id.gender_man);
        mGenderWoman = (TextView) view.findViewById(R.id.gender_woman);
        mGenderSecrecy = (TextView) view.findViewById(R.id.gender_secrecy);
        mGenderCancel = (TextView) view.findViewById(R.id.gender_cancel);
    }

    /**
     * Must run after initView, because it uses the four fields that initView fills; all four views
     * share this dialog as their click handler.
     */
    private void initListener() {
        mGenderMan.setOnClickListener(this);
        mGenderWoman.setOnClickListener(this);
        mGenderSecrecy.setOnClickListener(this);
        mGenderCancel.setOnClickListener(this);
    }

    /**
     * Shows the dialog whenever an Activity was supplied, without the isShowing or isFinishing
     * checks used when dismissing.
     */
    public void showGenderDialog() {
        if (mActivity != null) {
            show();
        }
    }

    public void dismissGenderDialog() {
        try {
            // Dismisses only while the dialog is showing and the Activity is not finishing. Any
            // exception is silently ignored.
            if (mActivity != null && isShowing() && !mActivity.isFinishing()) {
                dismiss();
            }
        }catch (Exception e){}
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Without a listener no choice is reported, but the dialog is still dismissed further
        // down.
        if (mOnSelectGenderClickListener != null) {
            switch (v.getId()) {
                case R.id.gender_man:
                    mOnSelectGenderClickListener.onSelectClick(TYPE_MAN, "男");
                    break;
                case R.id.gender_woman:
                    mOnSelectGenderClickListener.onSelectClick(TYPE_WOMAN, "女");
                    break;
                case R.id.gender_secrecy:
                    mOnSelectGenderClickListener.onSelectClick(TYPE_OTHER, "保密");
                    break;
                // The cancel view falls through to here and reports nothing.
                default:
                    break;
            }
        }
        // Runs for every clicked view, including cancel.
        dismissGenderDialog();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        NBSActionInstrumentation.onClickEventExit();
    }

    public interface OnSelectGenderClickListener {
        void onSelectClick(int genderType, String item);
    }
}
