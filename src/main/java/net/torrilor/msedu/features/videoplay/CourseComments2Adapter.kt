/*
 * Binds reply comments to rows of the item_discuss_couse2 layout. For each item, convert loads the
 * avatar through Glide and shows the creator nickname. It then builds one styled string of the
 * content followed by the creation time, so both share a single text view.
 */
package net.torrilor.msedu.features.videoplay

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.ArrayList

import net.torrilor.msedu.R
import net.torrilor.msedu.utils.dp2px
import com.kproduce.roundcorners.CircleImageView

class CourseComments2Adapter(data: ArrayList<CourseCommentResponse.Comment>) :
    BaseQuickAdapter<CourseCommentResponse.Comment, BaseViewHolder>(R.layout.item_discuss_couse2, data) {

    override fun convert(helper: BaseViewHolder, item: CourseCommentResponse.Comment) {
        // The iv_head view must be a CircleImageView, or this cast throws.
        Glide.with(helper.itemView.context).load(item.headerUrl)
            .into(helper.getView<View>(R.id.iv_head) as CircleImageView)

        helper.setText(R.id.tv_name, item.creatorNickname)
        val spannableString = SpannableString(item.content + "  " + item.createTime)
        // content includes the two-space separator, so its length marks where the time starts: for
        // content "Hi" it is 4, giving dark text over 0–4 and grey from 4 to the end.
        val content = item.content + "  "
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#222226")),
            0,
            content.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#999AAA")),
            content.length,
            spannableString.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // AbsoluteSizeSpan(int) takes pixels, so 12dp is converted first; only the time portion is
        // resized.
        spannableString.setSpan(
            AbsoluteSizeSpan(dp2px(mContext, 12f)),
            content.length,
            spannableString.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        helper.setText(R.id.tv_content, spannableString)

    }


}
