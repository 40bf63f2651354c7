/*
 * Renders each TabBase as a tag showing its name. A selected tag uses orange text with the checked
 * background, and any other tag uses grey text with the normal background.
 */
package net.torrilor.msedu.features.allvideo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.torrilor.msedu.R

class PopVideoAdapter : BaseQuickAdapter<TabBase, BaseViewHolder>{

    constructor(
        data : List<TabBase>
    ) : super(R.layout.tag_tab, data)

    override fun convert(helper: BaseViewHolder, item: TabBase) {

        helper.setText(R.id.tv_tabname, item.name)

        // Only a selected value of true gets the checked style. Every other value takes the normal
        // branch, so each recycled view is restyled on both paths.
        if(item.selected == true){
            helper.setTextColor(
                R.id.tv_tabname,
                mContext.getResources().getColor(R.color.orange_FF4822)
            )
            helper.setBackgroundRes(R.id.tv_tabname, R.drawable.checked_bg)
        }
        else{
            helper.setTextColor(
                R.id.tv_tabname,
                mContext.getResources().getColor(R.color.grey_555666)
            )
            helper.setBackgroundRes(R.id.tv_tabname, R.drawable.normal_bg)
        }

    }
}
