/*
 * Receives JPush SDK callbacks and turns them into app actions. A notification tap has its extras
 * JSON read into an Intent for PushHandlerActivity, unless a message screen is already on top. A
 * pass-through message opens PushWebActivity on the top activity's UI thread. A new registration
 * ID rebinds the logged-in user name as the push alias through PushUtils. Notification arrival is
 * broadcast as a PushEvent on the default EventBus, and the remaining callbacks only log.
 */
package net.torrilor.msedu.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.fastjson.JSONObject;
import com.csdn.libcsdnbase.utils.StringUtils;

import net.torrilor.msedu.loginmodule.bean.PushEvent;
import net.torrilor.msedu.loginmodule.util.ActivityTaskManager;
import net.torrilor.msedu.loginmodule.util.CSDNUtils;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.push.bean.CustomMsgBean;
import net.torrilor.msedu.pushweb.PushWebActivity;
import net.torrilor.msedu.utils.TextHandleUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义JPush message 接收器,包括操作用户自定义消息和通知后的动作
 */
public class JPushReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";

    /**
     * 命令回调，cmd 为 10000 时 extra 中带有厂商通道的 token 和 platform
     */
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        Log.e(TAG, "[onCommandResult] " + cmdMessage);

        if (cmdMessage == null) return;

        // Only command 10000 with a non-null extra carries a vendor token; any other command just
        // logs and returns.
        if (cmdMessage.cmd != 10000 || cmdMessage.extra == null) return;

        String token = cmdMessage.extra.getString("token");
        int platform = cmdMessage.extra.getInt("platform"); //1:小米/2:华为/3:魅族/

        // Maps the numeric vendor code to a label used only in the log line; a code not listed,
        // such as 7, falls to unkown.
        String platformName;
        switch (platform) {
            case 1:
                platformName = "小米";
                break;
            case 2:
                platformName = "华为";
                break;
            case 3:
                platformName = "魅族";
                break;
            case 4:
                platformName = "OPPO";
                break;
            case 5:
                platformName = "VIVO";
                break;
            case 6:
                platformName = "ASUS";
                break;
            case 8:
                platformName = "FCM";
                break;
            default:
                platformName = "unkown";
                break;
        }
        Log.e(TAG, "获取到 " + platformName + " 的token:" + token);
    }

    /**
     * 接收Registration Id 消息
     */
    @Override
    public void onRegister(Context context, String registrationId) {
        PushUtils.savePushUser(registrationId);
        PushUtils.bindIdToEguan(context, registrationId);
        Log.e(TAG, "onRegister registrationId " + registrationId);
        // Binding here ties the logged-in user name to this registration; a logged-out user gets
        // no alias.
        if (LoginPrefs.isLogin()) {
            PushUtils.bindAccount(context, LoginPrefs.getUserName());
        }
    }

    /**
     * 推送通道连接状态变化时被调用
     */
    @Override
    public void onConnected(Context context, boolean connected) {
        Log.e(TAG, "[onConnected] " + connected);

        Log.e(TAG, "registrationId" + JPushInterface.getRegistrationID(context));
    }

    /**
     * 接收透传消息
     **/
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
        processCustomMessage(context, customMessage);
    }

    /**
     * 用户点击通知栏消息
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageOpened] " + message);
        if (message == null) return;

        // Everything below, Integer parsing included, sits inside a catch of Throwable: a
        // non-numeric sourceId such as abc throws, is swallowed, and no activity is started.
        try {
            // Clears the launcher badge first, so it resets even when the jump is skipped below.
            JPushInterface.setBadgeNumber(context, 0);
            String title = message.notificationTitle;
            String content = message.notificationContent;
            String extras = message.notificationExtras;
            JSONObject jsonObject = JSONObject.parseObject(extras);
            String sourceId = getValue("sourceId", jsonObject);
            String templateId = getValue("templateId", jsonObject);

            //当前处于消息相关页面时不跳转
            String currentClassName = CSDNUtils.getTopActivityName();
            // Matching is by substring of the top activity name; while one of these screens is
            // showing, the tap only clears the badge.
            if (!TextUtils.isEmpty(currentClassName) && (currentClassName.contains("P2PMessageActivity") || currentClassName.contains("TeamMessageActivity") || currentClassName.contains("MyMessageActivity") || currentClassName.contains("NativeFlutterActivity"))) {
                return;
            }

            // NEW_TASK is needed because the receiver's Context is not an Activity. These extras
            // are the keys PushHandlerActivity reads in its non-vendor branch.
            Intent intent = new Intent(context, PushHandlerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String uri = getValue("url", jsonObject);
            intent.putExtra("url", uri);
            intent.putExtra("title", title);
            intent.putExtra("pt", getValue("pt", jsonObject));
            intent.putExtra("taskid", getValue("taskid", jsonObject));
            intent.putExtra("messageid", getValue("messageid", jsonObject));
            // Missing IDs become -1 (sourceId "" gives -1), so the handler skips the read report,
            // which needs both IDs above zero.
            intent.putExtra("sourceId", TextUtils.isEmpty(sourceId)?-1:Integer.valueOf(sourceId));
            intent.putExtra("templateId", TextUtils.isEmpty(templateId)?-1:Integer.valueOf(templateId));
            intent.putExtra("utm_source", getValue("utm_source", jsonObject));
            intent.putExtra("push_need_upload", true);
            // The raw extras JSON is forwarded so the handler can derive the utm source from it.
            intent.putExtra("push_extras_info", extras);
            context.startActivity(intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageArrived] " + message);
        // Carries no payload; subscribers only learn that some notification arrived.
        EventBus.getDefault().post(new PushEvent());
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);
    }

    /**
     * Parses the message's extra JSON into CustomMsgBean and opens its URLs in PushWebActivity on
     * the top activity. Nothing happens when the JSON is empty, fails to parse, or no activity is
     * on top.
     */
    private void processCustomMessage(final Context context, final CustomMessage customMessage) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + customMessage);
        String json = customMessage.extra;
        try {
            if (StringUtils.isNotEmpty(json)) {
                final Activity activity = ActivityTaskManager.getInstance().getTopActivity();
                CustomMsgBean customMsgBean = TextHandleUtils.getObjFromJson(json, CustomMsgBean.class);
                if (customMsgBean == null) return;

                // The two checks are independent, so a message with both activity_msg.url and url
                // starts two web pages, the activity_msg one first.
                if (customMsgBean.activity_msg != null && activity != null && !TextUtils.isEmpty(customMsgBean.activity_msg.url))
                    activity.runOnUiThread(() -> PushWebActivity.startActivity(customMsgBean.activity_msg.url, activity));

                if (activity != null && !TextUtils.isEmpty(customMsgBean.url))
                    activity.runOnUiThread(() -> PushWebActivity.startActivity(customMsgBean.url, activity));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when the key is empty, the object is null (as parseObject gives for null extras),
     * or the key is absent; a key holding JSON null still yields null.
     */
    public String getValue(String key, JSONObject jsonObject) {
        String value = "";
        if (!TextUtils.isEmpty(key) && jsonObject != null && jsonObject.containsKey(key)) {
            value = jsonObject.getString(key);
        }

        return value;
    }

}
