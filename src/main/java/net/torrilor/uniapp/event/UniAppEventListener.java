/*
 * Bridges mini-program events from the DCloud SDK to the host app: each event's data becomes a
 * Gson JSON string, is reported through the upload hook if one is registered, then goes to the
 * registered event handler with a callback that replies to the mini-program. Both hooks are read
 * from UniappSDK on every event.
 */
package net.torrilor.uniapp.event;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.unimp.DCUniMPJSCallback;

import net.torrilor.uniapp.UniappSDK;

public class UniAppEventListener implements IOnUniMPEventCallBack {
    private Activity activity;

    public UniAppEventListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUniMPEventReceive(String appid, String event, Object data, DCUniMPJSCallback callback) {
        Gson gson = new Gson();
        String json = gson.toJson(data);

        Object parsed = JSON.parse(json);
        // jsonObject is null when data serializes to an array, a primitive or null, so handlers
        // must check it before use.
        JSONObject jsonObject = parsed instanceof JSONObject ? (JSONObject) parsed : null;
//        事件上传
        if (UniappSDK.getUploadInterface() != null) {
            try {
                // Exceptions from the upload hook are printed and swallowed so the event is still
                // dispatched below.
                UniappSDK.getUploadInterface().uploadUniappEvent(appid, event, new Gson().toJson(data));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Without a registered event handler, the callback is never invoked.
        if (UniappSDK.getEventInterface() != null)
            UniappSDK.getEventInterface().onEventReceive(activity, json, jsonObject, appid, event, data, new UniappInvokeInterface() {
                @Override
                public void invoke(Object data) {
                    if (callback != null) {
                        callback.invoke(data);
                    }
                }
            });
    }
}
