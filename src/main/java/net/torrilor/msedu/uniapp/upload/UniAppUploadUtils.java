/*
 * Builds key-value records about mini-program downloads, startup steps and failures, and passes
 * each record to one of two reporting calls. The first four upload methods send a map and an
 * action code to UniAppUploadCore's singleton under a log store name. The rest send a map to
 * AliLogUtil.upActionAli under one of three event-type constants, and most of them put a fixed
 * eventType sub-code and a readable description in the map. No state is shared between calls: each
 * method fills a new HashMap and hands it off, so the methods can be called in any order.
 */
package net.torrilor.msedu.uniapp.upload;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.msedu.utils.AliLogUtil;

public class UniAppUploadUtils {
    /**
     * Action codes passed as the second argument of uploadMiniAppAction; they tell a success, a
     * retry, a final download failure and any other error apart inside the same log store.
     */
    public static final String MINI_APP_DOWNLOAD_SUCC = "DOWNLOAD";
    public static final String MINI_APP_DOWNLOAD_RETRY = "RETRY_DOWNLOAD";
    public static final String MINI_APP_DOWNLOAD_ERROR = "ERROR_DOWNLOAD";
    public static final String MINI_APP_OTHER_ERROR = "ERROR_SDK";

    /**
     * Store names given as the first argument of uploadMiniAppAction: only the success record goes
     * to the "other" store, while the retry, download-failure and other-error records all go to
     * the error store.
     */
    private static final String LOG_STORE_MINI_APP_ERROR = "csdn-mini-app-log-error";
    private static final String LOG_STORE_MINI_APP_OTHER = "csdn-mini-app-log-other";
    
    // 阿里云日志事件类型
    public static final String UNIAPP_EVENT = "n_uniapp_event";
    /**
     * Category for normal startup and download progress records; the specific step is carried by
     * the "eventType" value inside each map.
     */
    public static final String UNIAPP_START_INFO = "n_uniapp_start_info";
    /**
     * Category for failure records; each error method sets its own "eventType" sub-code, so
     * several different failures share this one category.
     */
    public static final String UNIAPP_START_ERROR = "n_uniapp_start_error";
    
    /**
     * 上传小程序下载成功记录。
     */
    public static void uploadDownloadSucc(String miniAppId, String miniAppVersionCode, String operateUrl) {
        // A fresh HashMap per call means nothing leaks between reports; HashMap accepts null
        // values, so a null id, version or URL is stored as a null entry rather than rejected
        // here.
        Map<String, Object> params = new HashMap<>();
        params.put("miniapp_id", miniAppId);
        params.put("miniapp_version", miniAppVersionCode);
        params.put("operate_url", operateUrl);
        // Unlike the three error methods below, the success record carries no error_message or
        // error_env keys.
        UniAppUploadCore.getInstance().uploadMiniAppAction(LOG_STORE_MINI_APP_OTHER, MINI_APP_DOWNLOAD_SUCC, params);
    }

    /**
     * 上传小程序重试下载记录。
     *
     * @param error_message 错误信息
     * @param isDownloadEnv true: 下载环节错误
     * @param miniAppId 小程序Id
     * @param miniAppVersionCode 小程序版本号
     * @param operateUrl 操作的页面
     */
    public static void uploadDownloadRetry(String error_message, boolean isDownloadEnv, String miniAppId, String miniAppVersionCode, String operateUrl) {
        Map<String, Object> params = new HashMap<>();
        // The message is stored as given; an empty or null string is passed along unchanged.
        params.put("error_message", error_message);
        // 错误环节：下载环节为1，否则为2。
        params.put("error_env", isDownloadEnv ? 1 : 2);
        params.put("miniapp_id", miniAppId);
        params.put("miniapp_version", miniAppVersionCode);
        params.put("operate_url", operateUrl);
        // This record has the same keys as uploadDownloadFailed and differs only in the action
        // code, so a reader of the error store separates retries from final failures by that code
        // alone.
        UniAppUploadCore.getInstance().uploadMiniAppAction(LOG_STORE_MINI_APP_ERROR, MINI_APP_DOWNLOAD_RETRY, params);
    }

    /**
     * 上传小程序下载失败记录。
     * @param error_message 错误信息
     * @param isDownloadEnv true: 下载环节错误
     * @param miniAppId 小程序Id
     * @param miniAppVersionCode 小程序版本号
     * @param operateUrl 操作的页面
     */
    public static void uploadDownloadFailed(String error_message, boolean isDownloadEnv, String miniAppId, String miniAppVersionCode, String operateUrl) {
        Map<String, Object> params = new HashMap<>();
        // Keys match those of the retry record so the two can be read with the same field names.
        params.put("error_message", error_message);
        // 错误环节：下载环节为1，否则为2。
        params.put("error_env", isDownloadEnv ? 1 : 2);
        params.put("miniapp_id", miniAppId);
        params.put("miniapp_version", miniAppVersionCode);
        params.put("operate_url", operateUrl);
        // ERROR_DOWNLOAD marks a download that ended in failure, as opposed to RETRY_DOWNLOAD for
        // an attempt that will be tried again.
        UniAppUploadCore.getInstance().uploadMiniAppAction(LOG_STORE_MINI_APP_ERROR, MINI_APP_DOWNLOAD_ERROR, params);
    }

    /**
     * 上传小程序其它错误信息。
     *
     * @param error_message 错误信息
     * @param isDownloadEnv true: 下载环节错误
     * @param miniAppId 小程序Id
     * @param miniAppVersionCode 小程序版本号
     * @param operateUrl 操作的页面
     */
    public static void uploadOtherError(String error_message, boolean isDownloadEnv, String miniAppId, String miniAppVersionCode, String operateUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("error_message", error_message);
        // 错误环节：下载环节为1，否则为2。
        params.put("error_env", isDownloadEnv ? 1 : 2);
        params.put("miniapp_id", miniAppId);
        params.put("miniapp_version", miniAppVersionCode);
        params.put("operate_url", operateUrl);
        // Same error store and same keys as the two download error methods, but tagged with the
        // ERROR_SDK action code.
        UniAppUploadCore.getInstance().uploadMiniAppAction(LOG_STORE_MINI_APP_ERROR, MINI_APP_OTHER_ERROR, params);
    }
    
    /**
     * 上传路由跳转信息。
     * @param url 跳转的URL
     */
    public static void uploadStartRouter(String url) {
        Map<String, Object> params = new HashMap<>();
        // The sub-code is a literal string, not one of the class constants; it is what tells this
        // record apart from the other steps sharing UNIAPP_START_INFO.
        params.put("eventType", "n_uniapp_start_router");
        // The description is a fixed human-readable label and never varies with the arguments.
        params.put("description", "路由跳转");
        params.put("url", url);
        AliLogUtil.upActionAli(UNIAPP_START_INFO, params);
    }
    
    /**
     * 上传路由登录跳转信息。
     * @param url 跳转的URL
     * @param uniappInfo Uniapp信息
     */
    public static void uploadStartRouterLogin(String url, String uniappInfo) {
        Map<String, Object> params = new HashMap<>();
        // Shares the "url" key with uploadStartRouter and adds "uniappInfo", so the two routing
        // records can be joined on the URL.
        params.put("eventType", "n_uniapp_start_router_login");
        params.put("description", "跳转登陆页");
        params.put("url", url);
        params.put("uniappInfo", uniappInfo);
        AliLogUtil.upActionAli(UNIAPP_START_INFO, params);
    }
    
    /**
     * 上传检查下载状态信息。
     * @param uniappInfo Uniapp信息
     * @param preDownload 是否预下载
     * @param redirectPath 跳转路径
     * @param uniappParams Uniapp参数
     */
    public static void uploadCheckDownload(String uniappInfo, boolean preDownload, String redirectPath, String uniappParams) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_start_check_download");
        params.put("description", "检查下载状态");
        params.put("uniappInfo", uniappInfo);
        // The primitive boolean is autoboxed to Boolean, so this key always holds true or false
        // and never null.
        params.put("preDownload", preDownload);
        params.put("redirectPath", redirectPath);
        // The key is "UniappParams" with a capital U while the other keys begin in lower case; map
        // keys are case-sensitive, so anything reading these records must use this exact spelling.
        params.put("UniappParams", uniappParams);
        AliLogUtil.upActionAli(UNIAPP_START_INFO, params);
    }
    
    /**
     * 上传检查版本信息。
     * @param uniappInfo Uniapp信息
     * @param preDownload 是否预下载
     * @param redirectPath 跳转路径
     * @param uniappParams Uniapp参数
     */
    public static void uploadCheckVersion(String uniappInfo, boolean preDownload, String redirectPath, String uniappParams) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_start_check_version");
        params.put("description", "检查版本");
        params.put("uniappInfo", uniappInfo);
        params.put("preDownload", preDownload);
        params.put("redirectPath", redirectPath);
        // Same keys as uploadCheckDownload; only the eventType and description tell a version
        // check from a download-status check.
        params.put("UniappParams", uniappParams);
        AliLogUtil.upActionAli(UNIAPP_START_INFO, params);
    }
    
    /**
     * 上传Okhttp下载信息。
     * @param uniappInfo Uniapp信息
     * @param preDownload 是否预下载
     */
    public static void uploadDownloadOkhttp(String uniappInfo, boolean preDownload) {
        Map<String, Object> params = new HashMap<>();
        // Marks the start of an OkHttp download; the matching outcome is recorded by
        // uploadDownloadOkhttpSuccess here or uploadDownloadOkhttpError under the error category.
        params.put("eventType", "n_uniapp_download_okhttp");
        params.put("description", "okhttp下载");
        params.put("uniappInfo", uniappInfo);
        params.put("preDownload", preDownload);
        AliLogUtil.upActionAli(UNIAPP_START_INFO, params);
    }
    
    /**
     * 上传Okhttp下载成功信息。
     * @param uniappInfo Uniapp信息
     * @param preDownload 是否预下载
     * @param filePath 文件路径
     */
    public static void uploadDownloadOkhttpSuccess(String uniappInfo, boolean preDownload, String filePath) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_download_okhttp_success");
        params.put("description", "okhttp下载成功");
        params.put("uniappInfo", uniappInfo);
        params.put("preDownload", preDownload);
        // The success record adds the saved file path, which the start record does not carry.
        params.put("filePath", filePath);
        AliLogUtil.upActionAli(UNIAPP_START_INFO, params);
    }
    
    /**
     * 上传URLConnection下载信息。
     * @param uniappInfo Uniapp信息
     * @param preDownload 是否预下载
     */
    public static void uploadDownloadConnection(String uniappInfo, boolean preDownload) {
        Map<String, Object> params = new HashMap<>();
        // Start marker for the URLConnection download path, which is reported under separate
        // sub-codes from the OkHttp path so the two download methods can be compared.
        params.put("eventType", "n_uniapp_download_connection");
        params.put("description", "URLConnection下载");
        params.put("uniappInfo", uniappInfo);
        params.put("preDownload", preDownload);
        AliLogUtil.upActionAli(UNIAPP_START_INFO, params);
    }
    
    /**
     * 上传URLConnection下载成功信息。
     * @param uniappInfo Uniapp信息
     * @param preDownload 是否预下载
     * @param filePath 文件路径
     */
    public static void uploadDownloadConnectionSuccess(String uniappInfo, boolean preDownload, String filePath) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_download_connection_success");
        params.put("description", "URLConnection下载成功");
        params.put("uniappInfo", uniappInfo);
        params.put("preDownload", preDownload);
        // Mirrors uploadDownloadOkhttpSuccess key for key, so only the eventType differs between
        // the two download paths.
        params.put("filePath", filePath);
        AliLogUtil.upActionAli(UNIAPP_START_INFO, params);
    }
    
    /**
     * 上传下载状态更新信息。
     * @param uniappInfo Uniapp信息
     * @param preDownload 是否预下载
     * @param updateRequest 更新请求
     */
    public static void uploadDownloadUpdate(String uniappInfo, boolean preDownload, String updateRequest) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_download_update");
        params.put("description", "下载状态更新");
        params.put("uniappInfo", uniappInfo);
        params.put("preDownload", preDownload);
        // The argument updateRequest is stored under the key "request", not under its parameter
        // name.
        params.put("request", updateRequest);
        AliLogUtil.upActionAli(UNIAPP_START_INFO, params);
    }
    
    /**
     * 上传下载状态更新成功信息。
     * @param uniappInfo Uniapp信息
     * @param preDownload 是否预下载
     * @param updateResult 更新结果
     */
    public static void uploadDownloadUpdateSuccess(String uniappInfo, boolean preDownload, String updateResult) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_download_update_success");
        params.put("description", "下载状态更新成功");
        params.put("uniappInfo", uniappInfo);
        params.put("preDownload", preDownload);
        // The argument updateResult is stored under the key "responseData", which is the name to
        // look for in the uploaded record.
        params.put("responseData", updateResult);
        AliLogUtil.upActionAli(UNIAPP_START_INFO, params);
    }
    
    /**
     * 上传开始释放资源信息。
     * @param uniappInfo Uniapp信息
     * @param redirectPath 跳转路径
     * @param uniappParams Uniapp参数
     */
    public static void uploadStartRelease(String uniappInfo, String redirectPath, String uniappParams) {
        Map<String, Object> params = new HashMap<>();
        // Start of the release step; its outcome is reported by uploadStartReleaseSuccess,
        // uploadStartReleaseFailed or uploadStartReleaseError.
        params.put("eventType", "n_uniapp_start_release");
        params.put("description", "释放小程序资源");
        params.put("uniappInfo", uniappInfo);
        params.put("redirectPath", redirectPath);
        params.put("UniappParams", uniappParams);
        AliLogUtil.upActionAli(UNIAPP_START_INFO, params);
    }
    
    /**
     * 上传释放资源成功信息。
     * @param uniappInfo Uniapp信息
     * @param redirectPath 跳转路径
     * @param uniappParams Uniapp参数
     */
    public static void uploadStartReleaseSuccess(String uniappInfo, String redirectPath, String uniappParams) {
        Map<String, Object> params = new HashMap<>();
        // Carries the same redirectPath and UniappParams keys as the start record, so a start and
        // its success can be matched on them.
        params.put("eventType", "n_uniapp_start_release_success");
        params.put("description", "释放小程序资源成功");
        params.put("uniappInfo", uniappInfo);
        params.put("redirectPath", redirectPath);
        params.put("UniappParams", uniappParams);
        AliLogUtil.upActionAli(UNIAPP_START_INFO, params);
    }
    
    /**
     * 上传开始打开小程序信息。
     * @param uniappInfo Uniapp信息
     * @param redirectPath 跳转路径
     * @param uniappParams Uniapp参数
     */
    public static void uploadStartOpen(String uniappInfo, String redirectPath, String uniappParams) {
        Map<String, Object> params = new HashMap<>();
        // Records the open step in general, while uploadStartOpenSdk below records the moment the
        // SDK method is called.
        params.put("eventType", "n_uniapp_start_open");
        params.put("description", "打开小程序");
        params.put("uniappInfo", uniappInfo);
        params.put("redirectPath", redirectPath);
        params.put("UniappParams", uniappParams);
        AliLogUtil.upActionAli(UNIAPP_START_INFO, params);
    }
    
    /**
     * 上传通过SDK打开小程序信息。
     * @param uniappInfo Uniapp信息
     * @param redirectPath 跳转路径
     * @param uniappParams Uniapp参数
     */
    public static void uploadStartOpenSdk(String uniappInfo, String redirectPath, String uniappParams) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_start_open_sdk");
        params.put("description", "调用SDK方法打开");
        params.put("uniappInfo", uniappInfo);
        params.put("redirectPath", redirectPath);
        params.put("UniappParams", uniappParams);
        AliLogUtil.upActionAli(UNIAPP_START_INFO, params);
    }
    
    /**
     * 上传路由错误信息。
     * @param url 跳转的URL
     * @param errorMessage 错误信息
     */
    public static void uploadStartRouterError(String url, String errorMessage) {
        Map<String, Object> params = new HashMap<>();
        // First of the failure records sent under UNIAPP_START_ERROR rather than
        // UNIAPP_START_INFO.
        params.put("eventType", "n_uniapp_start_router_error");
        params.put("description", "路由异常");
        params.put("url", url);
        // Error records use the key "errorMessage", whereas the error-store methods above use
        // "error_message"; the two reporting paths do not share key names.
        params.put("errorMessage", errorMessage);
        AliLogUtil.upActionAli(UNIAPP_START_ERROR, params);
    }
    
    /**
     * 上传小程序ID为空的错误信息。
     * @param url 跳转的URL
     */
    public static void uploadRouterEmptyId(String url) {
        Map<String, Object> params = new HashMap<>();
        // Only the URL is recorded here, since there is no mini-program id to include.
        params.put("eventType", "n_uniapp_start_router_empty_id");
        params.put("description", "小程序id为空");
        params.put("url", url);
        AliLogUtil.upActionAli(UNIAPP_START_ERROR, params);
    }
    
    /**
     * 上传小程序信息对象为空的错误信息。
     * @param url 跳转的URL
     * @param uniInfos 小程序信息
     */
    public static void uploadRouterEmptyEntity(String url, String uniInfos) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_start_router_empty_entity");
        params.put("description", "小程序信息对象为空");
        params.put("url", url);
        // The argument uniInfos is stored under the key "uniInfos", not "uniappInfo" as in the
        // other methods.
        params.put("uniInfos", uniInfos);
        AliLogUtil.upActionAli(UNIAPP_START_ERROR, params);
    }
    
    /**
     * 上传Okhttp下载失败信息。
     * @param uniappInfo Uniapp信息
     * @param preDownload 是否预下载
     * @param error 错误信息
     */
    public static void uploadDownloadOkhttpError(String uniappInfo, boolean preDownload, String error) {
        Map<String, Object> params = new HashMap<>();
        // Failure counterpart of uploadDownloadOkhttp; it keeps the preDownload flag so a failed
        // pre-download can be told apart from a failed download.
        params.put("eventType", "n_uniapp_download_okhttp_error");
        params.put("description", "okhttp下载失败");
        params.put("uniappInfo", uniappInfo);
        params.put("preDownload", preDownload);
        params.put("errorMessage", error);
        AliLogUtil.upActionAli(UNIAPP_START_ERROR, params);
    }
    
    /**
     * 上传URLConnection下载失败信息。
     * @param uniappInfo Uniapp信息
     * @param preDownload 是否预下载
     * @param error 错误信息
     */
    public static void uploadDownloadConnectionError(String uniappInfo, boolean preDownload, String error) {
        Map<String, Object> params = new HashMap<>();
        // Failure counterpart of uploadDownloadConnection, with the same keys as the OkHttp error
        // record.
        params.put("eventType", "n_uniapp_download_connection_error");
        params.put("description", "URLConnection下载失败");
        params.put("uniappInfo", uniappInfo);
        params.put("preDownload", preDownload);
        params.put("errorMessage", error);
        AliLogUtil.upActionAli(UNIAPP_START_ERROR, params);
    }
    
    /**
     * 上传下载状态更新失败信息。
     * @param uniappInfo Uniapp信息
     * @param preDownload 是否预下载
     * @param error 错误信息
     */
    public static void uploadDownloadUpdateError(String uniappInfo, boolean preDownload, String error) {
        Map<String, Object> params = new HashMap<>();
        // Failure counterpart of uploadDownloadUpdate; the error text is stored under
        // "errorMessage", whereas the request and response keys are used only by the non-error
        // records.
        params.put("eventType", "n_uniapp_download_update_error");
        params.put("description", "下载状态更新失败");
        params.put("uniappInfo", uniappInfo);
        params.put("preDownload", preDownload);
        params.put("errorMessage", error);
        AliLogUtil.upActionAli(UNIAPP_START_ERROR, params);
    }
    
    /**
     * 上传版本检查失败信息。
     * @param uniappInfo Uniapp信息
     * @param error 错误信息
     */
    public static void uploadCheckVersionError(String uniappInfo, String error) {
        Map<String, Object> params = new HashMap<>();
        // Unlike uploadCheckVersion, this record carries neither preDownload, redirectPath nor
        // UniappParams, only the info string and the error text.
        params.put("eventType", "n_uniapp_check_version_error");
        params.put("description", "检查小程序版本异常");
        params.put("uniappInfo", uniappInfo);
        params.put("errorMessage", error);
        AliLogUtil.upActionAli(UNIAPP_START_ERROR, params);
    }
    
    /**
     * 上传释放资源失败信息。
     * @param uniappInfo Uniapp信息
     * @param error 错误信息
     */
    public static void uploadStartReleaseFailed(String uniappInfo, String error) {
        Map<String, Object> params = new HashMap<>();
        // Separate sub-code from uploadStartReleaseError below; both take the same arguments and
        // fill the same keys, so only the eventType and description tell them apart.
        params.put("eventType", "n_uniapp_start_release_failed");
        params.put("description", "释放小程序资源失败");
        params.put("uniappInfo", uniappInfo);
        params.put("errorMessage", error);
        AliLogUtil.upActionAli(UNIAPP_START_ERROR, params);
    }
    
    /**
     * 上传释放资源异常信息。
     * @param uniappInfo Uniapp信息
     * @param error 错误信息
     */
    public static void uploadStartReleaseError(String uniappInfo, String error) {
        Map<String, Object> params = new HashMap<>();
        // Same keys as uploadStartReleaseFailed, reported under a different sub-code and
        // description.
        params.put("eventType", "n_uniapp_start_release_error");
        params.put("description", "释放小程序资源异常");
        params.put("uniappInfo", uniappInfo);
        params.put("errorMessage", error);
        AliLogUtil.upActionAli(UNIAPP_START_ERROR, params);
    }
    
    /**
     * 上传打开小程序异常信息。
     * @param uniappInfo Uniapp信息
     * @param error 错误信息
     */
    public static void uploadStartOpenError(String uniappInfo, String error) {
        Map<String, Object> params = new HashMap<>();
        // Failure counterpart of uploadStartOpen, but without the redirectPath and UniappParams
        // keys.
        params.put("eventType", "n_uniapp_start_open_error");
        params.put("description", "打开小程序异常");
        params.put("uniappInfo", uniappInfo);
        params.put("errorMessage", error);
        AliLogUtil.upActionAli(UNIAPP_START_ERROR, params);
    }
    
    /**
     * 上传Uniapp事件信息。
     * @param appId 应用ID
     * @param event 事件名称
     * @param dataStr 数据字符串
     */
    public static void uploadUniappEvent(String appId, String event, String dataStr) {
        // This record has no "eventType" or "description" keys; the caller's event name goes under
        // "event" instead.
        Map<String, Object> params = new HashMap<>();
        params.put("appid", appId);
        params.put("event", event);
        params.put("dataStr", dataStr);
        // The only method that reports under UNIAPP_EVENT.
        AliLogUtil.upActionAli(UNIAPP_EVENT, params);
    }
}
