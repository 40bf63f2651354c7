// Stand-in for the Aliyun Log Service SDK (com.aliyun.sls), written from the app's calls.
package com.aliyun.sls.android.sdk;

public class SLSLog {
    public static void enableLog() {}
}
