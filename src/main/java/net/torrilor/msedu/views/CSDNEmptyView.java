/*
 * Shows one of several placeholder states inside a pull-to-refresh container: a loading animation,
 * no data, no network, a deleted or failed article, or a login prompt. Every show method first
 * calls initLayout, which resets the shared views to a common baseline, and then sets the image,
 * text and action button for its state. The action button's current text decides what a tap does.
 * The reload tap and pull-to-refresh both end in the same OnRefreshListener callback. Refresh is
 * disabled by every reset and can be turned back on only in the no-data state.
 */
package net.torrilor.msedu.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.csdn.libcsdnbase.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import net.torrilor.msedu.R;
import net.torrilor.msedu.loginmodule.util.AppUtil;
import net.torrilor.msedu.loginmodule.util.ToastUtils;

public class CSDNEmptyView extends FrameLayout {
    private         Activity          mActivity;
    private ImageView iv;
    private TextView  tv;
    private TextView  tvDesc;
    private TextView  tvBtn;

    private String loading       = "正在努力加载";
    private String no_data       = "在这个星球找不到你需要的信息";
    private String no_net        = "网络不给力 再刷新一下";
    private String watcher_login = "登录后查看关注TA的精彩内容";
    private String addFollow     = "赶快去关注你心中的大牛吧";
    private String  strLoginNow   = "立即登录";
    private String  strReload     = "重新加载";
    private String         strBlogDelete = "该文章已被删除";
    private String         strBlogError  = "数据访问异常";
    private AnimationDrawable mAnimationDrawable;
    private GridView          gvExperts;
    private RecyclerView recycler_view;
    private View         layout_blin_list;
    private FrameLayout  rootView;

    private OnRefreshListener mOnRefreshListener;
    private SmartRefreshLayout refreshLayout;
    private View               llEmpty;
    private int mNoDataDrawableId;
    private int mNoNetDrawableId;
    private FrameLayout flOriginalContainer;
    private View        mOriginalNodataView;
    private boolean refreshEnable = true;

    public CSDNEmptyView(Context context) {
        this(context, null);
    }

    public CSDNEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CSDNEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity, or this cast throws ClassCastException; mActivity is
        // used later for inflating, for resources and for the package name.
        mActivity = (Activity) context;
        init();
    }

    public void setRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    private void init() {
        // Passing this as the parent attaches the inflated layout to this FrameLayout, so the
        // lookups below search the inflated children.
        View view = LayoutInflater.from(mActivity)
                .inflate(R.layout.bbs_view_list_empty, this);
        iv = (ImageView) view.findViewById(R.id.iv);
        tv = (TextView) view.findViewById(R.id.tv);
        tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        tvBtn = (TextView) view.findViewById(R.id.tv_btn);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshlayout);
        gvExperts = (GridView) view.findViewById(R.id.gv_empty_experts);
        recycler_view = view.findViewById(R.id.recycler_view);
        llEmpty = view.findViewById(R.id.ll_empty);
        layout_blin_list = view.findViewById(R.id.layout_blin_list);
        flOriginalContainer = view.findViewById(R.id.fl_original_container);
        rootView = view.findViewById(R.id.root_view);

        // getIdentifier resolves the drawable by name in the host app's package at run time and
        // returns 0 when no such drawable exists. The id is shared by the no-net, deleted-article
        // and error states.
        mNoNetDrawableId = mActivity.getResources().getIdentifier(
                "bbs_drawable_no_net",
                "drawable",
                mActivity.getPackageName());

        // The same lookup by name, for the image that showNoDataLayout uses.
        mNoDataDrawableId = mActivity.getResources().getIdentifier(
                "bbs_drawable_no_data",
                "drawable",
                mActivity.getPackageName());

        // One AnimationDrawable instance is shared: showLoadingLayout puts it on iv's background,
        // and stopAnim stops it and removes it.
        mAnimationDrawable = (AnimationDrawable) mActivity.getResources()
                .getDrawable(R.drawable.bbs_drawable_empty_loading_anim);
        // Both gestures start off; initLayout disables refresh again on every state change, and
        // only showNoDataLayout can turn it back on.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh();
                }
            }
        });
        tvBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // What a tap means comes from the button text set by the show methods: strReload
                // comes from showNoNetLayout and strLoginNow from showLoginLayout.
                if (tvBtn.getText() != null && !StringUtils.isEmpty(tvBtn.getText().toString())) {
                    String btnTxt = tvBtn.getText().toString();
                    if (strLoginNow.equals(btnTxt)) {

                    } else if (strReload.equals(btnTxt)) {
                        // When offline, the handler shows the no-net toast and returns early, so
                        // it must call the tracking exit hooks itself; otherwise the trailing
                        // calls below would be skipped.
                        if (!AppUtil.isNetworkAvailable()) {
                            ToastUtils.showTextToast(no_net);
                            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // The loading state is shown before the callback, with false so the
                        // animation starts at once, and then the caller's refresh handler runs.
                        showLoadingLayout(false);
                        if (mOnRefreshListener != null) {
                            mOnRefreshListener.onRefresh();
                        }
                    }
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * With isLazyLoad true, the loading image is set up but not started, which leaves startAnim to
     * the caller. The drawable is set after initLayout because initLayout's stopAnim clears iv's
     * background.
     */
    public void showLoadingLayout(boolean isLazyLoad) {
        initLayout();
        layout_blin_list.setVisibility(GONE);
        // A transparent source keeps the image from a previous state from covering the animation,
        // which is drawn as the background.
        iv.setImageResource(R.color.transparent);
        iv.setBackground(mAnimationDrawable);
        tv.setText(loading);
        // The loading text is set but then hidden, since initLayout has just made tv visible.
        tv.setVisibility(GONE);
        if (!isLazyLoad) {
            startAnim();
        }
    }


    public void showNoDataLayout() {
        initLayout();
        layout_blin_list.setVisibility(GONE);
        // initLayout has just disabled refresh; here it follows the flag from setOnRefreshEnable,
        // which defaults to true.
        refreshLayout.setEnableRefresh(refreshEnable);
        // Only setOriginalNodataView(int) assigns mOriginalNodataView. A View added through the
        // View overload sits in the container, but it does not make this branch switch to it.
        if (mOriginalNodataView != null) {
            flOriginalContainer.setVisibility(VISIBLE);
            llEmpty.setVisibility(GONE);
        } else {
            iv.setImageResource(mNoDataDrawableId);
            tv.setText(no_data);
            // An empty sub-description hides tvDesc and clears its text, for example after
            // setSubDesc("").
            tvDesc.setVisibility(StringUtils.isEmpty(mSubDesc) ? GONE : VISIBLE);
            tvDesc.setText(StringUtils.isEmpty(mSubDesc) ? "" : mSubDesc);
        }

        stopAnim();
    }

    public void showNoNetLayout() {
        initLayout();
        layout_blin_list.setVisibility(GONE);
        //展示reload button
        tvBtn.setVisibility(VISIBLE);
        // The tvBtn click handler compares against this exact text to run the reload path.
        tvBtn.setText(strReload);
        iv.setImageResource(mNoNetDrawableId);
        tv.setText(no_net);
        stopAnim();
    }

    public void showBlogDeleteLayout() {
        initLayout();
        layout_blin_list.setVisibility(GONE);
        iv.setImageResource(mNoNetDrawableId);
        tv.setText(strBlogDelete);
        stopAnim();
    }

    public void showBlogErrorLayout() {
        initLayout();
        layout_blin_list.setVisibility(GONE);
        iv.setImageResource(mNoNetDrawableId);
        tv.setText(strBlogError);
        stopAnim();
    }

    public void showLoginLayout(String text) {
        initLayout();
        layout_blin_list.setVisibility(GONE);
        //展示登录按钮
        tvBtn.setVisibility(VISIBLE);
        // The click handler matches this text in its login branch.
        tvBtn.setText(strLoginNow);
        iv.setImageResource(R.drawable.bbs_img_home_notlogin);
        tv.setText(text);
        stopAnim();
    }

    public void showLoginLayout() {
        showLoginLayout(watcher_login);
    }

    /**
     * Sets the baseline shared by all states: the view is shown, the description, button, experts
     * grid and custom container are hidden, and llEmpty and tv are shown. finishRefresh(true) ends
     * any pull-to-refresh still in progress before refresh is disabled.
     */
    private void initLayout() {
        setVisibility(VISIBLE);
        tvDesc.setVisibility(GONE);
        llEmpty.setVisibility(VISIBLE);
        tvBtn.setVisibility(GONE);
        gvExperts.setVisibility(GONE);
        flOriginalContainer.setVisibility(GONE);
        refreshLayout.finishRefresh(true);
        refreshLayout.setEnableRefresh(false);
        tv.setVisibility(VISIBLE);
        stopAnim();
    }

    /**
     * Removing the background drops the last animation frame from iv, so static states show only
     * the image source they set.
     */
    public void stopAnim() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            iv.clearAnimation();
            iv.setBackground(null);
        }
    }

    public void startAnim() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.start();
        }
    }

    public void setOriginalNodataView(int layoutId) {
        View originalNodataView = LayoutInflater.from(mActivity).inflate(layoutId, null);
        mOriginalNodataView = originalNodataView;
        setOriginalNodataView(originalNodataView);
    }

    public void setOriginalNodataView(View originalNodataView) {
        // The view goes into a container that stays hidden until showNoDataLayout shows it; each
        // call adds another child.
        flOriginalContainer.addView(originalNodataView);
    }

    public void setSubDesc(String subDesc) {
        mSubDesc = subDesc;
    }

    public void setNoDataDesc(String noDataDesc) {
        // Replaces the default no-data text, which takes effect on the next showNoDataLayout.
        no_data = noDataDesc;
    }

    private String mSubDesc;

    public void setOnRefreshEnable(boolean refreshEnable) {
        // Only showNoDataLayout reads this flag, so a change shows up the next time the no-data
        // state is shown.
        this.refreshEnable = refreshEnable;
    }

    public interface OnRefreshListener {
        public void onRefresh();
    }

    @Override
    public void setBackgroundColor(int color) {
        if (rootView != null) {
            rootView.setBackgroundColor(color);
        }
    }
}
