/*
 * Static entry points for analytics events. Most methods either fill in defaults and forward to a
 * fuller overload, or check their input and build a property map keyed by the event's field names.
 * Overloads without PageTrace arguments use AnalysisConstants.current and
 * AnalysisConstants.referer, so they report against whatever page those shared fields hold at call
 * time. Audio events share state through cachePlayStart between an "audio_play" call and the next
 * audio call. uploadHttpError drains Constants.httpErrors into one LogGroup, hands it to
 * AliLogAnalysis.upload, then resets the list.
 */
package net.torrilor.msedu.utils;

import android.os.Build;
import android.text.TextUtils;

import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.torrilor.msedu.analysis.utils.StringUtils;
import net.torrilor.msedu.analysis.AnalysisConstants;
import net.torrilor.msedu.analysis.PageTrace;
import net.torrilor.msedu.analysis.aliLog.AliLogAnalysis;
import net.torrilor.msedu.analysis.aliLog.AliLogConfig;
import net.torrilor.msedu.analysis.init.AnalyzeInit;
import net.torrilor.msedu.features.videoplay.Audio;
import net.torrilor.msedu.loginmodule.Constants;
import net.torrilor.msedu.loginmodule.util.AppUtil;
import net.torrilor.msedu.loginmodule.util.sp.ApolloPrefs;

import org.json.JSONObject;

public class AliLogUtil {
    /**
     * Start time captured by the latest "audio_play" event. The next non-play audio event reads it
     * and clears it, so one start pairs with one end; as a plain static it is shared by every
     * audio call.
     */
    private static Integer cachePlayStart;

    /**
     * Uses the page pair held in AnalysisConstants at the moment of the call.
     */
    public static void upload(Long timeDefault, String trackingCode, Map<String, Object> properties) {
        upload(timeDefault, trackingCode, properties, AnalysisConstants.current, AnalysisConstants.referer);
    }

    public static void upload(Long timeDefault, String trackingCode, Map<String, Object> properties, PageTrace current, PageTrace referer) {

        // Copies into a fresh map so the caller's map is not changed; a null or empty map gives an
        // empty params map.
        Map<String, Object> params = new HashMap<>();
        if (properties != null && properties.size() > 0) {
            params.putAll(properties);
        }

    }


    /**
     * 启动app和切换前台，上报app_start事件
     *
     * @param isHot 为false时是冷启动；否则是热切换
     */
    public static void uploadAppStart(String type, boolean isHot) {
        // A warm switch returns early and keeps the existing SESSION_ID, so one session lasts
        // across foreground switches until the next cold start.
        if (isHot) return;
        //冷启动时才生成新的SESSION_ID
        AnalyzeInit.SESSION_ID = UUID.randomUUID().toString();
    }


    /**
     * 上报视频播放事件
     *
     * @param video_title  视频标题
     * @param video_id     视频id
     *  @param video_play_length 播放时长
     */
    public static void uploadEvent(String video_title, String video_id, int video_play_length) {
        // Both title and id are required; if either is missing the event is dropped without
        // notice.
        if (StringUtils.isEmpty(video_title) || StringUtils.isEmpty(video_id)) {
            return;
        }
        Map<String, Object> trackingInfo = new HashMap<>();
        trackingInfo.put("video_title", video_title);
        trackingInfo.put("video_id", video_id);
        trackingInfo.put("video_play_length", video_play_length);
    }


    /**
     * 上报音频播放事件
     *
     * @param options
     * @param type  事件类型
     * @param audio_end_time  结束播放时间
     * @param audio_start_time 开始播放时间
     * @param audio_total_time 音频总时长
     */
    public static void uploadEvent(Audio options, String type, Integer audio_start_time, Integer audio_end_time,
                                   int audio_total_time) {


        if (options == null) {
            return;
        }
        // A play event only records its start time and reports nothing; the start is paired with
        // the later end event.
        if ("audio_play".equals(type)) {
            cachePlayStart = audio_start_time;
            return;
        }
        // For non-play types the start comes from the cache, not the argument, and is null if no
        // play came first. Example: play(start=12) then pause(end=40) gives start 12 and end 40; a
        // second pause right after gets start null.
        audio_start_time = cachePlayStart;
        cachePlayStart = null;

        Map<String, Object> trackingInfo = new HashMap<>();
        trackingInfo.put("audio_start_time", audio_start_time);
        trackingInfo.put("audio_end_time", audio_end_time);
        trackingInfo.put("audio_total_time", audio_total_time);
        trackingInfo.put("audio_title", options.getTitile());
        trackingInfo.put("audio_url", options.getVoiceUrl());
    }

    public static void uploadEBookDownload(String ebook_id) {
        // Double negation: returns unless ebook_id is non-empty.
        if(!StringUtils.isNotEmpty(ebook_id)){
            return;
        }
    }


    /**
     * @param ebook_id        ebook id
     * @param read_word_count 阅读字数
     * @param read_time       阅读时长
     * @param pageKey         页面标记
     * @param referPath       来源path
     * @param cateList        章节列表
     */
    public static void uploadEBookCount( String ebook_id, int read_word_count, long read_time,
                                         String pageKey, String referPath, List<String> cateList) {
        if(!StringUtils.isNotEmpty(ebook_id)){
            return;
        }
        Map<String, Object> trackingInfo = new HashMap<>();
        PageTrace pageTrace = new PageTrace(pageKey);
        // Both traces are built from pageKey; the referring trace differs only when referPath is
        // non-empty, in which case its path is replaced.
        PageTrace referPageTrace = new PageTrace(pageKey);
        if (StringUtils.isNotEmpty(referPath)){
            referPageTrace.setPath(referPath);
        }

        // Null or empty chapter lists are stored as an empty list, so the "chapters" key is
        // present in both branches.
        if (cateList != null && cateList.size() > 0) {
            trackingInfo.put("chapters", cateList);
        } else {
            trackingInfo.put("chapters",new ArrayList<String>());
        }
        trackingInfo.put("read_word_count", read_word_count);
        trackingInfo.put("read_time", read_time);
    }


    /**
     * 上报信息流刷新列表曝光量信息
     *
     * @param properties
     */
    public static void uploadSingleFeed(Map<String, Object> properties, String trackingCode) {
        // Nothing is sent when properties are null or empty, or when no current page is known; the
        // exposure goes out with an empty destination URL and the fixed code "feed".
        if (properties != null && properties.size() > 0) {
            if (AnalysisConstants.current == null) {
                return;
            }

            //上报信息流个体曝光量
            AliLogAnalysis.upExpose("", "feed", properties, AnalysisConstants.current, AnalysisConstants.referer);
        }
    }

    /**
     * 上报搜索搜索结果的曝光数据
     *
     * @param destPageUrl
     * @param trackingCode
     * @param properties
     */
    public static void upSearchExpose(String destPageUrl, String trackingCode, Map<String, Object> properties, PageTrace current, PageTrace referer) {
        // Passes the caller's own page pair instead of the shared ones.
        AliLogAnalysis.upExpose(destPageUrl, trackingCode, properties, current, referer);
    }


    /**
     * 上报课程信息流
     *
     * @param properties
     */
    public static void uploadCourseClick(Map<String, Object> properties, String targetPage, String... trackingCode) {
        // Only the first varargs code is read; a call with no codes returns at once.
        if (trackingCode == null || trackingCode.length <= 0) {
            return;
        }
        String tempTrackingCode = trackingCode[0];
    }



    /**
     * The upActionAli overloads fill in missing arguments (null pkName or targetPage, the shared
     * page pair) and all of them end in the six-argument version.
     */
    public static void upActionAli(String type, Map<String, Object> trackingInfo, PageTrace current, PageTrace referer) {
        upActionAli(type, null, trackingInfo, current, referer);
    }

    public static void upActionAli(String type, Map<String, Object> trackingInfo) {
        upActionAli(type, null, trackingInfo, AnalysisConstants.current, AnalysisConstants.referer);
    }

    public static void upActionAli(String type, String pkName, Map<String, Object> trackingInfo) {
        upActionAli(type, pkName, trackingInfo, AnalysisConstants.current, AnalysisConstants.referer);
    }

    public static void upActionAli(String type, String clickPk, String targetPage, Map<String, Object> trackingInfo) {
        upActionAli(type, clickPk, targetPage, trackingInfo, AnalysisConstants.current, AnalysisConstants.referer);
    }

    public static void upActionAli(String type, String pkName, Map<String, Object> trackingInfo, PageTrace current, PageTrace referer) {
        upActionAli(type, pkName, null, trackingInfo, current, referer);
    }

    public static void upPageView(long viewTime, PageTrace current, PageTrace referer, Map<String, Object> properties) {
    }


    public static void upActionAli(String type, String clickPk, String targetPage, Map<String, Object> trackingInfo, PageTrace current, PageTrace referer) {
    }

    /**
     * 上报当前页面的viewTime
     */
    public static void upPageViewTime(String viewTime, Map<String, Object> properties) {
        // The view time is passed in the type slot of upAliEventV2, with an empty clickPk.
        upAliEventV2(viewTime, "", properties, AnalysisConstants.current, AnalysisConstants.referer);
    }

    public static void upPageViewTime(String viewTime, Map<String, Object> properties, PageTrace current, PageTrace referer) {
        upAliEventV2(viewTime, "", properties, current, referer);
    }

    public static void upAliEventV2(String type, String clickPk, Map<String, Object> trackingInfo, PageTrace current, PageTrace referer) {
    }

    /**
     * 上报PV  阿里云上报
     *
     * @param properties
     */
    public static void upAliPageView(Map<String, Object> properties) {
        upAliPageView(properties, AnalysisConstants.current, AnalysisConstants.referer);
    }

    /**
     * 上报PV  阿里云上报
     */
    public static void upAliPageView() {
        // Forwards null properties to the one-argument overload, which adds the shared page pair.
        upAliPageView(null);
    }

    /**
     * 上报PV  阿里云上报
     *
     * @param properties
     */
    public static void upAliPageView(Map<String, Object> properties, PageTrace current, PageTrace referer) {
    }



    /**
     * 上报http报错信息
     */
    public static void uploadHttpError() {
        try {
            // The switch comes from the config that ApolloConfigUtil stores in ApolloPrefs; when
            // it is off, queued errors stay in Constants.httpErrors.
            if (!ApolloPrefs.getHttpErrorReportConfig().isOpenHTTPErrorReport) {
                return;
            }
            List<HttpError> httpErrorList = Constants.httpErrors;
            if (httpErrorList != null && httpErrorList.size() > 0) {
                JSONObject info = null;

                // Characters below 0x20 (except tab) and from 0x7F upward become spaces, so brand
                // and model hold only printable ASCII and tab; e.g. a non-ASCII letter in the
                // model name turns into ' '.
                String brandAndModel = Build.BRAND + " " + Build.MODEL;
                int len = brandAndModel.length();
                for (int i = 0; i < len; i++) {
                    char ch = brandAndModel.charAt(i);
                    if (ch <= '\u001F' && ch != '\t' || ch >= '\u007F') {
                        brandAndModel = brandAndModel.replace(ch, ' ');
                    }
                }
                String versionName = AppUtil.getVersionName();
                // One LogGroup carries every error in the batch; its source falls back to the
                // literal " no ip " when AliLogConfig.source_ip is empty.
                LogGroup logGroup = new LogGroup("topic", TextUtils.isEmpty(AliLogConfig.source_ip) ? " no ip " : AliLogConfig.source_ip);
                for (HttpError his : httpErrorList) {
                    info = new JSONObject();
                    info.put("businessCode", his.businessCode);
                    info.put("httpCode", his.httpCode);
                    info.put("sysversion", Build.VERSION.SDK_INT + "");
                    // A malformed url makes new URL throw. The outer catch swallows it before
                    // upload and reset, so the whole batch stays queued for the next call.
                    info.put("host", new URL(his.url).getHost());
                    info.put("username", his.username);
                    info.put("network", his.network);
                    info.put("url", his.url);
                    info.put("appversion", versionName);
                    info.put("brand", brandAndModel);
                    info.put("method", his.method);
                    info.put("error", his.error);
                    info.put("headerHost", his.headerHost);
                    info.put("time", his.time);
                    info.put("platform", "Android");
                    // The header map is serialized to a string, so it is stored as text inside the
                    // outer JSON.
                    JSONObject allHeaderFields = new JSONObject(his.allHeaderFields);
                    info.put("allHeaderFields", allHeaderFields.toString());
                    // 参数
                    info.put("params", TextUtils.isEmpty(his.params) ? "-" : his.params);
                    Log log = new Log();
                    log.PutContent("json", String.valueOf(info));
                    // isTest is the inverse of AnalyzeInit.LOG_MODE: "true" when LOG_MODE is
                    // false.
                    log.PutContent("isTest", !AnalyzeInit.LOG_MODE ? "true" : "false");
                    logGroup.PutLog(log);
                }
                AliLogAnalysis.upload(logGroup, "csdn-edu-app-dev-log-http-error");
                // Replaced with a new empty list, not cleared in place, after the batch is handed
                // to upload.
                Constants.httpErrors = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
