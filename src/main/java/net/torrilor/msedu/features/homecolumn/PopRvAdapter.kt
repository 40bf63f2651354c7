/*
 * Binds category tab names into tag_tab rows and highlights one position: the row whose adapter
 * position equals currentItem gets orange text and the checked background, and every other row
 * gets grey text and the normal background.
 */
package net.torrilor.msedu.features.homecolumn

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.torrilor.msedu.R
import net.torrilor.msedu.features.home.CategoryTabResponse

/**
 * Adapter for the category tabs in the popup; highlights the currently checked tab.
 */
class PopRvAdapter(data: List<CategoryTabResponse.Category.CategoryItemBean>?) : BaseQuickAdapter<CategoryTabResponse.Category.CategoryItemBean, BaseViewHolder>(R.layout.tag_tab, data) {
    /**
     * Starts at 0, so the first tab is highlighted until setCheck is called.
     */
    private var currentItem = 0

    override fun convert(helper: BaseViewHolder, item: CategoryTabResponse.Category.CategoryItemBean ) {
        helper.setText(R.id.tv_tabname, item.name)
        if (currentItem == helper.adapterPosition) {
            helper.setTextColor(R.id.tv_tabname, mContext.resources.getColor(R.color.orange_FF4822))
            helper.setBackgroundRes(R.id.tv_tabname, R.drawable.checked_bg)
        } else {
            helper.setTextColor(R.id.tv_tabname, mContext.resources.getColor(R.color.grey_555666))
            helper.setBackgroundRes(R.id.tv_tabname, R.drawable.normal_bg)

        }
    }

    /**
     * Any int is accepted, and a value outside the list highlights no row. The full refresh
     * restyles the previously checked row as well as the new one.
     */
    fun setCheck(currentItem: Int) {
        this.currentItem = currentItem
        notifyDataSetChanged()
    }
}
