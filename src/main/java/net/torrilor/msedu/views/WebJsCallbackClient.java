/*
 * Callbacks for web page events, each with an empty body, so a call does nothing unless a subclass
 * overrides that method.
 */
package net.torrilor.msedu.views;

import android.graphics.Bitmap;

public class WebJsCallbackClient {

    public void webShareUrl(String url) {
    }

    public void showShare(boolean status) {
    }

    public void showClose(boolean status) {
    }

    public void refreshUrl(boolean isrefresh){
    }


    public void getSlideData(String data) {
    }

    public void changeNavStatus(String data) {
    }

    public void getBitmap(Bitmap code) {
    }




}
