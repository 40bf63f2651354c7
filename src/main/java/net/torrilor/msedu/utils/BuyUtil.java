/*
 * Starts an immediate purchase of one item: it checks the network and login, requests the purchase
 * for goods_id, and on success puts that item alone into CurriculumTools.mCOrder and opens
 * OrderActivityV3. A missing network shows a toast and an empty session opens the login screen;
 * neither case sends a request.
 */
package net.torrilor.msedu.utils;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.torrilor.msedu.activity.OrderActivityV3;
import net.torrilor.msedu.activity.SwitchLoginActivity;
import net.torrilor.msedu.bean.CommoditySummary;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class BuyUtil {

    public static void buyNow(final Activity context, String goods_id, boolean jump2Order){

        if ( ! Utils.isConnect ( context ) ) {
            Utils.showTextToast ( "网络异常,请检查您的网络状态" );
            return;
        }

        // An empty session id means the user is not logged in; the "my" extra is passed to the
        // login screen.
        if ( CurriIfCfg.SESSIONID.isEmpty() ) {
            Intent it = new Intent ( context, SwitchLoginActivity.class );
            it.putExtra ( "my", true );
            context.startActivity ( it );
            return;
        }

        Utils.showDialog ( context, "请稍等" );
        final String goods_id_param = goods_id;

        EduDataRequest.buyV2V2(goods_id_param, new EduDataRequest.Callback() {
            @Override
            public void onResponse(boolean success, String response, JSONObject jsObj) {
                // The waiting dialog is closed on both success and failure.
                Utils.dismissDialog ( );

                if ( success ) {
                    Gson gson = new Gson ( );
                    ResponseResult<List<CommoditySummary>> rlt = gson.fromJson ( response, new TypeToken<ResponseResult<List<CommoditySummary>>> ( ) {
                    }.getType ( ) );

                    List<CommoditySummary> list = rlt.getData ( );
                    // The order list is cleared before the search, so if no returned item matches
                    // goods_id it stays empty and no screen opens.
                    CurriculumTools.mCOrder.clear ( );
                    for ( int i = 0; i < list.size ( ); i++ ) {
                        if ( list.get ( i ).goods_id.equals ( goods_id_param ) ) {
                            EduSummary es = list.get ( i ).convertEduSummary ( );
                            CurriculumTools.mCOrder.add ( es );

                            Intent it = new Intent ( context, OrderActivityV3.class );
                            context.startActivity ( it );
                            break;
                        }
                    }
                } else {
                    // On failure the response text is shown to the user as is.
                    Utils.showTextToast ( response );
                }
            }
        });
    }
}
