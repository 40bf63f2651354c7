package net.torrilor.msedu.features.search

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.torrilor.msedu.R

/** Search history rows: the keyword and a delete button (item child click). */
class SearchRecordAdapter(layoutResId: Int, data: List<String>?) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_record, item)
        helper.addOnClickListener(R.id.iv_delete)
    }
}
