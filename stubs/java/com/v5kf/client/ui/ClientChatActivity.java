// Stand-in for the V5KF chat screen (com.v5kf.client.ui): a titled screen reporting its lifecycle to the app's listener.
package com.v5kf.client.ui;

import android.app.Activity;
import android.os.Bundle;

import com.v5kf.client.lib.V5ClientAgent;
import com.v5kf.client.ui.callback.OnChatActivityListener;

/**
 * Only the lifecycle callbacks fire here; the connect, message and serving-status callbacks never
 * come, since no chat service runs behind this screen.
 */
public class ClientChatActivity extends Activity {
    private OnChatActivityListener listener() { return V5ClientAgent.getInstance().getChatActivityListener(); }

    public void setChatTitle(String title) { setTitle(title); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener() != null) listener().onChatActivityCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (listener() != null) listener().onChatActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (listener() != null) listener().onChatActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listener() != null) listener().onChatActivityDestroy(this);
    }
}
