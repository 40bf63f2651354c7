/*
 * Fetches mini-program info from the gateway service with Retrofit and hands the results to
 * UniappSDK. getUniAppInfo passes the returned data to the SDK with the current top activity,
 * ignoring empty bodies and failures. updateDownloadStatus runs the same request and reports
 * either the non-empty data or a failure message to the SDK. It carries the caller's preDownload
 * flag, activity, info, redirect path and params through the async callback.
 */
package net.torrilor.msedu.uniapp.impl;

import android.app.Activity;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.util.ActivityTaskManager;
import net.torrilor.uniapp.UniappSDK;
import net.torrilor.uniapp.entity.UniAppInfoEntity;
import net.torrilor.uniapp.entity.UniAppInfoRequest;
import net.torrilor.uniapp.entity.UniAppInfoResponse;
import net.torrilor.uniapp.sdkinterface.UniappRequestInterface;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UniappRequestImpl implements UniappRequestInterface {
    @Override
    public void getUniAppInfo(UniAppInfoRequest request) {

        // enqueue makes the call asynchronous, so this method returns before any result arrives.
        Call<UniAppInfoResponse> uniApps = CSDNRetrofit.getGWService().getUniAppInfo(request);

        uniApps.enqueue(new Callback<UniAppInfoResponse>() {
            @Override
            public void onResponse(Call<UniAppInfoResponse> call, Response<UniAppInfoResponse> response) {
                // A null body or null data is dropped without notice, and onFailure below does
                // nothing either, so a failed refresh gives the SDK no signal.
                if (response.body() != null && response.body().getData() != null) {
                    /**
                     * 打开应用的方式一  将当前获取的json存入缓存
                     */
                    UniappSDK.updateUniappInfo(response.body().getData(), ActivityTaskManager.getInstance().getTopActivity());

                }
            }

            @Override
            public void onFailure(Call<UniAppInfoResponse> call, Throwable t) {
            }
        });
    }

    @Override
    public void updateDownloadStatus(UniAppInfoRequest request, boolean preDownload, Activity mActivity,UniAppInfoEntity info,String redirectPath, JSONObject param) {
        Call<UniAppInfoResponse> uniApps = CSDNRetrofit.getGWService().getUniAppInfo(request);
        uniApps.enqueue(new Callback<UniAppInfoResponse>() {
            @Override
            public void onResponse(Call<UniAppInfoResponse> call, Response<UniAppInfoResponse> response) {

                // Unlike getUniAppInfo, an empty data list counts as a failure here, so each
                // outcome is reported to the SDK as either data or a failure message.
                if (response.body() != null && response.body().getData() != null && response.body().getData().size() != 0) {
                    /**
                     * 打开应用的方式二
                     */
                    UniappSDK.updateDownloadStatus(response.body().getData(),preDownload,mActivity,info,redirectPath,param);

                }else {
                    // The failure message is the whole Response serialized to JSON. If
                    // serialization throws, it is logged and the exception message is passed
                    // on instead.
                    try {
                        Gson gson = new Gson();
                        if (!(gson instanceof Gson)) {
                            onRequestFailed(gson.toJson(response));
                        } else {
                            onRequestFailed(NBSGsonInstrumentation.toJson(gson, response));
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        onRequestFailed(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<UniAppInfoResponse> call, Throwable t) {
                // Throwable.getMessage() can be null, and it is passed on as is.
                onRequestFailed(t.getMessage());
            }

            // Both failure routes report with the preDownload flag and info captured from the
            // outer call.
            private void onRequestFailed(String message) {
                UniappSDK.updateDownloadFailed(message,preDownload,info);
            }
        });
    }

}
