/*
 * A horizontal strip of WEIXIN and QQ login buttons that runs a third-party sign-in and then the
 * app's own login. A tap on either row calls thirdLogin, which stops with a toast unless the
 * agreement checkbox from setLoginCb is ticked. It then hands a callback to
 * LoginV2Utils.thirdLogin. On success, loginCSDN copies the returned identity into a fresh request
 * tagged with the source from setSource and passes it to LoginV2Utils.doLogin. Both setters should
 * be called before the user can tap.
 */
package net.torrilor.msedu.loginmodule;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.umeng.socialize.bean.SHARE_MEDIA;

import net.torrilor.msedu.R;
import net.torrilor.msedu.loginmodule.bean.LoginRequestModule;
import net.torrilor.msedu.loginmodule.util.AppUtil;
import net.torrilor.msedu.loginmodule.util.LoginV2Utils;
import net.torrilor.msedu.loginmodule.util.ToastUtils;
import net.torrilor.msedu.loginmodule.util.ViewShowUtils;

/**
 * 类描述： 登录第三方view
 */
public class LoginThirdPartView extends LinearLayout {
    /**
     * Each constructor casts the context to Activity, so this view must be inflated with an
     * Activity context or construction throws ClassCastException.
     */
    private Activity mActivity;
    private String mSource;
    /**
     * These two rows come from the inflated layout and are the only click targets this view wires
     * up.
     */
    LinearLayout ll_login_weixin, ll_login_qq;
    /**
     * This stays null until setLoginCb is called, and while it is null every tap only shows the
     * agreement toast.
     */
    CheckBox cb_login;

    public LoginThirdPartView(Context context) {
        super(context);
        mActivity = (Activity) context;
        init();
    }

    public LoginThirdPartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = (Activity) context;
        init();
    }

    public LoginThirdPartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mActivity = (Activity) context;
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the layout as children, so the findViewById
        // calls below must come after this line or they return null.
        LayoutInflater.from(mActivity).inflate(R.layout.view_login_thirdpart_layout, this);
        ll_login_weixin = (LinearLayout) findViewById(R.id.ll_login_weixin);
        ll_login_qq = (LinearLayout) findViewById(R.id.ll_login_qq);
        ll_login_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the real handler, with the
                // click tracked just before exit; the QQ listener repeats the same order.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                thirdLogin(SHARE_MEDIA.WEIXIN);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ll_login_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                thirdLogin(SHARE_MEDIA.QQ);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The agreement checkbox lives outside this view and is supplied by the host, which lets
     * thirdLogin check its state at tap time.
     */
    public void setLoginCb(CheckBox cb) {
        this.cb_login = cb;
    }


    private void thirdLogin(SHARE_MEDIA type) {
        // The message asks the user to read and tick the agreement above; no third-party request
        // starts until the box is checked.
        if (cb_login == null || !cb_login.isChecked()) {
            ToastUtils.showCenterToast("请阅读并勾选上方协议");
            return;
        }
        LoginV2Utils.thirdLogin(mActivity, type, new ThirdLoginCallback() {
            @Override
            public void onLoginFinish(LoginRequestModule data) {
                // The third-party result goes straight on to the app login, which rebuilds it into
                // its own request.
                loginCSDN(data);
            }

            @Override
            public void onError() {
                // On failure only the progress dialog is dismissed; this view shows no error
                // message of its own.
                ViewShowUtils.dismissDialog();
            }
        });
    }

    private void loginCSDN(LoginRequestModule data) {
        // Without a network the login is skipped and only the not_net_toast string is shown, so
        // doLogin is never reached offline.
        if (AppUtil.isNetworkAvailable()) {
            // A new request is built so that only the id, site, name, avatar and union id are
            // taken from the third-party data.
            LoginRequestModule requestModule = new LoginRequestModule();
            requestModule.setOpenId(data.getOpenId());
            requestModule.setOpenSite(data.getOpenSite());
            requestModule.setOpenName(data.getOpenName());
            requestModule.setAvatarUrl(data.getAvatarUrl());
            // Every request sent from this view uses the fixed login type "2", whichever platform
            // was tapped.
            requestModule.setLoginType("2");
            requestModule.setQqUnionId(data.getQqUnionId());
            // mSource is null if setSource was never called, and that null is passed on as it is.
            requestModule.setSource(mSource);
            LoginV2Utils.doLogin(mActivity, requestModule);
        } else {
            ToastUtils.showTextToast(mActivity.getString(R.string.not_net_toast));
        }
    }

    public void setSource(String loginSource) {
        mSource = loginSource;
    }
}
