/*
 * Wraps a drop-down PopupWindow with two actions, a cancel-order row and a course-detail entry,
 * and reports taps and show/dismiss events to one optional listener. The content view is inflated
 * and its click handlers are wired once, in the constructor. Each showPop call builds a new
 * PopupWindow around that same view, sets whether the cancel row appears and anchors the window
 * under the given view. dissmissPop closes the most recently created window.
 */
package net.torrilor.msedu.features.study.order;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.uuzuche.lib_zxing.DisplayUtil;

import net.torrilor.msedu.R;

public class PopCourseDetail {
    /**
     * Replaced on every showPop call; null until the first call that gets past the activity check.
     */
    private PopupWindow mPopupWindow;
    private Activity mActivity;
    private View root;

    private LinearLayout ll_cancel_order;
    private TextView tv_course_detail;

    /**
     * May be null; every callback checks it before calling.
     */
    private OnPopMoreStateChangeListener moreStateChangeListener;

    public PopCourseDetail(Activity activity) {
        this.mActivity = activity;
        root = LayoutInflater.from(activity).inflate(R.layout.pop_coursedetail, null);

        ll_cancel_order = root.findViewById(R.id.ll_cancel_order);
        tv_course_detail = root.findViewById(R.id.tv_course_detail);


        ll_cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and exit calls bracket the handler body, with the click tracking call
                // just before exit.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (moreStateChangeListener != null) {
                    moreStateChangeListener.onDelete();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tv_course_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (moreStateChangeListener != null) {
                    moreStateChangeListener.onCourseDetail();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 显示弹窗
     *
     * @param activity 当前activity
     * @param bindView 弹窗所依附的view
     */
    public void showPop(Activity activity, View bindView, boolean hasCancel) {
        // Without a live activity, no window is created and onPopShow is not called.
        if (mActivity == null || mActivity.isDestroyed()) {
            return;
        }
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
        mPopupWindow.setOutsideTouchable(true); // 设置PopupWindow外部可触摸
        // Activity背景透明度
        WindowManager.LayoutParams lp2 = activity.getWindow().getAttributes();
        // Alpha is kept at 1.0 so the activity behind the pop is not dimmed; the dismiss listener
        // sets the same value back.
        lp2.alpha = 1.0f;
        activity.getWindow().setAttributes(lp2);

        // An empty background is set together with outside-touchable, because on older platform
        // versions a PopupWindow dismisses on outside taps only when it has a background.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.update();
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                activity.getWindow().setAttributes(lp);
                if (moreStateChangeListener != null) {
                    moreStateChangeListener.onPopDismiss();
                }
            }
        });
        // The cancel row is shown only when hasCancel is set, and hidden otherwise.
        ll_cancel_order.setVisibility(hasCancel ? View.VISIBLE : View.GONE);

        // The horizontal offset is wider when the cancel row is shown, -148dp against -80dp. Both
        // offsets are passed through DisplayUtil.dip2px with the pop's context before use.
        mPopupWindow.showAsDropDown(
                bindView,
                DisplayUtil.dip2px(mPopupWindow.getContentView().getContext(), hasCancel ? -148 : -80),
                DisplayUtil.dip2px(mPopupWindow.getContentView().getContext(), -25));

        // Called after the window is shown, so the listener sees it already on screen.
        if (moreStateChangeListener != null) {
            moreStateChangeListener.onPopShow();
        }
    }

    public void dissmissPop() {
        try {
            // Any exception, including the one from a window not yet created by showPop, is caught
            // and printed.
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMoreStateChangeListener(OnPopMoreStateChangeListener moreStateChangeListener) {
        this.moreStateChangeListener = moreStateChangeListener;
    }

    /**
     * onPopShow fires after showing, onPopDismiss on any dismissal, onDelete from the cancel row
     * and onCourseDetail from the detail entry.
     */
    public interface OnPopMoreStateChangeListener {
        void onPopShow();

        void onPopDismiss();

        void onDelete();

        void onCourseDetail();
    }

}
