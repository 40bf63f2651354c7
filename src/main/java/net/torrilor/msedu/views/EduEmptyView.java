/*
 * Provides a placeholder overlay with two panels: a Lottie loading animation, and a default panel
 * with an image, title, description and an optional action button. showLoadingLayout shows the
 * loading panel and switches straight to the no-network panel when offline. showDefaultLayout
 * fills the default panel according to an EduEmptyState, and dissMiss hides the whole overlay.
 * Titles and descriptions are read once from string resources during construction. The reload
 * button calls the OnReLoadListener supplied by the caller and then returns to loading.
 */
package net.torrilor.msedu.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.msedu.R;
import net.torrilor.msedu.loginmodule.util.AppUtil;
import net.torrilor.msedu.loginmodule.util.LoginV2Utils;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.router.WMRouterUtils;

public class EduEmptyView extends FrameLayout {
    /**
     * Set through setOnReLoadListener; while it is null, the reload button in the NoNet state does
     * nothing beyond tracking.
     */
    private OnReLoadListener onReLoadListener;

    /**
     * The state passed to showDefaultLayout; Succeed keeps the no-data defaults chosen there.
     */
    public enum EduEmptyState {NoData, NoSearch, NoNet, NoMsg, NoCoupon, Succeed, NOORDER,NOLOGIN}

    private ImageView    iv_default_nodata;
    private View         root_empty;
    private TextView     tv_title_empty;
    private TextView     tv_des_empty;
    private TextView     tv_reload;
    private TextView     tv_des_loading;
    private LinearLayout ll_default_root;
    private LinearLayout ll_loading_root;
    private LottieAnimationView lottieAnimationView;
    private TextView     tv_course_list;

    private String nodata_title;
    private String nodata_des;
    private String nosearch_title;
    private String nosearch_des;
    private String nonet_title;
    private String nonet_des;
    private String nomsg_title;
    private String nomsg_des;
    private String nocoupon_title;
    private String nocoupon_des;
    private String noorder_title;
    private String noorder_des;
    private String noLogin_title;
    private String noLogin_des;

    public EduEmptyView(Context context) {
        super(context);
        init();
    }

    public EduEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EduEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Every constructor runs this, so all strings and views are ready before any show call;
        // the layout is attached to this FrameLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_list_empty, this);
        nodata_title = getResources().getString(R.string.nodata_title);
        nodata_des = getResources().getString(R.string.nodata_des);
        nosearch_title = getResources().getString(R.string.nosearch_title);
        nosearch_des = getResources().getString(R.string.nosearch_des);
        nonet_title = getResources().getString(R.string.nonet_title);
        nonet_des = getResources().getString(R.string.nonet_des);
        nomsg_title = getResources().getString(R.string.nomsg_title);
        nomsg_des = getResources().getString(R.string.nomsg_des);
        nocoupon_title = getResources().getString(R.string.nocoupon_title);
        nocoupon_des = getResources().getString(R.string.nocoupon_des);
        noorder_title = getResources().getString(R.string.noorder_title);
        noorder_des = getResources().getString(R.string.noorder_des);
        noLogin_title = getResources().getString(R.string.noLogin_title);
        noLogin_des = getResources().getString(R.string.noLogin_des);
        iv_default_nodata = (ImageView) view.findViewById(R.id.iv_default_nodata);
        root_empty = (View) view.findViewById(R.id.root_empty);
        tv_title_empty = (TextView) view.findViewById(R.id.tv_title_empty);
        tv_des_empty = (TextView) view.findViewById(R.id.tv_des_empty);
        tv_reload = (TextView) view.findViewById(R.id.tv_reload);
        tv_des_loading = (TextView) view.findViewById(R.id.tv_des_loading);
        lottieAnimationView = view.findViewById(R.id.lt_loading);
        ll_default_root = view.findViewById(R.id.ll_default_root);
        ll_loading_root = view.findViewById(R.id.ll_loading_root);
        tv_course_list = view.findViewById(R.id.tv_course_list);
    }

    public void showLoadingLayout() {
        // The animation starts before the network check. When offline, showDefaultLayout stops it
        // again through stopAnim and swaps in the NoNet panel.
        lottieAnimationView.playAnimation();
        root_empty.setVisibility(VISIBLE);
        ll_loading_root.setVisibility(VISIBLE);
        ll_default_root.setVisibility(GONE);
        if(!AppUtil.isNetworkAvailable()){
            showDefaultLayout(EduEmptyState.NoNet);
        }
    }
    /**
     * Called by users of this view directly, or from showLoadingLayout when offline; each call
     * rebuilds the default panel from its reset baseline.
     */
    public void showDefaultLayout(EduEmptyState state) {
        // The reload listener is removed and both buttons are hidden first, so a control from the
        // previous state, such as the NoNet reload button, neither stays on screen nor fires.
        tv_reload.setOnClickListener(null);
        tv_reload.setVisibility(GONE);
        tv_course_list.setVisibility(GONE);
        stopAnim();

        root_empty.setVisibility(VISIBLE);
        ll_default_root.setVisibility(VISIBLE);
        ll_loading_root.setVisibility(GONE);
        // Starts from the no-data image and texts, which Succeed leaves unchanged.
        Drawable drawable = getResources().getDrawable(R.mipmap.default_nodata);
        String title = nodata_title;
        String des = nodata_des;
        switch (state) {
            case Succeed:
                break;
            case NOORDER:
                tv_course_list.setText("去内容市场挑选");
                drawable = getResources().getDrawable(R.mipmap.default_nodata);
                title = noorder_title;
                des = noorder_des;
                tv_course_list.setVisibility(VISIBLE);
                tv_course_list.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      NBSActionInstrumentation.onClickEventEnter(v, this);
                      // A logged-in user goes to the "/allCourse" route, but only when the
                      // button's context is an Activity. A logged-out user is sent to login
                      // instead.
                      if(LoginPrefs.isLogin()){
                          if (tv_course_list.getContext() instanceof Activity) {
                              WMRouterUtils.jumpByWMRouterPath(((Activity) tv_course_list.getContext()), "/allCourse", null);
                          }
                      }else{
                          LoginV2Utils.startLoginActivity(getContext());
                      }
                      ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                      NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
            case NOLOGIN:
                drawable = getResources().getDrawable(R.mipmap.default_nodata);
                title = noLogin_title;
                des = noLogin_des;
                // Uses the same button as NOORDER, but a tap always opens login, whatever the
                // login state.
                tv_course_list.setVisibility(VISIBLE);
                tv_course_list.setText("点击登录");
                tv_course_list.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        LoginV2Utils.startLoginActivity(getContext());
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
            case NoData:
                drawable = getResources().getDrawable(R.mipmap.default_nodata);
                title = nodata_title;
                des = nodata_des;
                break;
            case NoSearch:
                drawable = getResources().getDrawable(R.mipmap.default_nosearch);
                title = nosearch_title;
                des = nosearch_des;
                break;
            case NoNet:
                drawable = getResources().getDrawable(R.mipmap.default_nonet);
                title = nonet_title;
                des = nonet_des;
                tv_reload.setVisibility(VISIBLE);
                tv_reload.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The listener is notified first, and then showLoadingLayout runs. It
                        // checks the network again and falls back to this NoNet panel if still
                        // offline. With no listener set, a tap changes nothing.
                        if (onReLoadListener != null) {
                            onReLoadListener.onReLoad();
                            showLoadingLayout();
                        }
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
            case NoMsg:
                drawable = getResources().getDrawable(R.mipmap.default_nomsg);
                title = nomsg_title;
                des = nomsg_des;
                break;
            case NoCoupon:
                drawable = getResources().getDrawable(R.mipmap.default_nocoupon);
                title = nocoupon_title;
                des = nocoupon_des;
                break;
        }
        tv_title_empty.setText(title);
        tv_des_empty.setText(des);
        // The image is set as the background of iv_default_nodata, not as its source.
        iv_default_nodata.setBackground(drawable);
    }

    /**
     * Stops the animation so it does not keep running while the overlay is hidden.
     */
    public void dissMiss() {
        stopAnim();
        root_empty.setVisibility(GONE);
    }

    public interface OnReLoadListener {
        void onReLoad();
    }

    public void setOnReLoadListener(OnReLoadListener onReLoadListener) {
        this.onReLoadListener = onReLoadListener;
    }

    public void stopAnim() {
        // cancelAnimation stops playback; showLoadingLayout starts it again with playAnimation.
        lottieAnimationView.cancelAnimation();
    }
}
