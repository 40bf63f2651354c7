/*
 * Declares one reporting callback for each outcome of each stage: router lookup, release, open,
 * update request, connection, okhttp download, version check and package download. Most stages
 * have a start call plus matching success, failed or error calls. UniAppEventListener calls
 * uploadUniappEvent for every mini-program event, guarded by a null check on the registered
 * implementation.
 */
package net.torrilor.uniapp.sdkinterface;

/**
 * Reporting hooks for the steps of routing, downloading, releasing and opening a mini-program.
 * Every call names the mini-program it concerns by its info JSON, its id or the router URL.
 */
public interface UniappUploadInterface {

    /**
     * Open failures carry only the info string and the message, unlike uploadStartOpen, which also
     * carries the path and params.
     */
    void uploadStartOpenError(String uniappInfo, String errorMessage);

    void uploadDownloadUpdate(String uniappInfo, boolean preDownload, String request);

    /**
     * 上传 router 请求开始
     */
    void uploadStartRouter(String url);

    /**
     * Router failures: an empty id reports only the URL, while an empty entity also reports the
     * uniInfos string.
     */
    void uploadRouterEmptyId(String url);

    void uploadRouterEmptyEntity(String url, String uniInfos);

    /**
     * Release is reported as start, success, failed and error; only start and success carry
     * redirectPath and the params string.
     */
    void uploadStartRelease(String uniappInfo, String redirectPath, String uniappParams);

    /**
     * Failed, retry and other-error reports all carry errorMessage, miniappId, miniappVersion and
     * operateUrl.
     */
    void uploadDownloadFailed(String errorMessage, boolean isDownload, String miniappId, String miniappVersion, String operateUrl);

    void uploadDownloadRetry(String errorMessage, boolean isDownload, String miniappId, String miniappVersion, String operateUrl);

    void uploadOtherError(String errorMessage, boolean isDownload, String miniappId, String miniappVersion, String operateUrl);

    /**
     * Success drops errorMessage and the isDownload flag, keeping only id, version and URL.
     */
    void uploadDownloadSucc(String miniappId, String miniappVersion, String operateUrl);

    void uploadStartRouterError(String url, String errorMessage);

    void uploadStartReleaseSuccess(String uniappInfo, String redirectPath, String uniappParams);

    void uploadStartReleaseFailed(String uniappInfo, String errorMessage);

    void uploadStartReleaseError(String uniappInfo, String errorMessage);

    void uploadStartOpen(String uniappInfo, String redirectPath, String uniappParams);

    void uploadDownloadUpdateError(String uniappInfo, boolean preDownload, String errorMessage);

    void uploadDownloadUpdateSuccess(String uniappInfo, boolean preDownload, String responseData);

    void uploadStartRouterLogin(String url, String uniappInfo);

    /**
     * Takes the same three strings as uploadStartOpen.
     */
    void uploadStartOpenSdk(String uniappInfo, String redirectPath, String uniappParams);

    void uploadDownloadConnection(String uniappInfo, boolean preDownload);

    /**
     * In the connection trio, the error call carries a message and the success call carries the
     * file path.
     */
    void uploadDownloadConnectionError(String uniappInfo, boolean preDownload, String errorMessage);

    void uploadDownloadConnectionSuccess(String uniappInfo, boolean preDownload, String filePath);

    /**
     * Check calls carry the preDownload flag, path and params, while uploadCheckVersionError
     * carries only the info and message.
     */
    void uploadCheckDownload(String uniappInfo, boolean preDownload, String redirectPath, String uniappParams);

    void uploadCheckVersion(String uniappInfo, boolean preDownload, String redirectPath, String uniappParams);

    void uploadCheckVersionError(String uniappInfo, String errorMessage);

    /**
     * Receives appid and event unchanged and data as Gson JSON; any exception thrown here is
     * caught and printed by UniAppEventListener.
     */
    void uploadUniappEvent(String appid, String event, String data);

    void uploadDownloadOkhttpError(String uniappInfo, boolean preDownload, String errorMessage);

    /**
     * Receives the package file path after a successful okhttp download.
     */
    void uploadDownloadOkhttpSuccess(String uniappInfo, boolean preDownload, String filePath);

    /**
     * Start of the okhttp download stage, paired with uploadDownloadOkhttpError and
     * uploadDownloadOkhttpSuccess.
     */
    void uploadDownloadOkhttp(String uniappInfo, boolean preDownload);
}
