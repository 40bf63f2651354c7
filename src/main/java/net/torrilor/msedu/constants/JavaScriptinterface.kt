/*
 * Lets page JavaScript open an image viewer, passing the given string to the photo activity.
 */
package net.torrilor.msedu.constants

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface

import net.torrilor.msedu.features.photo.PhotoViewActivity

class JavaScriptinterface(var mContext: Context) {
    /**
     * openImg()方法的目的就是跳转到查看图片的Activity
     */
    @JavascriptInterface
    fun openImg(html: String?) {
        // The string goes into a nested Bundle under "imgurl", and that Bundle is attached under
        // "data". The receiving activity must read both keys in that order. A null argument is
        // still stored under its key.
        val bundle = Bundle()
        bundle.putString("imgurl", html)
        val intent = Intent(mContext, PhotoViewActivity::class.java)
        if (bundle.size() != 0) {

            intent.putExtra("data", bundle)
        }
        mContext.startActivity(intent)

    }
}
