/*
 * Handles events a running mini-program sends to native code. onEventReceive switches on the
 * action string from UniAppEvent. Depending on the action it routes a link through WMRouterUtils,
 * updates analytics referral values, opens another mini-program, starts login, shares through the
 * social share library or reports a tracking event; the remaining actions are accepted and
 * ignored. Once the switch completes, a non-null callback is invoked with a fixed acknowledgement
 * string.
 */
package net.torrilor.msedu.uniapp.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.msedu.analysis.utils.StringUtils;
import net.torrilor.msedu.R;
import net.torrilor.msedu.analysis.AnalysisConstants;
import net.torrilor.msedu.loginmodule.util.AppUtil;
import net.torrilor.msedu.loginmodule.util.LoginV2Utils;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.router.WMRouterUtils;
import net.torrilor.msedu.uniapp.constant.UniAppEvent;
import net.torrilor.msedu.utils.EguanTrackUtils;
import net.torrilor.msedu.utils.FastClickUtil;
import net.torrilor.msedu.utils.TextHandleUtils;
import net.torrilor.uniapp.UniappSDK;
import net.torrilor.uniapp.event.UniappInvokeInterface;
import net.torrilor.uniapp.sdkinterface.UniappEventInterface;

/**
 * @desc uniapp 事件监听类
 */
public class UniappEventImpl implements UniappEventInterface {
    @Override
    public void onEventReceive(Activity activity, String tag, JSONObject msg ,String appId, String action, Object arg, UniappInvokeInterface uniappInvokeInterface) {

        // An action with no matching case falls out of the switch and still receives the
        // acknowledgement below.
        switch (action){
            case UniAppEvent.ACTION_OPEN_ROUTE_URL://跳转路由页面
                // A rapid repeat tap breaks out without jumping but still gets the
                // acknowledgement.
                if (FastClickUtil.isFastClick())break;
                // params is null here, so no caller extras reach course playback, and a
                // mini-program launch uses only the tiny-app params and the link query.
                WMRouterUtils.jumpByWMRouter(activity,msg.getString("url"),null);
                break;
            case UniAppEvent.ACTION_BACK:
                break;
            case UniAppEvent.ACTION_NAV_SETTING:
                break;
            case UniAppEvent.ACTION_CHANGE_REF:
                // Only this case checks msg for null. c_ref is stored only when non-empty, and
                // utm_source replaces the stored map only when it converts to a non-empty map.
                if (msg != null){
                    String c_ref = msg.getString("c_ref");
                    if (StringUtils.isNotEmpty(c_ref)){
                        AnalysisConstants.setC_Ref(c_ref);
                    }
                    JSONObject u_s_object = msg.getJSONObject("utm_source");
                    if (u_s_object != null){
                        HashMap<String, String> stringStringHashMap = TextHandleUtils.getMap(u_s_object);
                        if (stringStringHashMap != null && !stringStringHashMap.isEmpty()){
                            AnalysisConstants.setUtmSource(new HashMap<String, Object>(stringStringHashMap));
                        }
                    }
                }
                break;
            case UniAppEvent.ACTION_ALI_REPORT_URL:
                break;
            case UniAppEvent.ACTION_REFRESH_LOGIN_STATUS:
                //刷新登录状态
                Map<String, String> currentTiapParams = AppUtil.getTinyAppParams();
                // Tiny-app params are written into msg as strings, and LoginStatus is added only
                // when that map is non-empty. msg, with whatever fields it arrived with, is then
                // sent back.
                if (currentTiapParams.size() > 0){
                    for (Object key : currentTiapParams.keySet()) {
                        msg.put(String.valueOf(key), String.valueOf(currentTiapParams.get(key)));
                    }
                    msg.put("LoginStatus", LoginPrefs.isLogin());
                }
                if (uniappInvokeInterface != null){
                    // The same callback is invoked again after the switch with the acknowledgement
                    // string, so this action answers twice.
                    uniappInvokeInterface.invoke(msg);
                }
                break;
            case UniAppEvent.ACTION_BACK_UNI_APP://唤起小程序
                String redirectPath = msg.getString("path");
                // checkExistApp only forwards to openUniApp, so no existence check happens on this
                // path.
                checkExistApp(activity ,msg.getString("appId"),redirectPath);
                break;
            case UniAppEvent.ACTION_VOTE_MOTHED:
                break;
            case UniAppEvent.ACTION_LOGIN_STATUS_URL:
                // Quick login opens only when logged out; a logged-in user gets just the
                // acknowledgement.
                if (!LoginPrefs.isLogin()){
                    LoginV2Utils.quickStartLogin(activity,null);
                }
                break;
            case UniAppEvent.ACTION_SHARE_METHOD:

                // getInteger returns an Integer, and assigning it to int unboxes it, so a missing
                // shareType throws NullPointerException; platformType below behaves the same way.
                int shareType = msg.getInteger("shareType");
                String shareImageUrl = msg.getString("shareImageUrl");
                String shareTitle = msg.getString("shareTitle");
                String shareDesc = msg.getString("shareDesc");
                String shareUrl = msg.getString("shareUrl");
                UMImage umImage;
                UMWeb web = null;
                // For shareType 1, shareImageUrl is treated as Base64 image data, not a URL, and
                // only that image is shared. The bitmap is null if decoding fails.
                if (shareType == 1){
                    Bitmap bitmap = stringtoBitmap(shareImageUrl);
                    umImage =  new UMImage(activity,bitmap);
                }else {
                    // Any other shareType uses the app logo. A web link is built only when
                    // shareUrl is non-empty, with the logo as thumbnail, and title and description
                    // are set only when given. For example, shareType 0 with an empty shareUrl
                    // shares just the logo.
                    umImage =  new UMImage(activity, R.mipmap.logo);
                    if (!TextUtils.isEmpty(shareUrl)) {
                        web = new UMWeb(shareUrl);
                        web.setThumb(umImage);
                        if (!TextUtils.isEmpty(shareTitle))
                            web.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                            web.setDescription(shareDesc);
                    }
                }
                //0 新浪  1微信 2微信朋友圈  3QQ 4 钉钉
                int platformType = msg.getInteger("platformType");
                // A negative platformType skips sharing. Values 0 to 4 select a platform in the
                // order given above, and values above 4 leave share_media null.
                SHARE_MEDIA share_media = null;
                if (platformType >=0){
                    switch (platformType){
                        case 0:
                            share_media =SHARE_MEDIA.SINA;
                            break;
                        case 1:
                            share_media =SHARE_MEDIA.WEIXIN;
                            break;
                        case 2:
                            share_media =SHARE_MEDIA.WEIXIN_CIRCLE;
                            break;
                        case 3:
                            share_media =SHARE_MEDIA.QQ;
                            break;
                        case 4:
                            share_media =SHARE_MEDIA.DINGTALK;
                            break;
                    }
                    ShareAction shareAction = new ShareAction(activity).setPlatform(share_media);  //传入平台
                    // A web link takes precedence over the image; for shareType 1, web is always
                    // null, so the decoded image is what gets shared.
                    if (web != null) {
                        shareAction.withMedia(web);
                    } else {
                        shareAction.withMedia(umImage);
                    }
                    shareAction.share();
                }
                break;
            case UniAppEvent.ACTION_OPEN_SHARE_URL:
                if (FastClickUtil.isFastClick())break;
                // Unlike the route action, the whole msg is converted to a map and passed as
                // params. Keys in msg such as from, special_name, referer or path therefore affect
                // course playback or mini-program launches.
                WMRouterUtils.jumpByWMRouter(activity,msg.getString("url"), TextHandleUtils.getMap(msg));

                break;

                //忆观上报自定义事件
            case UniAppEvent.ACTION_YIGUAN_REPORT_URL:
                // data and its properties are read without null checks, so a missing data object
                // throws NullPointerException.
                JSONObject data = msg.getJSONObject("data");
                EguanTrackUtils.UploadEguan(data.getString("action"),
                        TextHandleUtils.getMap(data.getJSONObject("properties")));
                break;


                //bi埋点事件不做处理
            case UniAppEvent.ACTION_BI_EXPOSE_TRACK:
                break;
            case UniAppEvent.ACTION_BI_CLICK_TRACK:
                break;

        }
        // Runs for every action once the switch completes, including the ignored cases and the
        // fast-click breaks.
        if (uniappInvokeInterface != null){
            uniappInvokeInterface.invoke("收到消息");

        }
    }

    /**
     * 打开指定的小程序
     * @param appId
     * @param redirectPath
     */
    private void checkExistApp(Activity activity,String appId, String redirectPath) {
        openUniApp(activity,appId,redirectPath);

    }

    /**
     * 打开Unimp应用
     * @param appid
     * @param redirectPath
     */
    private void openUniApp(Activity activity ,String appid, String redirectPath) {
        try {
            // redirectPath may be null and is passed to the SDK as given.
            UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
            configuration.redirectPath = redirectPath;
            // The opened instance is stored in UniappSDK.currentApp. On an exception it is
            // printed, and currentApp keeps its previous value.
            UniappSDK.currentApp = DCUniMPSDK.getInstance().openUniMP(activity, appid, configuration);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public Bitmap stringtoBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Any exception, for example from null or malformed Base64, is printed and null is
            // returned; bytes the decoder cannot read as an image also give null.
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
