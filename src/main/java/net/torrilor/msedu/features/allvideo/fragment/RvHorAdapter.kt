/*
 * Binds a list of TabBase items into item_rv_hor rows, showing each tab's name and styling it
 * orange or grey from its selected flag. A changed flag is only shown once the adapter rebinds
 * that row.
 */
package net.torrilor.msedu.features.allvideo.fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.torrilor.msedu.R
import net.torrilor.msedu.features.allvideo.TabBase

class RvHorAdapter(data: MutableList<TabBase>?) :
    BaseQuickAdapter<TabBase, BaseViewHolder>(R.layout.item_rv_hor, data) {

    override fun convert(helper: BaseViewHolder, item: TabBase) {
        helper
            .setText(R.id.tv_title, item.name)
        // Both branches set the text color and the background, so a recycled view never keeps the
        // previous item's highlight.
        if (item.selected) {
            helper.setTextColor(R.id.tv_title, mContext.resources.getColor(R.color.orange_FF4822))
            helper.setBackgroundRes(R.id.tv_title, R.drawable.checked_bg)
        } else {
            helper.setTextColor(R.id.tv_title, mContext.resources.getColor(R.color.grey_555666))
            helper.setBackgroundRes(R.id.tv_title, R.drawable.normal_bg)
        }
    }
}
