package net.torrilor.uniapp.sdkinterface;

/**
 * Reporting hooks for the steps of routing, downloading, releasing and opening a mini-program.
 * Every call names the appid it concerns.
 */
public interface UniappUploadInterface {

    void uploadStartOpenError(String appid, String exception);

    void uploadDownloadUpdate(String appid, boolean isSuccess, String reason);

    /**
     * 上传 router 请求开始
     */
    void uploadStartRouter(String appid);

    void uploadRouterEmptyId(String appid);

    void uploadRouterEmptyEntity(String appid, String code);

    void uploadStartRelease(String appid, String code, String reason);

    /**
     * Failed, retry and other-error reports all carry errorType, errorStep and errorMsg.
     */
    void uploadDownloadFailed(String appid, boolean isSuccess, String errorType, String errorStep, String errorMsg);

    void uploadDownloadRetry(String appid, boolean isSuccess, String errorType, String errorStep, String errorMsg);

    void uploadOtherError(String appid, boolean isSuccess, String errorType, String errorStep, String errorMsg);

    void uploadDownloadSucc(String appid, String errorType, String errorMsg);

    void uploadStartRouterError(String appid, String exception);

    void uploadStartReleaseSuccess(String appid, String result, String msg);

    void uploadStartReleaseFailed(String appid, String exception);

    void uploadStartReleaseError(String appid, String exception);

    void uploadStartOpen(String appid, String errorMsg, String errorCode);

    void uploadDownloadUpdateError(String appid, boolean isSuccess, String reason);

    void uploadDownloadUpdateSuccess(String appid, boolean isSuccess, String reason);

    void uploadStartRouterLogin(String appid, String code);

    void uploadStartOpenSdk(String appid, String errorType, String errorMsg);

    void uploadDownloadConnection(String appid, boolean isSuccess);

    void uploadDownloadConnectionError(String appid, boolean isSuccess, String url);

    void uploadDownloadConnectionSuccess(String appid, boolean isSuccess, String url);

    void uploadCheckDownload(String appid, boolean isSuccess, String msg, String type);

    void uploadCheckVersion(String appid, boolean isSuccess, String msg, String type);

    void uploadCheckVersionError(String appid, String exception);

    /**
     * Called for every event the listener receives, with data serialized by Gson. Exceptions
     * thrown here are caught by the listener.
     */
    void uploadUniappEvent(String appid, String event, String data);

    void uploadDownloadOkhttpError(String appid, boolean isSuccess, String msg);

    /**
     * Receives an md5 string after a successful okhttp download.
     */
    void uploadDownloadOkhttpSuccess(String appid, boolean isSuccess, String md5);

    void uploadDownloadOkhttp(String appid, boolean isSuccess);
}
