/*
 * Asks the server which lessons in a list of ids have updates and hands back, through a callback,
 * one "lessonId,time" string per returned entry. The request is a Volley GET added to the caller's
 * queue. The callback runs only when the response has code 2000 and a non-empty data array; any
 * other response, a parse error or a network failure produces no call at all.
 */
package net.torrilor.msedu.utils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AnthologyCheckUpdate {
	protected static final String TAG = "AnthologyCheckUpdate";
	private AnthologyCheckUpdate(){}

	public static void checkUpdate( RequestQueue mQueue,String params, final AnthologyUpdateCallBack callBack ) {
        StringBuilder sbUrl = new StringBuilder( CurriIfCfg.CHECK_ANTHOLOGYS_UPDATE );
        // params is appended as-is after ids=.
        sbUrl.append( "?ids=" + params );

        StringRequest sr = new StringRequest(Request.Method.GET, sbUrl.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            	MyLog.i(TAG, response);
                try {
                    JSONObject jsObj = new JSONObject(response);

                    if (jsObj.has("code") && !jsObj.isNull("code")) {
                        int codeResult = jsObj.getInt("code");
                        if (2000 == codeResult) {

                        	if (jsObj.has("data") && !jsObj.isNull("data")) {
                                if(jsObj.getJSONArray( "data" ).length() > 0){
                                	String[] result=new String[jsObj.getJSONArray ( "data" ).length()];
                                	for ( int i = 0; i < jsObj.getJSONArray ( "data" ).length(); i++ ) {
                                		JSONObject jsRs = jsObj.getJSONArray ( "data" ).getJSONObject(i);
                                		DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.CHINA);
                                        // m3u8LastTime is read as seconds and multiplied by 1000
                                        // for Date; entries lacking it fall back to a fixed
                                        // default time, and a missing lessonId becomes "0".
                                        Date date = new Date(getJsLong(jsRs, "m3u8LastTime", 1438827903L) * 1000);
                                        String rlt = getJsString(jsRs, "lessonId", "0");
                                        // Example: lessonId "12" becomes "12," followed by the
                                        // time in the yyyy-MM-dd hh:mm:ss pattern.
                                        rlt = rlt +","+ df.format(date);
                                        result[i]=rlt;
                                	}
                                	callBack.checkAnthologyResult ( result );
                                }
                            }

                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, null);
        mQueue.add ( sr );
    }

    /**
     * Returns def when the key is absent or holds JSON null; a non-numeric value still throws.
     */
    protected static Long getJsLong(JSONObject jsObj, String key, Long def) throws JSONException{
        return jsObj.has(key) ? !jsObj.isNull(key) ? jsObj.getLong(key) : def : def;
    }

    protected static String getJsString(JSONObject jsObj, String key, String def) throws JSONException{
        return jsObj.has(key) && !jsObj.isNull(key) ? jsObj.getString(key) : def;
    }
    
    /**
     * Implemented by callers to receive the array; it is only called with a non-empty array.
     */
    public interface AnthologyUpdateCallBack {
        void checkAnthologyResult ( String[] result );

    }
}
