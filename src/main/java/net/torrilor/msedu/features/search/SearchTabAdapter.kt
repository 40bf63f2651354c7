/*
 * Binds each top-level category to a row, showing its name and marking the selected one by
 * background colour and the line view.
 */
package net.torrilor.msedu.features.search

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.torrilor.msedu.R

class SearchTabAdapter(layoutResId: Int, data: List<CourseCategoriesResponse.Item>?) : BaseQuickAdapter<CourseCategoriesResponse.Item, BaseViewHolder>(layoutResId,data) {

    override fun convert(helper: BaseViewHolder, item: CourseCategoriesResponse.Item) {


        helper.setText(R.id.tv, item.name)


        // Both branches set the colour because a recycled holder would otherwise keep the previous
        // row's background.
        if (item.select){
            helper.setBackgroundColor(R.id.bg,mContext.resources.getColor(R.color.orange_FF4822_A10))

        }else{
            helper.setBackgroundColor(R.id.bg,mContext.resources.getColor(R.color.white))
        }

        helper.setGone(R.id.line,item.select)



    }
}
