// Stand-in for the Aliyun Log Service SDK (com.aliyun.sls), written from the app's calls.
package com.aliyun.sls.android.sdk.request;

import com.aliyun.sls.android.sdk.model.LogGroup;

public class PostLogRequest {
    public final String project, logStoreName;
    public final LogGroup logGroup;

    public PostLogRequest(String project, String logStoreName, LogGroup logGroup) {
        this.project = project;
        this.logStoreName = logStoreName;
        this.logGroup = logGroup;
    }
}
