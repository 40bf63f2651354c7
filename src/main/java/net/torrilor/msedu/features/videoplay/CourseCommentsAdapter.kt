/*
 * Binds each course comment to a list row: the avatar loads through Glide, the nickname goes to
 * tv_name, and tv_content gets one styled string made of the comment body, two spaces and the
 * creation time. The co_more view is visible only when replyCount is nonzero. Clicks on co_more
 * and tv_text are registered, so they reach the adapter's item-child click listener rather than
 * the whole-row listener.
 */
package net.torrilor.msedu.features.videoplay

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.ArrayList

import net.torrilor.msedu.R
import net.torrilor.msedu.utils.dp2px
import com.kproduce.roundcorners.CircleImageView

class CourseCommentsAdapter(data: ArrayList<CourseCommentResponse.Comment>):BaseQuickAdapter<CourseCommentResponse.Comment,BaseViewHolder>(R.layout.item_discuss_couse,data) {



    override fun convert(helper: BaseViewHolder, item: CourseCommentResponse.Comment) {
        Glide.with(helper.itemView.context).load(item.headerUrl).into(helper.getView<CircleImageView>(R.id.iv_head))
        helper.setText(R.id.tv_name,item.nickname)
        val builder = item.content+ "  "+item.createTime
        val spannableString = SpannableString(builder)
        val span1 = ForegroundColorSpan(Color.parseColor("#222226"))
        val span2 = ForegroundColorSpan(Color.parseColor("#999AAA"))
        // For example, content "Nice" (4 chars) and time "10:05" give "Nice  10:05" (11 chars), so
        // the dark span covers 0..6 (body plus both spaces) and the grey spans cover 6..11.
        spannableString.setSpan(span1, 0, (item.content).length+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(span2, (item.content).length+2, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // AbsoluteSizeSpan with a single int takes pixels, so the dp2px result is used as a pixel
        // size for the time text only.
        val textSizeSpan = AbsoluteSizeSpan(dp2px(mContext,12f))
        spannableString.setSpan(textSizeSpan, item.content.length+2, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        helper.setText(R.id.tv_content,spannableString)
        helper.setGone(R.id.co_more,item.replyCount!=0)
        helper.addOnClickListener(R.id.co_more)
        helper.addOnClickListener(R.id.tv_text)
    }


}
