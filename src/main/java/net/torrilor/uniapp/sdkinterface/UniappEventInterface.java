/*
 * Host hook for mini-program events, receiving the raw data, its JSON string, its fastjson object
 * form (possibly null) and a reply callback.
 */
package net.torrilor.uniapp.sdkinterface;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import net.torrilor.uniapp.event.UniappInvokeInterface;

public interface UniappEventInterface {

    void onEventReceive(Activity activity, String json, JSONObject jsonObject,
                        String appid, String event, Object data, UniappInvokeInterface uniappInvokeInterface);
}
