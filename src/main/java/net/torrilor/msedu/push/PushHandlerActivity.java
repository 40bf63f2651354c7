/*
 * Trampoline activity opened by a notification tap, either from JPushReceiver's Intent or from a
 * vendor push channel. handleData first looks for a vendor payload in the Intent's data URI or its
 * JMessageExtra extra. When one is found, it reports the click to JPush and reads the title and
 * extras JSON from it; otherwise it reads the plain extras that JPushReceiver put. It then records
 * the click, marks the message read, sets the analytics source, routes the url through
 * WMRouterUtils and finishes itself. The NBS calls in the lifecycle methods feed a tracing agent.
 */
package net.torrilor.msedu.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONObject;
import com.analysys.AnalysysAgent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import net.torrilor.msedu.analysis.utils.StringUtils;
import net.torrilor.msedu.analysis.AnalysisConstants;
import net.torrilor.msedu.analysis.PageTrace;
import net.torrilor.msedu.loginmodule.bean.PushEvent;
import net.torrilor.msedu.loginmodule.http.DataRequest;
import net.torrilor.msedu.loginmodule.util.AppUtil;
import net.torrilor.msedu.loginmodule.util.CSDNUtils;
import net.torrilor.msedu.router.WMRouterUtils;
import net.torrilor.msedu.utils.EguanTrackUtils;
import net.torrilor.msedu.utils.TextHandleUtils;

import org.greenrobot.eventbus.EventBus;

public class PushHandlerActivity extends Activity {

    //厂商通道消息附带的JMessageExtra字段
    private static final String KEY_MSG_EXTRA = "JMessageExtra";
    //字段来自厂商优先消息到达，RomType 0:极光；1:小米；2:华为；3:魅族；4:OPPO；5:VIVO；8:fcm
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    /**
     * Keys inside the vendor payload JSON: the message ID used for click reporting, the
     * notification title, and the extras string that holds url and IDs.
     */
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_EXTRAS = "n_extras";

    public NBSTraceUnit _nbs_trace;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after handleData, so the measured span
        // covers the whole routing work.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            finish();
        } else {
            handleData(getIntent());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void handleData(Intent data){
        try {
            String stringExtra = null;
            // The data URI's text, if any, is tried first as the payload JSON; the JMessageExtra
            // extra is used only when that text is empty.
            if (getIntent().getData() != null) {
                stringExtra = getIntent().getData().toString();
            }

            if (TextUtils.isEmpty(stringExtra) && getIntent().getExtras() != null) {
                stringExtra = getIntent().getExtras().getString(KEY_MSG_EXTRA);
            }
            Log.e("PushHandlerActivity", stringExtra == null ? "" : stringExtra);
            // Posted on every open, before parsing, so subscribers hear of it even when routing is
            // skipped later.
            EventBus.getDefault().post(new PushEvent());
            String title = "";
            String mStringExtras = "";
            int sourceId = -1;
            int templateId = -1;
            String url = "";

            if (!TextUtils.isEmpty(stringExtra)) {
                JSONObject jsonObject = JSONObject.parseObject(stringExtra);
                // Without n_extras the payload is not read at all: no JPush click report is sent,
                // url stays "" and nothing is opened.
                if (jsonObject != null && jsonObject.containsKey(KEY_EXTRAS)) {

                    title = jsonObject.containsKey(KEY_TITLE) ? jsonObject.getString(KEY_TITLE) : "";
                    String msg_id = jsonObject.containsKey(KEY_MSGID) ? jsonObject.getString(KEY_MSGID) : "";
                    // A missing rom_type is treated as 0, the JPush channel per the comment above.
                    byte which_push_sdk = jsonObject.containsKey(KEY_WHICH_PUSH_SDK) ? jsonObject.getByte(KEY_WHICH_PUSH_SDK).byteValue() : 0;
                    PushUtils.clickPushReport(this, msg_id, which_push_sdk);

                    mStringExtras = jsonObject.getString(KEY_EXTRAS);
                    JSONObject mJSONObject = JSONObject.parseObject(mStringExtras);
                    String sourceIdValue = getValue("sourceId", mJSONObject);
                    String templateIdValue = getValue("templateId", mJSONObject);
                    //当前处于消息相关页面时不跳转
                    String currentClassName = CSDNUtils.getTopActivityName();

                    // Same message-screen guard as JPushReceiver, but here it applies only to
                    // vendor payloads and runs after the click has been reported to JPush.
                    if (!TextUtils.isEmpty(currentClassName) && (currentClassName.contains("P2PMessageActivity") || currentClassName.contains("TeamMessageActivity") || currentClassName.contains("MyMessageActivity") || currentClassName.contains("NativeFlutterActivity"))) {
                        finish();
                        return;
                    }

                    url = getValue("url", mJSONObject);
                    getValue("pt", mJSONObject);
                    // Empty IDs keep -1; a non-numeric one throws NumberFormatException, which the
                    // outer catch swallows, so nothing is routed.
                    sourceId = TextUtils.isEmpty(sourceIdValue) ? -1 : Integer.valueOf(sourceIdValue);
                    if (!TextUtils.isEmpty(templateIdValue)) {
                        templateId = Integer.valueOf(templateIdValue);
                    }
                    getValue("utm_source", mJSONObject);

                }

            } else {
                // Non-vendor path: the keys and defaults match what
                // JPushReceiver.onNotifyMessageOpened puts, so sourceId and templateId arrive as
                // ints, -1 when missing.
                url = data.getStringExtra("url");
                title = data.getStringExtra("title");
                data.getStringExtra("pt");
                sourceId = data.getIntExtra("sourceId", -1);
                templateId = data.getIntExtra("templateId", -1);
                data.getStringExtra("utm_source");
                mStringExtras = data.getStringExtra("push_extras_info");
            }

            //上报推送点击
            try {
                EguanTrackUtils.n_push_click(title, url);
                // The read mark needs network and both IDs above zero; for example, sourceId 12
                // with templateId -1 sends nothing. The callback ignores the result.
                if (AppUtil.isNetworkAvailable() && sourceId > 0 && templateId > 0) {
                    DataRequest.setPushRead(sourceId, templateId, (succ, response, jsObj) -> {});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!StringUtils.isEmpty(url)) {
                AnalysysAgent.launchSource(2);
                PageTrace trace = null;
                // Picks a page trace by url shape: blog article details map to push.blog, blink
                // detail to push.blink, and anything else leaves the trace null.
                if (url.contains("//blog.torrilor.net/") && url.contains("/article/details/")) {
                    trace = new PageTrace("push.blog");
                } else if (url.contains("//app.torrilor.net/blink/detail")) {
                    trace = new PageTrace("push.blink");
                }
                // The utm source is taken from the extras map first; it is taken from the url only
                // when that parse returns false or there are no extras.
                if (StringUtils.isNotEmpty(mStringExtras)) {
                    boolean flag = AnalysisConstants.parseMapToUtmSource(TextHandleUtils.isMap(mStringExtras));
                    if (!flag) {
                        AnalysisConstants.parseUrlToUtmSource(url);
                    }
                } else {
                    AnalysisConstants.parseUrlToUtmSource(url);
                }
                AnalysisConstants.sourceBean.setC_first("push", url);
                AnalysisConstants.setTrace(trace, null);
                WMRouterUtils.jumpByWMRouter(PushHandlerActivity.this, url, null);
            }


        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Runs on every path, including the message-screen return and caught exceptions, so
            // the activity closes once each tap is handled.
            finish();
        }
    }
    /**
     * Same contract as JPushReceiver.getValue: "" for an empty key, a null object or an absent
     * key.
     */
    private String getValue(String key , JSONObject jsonObject){
        String value = "";
        if (!TextUtils.isEmpty(key)  && jsonObject != null && jsonObject.containsKey(key)) {
            value = jsonObject.getString(key);
        }
        return value;
    }

    private String getPushSDKName (byte whichPushSDK) {
        // 0表示推送为jpush的消息，1表示小米，2表示华为 3:魅族 4:OPPO 5:VIVO 8:fcm
        String name = "jpush";
        switch (whichPushSDK) {
            case 0:
                name = "jpush";
                break;
            case 1:
                name = "xiaomi";
                break;
            case 2:
                name = "huawei";
                break;
            case 3:
                name = "meizu";
                break;
            case 4:
                name = "oppo";
                break;
            case 5:
                name = "vivo";
                break;
            case 8:
                name = "fcm";
                break;
        }
        return name;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

    }
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
