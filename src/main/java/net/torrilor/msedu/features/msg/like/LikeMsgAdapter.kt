/*
 * Binds each message result to a row and turns brace placeholders in its texts into values. For
 * tt, convert removes every {…} token. For tc, it strips percent signs from each token, looks up
 * the remaining name as a declared field of the content object by reflection, and puts that
 * field's value in place of the token. extractMessageByRegular finds the tokens with the pattern
 * compiled once in init.
 */
package net.torrilor.msedu.features.msg.like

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

class LikeMsgAdapter(data: MutableList<MsgListResponse.Result>?) : BaseQuickAdapter<MsgListResponse.Result, BaseViewHolder>(R.layout.item_comment_msg_adapter2, data) {

    override fun convert(helper: BaseViewHolder?, item: MsgListResponse.Result?) {
        val contentClass = item?.content?.javaClass
        // Only fields declared on the content's own runtime class are collected, so a token can
        // only name one of those fields.
        val declaredFields = contentClass?.declaredFields!!

        helper?.setText(R.id.tv_title, item?.content?.title)
        helper?.setText(R.id.tv_time, item?.time)
        helper?.setText(R.id.tv_tc, item?.content?.tc)

        // tt and tc must be non-null because of the !!. In tt every token is removed, so "ok
        // {%a%}" becomes "ok ".
        var comments = item?.content?.tt!!
        if (StringUtils.isEmpty(comments)){
            comments = ""
        } else {
            val extractMessageByRegular = extractMessageByRegular(comments)
            if (extractMessageByRegular.size > 0) {
                for (str: String in extractMessageByRegular) {
                    comments = comments.replace("{$str}", "")
                }
            }
        }

        var centents = item?.content?.tc!!
        if (!StringUtils.isEmpty(centents)){
            val extractMessageByRegular = extractMessageByRegular(centents)
            if (extractMessageByRegular.size > 0) {
                for (str: String in extractMessageByRegular) {
                    //要删除的要替换的key
                    val substring = str.replace("%", "")
                    // For the token "%title%" the key is "title". A token with no field of that
                    // name stays in the text unchanged. Each matching field is made accessible so
                    // that private fields can be read.
                    for (f in declaredFields) {
                        if (substring == f.name) {
                            f.isAccessible = true
                            val fieldValue = f[item!!.content]
                            //要删除的要替换的key
                            centents = centents.replace("{$str}", fieldValue.toString())
                        }
                    }
                }
            }
        }

        // A text that is blank after substitution is replaced by a fixed fallback text.
        if (TextUtils.isEmpty(centents.trim().toString())) {
            centents = "查看内容"
        }

        helper?.setText(R.id.tv_tc, centents)
        helper?.setText(R.id.img_msg_name, item?.content?.nickname)
        helper?.setText(R.id.img_msg_context, comments)
        val nicknames = item?.content?.nicknames
        // The avatar url is derived from nicknames, while the name label shows nickname.
        GlideUtils.newInstance().showAvatar(mContext, helper?.getView<CircleImageView>(R.id.img_msg_avatar), CSDNUtils.getAvatarByUsername(nicknames))
    }

    private val p: Pattern?

    private fun extractMessageByRegular(msg: String?): ArrayList<String> {
        // Returns the text inside each pair of braces, without the braces: "a {x} b {%y%}" gives
        // ["x", "%y%"]. Callers rebuild "{token}" with a string template to replace it.
        val list = ArrayList<String>()
        if (p == null) {
            return list
        }
        val m = p.matcher(msg)
        while (m.find()) {
            val substring = m.group().substring(1, m.group().length - 1)
            list.add(substring)
        }
        return list
    }

    init {
         // Matches "{", then any characters other than "}", then "}". Tokens therefore cannot
         // nest, and an unclosed "{" is not matched.
         p = Pattern.compile("(\\{[^\\}]*\\})")
    }
}
