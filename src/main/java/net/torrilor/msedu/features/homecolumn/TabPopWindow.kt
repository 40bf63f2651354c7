/*
 * A PopupWindow whose TabPopWindow member is an ordinary method, not a constructor, so it must be
 * called after construction to set the content view, size and focus. With a non-null view it first
 * stores that view's context in UMSLEnvelopeBuild.mContext.
 */
package net.torrilor.msedu.features.homecolumn

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild

class TabPopWindow(context: Context?) :PopupWindow(context){
    fun  TabPopWindow(contentView: View?, width: Int, height: Int, focusable: Boolean) {
        if (null != contentView) {
            UMSLEnvelopeBuild.mContext = contentView.context
            val mWindowManager = UMSLEnvelopeBuild.mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }

        setContentView(contentView)
        setWidth(width)
        setHeight(height)
        setFocusable(focusable)

    }


}
