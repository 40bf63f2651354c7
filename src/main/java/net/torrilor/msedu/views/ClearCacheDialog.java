/*
 * A confirmation dialog for clearing the app's cache. Cancel just closes it. Confirm clears the
 * cache, shows a toast, writes the new cache size into the TextView handed in by the caller, and
 * then closes.
 */
package net.torrilor.msedu.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.msedu.R;
import net.torrilor.msedu.loginmodule.util.AppUtil;
import net.torrilor.msedu.loginmodule.util.ToastUtils;
import net.torrilor.msedu.utils.DataCleanManager;

public class ClearCacheDialog extends Dialog implements View.OnClickListener {
    private static final int     LEFT_AND_RIGHT_MARGINS = 100;
    protected static final String TAG                    = "ClearCacheDialog";
    private Activity mActivity;
    private   View     mView;

    private TextView tvCancel, tvConfirm;
    private TextView tv_cleancache;


    /**
     * @param act       上下文
     * @param style     样式
     * @param gravity   dialog显示方向，放在屏幕底部 或者中间等
     * @param outside   点击外部是否消失
     * @param cancelble 按back键是否取消
     */
    public ClearCacheDialog(Activity act, int style, int gravity, boolean outside, boolean cancelble,TextView tv_cleancache) {
        super(act, style);
        mActivity = act;
        // The caller's TextView is kept so the confirm path can write the updated cache size into
        // it.
        this.tv_cleancache = tv_cleancache;
        //加载布局
        mView = View.inflate(act, R.layout.confirm_clear_dialog_layout, null);
        setContentView(mView);

        Window window = getWindow();
        window.setGravity(gravity);

        setCanceledOnTouchOutside(outside);
        setCancelable(cancelble);
        // Views are looked up only after setContentView, since initView reads them from mView.
        initView();
    }

    private void initView() {
        tvCancel = mView.findViewById(R.id.tv_cancel);
        tvConfirm = mView.findViewById(R.id.tv_ok);

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (R.id.tv_cancel == v.getId()) {
            this.dismiss();
        } else if (R.id.tv_ok == v.getId()) {
            //清理缓存
            DataCleanManager.CleanCache(mActivity);
            ToastUtils.showTextToast("清除缓存");
            // This runs after CleanCache, so the text shows the size left after clearing.
            AppUtil.displayCacheSize(mActivity, tv_cleancache);
            this.dismiss();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        NBSActionInstrumentation.onClickEventExit();
    }
}
