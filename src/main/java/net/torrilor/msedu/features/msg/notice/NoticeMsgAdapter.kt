/*
 * Fills each message row with the item's time and with the title and text from its content, and
 * shows the link row only when the content has a url.
 */
package net.torrilor.msedu.features.msg.notice

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import net.torrilor.msedu.R
import net.torrilor.msedu.features.msg.MsgListResponse

class NoticeMsgAdapter(datas: MutableList<MsgListResponse.Result>) : BaseQuickAdapter<MsgListResponse.Result, BaseViewHolder>(R.layout.item_notice_msg_adapter
, datas) {

    override fun convert(helper: BaseViewHolder?, item: MsgListResponse.Result?) {

        helper?.setText(R.id.tv_msg_time, item?.time)
        helper?.setText(R.id.tv_msg_title, item?.content?.apptt)
        helper?.setText(R.id.tv_msg_content, item?.content?.apptc)
        // The row is shown when the url is not empty and hidden otherwise.
        helper?.setGone(R.id.ll_url, !TextUtils.isEmpty(item?.content?.url))
    }


}
