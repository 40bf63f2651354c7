/*
 * Shows a web page whose script can start a purchase through app.buy. Once a purchase has been
 * started, returning to this screen calls MemberStateUtil.logout and closes it.
 */
package net.torrilor.msedu.activity;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import net.torrilor.msedu.utils.BuyUtil;
import net.torrilor.msedu.utils.MemberStateUtil;
import net.torrilor.msedu.utils.MyLog;

public class WebVipBuyActivity extends WebActivity {
    private String TAG = "WebVipBuyActivity";

    @Override
    protected void getInfo() {
        url = "file:///android_asset/member.html";
        url = "https://edu.example/member";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webview.addJavascriptInterface(this, "app");
    }

    @JavascriptInterface
    public void buy(String good_id) {
        MyLog.d(TAG,"buy:"+good_id);
        BuyUtil.buyNow(this, good_id, true);
        // Set after buyNow, so the next onResume treats the return as coming back from the
        // purchase.
        buy=true;
    }
    boolean buy=false;

    @Override
    protected void onResume() {
        super.onResume();
        if(buy){
            MemberStateUtil.logout();
            finish();
        }
    }
}
