// Stand-in for the V5KF customer-chat SDK (com.v5kf.client), written from the app's overrides.
package com.v5kf.client.ui.callback;

public interface ChatActivityFuncIconClickListener {
    boolean onChatActivityFuncIconClick(String functionKey);
}
