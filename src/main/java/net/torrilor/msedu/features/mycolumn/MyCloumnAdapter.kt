/*
 * Binds each purchased column to an item_my_column row: a cover image loaded through Glide, the
 * title, a progress label and a start-or-continue label.
 */
package net.torrilor.msedu.features.mycolumn

import android.text.TextUtils

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kproduce.roundcorners.RoundImageView

import net.torrilor.msedu.R

class MyCloumnAdapter(data: List<MyColumnResponse.Buy>?) : BaseQuickAdapter<MyColumnResponse.Buy, BaseViewHolder>(R.layout.item_my_column, data) {
    override fun convert(helper: BaseViewHolder, item: MyColumnResponse.Buy) {
        val iv_big = helper.getView<RoundImageView>(R.id.iv_big)
        Glide.with(mContext).load(item.homePageImg).into(iv_big)
        // percent is multiplied by 100 for display, so a stored fraction of 0.25 reads as 25
        // percent.
        helper.setText(R.id.tv_flag,"已学 ${item.percent*100}%")
        helper.setText(R.id.tv_title,item.title)
        // A null or empty current topic shows the start-learning label; otherwise the row offers
        // to continue at that topic.
        if(item.currentTopicTitle!=null&&!TextUtils.isEmpty(item.currentTopicTitle)){
            helper.setText(R.id.tv_go,"继续学习： ${item.currentTopicTitle}")
        }else{
            helper.setText(R.id.tv_go,"开始学习")
        }
    }



}
