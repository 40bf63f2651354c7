/*
 * Holds one process-wide Aliyun Log Service client and sends a single JSON event to a given log
 * store. Each call to uploadMiniAppAction gathers device, app, network and login fields, merges in
 * the caller's map, wraps the JSON in a log group and posts it asynchronously. The result is only
 * logged locally, and any exception while building is printed and swallowed, so callers get no
 * success or failure signal.
 */
package net.torrilor.msedu.uniapp.upload;

import android.os.Build;
import android.text.TextUtils;

import com.aliyun.sls.android.sdk.ClientConfiguration;
import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.SLSLog;
import com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Map;

import net.torrilor.msedu.analysis.aliLog.AliLogConfig;
import net.torrilor.msedu.analysis.init.AnalyzeInit;
import net.torrilor.msedu.analysis.utils.CSDNUtils;
import net.torrilor.msedu.analysis.utils.CsdnLog;
import net.torrilor.msedu.analysis.utils.NetUtils;
import net.torrilor.msedu.base.MyApplication;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.utils.DevicesIdUtils;

import org.json.JSONObject;

public class UniAppUploadCore
{
    /**
     * Runs once, from the holder class, and builds the client with 15-second connect and socket
     * timeouts, up to 5 concurrent requests, 2 retries, caching off, and either mobile data or
     * Wi-Fi allowed.
     */
    private UniAppUploadCore()
    {
        PlainTextAKSKCredentialProvider credentialProvider = new PlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");

        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
        configuration.setSocketTimeout(15 * 1000); // Socket超时，默认15秒
        configuration.setMaxConcurrentRequest(5); // 最大并发请求数，默认5个
        configuration.setMaxErrorRetry(2); // 失败后最大重试次数，默认2次
        configuration.setCachable(false);
        configuration.setConnectType(ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI);
        SLSLog.enableLog();

        logClient = new LOGClient(MyApplication.getInstance(), "cn-beijing.log.aliyuncs.com" , credentialProvider, configuration);
    }
    /**
     * Initialization-on-demand holder: the JVM creates the instance, thread-safely, the first time
     * getInstance touches this class, not when UniAppUploadCore loads.
     */
    private static class UniAppUploadCoreInstance
    {
        private static UniAppUploadCore instance = new UniAppUploadCore();
    }

    public static UniAppUploadCore getInstance()
    {
        return UniAppUploadCoreInstance.instance;

    }
    private LOGClient logClient;
    /**
     * Fixed fields go in first and otherMap entries after, so a map key such as "action" or "time"
     * overwrites the value set here; logStore is final because the callback reads it.
     */
    public void uploadMiniAppAction(final String logStore,String action, Map<String ,Object> otherMap)
    {
        try
        {
            String brand = Build.BRAND + " " + Build.MODEL;
            int length = brand.length();
            // 替换控制字符和非ASCII字符
            for (int i = 0; i < length; i++)
            {
                char character = brand.charAt(i);
                // && binds tighter than ||, so the test reads (control char other than tab) or
                // (code 127 and up); for "Café X", 'é' (233) becomes a space. replace keeps the
                // length the same, so the loop bound stays valid.
                if (character <= 31 && character != '\t' || character >= 127)
                {
                    brand = brand.replace(character, ' ');
                }
            }
            String appVersionName = CSDNUtils.getVersionName();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", action);
            jsonObject.put("app_id", "EDU_APP");
            jsonObject.put("appversion", appVersionName);
            jsonObject.put("time", System.currentTimeMillis());
            jsonObject.put("brand", brand);
            jsonObject.put("platform", "Android");
            jsonObject.put("network", NetUtils.getNetworkState(MyApplication.getInstance()));
            jsonObject.put("system_version", Build.VERSION.SDK_INT + "");
            jsonObject.put("username",  LoginPrefs.isLogin() ? LoginPrefs.getUserName() : "-");
            jsonObject.put("device_id", DevicesIdUtils.getDeviceId(MyApplication.getInstance()));


            // A null otherMap throws here; the catch below swallows it and nothing is posted.
            for (String key : otherMap.keySet())
            {
                jsonObject.put(key, otherMap.get(key));
            }
            // The group topic is the literal "topic", and its source is AliLogConfig.source_ip, or
            // " no ip " when that is null or empty.
            final LogGroup logGroup = new LogGroup("topic", TextUtils.isEmpty(AliLogConfig.source_ip) ? " no ip " : AliLogConfig.source_ip);

            Log log = new Log();
            log.PutContent("json", NBSJSONObjectInstrumentation.toString(jsonObject));
            // The flag is inverted: LOG_MODE true gives isTest "false", and LOG_MODE false marks
            // the entry as a test log.
            log.PutContent("isTest", AnalyzeInit.LOG_MODE ? "false" : "true");
            // 推送日志的时候需要判断是否为测试日志
            logGroup.PutLog(log);

            PostLogRequest request = new PostLogRequest("csdn", logStore, logGroup);
            // Both callbacks only write the group JSON to CsdnLog under a tag that includes the
            // store name, so a failed post is neither reported to the caller nor queued here.
            logClient.asyncPostLog(request, new CompletedCallback<PostLogRequest, PostLogResult>() {

                @Override
                public void onSuccess(PostLogRequest request, PostLogResult result)
                {
                    CsdnLog.v("ALI_upload_Success_"+logStore, "json: " + logGroup.LogGroupToJsonString());
                }

                @Override
                public void onFailure(PostLogRequest request, LogException exception)
                {
                    CsdnLog.v("ALI_upload_Failure_"+logStore, "json: " + logGroup.LogGroupToJsonString());
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
