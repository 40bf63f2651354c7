// Stand-in for the Tencent X5 WebSettings, written from the app's calls: it is the platform's WebSettings
// type and hands every setting on to the settings of the platform WebView it belongs to.
package com.tencent.smtt.sdk;

/**
 * The X5 WebSettings is a class of its own and does not extend the platform's WebSettings. This
 * stub does extend it, so it is also accepted wherever a platform WebSettings is expected.
 */
@SuppressWarnings("deprecation")
public class WebSettings extends android.webkit.WebSettings {
    private final android.webkit.WebSettings s;

    WebSettings(android.webkit.WebSettings platform) {
        s = platform;
    }

    public void setNavDump(boolean value) { s.setNavDump(value); }
    public boolean getNavDump() { return s.getNavDump(); }
    public void setSupportZoom(boolean value) { s.setSupportZoom(value); }
    public boolean supportZoom() { return s.supportZoom(); }
    public void setMediaPlaybackRequiresUserGesture(boolean value) { s.setMediaPlaybackRequiresUserGesture(value); }
    public boolean getMediaPlaybackRequiresUserGesture() { return s.getMediaPlaybackRequiresUserGesture(); }
    public void setBuiltInZoomControls(boolean value) { s.setBuiltInZoomControls(value); }
    public boolean getBuiltInZoomControls() { return s.getBuiltInZoomControls(); }
    public void setDisplayZoomControls(boolean value) { s.setDisplayZoomControls(value); }
    public boolean getDisplayZoomControls() { return s.getDisplayZoomControls(); }
    public void setAllowFileAccess(boolean value) { s.setAllowFileAccess(value); }
    public boolean getAllowFileAccess() { return s.getAllowFileAccess(); }
    public void setAllowContentAccess(boolean value) { s.setAllowContentAccess(value); }
    public boolean getAllowContentAccess() { return s.getAllowContentAccess(); }
    public void setLoadWithOverviewMode(boolean value) { s.setLoadWithOverviewMode(value); }
    public boolean getLoadWithOverviewMode() { return s.getLoadWithOverviewMode(); }
    public void setEnableSmoothTransition(boolean value) { s.setEnableSmoothTransition(value); }
    public boolean enableSmoothTransition() { return s.enableSmoothTransition(); }
    public void setUseWebViewBackgroundForOverscrollBackground(boolean value) { s.setUseWebViewBackgroundForOverscrollBackground(value); }
    public boolean getUseWebViewBackgroundForOverscrollBackground() { return s.getUseWebViewBackgroundForOverscrollBackground(); }
    public void setSaveFormData(boolean value) { s.setSaveFormData(value); }
    public boolean getSaveFormData() { return s.getSaveFormData(); }
    public void setSavePassword(boolean value) { s.setSavePassword(value); }
    public boolean getSavePassword() { return s.getSavePassword(); }
    public void setTextZoom(int value) { s.setTextZoom(value); }
    public int getTextZoom() { return s.getTextZoom(); }
    public void setAcceptThirdPartyCookies(boolean value) { s.setAcceptThirdPartyCookies(value); }
    public boolean getAcceptThirdPartyCookies() { return s.getAcceptThirdPartyCookies(); }
    public void setDefaultZoom(android.webkit.WebSettings.ZoomDensity value) { s.setDefaultZoom(value); }
    public android.webkit.WebSettings.ZoomDensity getDefaultZoom() { return s.getDefaultZoom(); }
    public void setLightTouchEnabled(boolean value) { s.setLightTouchEnabled(value); }
    public boolean getLightTouchEnabled() { return s.getLightTouchEnabled(); }
    public void setUserAgent(int value) { s.setUserAgent(value); }
    public int getUserAgent() { return s.getUserAgent(); }
    public void setUseWideViewPort(boolean value) { s.setUseWideViewPort(value); }
    public boolean getUseWideViewPort() { return s.getUseWideViewPort(); }
    public void setSupportMultipleWindows(boolean value) { s.setSupportMultipleWindows(value); }
    public boolean supportMultipleWindows() { return s.supportMultipleWindows(); }
    public void setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm value) { s.setLayoutAlgorithm(value); }
    public android.webkit.WebSettings.LayoutAlgorithm getLayoutAlgorithm() { return s.getLayoutAlgorithm(); }
    public void setStandardFontFamily(String value) { s.setStandardFontFamily(value); }
    public String getStandardFontFamily() { return s.getStandardFontFamily(); }
    public void setFixedFontFamily(String value) { s.setFixedFontFamily(value); }
    public String getFixedFontFamily() { return s.getFixedFontFamily(); }
    public void setSansSerifFontFamily(String value) { s.setSansSerifFontFamily(value); }
    public String getSansSerifFontFamily() { return s.getSansSerifFontFamily(); }
    public void setSerifFontFamily(String value) { s.setSerifFontFamily(value); }
    public String getSerifFontFamily() { return s.getSerifFontFamily(); }
    public void setCursiveFontFamily(String value) { s.setCursiveFontFamily(value); }
    public String getCursiveFontFamily() { return s.getCursiveFontFamily(); }
    public void setFantasyFontFamily(String value) { s.setFantasyFontFamily(value); }
    public String getFantasyFontFamily() { return s.getFantasyFontFamily(); }
    public void setMinimumFontSize(int value) { s.setMinimumFontSize(value); }
    public int getMinimumFontSize() { return s.getMinimumFontSize(); }
    public void setMinimumLogicalFontSize(int value) { s.setMinimumLogicalFontSize(value); }
    public int getMinimumLogicalFontSize() { return s.getMinimumLogicalFontSize(); }
    public void setDefaultFontSize(int value) { s.setDefaultFontSize(value); }
    public int getDefaultFontSize() { return s.getDefaultFontSize(); }
    public void setDefaultFixedFontSize(int value) { s.setDefaultFixedFontSize(value); }
    public int getDefaultFixedFontSize() { return s.getDefaultFixedFontSize(); }
    public void setLoadsImagesAutomatically(boolean value) { s.setLoadsImagesAutomatically(value); }
    public boolean getLoadsImagesAutomatically() { return s.getLoadsImagesAutomatically(); }
    public void setBlockNetworkImage(boolean value) { s.setBlockNetworkImage(value); }
    public boolean getBlockNetworkImage() { return s.getBlockNetworkImage(); }
    public void setBlockNetworkLoads(boolean value) { s.setBlockNetworkLoads(value); }
    public boolean getBlockNetworkLoads() { return s.getBlockNetworkLoads(); }
    public void setJavaScriptEnabled(boolean value) { s.setJavaScriptEnabled(value); }
    public void setAllowUniversalAccessFromFileURLs(boolean value) { s.setAllowUniversalAccessFromFileURLs(value); }
    public void setAllowFileAccessFromFileURLs(boolean value) { s.setAllowFileAccessFromFileURLs(value); }
    public void setPluginsEnabled(boolean value) { s.setPluginsEnabled(value); }
    public void setPluginState(android.webkit.WebSettings.PluginState value) { s.setPluginState(value); }
    public void setDatabasePath(String value) { s.setDatabasePath(value); }
    public void setGeolocationDatabasePath(String value) { s.setGeolocationDatabasePath(value); }
    public void setDatabaseEnabled(boolean value) { s.setDatabaseEnabled(value); }
    public void setDomStorageEnabled(boolean value) { s.setDomStorageEnabled(value); }
    public boolean getDomStorageEnabled() { return s.getDomStorageEnabled(); }
    public String getDatabasePath() { return s.getDatabasePath(); }
    public boolean getDatabaseEnabled() { return s.getDatabaseEnabled(); }
    public void setGeolocationEnabled(boolean value) { s.setGeolocationEnabled(value); }
    public boolean getJavaScriptEnabled() { return s.getJavaScriptEnabled(); }
    public boolean getAllowUniversalAccessFromFileURLs() { return s.getAllowUniversalAccessFromFileURLs(); }
    public boolean getAllowFileAccessFromFileURLs() { return s.getAllowFileAccessFromFileURLs(); }
    public boolean getPluginsEnabled() { return s.getPluginsEnabled(); }
    public android.webkit.WebSettings.PluginState getPluginState() { return s.getPluginState(); }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean value) { s.setJavaScriptCanOpenWindowsAutomatically(value); }
    public boolean getJavaScriptCanOpenWindowsAutomatically() { return s.getJavaScriptCanOpenWindowsAutomatically(); }
    public void setDefaultTextEncodingName(String value) { s.setDefaultTextEncodingName(value); }
    public String getDefaultTextEncodingName() { return s.getDefaultTextEncodingName(); }
    public void setUserAgentString(String value) { s.setUserAgentString(value); }
    public String getUserAgentString() { return s.getUserAgentString(); }
    public void setNeedInitialFocus(boolean value) { s.setNeedInitialFocus(value); }
    public void setRenderPriority(android.webkit.WebSettings.RenderPriority value) { s.setRenderPriority(value); }
    public void setCacheMode(int value) { s.setCacheMode(value); }
    public int getCacheMode() { return s.getCacheMode(); }
    public void setMixedContentMode(int value) { s.setMixedContentMode(value); }
    public int getMixedContentMode() { return s.getMixedContentMode(); }
    public void setVideoOverlayForEmbeddedEncryptedVideoEnabled(boolean value) { s.setVideoOverlayForEmbeddedEncryptedVideoEnabled(value); }
    public boolean getVideoOverlayForEmbeddedEncryptedVideoEnabled() { return s.getVideoOverlayForEmbeddedEncryptedVideoEnabled(); }
    public void setOffscreenPreRaster(boolean value) { s.setOffscreenPreRaster(value); }
    public boolean getOffscreenPreRaster() { return s.getOffscreenPreRaster(); }
    public void setSafeBrowsingEnabled(boolean value) { s.setSafeBrowsingEnabled(value); }
    public boolean getSafeBrowsingEnabled() { return s.getSafeBrowsingEnabled(); }
    public void setDisabledActionModeMenuItems(int value) { s.setDisabledActionModeMenuItems(value); }
    public int getDisabledActionModeMenuItems() { return s.getDisabledActionModeMenuItems(); }
}
