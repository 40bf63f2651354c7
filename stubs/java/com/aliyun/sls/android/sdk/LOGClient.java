// Stand-in for the Aliyun Log Service SDK (com.aliyun.sls): accepts and drops logs, reporting success.
package com.aliyun.sls.android.sdk;

import android.content.Context;

import com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;

public class LOGClient {
    public LOGClient(Context context, String endpoint, PlainTextAKSKCredentialProvider provider, ClientConfiguration conf) {}

    public void asyncPostLog(PostLogRequest request, CompletedCallback<PostLogRequest, PostLogResult> callback) {
        if (callback != null) callback.onSuccess(request, new PostLogResult());
    }
}
