/*
 * A fragment that hosts an X5WebView page whose URL and refresh permission come from its
 * arguments. It loads the page once, only after both the view exists and the fragment has been
 * made visible. Pull-to-refresh is allowed only when canRefresh is set and the page is judged to
 * be at its top. It reloads after login or logout events posted on EventBus, records a page trace
 * each time it becomes visible, and sends every link the page tries to open to the app router
 * instead of the web view.
 */
package net.torrilor.msedu.features.vipFragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;

import net.torrilor.msedu.R;
import net.torrilor.msedu.analysis.AnalysisConstants;
import net.torrilor.msedu.analysis.PageTrace;
import net.torrilor.msedu.base.BaseFragment;
import net.torrilor.msedu.loginmodule.bean.LogInOutEvent;
import net.torrilor.msedu.loginmodule.util.AppUtil;
import net.torrilor.msedu.router.WMRouterUtils;
import net.torrilor.msedu.views.CSDNEmptyView;
import net.torrilor.msedu.views.EduWeb;
import net.torrilor.msedu.views.X5WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebFragment extends BaseFragment implements X5WebView.OnWebScrollChangeListener {
    private X5WebView x5Web;
    private CSDNEmptyView emptyView;
    private String mUrl;
    private float startY;
    private SmartRefreshLayout refreshLayout;
    private boolean canRefresh;
    private String mShareUrl;
    private int webScrollY;
    private boolean mIsNeedRefresh = false;
    /**
     * Its path is replaced by mUrl every time the fragment becomes visible, so the trace reports
     * the loaded page rather than the default.
     */
    private PageTrace current = new PageTrace("home.wap", EduWeb.STUDYVIP_RIGHTS_URL);

    public WebFragment() {
        // Required empty public constructor
    }

    //懒加载标记
    private boolean isViewCreated = false;
    private boolean isUIVisible = false;
    /**
     * Used only by lazyLoadUrl; its pending loads are cleared in onDestroyView.
     */
    private Handler mHandle = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, mUrl stays null and canRefresh stays false.
        if (getArguments() != null) {
            mUrl = getArguments().getString("url");
        }

        if (getArguments() != null) {
            canRefresh = getArguments().getBoolean("canRefresh");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This registration is paired with the unregister in onDestroyView, so each created view
        // registers exactly once.
        EventBus.getDefault().register(this);

        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        mHandle.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected void initView() {
        x5Web = view.findViewById(R.id.x5_web);
        emptyView = view.findViewById(R.id.empty_view);
        refreshLayout = view.findViewById(R.id.sr_layout);
        // Refresh starts as canRefresh says, and the touch handler updates it on each ACTION_UP.
        refreshLayout.setEnableRefresh(canRefresh);
        x5Web.setmOnWebScrollChangeListener(this);

        if (!AppUtil.isNetworkAvailable()) {
            emptyView.showNoNetLayout();
        } else {
            emptyView.showLoadingLayout(true);
        }

        // finishRefresh is called right after the load starts, so the spinner closes without
        // waiting for the page.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadUrl();
            refreshLayout.finishRefresh();
        });
        x5Web.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://按下时
                    startY = event.getY();
                    break;
                case MotionEvent.ACTION_UP://抬起时
                    // A swipe of more than 50 px marks the page as off or back at its top. For
                    // example, pressing at y=400 and lifting at y=320 moves 80 px up, sets
                    // webScrollY to 1 and disables refresh.
                    if (startY - event.getY() > 50 && webScrollY == 0) {
                        webScrollY = 1;
                        x5Web.setScrollY(1);
                    }
                    if (event.getY() - startY > 50 && webScrollY == 1) {
                        webScrollY = 0;
                        x5Web.setScrollY(0);
                    }
                    if (canRefresh && webScrollY == 0) {
                        refreshLayout.setEnableRefresh(true);
                    } else {
                        refreshLayout.setEnableRefresh(false);
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the web view still receive and handle every touch.
            return false;
        });

    }

    /**
     * 由两个生命周期共同判断是否执行懒加载方法
     */
    private void lazyLoad() {
        // Called from both onViewCreated and setUserVisibleHint, so the load happens on whichever
        // of the two comes last.
        if (isViewCreated && isUIVisible) {
            if (emptyView != null) {
                emptyView.startAnim();
            }
            //恢复标记,防止重复加载
            isUIVisible = false;
            isViewCreated = false;
            loadUrl();
        }
    }

    private void loadUrl() {
        // Clears the web view's JS-click flag before every load, refreshes included.
        x5Web.setIsCanJSClick(false);
        x5Web.loadUrl(mUrl);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can arrive before the view exists, which is why the refresh path checks
        // refreshLayout and x5Web for null.
        super.setUserVisibleHint(isVisibleToUser);
        //懒加载
        isUIVisible = isVisibleToUser;
        if (isVisibleToUser) {
            if (mUrl != null) {
                current.path = mUrl;
            }
            view_start_time = SystemClock.elapsedRealtime();
            AnalysisConstants.setTrace(current, null);
            //判断是否需要刷新, 已经可见时刷新
            if (mIsNeedRefresh && refreshLayout != null && x5Web != null) {
                lazyLoadUrl();
                mIsNeedRefresh = false;
            }

        }
        // When the view already exists but was loaded before, isViewCreated is false, so becoming
        // visible again does not reload.
        lazyLoad();
    }


    @Override
    protected void initListener() {
        x5Web.setOnWebLoadUrlCallback(new X5WebView.OnWebLoadUrlCallback() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true stops the web view from navigating itself; every URL is handed to
                // the router with the hosting activity.
                WMRouterUtils.jumpByWMRouter(getActivity(), url, null);
                return true;
            }
        });

        x5Web.setWebViewLoadCallback(new X5WebView.WebViewLoadCallback() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // The placeholder is hidden only when a load finishes; an error swaps it to the
                // error layout instead.
                emptyView.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                emptyView.showBlogErrorLayout();
            }
        });

    }

    @Override
    public void onScrollChanged(int newX, int newY, int oldX, int oldY) {
        // The real scroll offset overwrites the value guessed by the touch handler, so refresh is
        // enabled only when the page is truly at 0.
        webScrollY = newY;
        Log.e("onScrollChanged", "t = " + newY);
    }

    @Override
    public void upVisibleChange(boolean visible) {
        super.upVisibleChange(visible);
    }

    @Override
    public void onPageEnd(int l, int t, int oldl, int oldt) {

    }

    @Override
    public void onPageTop(int l, int t, int oldl, int oldt) {

    }

    @Override
    protected void initData() {

    }

    @Subscribe
    public void onLogInOut(LogInOutEvent logInOutEvent) {
        // The flag stays set even after the immediate reload here, so the next time the fragment
        // becomes visible it reloads once more.
        mIsNeedRefresh = true;
        if (logInOutEvent != null && refreshLayout != null && x5Web != null) {
            lazyLoadUrl();
        }
    }

    private void lazyLoadUrl() {
        // The load is delayed by 300 ms and is cancelled if the fragment's view goes away first.
        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadUrl();
            }
        }, 300);
    }
}
