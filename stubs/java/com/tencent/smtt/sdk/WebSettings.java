// Stand-in for the Tencent X5 WebSettings, written from the app's calls: it is the platform's WebSettings
// type and hands every setting on to the settings of the platform WebView it belongs to.
package com.tencent.smtt.sdk;

@SuppressWarnings("deprecation")
public class WebSettings extends android.webkit.WebSettings {
    private final android.webkit.WebSettings s;

    WebSettings(android.webkit.WebSettings platform) {
        s = platform;
    }

    public void setNavDump(boolean a0) { s.setNavDump(a0); }
    public boolean getNavDump() { return s.getNavDump(); }
    public void setSupportZoom(boolean a0) { s.setSupportZoom(a0); }
    public boolean supportZoom() { return s.supportZoom(); }
    public void setMediaPlaybackRequiresUserGesture(boolean a0) { s.setMediaPlaybackRequiresUserGesture(a0); }
    public boolean getMediaPlaybackRequiresUserGesture() { return s.getMediaPlaybackRequiresUserGesture(); }
    public void setBuiltInZoomControls(boolean a0) { s.setBuiltInZoomControls(a0); }
    public boolean getBuiltInZoomControls() { return s.getBuiltInZoomControls(); }
    public void setDisplayZoomControls(boolean a0) { s.setDisplayZoomControls(a0); }
    public boolean getDisplayZoomControls() { return s.getDisplayZoomControls(); }
    public void setAllowFileAccess(boolean a0) { s.setAllowFileAccess(a0); }
    public boolean getAllowFileAccess() { return s.getAllowFileAccess(); }
    public void setAllowContentAccess(boolean a0) { s.setAllowContentAccess(a0); }
    public boolean getAllowContentAccess() { return s.getAllowContentAccess(); }
    public void setLoadWithOverviewMode(boolean a0) { s.setLoadWithOverviewMode(a0); }
    public boolean getLoadWithOverviewMode() { return s.getLoadWithOverviewMode(); }
    public void setEnableSmoothTransition(boolean a0) { s.setEnableSmoothTransition(a0); }
    public boolean enableSmoothTransition() { return s.enableSmoothTransition(); }
    public void setUseWebViewBackgroundForOverscrollBackground(boolean a0) { s.setUseWebViewBackgroundForOverscrollBackground(a0); }
    public boolean getUseWebViewBackgroundForOverscrollBackground() { return s.getUseWebViewBackgroundForOverscrollBackground(); }
    public void setSaveFormData(boolean a0) { s.setSaveFormData(a0); }
    public boolean getSaveFormData() { return s.getSaveFormData(); }
    public void setSavePassword(boolean a0) { s.setSavePassword(a0); }
    public boolean getSavePassword() { return s.getSavePassword(); }
    public void setTextZoom(int a0) { s.setTextZoom(a0); }
    public int getTextZoom() { return s.getTextZoom(); }
    public void setAcceptThirdPartyCookies(boolean a0) { s.setAcceptThirdPartyCookies(a0); }
    public boolean getAcceptThirdPartyCookies() { return s.getAcceptThirdPartyCookies(); }
    public void setDefaultZoom(android.webkit.WebSettings.ZoomDensity a0) { s.setDefaultZoom(a0); }
    public android.webkit.WebSettings.ZoomDensity getDefaultZoom() { return s.getDefaultZoom(); }
    public void setLightTouchEnabled(boolean a0) { s.setLightTouchEnabled(a0); }
    public boolean getLightTouchEnabled() { return s.getLightTouchEnabled(); }
    public void setUserAgent(int a0) { s.setUserAgent(a0); }
    public int getUserAgent() { return s.getUserAgent(); }
    public void setUseWideViewPort(boolean a0) { s.setUseWideViewPort(a0); }
    public boolean getUseWideViewPort() { return s.getUseWideViewPort(); }
    public void setSupportMultipleWindows(boolean a0) { s.setSupportMultipleWindows(a0); }
    public boolean supportMultipleWindows() { return s.supportMultipleWindows(); }
    public void setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm a0) { s.setLayoutAlgorithm(a0); }
    public android.webkit.WebSettings.LayoutAlgorithm getLayoutAlgorithm() { return s.getLayoutAlgorithm(); }
    public void setStandardFontFamily(String a0) { s.setStandardFontFamily(a0); }
    public String getStandardFontFamily() { return s.getStandardFontFamily(); }
    public void setFixedFontFamily(String a0) { s.setFixedFontFamily(a0); }
    public String getFixedFontFamily() { return s.getFixedFontFamily(); }
    public void setSansSerifFontFamily(String a0) { s.setSansSerifFontFamily(a0); }
    public String getSansSerifFontFamily() { return s.getSansSerifFontFamily(); }
    public void setSerifFontFamily(String a0) { s.setSerifFontFamily(a0); }
    public String getSerifFontFamily() { return s.getSerifFontFamily(); }
    public void setCursiveFontFamily(String a0) { s.setCursiveFontFamily(a0); }
    public String getCursiveFontFamily() { return s.getCursiveFontFamily(); }
    public void setFantasyFontFamily(String a0) { s.setFantasyFontFamily(a0); }
    public String getFantasyFontFamily() { return s.getFantasyFontFamily(); }
    public void setMinimumFontSize(int a0) { s.setMinimumFontSize(a0); }
    public int getMinimumFontSize() { return s.getMinimumFontSize(); }
    public void setMinimumLogicalFontSize(int a0) { s.setMinimumLogicalFontSize(a0); }
    public int getMinimumLogicalFontSize() { return s.getMinimumLogicalFontSize(); }
    public void setDefaultFontSize(int a0) { s.setDefaultFontSize(a0); }
    public int getDefaultFontSize() { return s.getDefaultFontSize(); }
    public void setDefaultFixedFontSize(int a0) { s.setDefaultFixedFontSize(a0); }
    public int getDefaultFixedFontSize() { return s.getDefaultFixedFontSize(); }
    public void setLoadsImagesAutomatically(boolean a0) { s.setLoadsImagesAutomatically(a0); }
    public boolean getLoadsImagesAutomatically() { return s.getLoadsImagesAutomatically(); }
    public void setBlockNetworkImage(boolean a0) { s.setBlockNetworkImage(a0); }
    public boolean getBlockNetworkImage() { return s.getBlockNetworkImage(); }
    public void setBlockNetworkLoads(boolean a0) { s.setBlockNetworkLoads(a0); }
    public boolean getBlockNetworkLoads() { return s.getBlockNetworkLoads(); }
    public void setJavaScriptEnabled(boolean a0) { s.setJavaScriptEnabled(a0); }
    public void setAllowUniversalAccessFromFileURLs(boolean a0) { s.setAllowUniversalAccessFromFileURLs(a0); }
    public void setAllowFileAccessFromFileURLs(boolean a0) { s.setAllowFileAccessFromFileURLs(a0); }
    public void setPluginsEnabled(boolean a0) { s.setPluginsEnabled(a0); }
    public void setPluginState(android.webkit.WebSettings.PluginState a0) { s.setPluginState(a0); }
    public void setDatabasePath(String a0) { s.setDatabasePath(a0); }
    public void setGeolocationDatabasePath(String a0) { s.setGeolocationDatabasePath(a0); }
    public void setDatabaseEnabled(boolean a0) { s.setDatabaseEnabled(a0); }
    public void setDomStorageEnabled(boolean a0) { s.setDomStorageEnabled(a0); }
    public boolean getDomStorageEnabled() { return s.getDomStorageEnabled(); }
    public String getDatabasePath() { return s.getDatabasePath(); }
    public boolean getDatabaseEnabled() { return s.getDatabaseEnabled(); }
    public void setGeolocationEnabled(boolean a0) { s.setGeolocationEnabled(a0); }
    public boolean getJavaScriptEnabled() { return s.getJavaScriptEnabled(); }
    public boolean getAllowUniversalAccessFromFileURLs() { return s.getAllowUniversalAccessFromFileURLs(); }
    public boolean getAllowFileAccessFromFileURLs() { return s.getAllowFileAccessFromFileURLs(); }
    public boolean getPluginsEnabled() { return s.getPluginsEnabled(); }
    public android.webkit.WebSettings.PluginState getPluginState() { return s.getPluginState(); }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean a0) { s.setJavaScriptCanOpenWindowsAutomatically(a0); }
    public boolean getJavaScriptCanOpenWindowsAutomatically() { return s.getJavaScriptCanOpenWindowsAutomatically(); }
    public void setDefaultTextEncodingName(String a0) { s.setDefaultTextEncodingName(a0); }
    public String getDefaultTextEncodingName() { return s.getDefaultTextEncodingName(); }
    public void setUserAgentString(String a0) { s.setUserAgentString(a0); }
    public String getUserAgentString() { return s.getUserAgentString(); }
    public void setNeedInitialFocus(boolean a0) { s.setNeedInitialFocus(a0); }
    public void setRenderPriority(android.webkit.WebSettings.RenderPriority a0) { s.setRenderPriority(a0); }
    public void setCacheMode(int a0) { s.setCacheMode(a0); }
    public int getCacheMode() { return s.getCacheMode(); }
    public void setMixedContentMode(int a0) { s.setMixedContentMode(a0); }
    public int getMixedContentMode() { return s.getMixedContentMode(); }
    public void setVideoOverlayForEmbeddedEncryptedVideoEnabled(boolean a0) { s.setVideoOverlayForEmbeddedEncryptedVideoEnabled(a0); }
    public boolean getVideoOverlayForEmbeddedEncryptedVideoEnabled() { return s.getVideoOverlayForEmbeddedEncryptedVideoEnabled(); }
    public void setOffscreenPreRaster(boolean a0) { s.setOffscreenPreRaster(a0); }
    public boolean getOffscreenPreRaster() { return s.getOffscreenPreRaster(); }
    public void setSafeBrowsingEnabled(boolean a0) { s.setSafeBrowsingEnabled(a0); }
    public boolean getSafeBrowsingEnabled() { return s.getSafeBrowsingEnabled(); }
    public void setDisabledActionModeMenuItems(int a0) { s.setDisabledActionModeMenuItems(a0); }
    public int getDisabledActionModeMenuItems() { return s.getDisabledActionModeMenuItems(); }
}
