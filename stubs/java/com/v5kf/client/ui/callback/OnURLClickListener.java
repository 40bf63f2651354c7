// Stand-in for the V5KF customer-chat SDK (com.v5kf.client), written from the app's overrides.
package com.v5kf.client.ui.callback;

import android.content.Context;

import com.v5kf.client.lib.V5ClientAgent;

public interface OnURLClickListener {
    boolean onURLClick(Context context, V5ClientAgent.ClientLinkType linkType, String url);
}
