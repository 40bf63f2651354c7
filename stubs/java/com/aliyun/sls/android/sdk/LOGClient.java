// Stand-in for the Aliyun Log Service SDK (com.aliyun.sls): keeps the posted logs in memory (no log service),
// reporting success.
package com.aliyun.sls.android.sdk;

import android.content.Context;

import com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LOGClient {
    /** Every log posted in this process, oldest first. */
    public static final List<PostLogRequest> POSTED = new CopyOnWriteArrayList<>();

    public LOGClient(Context context, String endpoint, PlainTextAKSKCredentialProvider provider, ClientConfiguration conf) {}

    public void asyncPostLog(PostLogRequest request, CompletedCallback<PostLogRequest, PostLogResult> callback) {
        POSTED.add(request);
        if (callback != null) callback.onSuccess(request, new PostLogResult());
    }
}
