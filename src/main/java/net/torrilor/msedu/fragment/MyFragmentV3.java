/*
 * Fills a user's personal page with an avatar, a name, a count fetched from the server, VIP status
 * and a coupon count, and opens the related screens when the user taps its views. R2d2Knife binds
 * each annotated field to the view whose id matches its name, and routes taps to the private
 * method with that same name. refreshLoginState is the central step: it runs on every resume and
 * on each login-success broadcast, checks CurriIfCfg.SESSIONID to pick the signed-out or signed-in
 * layout, then starts network requests whose callbacks write into the views. The c_count field
 * keeps the last fetched count, so the next refresh can show it before the new reply arrives. Most
 * tap handlers send a signed-out user to the login screen first.
 */
package net.torrilor.msedu.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.OnClickSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.LoginPrefs;
import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.CouponActivity;
import net.torrilor.msedu.activity.LecturerCardActivity;
import net.torrilor.msedu.activity.MyCollectActivity;
import net.torrilor.msedu.activity.MyCourseActivity;
import net.torrilor.msedu.activity.MyOrderActivity;
import net.torrilor.msedu.activity.OutLineCacheActivity;
import net.torrilor.msedu.activity.SetActivity;
import net.torrilor.msedu.activity.SwitchLoginActivity;
import net.torrilor.msedu.activity.TeachCenterActivity;
import net.torrilor.msedu.activity.WebTeachCenterActivity;
import net.torrilor.msedu.activity.WebVipBuyActivity;
import net.torrilor.msedu.bean.MemberData;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.dataview.CouponList;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.MemberStateUtil;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.utils.ViewUtil;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class MyFragmentV3 extends Fragment {

    /**
     * Page name passed to the analytics page-timing calls in onResume and onPause.
     */
    private static final String TAG = "MyFragmentV3";
    /**
     * Fields marked InjectSameId are null until R2d2Knife.injectSameId runs in onCreateView, so
     * refreshLoginState and the request callbacks depend on a view having been created.
     */
    @InjectSameId
    ImageView iv_my_head;
    @InjectSameId
    TextView tv_name;
    @InjectSameId
    ImageView img_c; // 我的帐户
    @InjectSameId
    TextView tv_c;
    @InjectSameId
    ImageView img_vip; // vip状态
    @InjectSameId
    ImageView img_vip2; // vip状态
    @InjectSameId
    TextView tv_vip_name; // vip级别
    @InjectSameId
    TextView tv_vip_state; // vip状态
    @InjectSameId
    TextView tv_buy_vip; // 立即升级
    @InjectSameId
    TextView tv_coupon_count;// 优惠券张数

    /**
     * Inflated once and reused while it exists; onDestroyView clears it, so the next onCreateView
     * inflates and injects again.
     */
    private View rootView;

    /**
     * Null means no count is known (signed out or not fetched yet), which hides the row holding
     * tv_c; requestC sets it from the server reply.
     */
    Integer c_count;// c个数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps c_count across configuration changes; the view is rebuilt
        // for the new activity once the old view is destroyed.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflation, header padding and injection happen only when no view is kept, so a reused
        // view is not padded or bound twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_v3, container, false);
            RelativeLayout layout_header = (RelativeLayout) rootView
                    .findViewById(R.id.layout_header);
            // 头部加上状态栏高度
            if (Build.VERSION.SDK_INT > 18) {
                // Adds the status bar height to the existing top padding, e.g. 10px padding and a
                // 50px bar give 60px, so the header content starts below a status bar drawn over
                // the layout.
                layout_header.setPadding(
                        layout_header.getPaddingLeft(),
                        layout_header.getPaddingTop() + ViewUtil.getStatusBarHeight(getActivity()),
                        layout_header.getPaddingRight(), layout_header.getPaddingBottom());
            }
            // Must follow inflation, because it looks views up by name in R.id within rootView.
            R2d2Knife.injectSameId(this, rootView, R.id.class);
        }
        // A reused view may still be attached to its previous container; adding a view that
        // already has a parent throws, so it is detached first.
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(rootView);
        }
        // The action is the package name with "LoginSuccess" appended; the registration is made on
        // every view creation.
        getActivity().registerReceiver(receiver, new IntentFilter(MSEDUApp.mMSEDUApp.getPackageName() + "LoginSuccess"));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each resume makes a login or logout done in another screen show when this
        // page returns.
        refreshLoginState();
        MobclickAgent.onPageStart(TAG); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Opens the login screen with the myHeadView extra set to true.
     */
    private void loginEdu() {
        Intent it = new Intent(getActivity(), SwitchLoginActivity.class);
        it.putExtra("myHeadView", true);
        startActivity(it);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is registered again on the current activity in onCreateView.
        if (receiver != null) {
            try {
                // Caught because refreshLoginState may already have unregistered it, and
                // unregistering an unknown receiver throws IllegalArgumentException.
                getActivity().unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Dropping the view forces a fresh inflate on the next onCreateView instead of reusing a
        // view from a destroyed activity.
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            try {
                // The same receiver may already be gone from onDestroyView or refreshLoginState;
                // the exception is caught and the field nulled so later refreshes skip it.
                getActivity().unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            receiver = null;
        }
    }

    /**
     * Reacts to the login-success broadcast by rerunning refreshLoginState; an Intent that is null
     * is ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                refreshLoginState();
            }
        }
    };

    /**
     * 响应用户的登陆
     */
    public void refreshLoginState() {
        // An empty session id means signed out: default avatar, login prompt, hidden badge, and
        // the stored count is forgotten.
        if (TextUtils.isEmpty(CurriIfCfg.SESSIONID)) {// 重新登陆
            iv_my_head.setImageResource(R.drawable.default_img);
            tv_name.setText("请登录");
            img_vip.setVisibility(View.GONE);
            c_count = null;
            ((ViewGroup) tv_c.getParent()).setVisibility(View.GONE);
        } else {
            // Once a session exists the login broadcast is no longer needed; nulling the field
            // makes later refreshes skip this step.
            if (receiver != null) {
                getActivity().unregisterReceiver(receiver);
                receiver = null;
            }
            // An empty avatar URL falls back to the default image; otherwise the shared image
            // loader fills the view.
            if (TextUtils.isEmpty(LoginPrefs.getAvator()))
                iv_my_head.setImageResource(R.drawable.default_img);
            else
                MSEDUApp.imageLoader.displayImage(LoginPrefs.getAvator(), iv_my_head, MSEDUApp.options);
            tv_name.setText(LoginPrefs.getUserName());
            img_vip.setVisibility(View.VISIBLE);
            // Shows the count from the previous request right away; requestC replaces it when the
            // reply comes.
            if (c_count == null) {
                ((ViewGroup) tv_c.getParent()).setVisibility(View.GONE);
            } else {
                ((ViewGroup) tv_c.getParent()).setVisibility(View.VISIBLE);
                tv_c.setText(c_count + "");
            }
            requestC();
        }
        // Member state and coupon count are requested in both branches, including when signed out.
        requestMemberState();
        refreshCouponCount();
    }

    private void requestC() {
        // 联网请求C数
        if (Utils.isConnect(getActivity()) && !TextUtils.isEmpty(CurriIfCfg.SESSIONID)) {
            EduDataRequest.getMyCCount(new EduDataRequest.Callback() {
                @Override
                public void onResponse(boolean succ, String response, JSONObject jsObj) {
                    if (succ) {
                        // The reply's data field holds the number as text, e.g. data "12" gives
                        // c_count 12 and tv_c shows "12"; an unsuccessful reply changes nothing.
                        ResponseResult<String> ret = new Gson().fromJson(response,
                                new TypeToken<ResponseResult<String>>() {
                                }.getType());
                        c_count = Integer.parseInt(ret.data);
                        ((ViewGroup) tv_c.getParent()).setVisibility(View.VISIBLE);
                        tv_c.setText(c_count + "");
                    }
                }
            });

        }
    }

    /**
     * 请求用户VIP状态
     */
    private void requestMemberState() {
        // A null status, or any status other than 1 or 2, falls to the non-member branch.
        MemberStateUtil.getMemberState(getContext(), new MemberStateUtil.Listener() {
            @Override
            public void onGetMemberState(MemberData.MemberStatus memberStaus) {
                if (memberStaus != null
                        && (memberStaus.member_status == 1 || memberStaus.member_status == 2)) {
                    // Status 1 shows the golden badge in both images and hides the upgrade link;
                    // status 2 pairs the golden badge with a forbidden one and shows a red
                    // disabled message.
                    if (memberStaus.member_status == 1) {
                        img_vip.setImageResource(R.drawable.vip_golden);
                        img_vip2.setImageResource(R.drawable.vip_golden);
                        img_vip2.setVisibility(View.VISIBLE);
                        tv_buy_vip.setVisibility(View.GONE);
                    } else if (memberStaus.member_status == 2) {
                        img_vip.setImageResource(R.drawable.vip_golden);
                        img_vip2.setImageResource(R.drawable.vip_forbidden);
                        img_vip2.setVisibility(View.VISIBLE);
                        tv_buy_vip.setVisibility(View.GONE);
                        tv_vip_state.setTextColor(0xffc72323);
                        tv_vip_state.setText("您已被禁用");
                    }
                    // Info is parsed only when it is a JSON object; user_type 1, 2 or 3 picks the
                    // level label, and any other value leaves the previous label.
                    if (memberStaus.info != null && memberStaus.info.isJsonObject()) {
                        MemberData.MemberStatus.MemberInfo memInfo = new Gson().fromJson(
                                memberStaus.info, MemberData.MemberStatus.MemberInfo.class);
                        if (memInfo.user_type == 1) {
                            tv_vip_name.setText("年度会员");
                        } else if (memInfo.user_type == 2) {
                            tv_vip_name.setText("超级年度会员");
                        } else if (memInfo.user_type == 3) {
                            tv_vip_name.setText("半年超级会员");
                        }
                        // The expiry date is shown only for status 1; end_time is in seconds, so
                        // it is multiplied by 1000 into milliseconds before formatting as
                        // yyyy.MM.dd in the device time zone.
                        if (memberStaus.member_status == 1) {
                            SimpleDateFormat myFmt = new SimpleDateFormat("yyyy.MM.dd");
                            tv_vip_state.setTextColor(0xffb99d72);
                            tv_vip_state.setText(myFmt.format(new Date(memInfo.end_time * 1000L))
                                    + "到期");
                        }
                    }
                } else {// 还不是会员
                    // Non-member layout: default label, empty badges with the second one hidden,
                    // the upgrade link shown, and a red discount note.
                    tv_vip_name.setText("CSDN学院会员");
                    img_vip.setImageResource(R.drawable.vip_none);
                    img_vip2.setImageResource(R.drawable.vip_none);
                    img_vip2.setVisibility(View.GONE);
                    tv_buy_vip.setVisibility(View.VISIBLE);
                    tv_vip_state.setTextColor(0xffeb3f1c);
                    tv_vip_state.setText("全部课程9折");
                }
            }
        });
    }

    /**
     * 个人信息
     */
    @OnClickSameId
    private void tv_name() {
        // Signed in, opens the web page activity with a fixed address passed in the url extra.
        if (CurriIfCfg.SESSIONID.isEmpty()) { // 未登录状态
            loginEdu();
        } else { // 已经登录状态
            Intent intent = new Intent(getActivity(), WebTeachCenterActivity.class);
            intent.putExtra("url", "http://edu.torrilor.net/topic/web1");
            startActivity(intent);
        }

    }

    /**
     * 头像, 讲师登录页
     */
    @OnClickSameId
    private void iv_my_head() {
        // Signed in, the avatar opens TeachCenterActivity instead of the web page used by tv_name.
        if (CurriIfCfg.SESSIONID.isEmpty()) { // 未登录状态
            loginEdu();
        } else { // 已经登录状态
            Intent intent = new Intent(getActivity(), TeachCenterActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 设置
     */
    @OnClickSameId
    private void img_set() {
        startActivity(new Intent(getActivity(), SetActivity.class));
    }

    /**
     * 立即充值
     */
    @OnClickSameId
    private void tv_deposit() {
        // Only a signed-out tap does anything; a signed-in tap is ignored.
        if (CurriIfCfg.SESSIONID.isEmpty()) { // 未登录状态
            loginEdu();
        }
    }

    /**
     * 立即升级
     */
    @OnClickSameId
    private void tv_buy_vip() {
        // Opens regardless of login state, as does tv_vip_state.
        startActivity(new Intent(getActivity(), WebVipBuyActivity.class));
    }

    /**
     * VIP详情页
     */
    @OnClickSameId
    private void tv_vip_state() {
        startActivity(new Intent(getActivity(), WebVipBuyActivity.class));
    }

    /**
     * 我的课程
     */
    @OnClickSameId
    private void tv_course() {
        if (CurriIfCfg.SESSIONID.isEmpty()) {
            loginEdu();
        } else {
            Intent intent = new Intent(getActivity(), MyCourseActivity.class);
            // The page extra picks which page MyCourseActivity opens: tv_course 0, layout_course
            // 1, layout_live 2, layout_pkg 3, layout_teach_center 4.
            intent.putExtra("page", 0);
            startActivity(intent);
        }
    }

    @OnClickSameId
    private void layout_course() {
        if (CurriIfCfg.SESSIONID.isEmpty()) {
            loginEdu();
        } else {
            Intent intent = new Intent(getActivity(), MyCourseActivity.class);
            intent.putExtra("page", 1);
            startActivity(intent);
        }
    }

    /**
     * 直播
     */
    @OnClickSameId
    private void layout_live() {
        if (CurriIfCfg.SESSIONID.isEmpty()) {
            loginEdu();
        } else {
            Intent intent = new Intent(getActivity(), MyCourseActivity.class);
            intent.putExtra("page", 2);
            startActivity(intent);
        }
    }

    /**
     * 课程包
     */
    @OnClickSameId
    private void layout_pkg() {
        if (CurriIfCfg.SESSIONID.isEmpty()) {
            loginEdu();
        } else {
            Intent intent = new Intent(getActivity(), MyCourseActivity.class);
            intent.putExtra("page", 3);
            startActivity(intent);
        }
    }

    /**
     * 教学中心
     */
    @OnClickSameId
    private void layout_teach_center() {
        if (CurriIfCfg.SESSIONID.isEmpty()) {
            loginEdu();
        } else {
            Intent intent = new Intent(getActivity(), MyCourseActivity.class);
            intent.putExtra("page", 4);
            startActivity(intent);
        }
    }

    /**
     * 下载管理
     */
    @OnClickSameId
    private void layout_cache() {
        // Download management opens without a login check.
        Intent intent = new Intent(getActivity(), OutLineCacheActivity.class);
        startActivity(intent);
    }

    /**
     * 优惠券
     */
    @OnClickSameId
    private void layout_coupon() {
        if (CurriIfCfg.SESSIONID.isEmpty()) {
            loginEdu();
        } else {
            startActivity(new Intent(getActivity(), CouponActivity.class));
        }
    }

    /**
     * 讲师卡
     */
    @OnClickSameId
    private void layout_teacher_card() {
        if (CurriIfCfg.SESSIONID.isEmpty()) {
            loginEdu();
        } else {
            startActivity(new Intent(getActivity(), LecturerCardActivity.class));
        }
    }

    /**
     * 收藏
     */
    @OnClickSameId
    private void layout_collect() {
        if (CurriIfCfg.SESSIONID.isEmpty()) {
            loginEdu();
        } else {
            startActivity(new Intent(getActivity(), MyCollectActivity.class));
        }
    }

    /**
     * 历史购买
     */
    @OnClickSameId
    private void layout_buy() {
        if (CurriIfCfg.SESSIONID.isEmpty()) {
            loginEdu();
        } else {
            startActivity(new Intent(getActivity(), MyOrderActivity.class));
        }
    }

    /*** 优惠券数目 */
    private void refreshCouponCount() {
        // The three numeric arguments are passed as they stand; only the count field of the reply
        // is read, and the request runs even when signed out.
        EduDataRequest.getMyCoupon(1, 1, 0, new EduDataRequest.Callback() {
            @Override
            public void onResponse(boolean succ, String response, JSONObject jsObj) {
                MyLog.v("CouponList", response);
                boolean visible = false;
                if (succ) {
                    ResponseResult<CouponList.DataMy> ret = new Gson().fromJson(response,
                            new TypeToken<ResponseResult<CouponList.DataMy>>() {
                            }.getType());
                    // The badge shows only when every nested level parsed, e.g. count 3 shows
                    // "3张"; a failed call or any missing level hides it.
                    if (ret != null && ret.data != null && ret.data.data != null) {
                        visible = true;
                        tv_coupon_count.setVisibility(View.VISIBLE);
                        tv_coupon_count.setText(ret.data.data.count + "张");
                    }
                }
                if (!visible) {
                    tv_coupon_count.setVisibility(View.GONE);
                }
            }
        });
    }
}
