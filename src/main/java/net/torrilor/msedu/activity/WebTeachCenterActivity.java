/*
 * Adds buy and chat buttons to the web page screen, driven by data embedded in the loaded page.
 * When a page finishes loading, injected JavaScript reads the content of the appdata meta tag and
 * passes it to data() through the "app" bridge. The parsed Data supplies the goods id for
 * purchases and the group and worker ids for routing a chat to a human agent. The buttons stay
 * hidden and unwired until that data arrives, so every click path that reads data runs after it is
 * set. Chat uses the V5 client agent singleton, whose listeners are set when chat opens and
 * cleared in onDestroy.
 */
package net.torrilor.msedu.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.v5kf.client.lib.Logger;
import com.v5kf.client.lib.V5ClientAgent;
import com.v5kf.client.lib.V5ClientConfig;
import com.v5kf.client.lib.entity.V5Message;
import com.v5kf.client.ui.ClientChatActivity;
import com.v5kf.client.ui.callback.ChatActivityFuncIconClickListener;
import com.v5kf.client.ui.callback.OnChatActivityListener;
import com.v5kf.client.ui.callback.OnURLClickListener;
import com.v5kf.client.ui.callback.UserWillSendMessageListener;

import net.torrilor.msedu.LoginPrefs;
import net.torrilor.msedu.R;
import net.torrilor.msedu.utils.BuyUtil;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WebTeachCenterActivity extends WebActivity implements OnChatActivityListener {
    private String TAG = "WebTeachCenterActivity";
    private Button btn_buy, btn_chat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btn_chat = (Button) findViewById(R.id.btn_chat);
        btn_buy = (Button) findViewById(R.id.btn_buy);
        // Registers this activity as window.app so that the script injected in pageFinished can
        // call data().
        webview.addJavascriptInterface(this, "app");

        initV5Chat();

    }

    @Override
    protected void onDestroy() {
        // The agent is a singleton that holds listeners referencing this activity. Clearing them
        // stops it from calling back into, or retaining, a destroyed activity.
        V5ClientAgent.getInstance().setChatActivityListener(null);
        V5ClientAgent.getInstance().setUserWillSendMessageListener(null);
        V5ClientAgent.getInstance().setURLClickListener(null);
        V5ClientAgent.getInstance().setChatActivityFuncIconClickListener(null);
        super.onDestroy();
    }

    @Override
    public void pageFinished(WebView view, String url) {
        // If the page has no appdata meta tag, querySelector returns null and the script throws
        // before it calls app.data, so the buttons stay hidden.
        view.loadUrl("javascript:app.data(document.querySelector('meta[name=\"appdata\"]').getAttribute('content'))");
        MyLog.d(TAG, "UserAgentString:" + view.getSettings().getUserAgentString());
    }

    Data data;

    @JavascriptInterface
    public void data(String appData) {
        MyLog.d(TAG, "appData:" + appData);
        // Null or empty page data leaves the buttons hidden and unwired.
        if (TextUtils.isEmpty(appData)) return;
        data = new Gson().fromJson(appData, Data.class);
        // JavaScript bridge calls arrive off the UI thread, so the view changes are posted to it.
        btn_chat.post(new Runnable() {
            @Override
            public void run() {
                showBtn();
                // Click listeners are set only after data is parsed, which keeps data non-null in
                // onClick and in the chat callbacks.
                btn_chat.setOnClickListener(WebTeachCenterActivity.this);
                btn_buy.setOnClickListener(WebTeachCenterActivity.this);
            }
        });
    }

    private void showBtn() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webview.getLayoutParams();
        // Raises the web view's bottom margin by 42dp so the buttons shown beneath it do not cover
        // page content. The cast requires the web view's parent to be a RelativeLayout.
        lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, (int) ViewUtil.dip2px(this, 42));
        webview.setLayoutParams(lp);
        btn_chat.setVisibility(View.VISIBLE);
        btn_buy.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Other views are still handled by the parent class before the two buttons are matched.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_buy:
                BuyUtil.buyNow(this, data.goods_id, true);
                break;
            case R.id.btn_chat:
                startChatActivity();
                break;
        }
    }

    class Data {
        String goods_id, goods_type;
        int groupid, workid;
    }

    private void initV5Chat() {
        // 全局属性配置
        V5ClientConfig config = V5ClientConfig.getInstance(this);

        /* 基本参数 */
        V5ClientConfig.USE_HTTPS = true;       // 是否使用HTTPS
        V5ClientConfig.SOCKET_TIMEOUT = 20000;  // Socket超时

        config.setHeartBeatEnable(true);
        // Keeps the chat connection alive with a heartbeat every 30 seconds.
        config.setHeartBeatTime(30 * 1000);

        config.setShowLog(true);               // 设置是否显示log
        config.setLogLevel(4);                 // 设置log级别
        // Falls back to fixed nickname and avatar values when the logged-in user has none.
        if (!TextUtils.isEmpty(LoginPrefs.getNickname())) {
            config.setNickname(LoginPrefs.getNickname());
        } else {
            config.setNickname("android_sdk_test");
        }
        config.setGender(0); // 设置聊天用户性别 0-男 1-女
        if (!TextUtils.isEmpty(LoginPrefs.getAvator())) {
            config.setAvatar(LoginPrefs.getAvator());// 正式版使用
        } else {
            config.setAvatar("http://debugimg-10013434.image.myqcloud.com/fe1382d100019cfb572b1934af3d2c04/thumbnail");// 测试用，sdk测试账号使用
        }
        config.setVip(0);                      // 设置是否为vip用户, 0普通用户, 1-vip用户
        JSONObject customContent = new JSONObject();
        try {
            customContent.put("用户名", "V5KF");
            customContent.put("用户级别", "VIP");
            customContent.put("用户积分", "3000");
            customContent.put("浏览商品", "衬衣");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void startChatActivity() {
		Bundle bundle = new Bundle();
		/* 属性设置 */
        bundle.putInt("numOfMessagesOnRefresh", 10);
        // Loads ten messages both when the chat opens and on each refresh.
        bundle.putInt("numOfMessagesOnOpen", 10);
        bundle.putBoolean("enableVoice", true);
        bundle.putBoolean("showAvatar", true);
		bundle.putInt("clientOpenMode", V5ClientAgent.ClientOpenMode.clientOpenModeDefault.ordinal() );

        // 打开聊天界面
        V5ClientAgent.getInstance().startV5ChatActivityWithBundle(getApplicationContext(), bundle);

        /* 设置聊天界面监听 */
        V5ClientAgent.getInstance().setChatActivityListener(this);
        /* 设置发送消息监听器 */
        V5ClientAgent.getInstance().setUserWillSendMessageListener(new UserWillSendMessageListener() {

            public V5Message onUserWillSendMessage(V5Message message) {
                // Returns the message unchanged, so outgoing messages are not altered.
                return message;
            }
        });
        /* 设置点击消息链接监听 */
        V5ClientAgent.getInstance().setURLClickListener(new OnURLClickListener() {
            @Override
            public boolean onURLClick(Context context, V5ClientAgent.ClientLinkType linkType, String url) {
                // 链接不进行拦截处理
                switch (linkType) {
                    default:
                        Logger.i(TAG, "onURLClick:" + url);
                        break;
                }
                // Returning false leaves every link to the SDK's own handling after it is logged.
                return false;
            }
        });
        /* 设置功能icon响应 */
        V5ClientAgent.getInstance().setChatActivityFuncIconClickListener(new ChatActivityFuncIconClickListener() {

            @Override
            public boolean onChatActivityFuncIconClick(String functionKey) {
                boolean handle = false;

                // Only the worker icon is consumed: it transfers the chat to the human agent given
                // by the page's group and worker ids. Any other key returns false and is left to
                // default handling.
                if (functionKey.equals("v5_icon_worker")) {
                    V5ClientAgent.getInstance().transferHumanService(data.groupid,data.workid);
                    handle = true;
                }
                return handle;
            }
        });
    }


    /**
     * ----------------------------------------------------------------------------------------------
     * V5 ChatActivity Listener
     */

    @Override
    public void onChatActivityCreate(ClientChatActivity chatActivity) {
        Logger.d(TAG, "<onChatActivityCreate>");
    }

    @Override
    public void onChatActivityStart(ClientChatActivity chatActivity) {
        Logger.d(TAG, "<onChatActivityStart>");
    }

    @Override
    public void onChatActivityStop(ClientChatActivity chatActivity) {
        Logger.d(TAG, "<onChatActivityStop>");
    }

    @Override
    public void onChatActivityDestroy(ClientChatActivity chatActivity) {
        Logger.d(TAG, "<onChatActivityDestroy>");
    }

    @Override
    public void onChatActivityConnect(ClientChatActivity chatActivity) {
        Logger.d(TAG, "<onChatActivityConnect>");
        // On every connect, site info is refreshed and the chat is transferred straight to the
        // page's human agent group and worker.
        V5ClientAgent.getInstance().updateSiteInfo();
        V5ClientAgent.getInstance().transferHumanService(data.groupid,data.workid);
    }

    @Override
    public void onChatActivityReceiveMessage(ClientChatActivity chatActivity, V5Message message) {
        Logger.d(TAG, "<onChatActivityReceiveMessage> " + message.getDefaultContent(WebTeachCenterActivity.this));
    }

    @Override
    public void onChatActivityServingStatusChange(ClientChatActivity chatActivity, V5ClientAgent.ClientServingStatus clientServingStatus) {
        switch (clientServingStatus) {
            // Queueing shares the robot title; any status not listed here leaves the title as it
            // is.
            case clientServingStatusRobot:  //机器人服务中
            case clientServingStatusQueue:  //排队中
                chatActivity.setChatTitle("机器人服务中");
                break;
            case clientServingStatusWorker: //人工服务中
                // The title uses the worker name held in the V5 configuration.
                chatActivity.setChatTitle(V5ClientConfig.getInstance(getApplicationContext()).getWorkerName() + "为您服务");
                break;
            case clientServingStatusInTrust:
                chatActivity.setChatTitle("机器人托管中");
                break;
        }
    }

}
