/*
 * Static wrappers over the JPush SDK: startup configuration, pausing and resuming delivery,
 * reading the registration ID, and binding the alias and tags that target this device. Most
 * wrappers return early on a null Context and catch and print SDK exceptions instead of throwing.
 * Every tag set sent includes canpush.
 */
package net.torrilor.msedu.push;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import java.util.HashSet;
import java.util.Set;

public class PushUtils {

    /**
     * Sequence numbers passed to the JPush alias and tag calls so their asynchronous results can
     * be told apart.
     */
    private static final int BIND_ACCOUNT = 1;
    private static final int BIND_TAGS = 2;
    private static final int ADD_TAGS = 3;
    private static final String TAG_CANPUSH = "canpush";


    public static void init(Application mContext){
        if (mContext == null) {
            return;
        }
        // Debug logging and wakeup are switched off before JPushInterface.init, so init starts
        // with them already set.
        JPushInterface.setDebugMode(false);
        JCollectionAuth.enableAutoWakeup(mContext, false);
        JCoreInterface.setWakeEnable(mContext, false);
        JPushInterface.init(mContext);

    }

    public static void startPush(Context mContext){
        if (mContext == null) {
            return;
        }
        try {
            JPushInterface.resumePush(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 注意： stop push 之后，需要调用 startPush 恢复
     */
    public static void stopPush(Context mContext){
        if (mContext == null) {
            return;
        }
        try {
            JPushInterface.stopPush(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取推送的 RegistrationID
     */
    public static String getDeviceId(Context mContext){
        if (mContext == null) {
            return "";
        }
        // Stays "" on a null Context or when the SDK call throws.
        String registrationID = "";
        try {
            registrationID = JPushInterface.getRegistrationID(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return registrationID;
    }

    /**
     * 以用户名为别名绑定推送
     */
    public static void bindAccount(Context mContext,String mString){
        try {
            // An empty or null name binds nothing; removal is done by unBindAccount.
            if (mContext == null || TextUtils.isEmpty(mString)) {
                return;
            }
            JPushInterface.setAlias(mContext, BIND_ACCOUNT, mString);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 注销这个username
     */
    public static void unBindAccount(Context mContext){
        if (mContext == null) {
            return;
        }
        try {
            JPushInterface.deleteAlias(mContext, BIND_ACCOUNT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setTags(Context mContext, Set<String> tagsSet){
        if (mContext == null) {
            return;
        }
        try {
            // A null set becomes an empty one. The tag is then added to the caller's own set; an
            // unmodifiable set would throw here and be caught, so nothing is sent.
            if (tagsSet == null) {
                tagsSet = new HashSet<>();
            }
            tagsSet.add(TAG_CANPUSH);

            // filterValidTags drops tags JPush rejects, and setTags replaces the whole tag set for
            // this device.
            java.util.Set<String> set = JPushInterface.filterValidTags(tagsSet);
            JPushInterface.setTags(mContext, BIND_TAGS, set);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addTags(Context mContext, Set<String> tagsSet){
        if (mContext == null) {
            return;
        }
        try {
            if (tagsSet == null) {
                tagsSet = new HashSet<>();
            }
            tagsSet.add(TAG_CANPUSH);
            // Unlike setTags, addTags keeps the existing tags and adds these.
            java.util.Set<String> set = JPushInterface.filterValidTags(tagsSet);
            JPushInterface.addTags(mContext, ADD_TAGS, set);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void clearTags(Context mContext){
        // Leaves only canpush, since setTags always adds it.
        setTags(mContext, new HashSet<>());

    }

    /**
     * 上报厂商通道消息的点击
     */
    public static void clickPushReport(Context context, String MsgId, byte which_push_sdk) {

        // Called from PushHandlerActivity with the msg_id and rom_type of a vendor payload.
        JPushInterface.reportNotificationOpened(context, MsgId, which_push_sdk);

    }

    public static void bindIdToEguan(Context context, String id) {

    }

    public static void savePushUser(String id){

    }


}
