/*
 * Binds each purchased course entry to a list row with its cover image, course title, lesson line
 * and progress percentage. The more-icon tap is registered as a child click, so the hosting
 * fragment's child-click listener receives it.
 */
package net.torrilor.msedu.features.myvideo

import android.text.TextUtils
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kproduce.roundcorners.RoundImageView

import net.torrilor.msedu.R

class MyVideoAdapter(data: MutableList<MyVideoResponse.Buy>) :
    BaseQuickAdapter<MyVideoResponse.Buy, BaseViewHolder>(R.layout.item_my_video_more, data) {
    override fun convert(helper: BaseViewHolder, item: MyVideoResponse.Buy) {
        val iv = helper.getView<RoundImageView>(R.id.iv_big)
        Glide.with(mContext).load(item.image).into(iv)
        helper.setText(R.id.tv_title,item.courseTitle)
        helper.setText(R.id.tv_content,"继续学习 : "+item.lessonTitle)
        // The prefixed text set just above is overwritten when lessonTitle is null or empty, so a
        // course with no lesson shows the start text.
        if (TextUtils.isEmpty(item.lessonTitle)) helper.setText(R.id.tv_content,"开始学习   ")
        val tv_progre = helper.getView<TextView>(R.id.tv_progress)
        tv_progre.text =
        "已学 ${item.percentage}%"
        helper.addOnClickListener(R.id.iv_more)
    }
}
