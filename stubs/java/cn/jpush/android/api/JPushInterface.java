// Stand-in for the JPush SDK (cn.jpush): no push service; registration id, alias and tags are kept in memory.
package cn.jpush.android.api;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    /** The broadcasts the push service sends to the app's receiver, and the extras they carry. */
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_DISMISSED = "cn.jpush.android.intent.NOTIFICATION_DISMISSED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static String registrationId = "";
    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<>();

    public static void setDebugMode(boolean debug) {}

    public static synchronized void init(Context context) {
        // Makes up a random 19-character id locally on the first call and keeps it only in memory;
        // the real SDK gets its registration id from the push server.
        if (registrationId.isEmpty()) registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
    }

    public static synchronized String getRegistrationID(Context context) { return registrationId; }

    public static void stopPush(Context context) {}

    public static void resumePush(Context context) {}

    /**
     * Takes effect at once and reports nothing back, while in the real SDK the alias calls are
     * asynchronous and report through the receiver.
     */
    public static synchronized void setAlias(Context context, int sequence, String value) { alias = value; }

    public static synchronized void deleteAlias(Context context, int sequence) { alias = null; }

    public static synchronized void setTags(Context context, int sequence, Set<String> values) {
        tags.clear();
        tags.addAll(values);
    }

    public static synchronized void addTags(Context context, int sequence, Set<String> values) { tags.addAll(values); }

    /** Keeps tags of letters, digits, Chinese and _!@#$&*+=.| of at most 40 bytes. */
    public static Set<String> filterValidTags(Set<String> values) {
        Set<String> valid = new LinkedHashSet<>();
        if (values == null) return valid;
        for (String tag : values) {
            if (tag != null && tag.matches("[\\w!@#$&*+=.|\\u4e00-\\u9fa5]+") && tag.getBytes(StandardCharsets.UTF_8).length <= 40) valid.add(tag);
        }
        return valid;
    }

    public static void setBadgeNumber(Context context, int number) {}

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSdk) {}
}
