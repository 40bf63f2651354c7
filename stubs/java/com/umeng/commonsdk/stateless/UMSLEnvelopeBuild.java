// Stand-in for the Umeng common SDK (com.umeng.commonsdk): only the context field the app uses.
package com.umeng.commonsdk.stateless;

import android.content.Context;

public class UMSLEnvelopeBuild {
    public static Context mContext;
}
