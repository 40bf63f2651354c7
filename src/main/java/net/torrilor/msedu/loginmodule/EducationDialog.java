/*
 * Bottom-anchored dialog that lets the user pick one of seven education levels on a wheel and
 * hands the choice to a callback. init builds a fixed list of AreaBean entries, gives it to the
 * WheelView and preselects the first entry. The wheel's selection listener keeps mTradeBean
 * current. The commit button tries to dismiss the dialog and then passes mTradeBean to the
 * registered OnTradeCallback. showDialog and dissmissDialog skip their action when the context is
 * an Activity that has been destroyed.
 */
package net.torrilor.msedu.loginmodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.loginmodule.bean.AreaBean;

public class EducationDialog extends Dialog {
    private WheelView whvTrade;
    private TextView tvCommit;
    private Context mContext;
    /**
     * Filled once in init and never changed afterwards, so wheel positions map directly to indexes
     * in this list.
     */
    private List<AreaBean> mAreaBeanList = new ArrayList<>();
    /**
     * Never null after init; it starts as the first entry and changes only when the wheel reports
     * a valid, non-null position.
     */
    private AreaBean mTradeBean;//当前选中的
    private OnTradeCallback mOnTradeCallback;

    public EducationDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public EducationDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_trade);
        whvTrade = (WheelView) findViewById(R.id.whv_trade);
        tvCommit = (TextView) findViewById(R.id.tv_commit);
        AreaBean bean = new AreaBean();
        bean.setCodenamecn("初中");
        AreaBean bean1 = new AreaBean();
        bean1.setCodenamecn("高中");
        AreaBean bean2 = new AreaBean();
        bean2.setCodenamecn("专科");
        AreaBean bean3 = new AreaBean();
        bean3.setCodenamecn("本科");
        AreaBean bean4 = new AreaBean();
        bean4.setCodenamecn("硕士");
        AreaBean bean5 = new AreaBean();
        bean5.setCodenamecn("博士");
        AreaBean bean6 = new AreaBean();
        bean6.setCodenamecn("博士后");
        mAreaBeanList.add(bean);
        mAreaBeanList.add(bean1);
        mAreaBeanList.add(bean2);
        mAreaBeanList.add(bean3);
        mAreaBeanList.add(bean4);
        mAreaBeanList.add(bean5);
        mAreaBeanList.add(bean6);
        // Preselecting the first entry means that tapping commit without touching the wheel still
        // reports a value rather than null.
        mTradeBean = bean;
        whvTrade.setData(mAreaBeanList);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Dismissal is attempted before the callback runs. If no callback is set, the tap
                // only closes the dialog.
                dissmissDialog();
                if (mOnTradeCallback != null) {
                    mOnTradeCallback.onTradeCall(mTradeBean);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        whvTrade.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<Object>() {
            @Override
            public void onItemSelected(WheelView<Object> wheelView, Object data, int position) {
                // An out-of-range position leaves the previous choice in place; with seven
                // entries, position 7 is ignored.
                if (mAreaBeanList != null && position < mAreaBeanList.size() && mAreaBeanList.get(position) != null) {
                    mTradeBean = mAreaBeanList.get(position);
                }
            }
        });

        // The window settings are applied after setContentView. They anchor the dialog to the
        // bottom edge, at full screen width and at the height of its content.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    public void showDialog() {
        try {
            if (mContext != null && !isShowing()){
                // A context that is not an Activity always passes this check, while an Activity
                // must not be destroyed. Any exception thrown here is printed and not rethrown.
                if (!(mContext instanceof Activity) || !((Activity) mContext).isDestroyed()) {
                    show();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Works like showDialog, but only acts while the dialog is showing. Failures are printed, not
     * thrown.
     */
    public void dissmissDialog() {
        try {
            if (mContext != null && isShowing()) {
                if (!(mContext instanceof Activity) || !((Activity) mContext).isDestroyed()) {
                    dismiss();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Replaces any earlier callback; passing null turns off the commit notification.
     */
    public void setOnTradeCallback(OnTradeCallback callback) {
        mOnTradeCallback = callback;
    }

    public interface OnTradeCallback{
        void onTradeCall(AreaBean bean);
    }
}
