/*
 * Collects failed HTTP requests and sends them on a fixed schedule. addHttpError checks each
 * failure against the stored report config and appends matches to the shared list
 * Constants.httpErrors. startUploadLiveParams runs a Timer that calls the upload routine once per
 * interval until stopUploadLiveParams cancels it.
 */
package net.torrilor.msedu.utils;

import android.text.TextUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.torrilor.msedu.analysis.utils.CsdnLog;
import net.torrilor.msedu.analysis.utils.NetUtils;
import net.torrilor.msedu.base.MyApplication;
import net.torrilor.msedu.loginmodule.Constants;
import net.torrilor.msedu.loginmodule.util.sp.ApolloPrefs;

public class HttpErrorUploader {

    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a partly
     * built instance.
     */
    private static volatile HttpErrorUploader INSTANCE;
    private Timer timer;
    private boolean needUpload = true;
    private int timeMills;

    public static HttpErrorUploader getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpErrorUploader.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpErrorUploader();
                }
            }
        }
        return INSTANCE;
    }

    private HttpErrorUploader() {
        // The interval is read once here, so later config changes do not affect it. A value of 0
        // or less makes the later Timer.schedule call throw IllegalArgumentException.
        timeMills =  ApolloPrefs.getHttpErrorReportConfig().time * 1000;
    }

    public void startUploadLiveParams() {
        // Only one timer runs at a time, so a second start while one is active does nothing.
        if (timer == null) {
            CsdnLog.e("HTTP_ERROR_UPLOAD", "====start");
            needUpload = true;
            timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (needUpload) {
                        CsdnLog.e("HTTP_ERROR_UPLOAD", "====upload");
                        AliLogUtil.uploadHttpError();

                    } else {
                        if (timer != null) {
                            timer.cancel();
                        }
                    }
                }
            };
            // The first upload comes one full interval after start; for example, a config time of
            // 30 gives a 30000 ms delay and period.
            timer.schedule(timerTask, timeMills,timeMills);
        }
    }

    public void stopUploadLiveParams() {
        if (timer != null) {
            timer.cancel();
            needUpload = false;
            timer = null;
        }
    }

    public static void addHttpError(String httpCode, String businessCode, String url, String username, String method, String error, String time, String headerHost, String params, Map<String, String> allHeaderFields) {

        try {
            HttpErrorReportConfig httpErrorReportConfig = ApolloPrefs.getHttpErrorReportConfig();
            // Nothing is recorded when reporting is off or no hosts are listed. A malformed url
            // makes new URL throw, which is caught, so nothing is recorded then either.
            if (httpErrorReportConfig.isOpenHTTPErrorReport && httpErrorReportConfig.hosts != null && httpErrorReportConfig.hosts.size() > 0) {
                URL urlTem = new URL(url);
                String hostUrl = urlTem.getHost();
                boolean isHaveHost = false;
                for (String host : httpErrorReportConfig.hosts) {
                    // Matches by substring against either the host header or the url's host, so a
                    // configured "example.com" matches "api.example.com".
                    if (!TextUtils.isEmpty(headerHost) && headerHost.contains(host) || (!TextUtils.isEmpty(hostUrl) && hostUrl.contains(host))){
                        isHaveHost = true;
                        break;
                    }
                }

                if (isHaveHost) {
                    HttpError httpError = new HttpError(httpCode, businessCode, url, username, method, error, time, headerHost, NetUtils.getNetworkState(MyApplication.getInstance()), params,allHeaderFields);
                    if (Constants.httpErrors == null) {
                        Constants.httpErrors = new ArrayList<>();
                    }
                    Constants.httpErrors.add(httpError);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
