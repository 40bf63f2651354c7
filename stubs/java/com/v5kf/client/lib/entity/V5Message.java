// Stand-in for the V5KF customer-chat SDK (com.v5kf.client), written from the app's calls.
package com.v5kf.client.lib.entity;

import android.content.Context;

public class V5Message {
    public String content = "";

    public String getDefaultContent(Context context) { return content; }
}
