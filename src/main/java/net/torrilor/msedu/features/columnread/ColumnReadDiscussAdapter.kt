/*
 * Binds one comment child into an item_discuss_item row. When userInfo is present it loads the
 * avatar and name. It also sets the like count and builds the content line as an optional reply
 * prefix, then the comment text, two spaces and createTime. Colour and size spans are placed over
 * that line at offsets worked out from string lengths. The like icon and count colour follow
 * userLike, and taps on both like views are registered as child clicks for the host to handle.
 */
package net.torrilor.msedu.features.columnread

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.torrilor.msedu.R
import net.torrilor.msedu.utils.dp2px
import com.kproduce.roundcorners.CircleImageView

class ColumnReadDiscussAdapter(data: ArrayList<ColumnCommentResponse.Child>) :
    BaseQuickAdapter<ColumnCommentResponse.Child, BaseViewHolder>(R.layout.item_discuss_item, data) {

    override fun convert(helper: BaseViewHolder, item: ColumnCommentResponse.Child) {

        // The avatar and name are set only when userInfo exists.
        if (item.userInfo != null) {
            Glide.with(helper.itemView.context)
                .load(item.userInfo.avatar)
                .into(helper.getView<View>(R.id.iv_head) as CircleImageView)
            helper.setText(R.id.tv_name, item.userInfo.nickName)
        }
        helper.setText(R.id.tv_like, item.likeCount.toString())


        // Every span offset below assumes exactly this layout of text, two spaces and time.
        // Changing the separator means changing the offsets too.
        var content: String = item.content + "  " + item.createTime

        if (!TextUtils.isEmpty(item.replyUserInfo?.nickName)) {
            // The prefix is three characters before the name, and a colon follows the name. The
            // comment text therefore starts at 4 plus the name length.
            content = "回复 ${item.replyUserInfo?.nickName}:" + content
        }

        // Reply prefix, replied name, comment text and time are coloured separately; the time is drawn smaller
        val ss = SpannableString(content)
        // Two dark and two grey spans are made. In the reply branch fcsTimeCommon colours the
        // comment text, and in the plain branch fcsName colours the time.
        val fcsContent = ForegroundColorSpan(Color.parseColor("#222226"))
        val fcsName = ForegroundColorSpan(Color.parseColor("#999AAA"))
        val fcsTimeReply = ForegroundColorSpan(Color.parseColor("#999AAA"))
        val fcsTimeCommon = ForegroundColorSpan(Color.parseColor("#222226"))
        if (!TextUtils.isEmpty(item.replyUserInfo?.nickName)) {
            ss.setSpan(fcsContent, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Take the name "Li" and the text "ok". The prefix covers 0 to 3, and the name with
            // its colon covers 3 to 6. The text covers 6 to 8, and the spaces and time run from 8
            // to the end.
            ss.setSpan(
                fcsName, 3, 4 + (item.replyUserInfo?.nickName?.length
                    ?: 0), Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
            ss.setSpan(
                fcsTimeCommon,
                4 + (item.replyUserInfo?.nickName?.length ?: 0),
                4 + item.content.length + (item.replyUserInfo?.nickName?.length ?: 0),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
            ss.setSpan(
                fcsTimeReply,
                4 + item.content.length + (item.replyUserInfo?.nickName?.length ?: 0),
                content.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
            // The size span starts at the two spaces and runs to the end. It passes 12 to dp2px,
            // so only the trailing time shrinks.
            ss.setSpan(
                AbsoluteSizeSpan(
                    this@ColumnReadDiscussAdapter.mContext.dp2px(
                        12.toFloat()
                    )
                ),
                4 + (item.replyUserInfo?.nickName?.length ?: 0) + item.content.length,
                content.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );

        } else {
            // Take the text "ok" and the time "10:00". Offsets 0 to 4 are dark (text plus spaces),
            // and 4 to 9 are grey and smaller.
            ss.setSpan(fcsContent, 0, 2 + item.content.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(
                fcsName,
                2 + item.content.length,
                content.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
            ss.setSpan(
                AbsoluteSizeSpan(this.mContext.dp2px(12f)),
                2 + item.content.length,
                content.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
        }
        helper.setText(R.id.tv_content, ss)
        if (item.userLike) {
            helper.setImageResource(R.id.iv_like, R.mipmap.icon_bbs_littlered)
            helper.setTextColor(R.id.tv_like, mContext.resources.getColor(R.color.orange_E33E33))
        } else {

            helper.setImageResource(R.id.iv_like, R.mipmap.icon_bbs_littlegray)
            helper.setTextColor(R.id.tv_like, mContext.resources.getColor(R.color.grey_999AAA))
            // This overrides the count set earlier. When the comment is not liked and the count is
            // 0, only the icon shows.
            if (item.likeCount == 0) {
                helper.setText(R.id.tv_like, "")
            }
        }
        // These calls register both like views as child clicks on the adapter, so the host's child
        // click listener receives taps on either one.
        helper.addOnClickListener(R.id.iv_like)
        helper.addOnClickListener(R.id.tv_like)
    }
}
