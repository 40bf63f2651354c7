// Stand-in for the Tencent X5 WebResourceResponse, written from the app's calls.
package com.tencent.smtt.export.external.interfaces;

import java.util.Map;

public class WebResourceResponse {
    private Map<String, String> responseHeaders;

    public Map<String, String> getResponseHeaders() { return responseHeaders; }

    public void setResponseHeaders(Map<String, String> headers) { responseHeaders = headers; }
}
