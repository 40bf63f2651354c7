/*
 * Caches the signed-in user's member status in a static field and passes it to listeners.
 * getMemberState starts a request only when nothing is cached, the device is online and
 * CurriIfCfg.SESSIONID is not empty, and it stores the result. logout clears the cache, so the
 * next call fetches again. refreshPop uses the status to set the member-discount label and its
 * click action.
 */
package net.torrilor.msedu.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.torrilor.msedu.activity.SwitchLoginActivity;
import net.torrilor.msedu.activity.WebVipBuyActivity;
import net.torrilor.msedu.bean.MemberData;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class MemberStateUtil{

    private static MemberData.MemberStatus status;

    public static void getMemberState(final Context context, final Listener listener) {
        // When a status is cached, the listener is called here and again at the end of the method,
        // so it receives the same status twice.
        if (listener != null && status != null) {
            listener.onGetMemberState(status);
        }
        // When nothing is cached, the listener is called at the end straight away with null, and
        // again from the callback if the request succeeds.
        if (status == null && Utils.isConnect(context) && !TextUtils.isEmpty(CurriIfCfg.SESSIONID)) {
            EduDataRequest.getMyMemberState(new EduDataRequest.Callback() {
                @Override
                public void onResponse(boolean succ, String response, JSONObject jsObj) {
                    MyLog.v("getMemberState", response);
                    if (succ) {
                        // The whole response is parsed as ResponseResult<MemberData>; only a
                        // non-null nested data.data is cached, so a failed or empty reply leaves
                        // status null and the next call tries again.
                        ResponseResult<MemberData> ret = new Gson().fromJson(response, new TypeToken<ResponseResult<MemberData>>() {
                        }.getType());
                        if (ret != null && ret.data != null && ret.data.data != null) {
                            status = ret.data.data;
                            if (listener != null) {
                                listener.onGetMemberState(status);
                            }
                        }
                    }
                }
            });
        }
        if (listener != null) {
            listener.onGetMemberState(status);
        }
    }

    public static void logout() {
        status = null;
    }

    public static interface Listener {
        public void onGetMemberState(MemberData.MemberStatus status);
    }

    public static void refreshPop(final Context context, final TextView tv_pop) {

        getMemberState(context, new Listener() {
            @Override
            public void onGetMemberState(MemberData.MemberStatus status) {
                // member_status 1 keeps the label as a plain discount note and 2 hides it; any
                // other value, or null, shows the join offer.
                if (status != null &&
                        (status.member_status == 1 || status.member_status == 2)) {

                    if (status.member_status == 1) {
                        tv_pop.setText("会员9折");
                        tv_pop.setOnClickListener(null);
                    }
                    else if (status.member_status == 2) {
                        tv_pop.setVisibility(View.GONE);
                    }
                }
                else {
                    tv_pop.setText("会员9折 开通 >");
                    tv_pop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Taps do nothing while offline; without a session id the tap opens
                            // login, otherwise it opens the purchase page.
                            if (Utils.isConnect(context)) {
                                if (TextUtils.isEmpty(CurriIfCfg.SESSIONID)) {
                                    context.startActivity(new Intent(context, SwitchLoginActivity.class));
                                } else {
                                    context.startActivity(new Intent(context, WebVipBuyActivity.class));
                                }
                            }
                        }
                    });
                }
            }
        });

    }
}
