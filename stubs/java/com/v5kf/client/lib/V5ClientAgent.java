// Stand-in for the V5KF customer-chat SDK (com.v5kf.client): opens the chat screen; there is no chat service behind it.
package com.v5kf.client.lib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.v5kf.client.ui.ClientChatActivity;
import com.v5kf.client.ui.callback.ChatActivityFuncIconClickListener;
import com.v5kf.client.ui.callback.OnChatActivityListener;
import com.v5kf.client.ui.callback.OnURLClickListener;
import com.v5kf.client.ui.callback.UserWillSendMessageListener;

public class V5ClientAgent {
    public enum ClientOpenMode { clientOpenModeDefault, clientOpenModeQuestion, clientOpenModeNone, clientOpenModeAutoHuman }

    public enum ClientLinkType { clientLinkTypeURL, clientLinkTypeArticle, clientLinkTypeEmail, clientLinkTypePhoneNumber }

    public enum ClientServingStatus { clientServingStatusRobot, clientServingStatusQueue, clientServingStatusWorker, clientServingStatusInTrust }

    private static final V5ClientAgent INSTANCE = new V5ClientAgent();
    private OnChatActivityListener chatActivityListener;

    public static V5ClientAgent getInstance() { return INSTANCE; }

    public void startV5ChatActivityWithBundle(Context context, Bundle bundle) {
        context.startActivity(new Intent(context, ClientChatActivity.class).putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void setChatActivityListener(OnChatActivityListener listener) { chatActivityListener = listener; }

    public OnChatActivityListener getChatActivityListener() { return chatActivityListener; }

    /**
     * These setters drop their listener, and transferHumanService and updateSiteInfo do nothing,
     * unlike the V5KF SDK, which calls such listeners from its chat screen.
     */
    public void setUserWillSendMessageListener(UserWillSendMessageListener listener) {}

    public void setURLClickListener(OnURLClickListener listener) {}

    public void setChatActivityFuncIconClickListener(ChatActivityFuncIconClickListener listener) {}

    public void transferHumanService(int groupId, int workerId) {}

    public void updateSiteInfo() {}
}
