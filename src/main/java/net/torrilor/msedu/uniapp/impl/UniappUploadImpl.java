/*
 * Adapts the uniapp SDK's upload callback interface to the app's static UniAppUploadUtils: every
 * override passes its arguments, unchanged and in the same order, to the static method of the same
 * name. The class keeps no state and does no checks or exception handling, so null or empty
 * strings, and any exception the utility throws, pass straight back to the SDK caller.
 */
package net.torrilor.msedu.uniapp.impl;

import net.torrilor.msedu.uniapp.upload.UniAppUploadUtils;
import net.torrilor.uniapp.sdkinterface.UniappUploadInterface;

/**
 * Being stateless, any instance behaves the same and one can be shared; a new interface method
 * must be overridden here, and the pattern is to add a matching static method to
 * UniAppUploadUtils.
 */
public class UniappUploadImpl implements UniappUploadInterface
{
    @Override
    public void uploadDownloadSucc(String miniappId, String miniappVersion, String operateUrl)
    {
        UniAppUploadUtils.uploadDownloadSucc(miniappId,miniappVersion,operateUrl);
    }

    /**
     * Retry, failure and other-error callbacks take the same five arguments as each other;
     * isDownload is forwarded as given, and no branching on it happens in this class.
     */
    @Override
    public void uploadDownloadRetry(String errorMessage, boolean isDownload, String miniappId, String miniappVersion, String operateUrl)
    {
        UniAppUploadUtils.uploadDownloadRetry(errorMessage,isDownload,miniappId,miniappVersion,operateUrl);
    }

    @Override
    public void uploadDownloadFailed(String errorMessage, boolean isDownload, String miniappId, String miniappVersion, String operateUrl)
    {
        UniAppUploadUtils.uploadDownloadFailed(errorMessage,isDownload,miniappId,miniappVersion,operateUrl);
    }

    @Override
    public void uploadOtherError(String errorMessage, boolean isDownload, String miniappId, String miniappVersion, String operateUrl)
    {
        UniAppUploadUtils.uploadOtherError(errorMessage,isDownload,miniappId,miniappVersion,operateUrl);
    }

    @Override
    public void uploadStartRouter(String url)
    {
        UniAppUploadUtils.uploadStartRouter(url);
    }

    @Override
    public void uploadStartRouterLogin(String url, String uniappInfo)
    {
        UniAppUploadUtils.uploadStartRouterLogin(url,uniappInfo);
    }

    /**
     * Check, download and update callbacks identify the app by one uniappInfo string rather than
     * separate id and version, plus the preDownload flag; both reach the utility untouched.
     */
    @Override
    public void uploadCheckDownload(String uniappInfo, boolean preDownload, String redirectPath, String uniappParams)
    {
        UniAppUploadUtils.uploadCheckDownload(uniappInfo,preDownload,redirectPath,uniappParams);
    }

    @Override
    public void uploadCheckVersion(String uniappInfo, boolean preDownload, String redirectPath, String uniappParams)
    {
        UniAppUploadUtils.uploadCheckVersion(uniappInfo,preDownload,redirectPath,uniappParams);
    }

    @Override
    public void uploadDownloadOkhttp(String uniappInfo, boolean preDownload)
    {
        UniAppUploadUtils.uploadDownloadOkhttp(uniappInfo,preDownload);
    }

    /**
     * Success variants add a result value (a file path here and for the connection path, response
     * data for the update call), and error variants add an errorMessage; nothing here links a
     * start call to its outcome call, so that pairing is up to the caller.
     */
    @Override
    public void uploadDownloadOkhttpSuccess(String uniappInfo, boolean preDownload, String filePath)
    {
        UniAppUploadUtils.uploadDownloadOkhttpSuccess(uniappInfo,preDownload,filePath);
    }

    @Override
    public void uploadDownloadConnection(String uniappInfo, boolean preDownload)
    {
        UniAppUploadUtils.uploadDownloadConnection(uniappInfo,preDownload);
    }

    @Override
    public void uploadDownloadConnectionSuccess(String uniappInfo, boolean preDownload, String filePath)
    {
        UniAppUploadUtils.uploadDownloadConnectionSuccess(uniappInfo,preDownload,filePath);
    }

    @Override
    public void uploadDownloadUpdate(String uniappInfo, boolean preDownload, String request)
    {
        UniAppUploadUtils.uploadDownloadUpdate(uniappInfo,preDownload,request);
    }

    @Override
    public void uploadDownloadUpdateSuccess(String uniappInfo, boolean preDownload, String responseData)
    {
        UniAppUploadUtils.uploadDownloadUpdateSuccess(uniappInfo,preDownload,responseData);
    }

    @Override
    public void uploadStartRelease(String uniappInfo, String redirectPath, String uniappParams)
    {
        UniAppUploadUtils.uploadStartRelease(uniappInfo,redirectPath,uniappParams);
    }

    @Override
    public void uploadStartReleaseSuccess(String uniappInfo, String redirectPath, String uniappParams)
    {
        UniAppUploadUtils.uploadStartReleaseSuccess(uniappInfo,redirectPath,uniappParams);
    }

    @Override
    public void uploadStartOpen(String uniappInfo, String redirectPath, String uniappParams)
    {
        UniAppUploadUtils.uploadStartOpen(uniappInfo,redirectPath,uniappParams);
    }

    @Override
    public void uploadStartOpenSdk(String uniappInfo, String redirectPath, String uniappParams)
    {
        UniAppUploadUtils.uploadStartOpenSdk(uniappInfo,redirectPath,uniappParams);
    }

    @Override
    public void uploadStartRouterError(String url, String errorMessage)
    {
        UniAppUploadUtils.uploadStartRouterError(url,errorMessage);
    }

    /**
     * Router callbacks carry only the url, plus the raw info string for an empty entity, so
     * whatever context the utility records has to be inside those strings.
     */
    @Override
    public void uploadRouterEmptyId(String url)
    {
        UniAppUploadUtils.uploadRouterEmptyId(url);
    }

    @Override
    public void uploadRouterEmptyEntity(String url, String uniInfos)
    {
        UniAppUploadUtils.uploadRouterEmptyEntity(url,uniInfos);
    }

    @Override
    public void uploadDownloadOkhttpError(String uniappInfo, boolean preDownload, String errorMessage)
    {
        UniAppUploadUtils.uploadDownloadOkhttpError(uniappInfo,preDownload,errorMessage);
    }

    @Override
    public void uploadDownloadConnectionError(String uniappInfo, boolean preDownload, String errorMessage)
    {
        UniAppUploadUtils.uploadDownloadConnectionError(uniappInfo,preDownload,errorMessage);
    }

    @Override
    public void uploadDownloadUpdateError(String uniappInfo, boolean preDownload, String errorMessage)
    {
        UniAppUploadUtils.uploadDownloadUpdateError(uniappInfo,preDownload,errorMessage);
    }

    @Override
    public void uploadCheckVersionError(String uniappInfo, String errorMessage)
    {
        UniAppUploadUtils.uploadCheckVersionError(uniappInfo,errorMessage);
    }

    @Override
    public void uploadStartReleaseFailed(String uniappInfo, String errorMessage)
    {
        UniAppUploadUtils.uploadStartReleaseFailed(uniappInfo,errorMessage);
    }

    @Override
    public void uploadStartReleaseError(String uniappInfo, String errorMessage)
    {
        UniAppUploadUtils.uploadStartReleaseError(uniappInfo,errorMessage);
    }

    @Override
    public void uploadStartOpenError(String uniappInfo, String errorMessage)
    {
        UniAppUploadUtils.uploadStartOpenError(uniappInfo,errorMessage);
    }

    /**
     * Generic event hook: appid, event name and dataStr are passed on as raw strings, with no
     * parsing of dataStr in this class.
     */
    @Override
    public void uploadUniappEvent(String appid, String event, String dataStr)
    {
        UniAppUploadUtils.uploadUniappEvent(appid,event,dataStr);
    }
}
