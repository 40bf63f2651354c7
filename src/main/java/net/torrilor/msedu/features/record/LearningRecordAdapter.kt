/*
 * Binds each learning record to an item_learning_record row, always setting the title and letting
 * the permission flag choose the description text and which permission icon appears.
 */
package net.torrilor.msedu.features.record

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import net.torrilor.msedu.R
import net.torrilor.msedu.features.record.LearnTimeListResponse.LearnRecordBean

class LearningRecordAdapter(data: List<LearnRecordBean>?) : BaseQuickAdapter<LearnRecordBean, BaseViewHolder>(R.layout.item_learning_record, data) {

    override fun convert(helper: BaseViewHolder, item: LearnRecordBean) {

        helper.setText(R.id.tv_title, item.title)


        // Each branch sets the text and both icons, so a recycled row never keeps the previous
        // record's state.
        if (item.permission) {
            helper.setText(R.id.tv_describe, item.action)
            helper.setGone(R.id.iv_permission2, true)
            helper.setGone(R.id.iv_permission1, false)
        } else {
            helper.setGone(R.id.iv_permission1, true)
            helper.setGone(R.id.iv_permission2, false)

            helper.setText(R.id.tv_describe, item.msg)
        }

    }
}
