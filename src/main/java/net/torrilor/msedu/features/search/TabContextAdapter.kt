/*
 * Binds child categories to tab rows. Each row shows its name with a fixed grey text colour and
 * the normal background, and no row gets selected styling.
 */
package net.torrilor.msedu.features.search

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.torrilor.msedu.R

class TabContextAdapter(layoutResId: Int, data: List<CourseCategoriesResponse.Children>?) : BaseQuickAdapter<CourseCategoriesResponse.Children, BaseViewHolder>(layoutResId,data) {


    override fun convert(helper: BaseViewHolder, item: CourseCategoriesResponse.Children) {



        helper.setText(R.id.tv_tabname,item.name)
        // Colour and background are set on every bind, so a recycled row drops any other style.
        helper.setTextColor(R.id.tv_tabname,mContext.resources.getColor(R.color.grey_555666))
        helper.setBackgroundRes(R.id.tv_tabname,R.drawable.normal_bg)




    }



}
