/*
 * Builds exposure events as JSON and posts them, along with log groups made by callers, to the log
 * service asynchronously through the client that AliLogConfig.init creates. upExpose packs the
 * page traces, session id, app and OS versions and a timestamp into one JSON string under the key
 * "json". It wraps that string in a single-log group and passes it to upload, which targets the
 * exposure store. upload drops anything sent before init has set the client, and reports the
 * outcome only to the debug log.
 */
package net.torrilor.msedu.analysis.aliLog;

import android.os.Build;
import android.text.TextUtils;

import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;

import org.json.JSONObject;

import java.util.Map;

import net.torrilor.msedu.analysis.PageTrace;
import net.torrilor.msedu.analysis.init.AnalyzeInit;
import net.torrilor.msedu.analysis.utils.CSDNUtils;
import net.torrilor.msedu.analysis.utils.CsdnLog;

/**
 * Sends tracking records to the log service through AliLogConfig's client: exposures of list
 * items, and log groups built by the caller.
 */
public class AliLogAnalysis {
    private static final String TAG = "AliLogAnalysis";
    private static final String EXPOSE_STORE = "csdn-edu-app-log-expose";

    /** One exposure record: what was shown (properties), on which page, coming from where. */
    public static void upExpose(String destPageUrl, String trackingCode, Map<String, Object> properties, PageTrace current, PageTrace referer) {
        // Any failure while the record is built is caught below and only logged, so a tracking
        // call never throws into its caller.
        try {
            JSONObject json = new JSONObject();
            json.put("event", "expose");
            json.put("tracking_code", trackingCode);
            json.put("dest_url", destPageUrl);
            // A null trace gives empty strings instead of leaving keys out, so every record
            // carries the same set of keys.
            json.put("page_key", current == null ? "" : current.pageKey);
            json.put("path", current == null ? "" : current.path);
            json.put("referer", referer == null ? "" : referer.path);
            json.put("session_id", AnalyzeInit.SESSION_ID);
            json.put("appversion", CSDNUtils.getVersionName());
            // The SDK level goes out as a string; for example, 33 becomes "33".
            json.put("sysversion", Build.VERSION.SDK_INT + "");
            json.put("platform", "Android");
            json.put("time", System.currentTimeMillis());
            if (properties != null) {
                // The map is nested as its own object, so caller properties sit under "properties"
                // and cannot overwrite the top-level keys.
                json.put("properties", new JSONObject(properties));
            }
            // The source is the address that init found; when it is empty, before init or without
            // IPv4, the literal " no ip " is used instead.
            LogGroup logGroup = new LogGroup("topic", TextUtils.isEmpty(AliLogConfig.source_ip) ? " no ip " : AliLogConfig.source_ip);
            Log log = new Log();
            log.PutContent("json", json.toString());
            // isTest is the inverse of LOG_MODE: "false" when LOG_MODE is true, "true" otherwise.
            log.PutContent("isTest", AnalyzeInit.LOG_MODE ? "false" : "true");
            logGroup.PutLog(log);
            upload(logGroup, EXPOSE_STORE);
        } catch (Exception e) {
            CsdnLog.e(TAG, "expose failed: " + e.getMessage());
        }
    }

    /** Posts the group to logStore; does nothing before AliLogConfig.init. */
    public static void upload(LogGroup logGroup, final String logStore) {
        // A missing client and a null group both return here with no callback, so the caller gets
        // no sign that nothing was sent.
        if (AliLogConfig.logClient == null || logGroup == null) {
            return;
        }
        // The post runs asynchronously, and both callbacks only log, so neither success nor
        // failure reaches the caller.
        AliLogConfig.logClient.asyncPostLog(new PostLogRequest(AliLogConfig.PROJECT, logStore, logGroup),
                new CompletedCallback<PostLogRequest, PostLogResult>() {
                    @Override
                    public void onSuccess(PostLogRequest request, PostLogResult result) {
                        CsdnLog.d(TAG, "uploaded to " + logStore);
                    }

                    @Override
                    public void onFailure(PostLogRequest request, LogException exception) {
                        CsdnLog.e(TAG, "upload to " + logStore + " failed");
                    }
                });
    }
}
