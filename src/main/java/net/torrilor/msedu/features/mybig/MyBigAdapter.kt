/*
 * Binds each purchased course to an item_my_video row: the logo is loaded into the rounded image
 * and the name into the title. Every row shows the same fixed action text, and no row shows
 * progress.
 */
package net.torrilor.msedu.features.mybig

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kproduce.roundcorners.RoundImageView
import net.torrilor.msedu.R

class MyBigAdapter(data: MutableList<MyBigResponse.Buy>) : BaseQuickAdapter<
        MyBigResponse.Buy,
        BaseViewHolder>(R.layout.item_my_video, data) {
    override fun convert(helper: BaseViewHolder, item: MyBigResponse.Buy) {
        Glide.with(mContext).load(item.courseLogo)
                .into(helper.getView<RoundImageView>(R.id.iv_big))
        helper.setText(R.id.tv_title, item.courseName)
        helper.setText(R.id.tv_content, "开始学习   ")
        // With BaseQuickAdapter, passing false to setGone sets the view to GONE rather than
        // INVISIBLE, so the progress view takes no space.
        helper.setGone(R.id.tv_progress, false)
    }

}
