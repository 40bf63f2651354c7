/*
 * Binds each message result to a list row, filling title, time, nickname, two text fields and an
 * avatar. In the tt text every brace-enclosed marker is removed. In tc each {%name%} marker is
 * replaced by the value of the content object's declared field of that name, found by reflection.
 * extractMessageByRegular supplies the marker bodies for both texts, and convert calls it once per
 * non-empty text.
 */
package net.torrilor.msedu.features.msg.comment

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.regex.Pattern

import net.torrilor.msedu.analysis.utils.StringUtils
import net.torrilor.msedu.R
import net.torrilor.msedu.features.msg.MsgListResponse
import net.torrilor.msedu.utils.CSDNUtils
import net.torrilor.msedu.utils.GlideUtils
import com.kproduce.roundcorners.CircleImageView

class CommentMsgAdapter(data: MutableList<MsgListResponse.Result>?) :
    BaseQuickAdapter<MsgListResponse.Result, BaseViewHolder>(R.layout.item_comment_msg_adapter2, data) {

    /**
     * Matches '{', then any run of characters other than '}', then '}', so markers never nest;
     * "a{x}b{y}" gives two matches.
     */
    private val p = Pattern.compile("(\\{[^\\}]*\\})")

    override fun convert(helper: BaseViewHolder?, item: MsgListResponse.Result?) {
        // These are only the fields declared on the content's runtime class, not inherited ones;
        // tc substitution below looks names up in this array.
        val fields = item?.content!!.javaClass.declaredFields

        helper?.setText(R.id.tv_title, item?.content?.title)
        helper?.setText(R.id.tv_time, item?.time)


        var tt: String = item?.content?.tt!!
        if (StringUtils.isEmpty(tt))
            tt = ""
        else {
            // strip all {placeholder} markers from the text
            val list = extractMessageByRegular(tt)
            if (list.size > 0) {
                // Each body is wrapped back in braces and every occurrence removed, so "Hi{u}!"
                // becomes "Hi!"; repeated bodies in the list do no harm.
                list.forEach { tt = tt.replace("{" + it + "}", "") }
            }
        }

        var tc: String = item?.content?.tc!!
        if (StringUtils.isEmpty(tc))
            tc = ""
        else {
            // replace each {%field%} placeholder with the value of the matching content field
            val list = extractMessageByRegular(tc)
            if (list.size > 0) {
                list.forEach { key ->
                    val fieldName = key.replace("%", "")
                    fields.forEach {
                        if (fieldName == it.name) {
                            // Lets get() read private fields too.
                            it.isAccessible = true
                            val fieldValue = it.get(item?.content)
                            // The raw key, percents included, rebuilds the exact marker; a null
                            // field value is written as the text "null", and markers with no
                            // matching field stay in the text.
                            tc = tc.replace("{" + key + "}", fieldValue.toString())
                        }
                    }
                }
            }
        }
        var taskStr = tc
        // A blank or whitespace-only tc shows a fixed fallback label instead.
        if (TextUtils.isEmpty(taskStr.trim()))
            taskStr = "查看内容"
        helper?.setText(R.id.tv_tc, taskStr)
        helper?.setText(R.id.img_msg_name, item?.content?.nickname)
        helper?.setText(R.id.img_msg_context, tt)

        // The avatar address is derived from the nickname, not read from the item.
        GlideUtils.newInstance()
            .showAvatar(mContext, helper?.getView<CircleImageView>(R.id.img_msg_avatar), CSDNUtils.getAvatarByUsername(item?.content?.nickname))

    }


    /**
     * 通过正则表达式获取文本中所有花括号内的内容，将其放入到List中
     */
    private fun extractMessageByRegular(msg: String): ArrayList<String> {
        val list = ArrayList<String>()
        val p = p ?: return list
        val m = p.matcher(msg)
        while (m.find()) {
            var group = m.group()
            // Drops the first and last characters, the braces: "{ab}" gives "ab" and "{}" gives an
            // empty string.
            group = group.substring(1, m.group().length - 1)
            list.add(group)
        }
        return list
    }


}
