// Stand-in for the Aliyun Log Service SDK (com.aliyun.sls), written from the app's calls.
package com.aliyun.sls.android.sdk;

public class ClientConfiguration {
    public enum NetworkPolicy { WWAN_OR_WIFI, WIFI_ONLY }

    public void setConnectionTimeout(int ms) {}
    public void setSocketTimeout(int ms) {}
    public void setMaxConcurrentRequest(int count) {}
    public void setMaxErrorRetry(int count) {}
    public void setCachable(boolean cachable) {}
    public void setConnectType(NetworkPolicy policy) {}
}
