/*
 * Binds each topic to a directory row: a coloured status label chosen by finish, the title, a
 * three-digit running number taken from the row's adapter position, and the free-read marker.
 */
package net.torrilor.msedu.features.column

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.torrilor.msedu.R
import net.torrilor.msedu.features.column.ColumnDetailResponse.Topic

class ColumnDirectoryAdapter(data: List<Topic>?) : BaseQuickAdapter<Topic, BaseViewHolder>(R.layout.item_column_directory_item, data) {
    override fun convert(helper: BaseViewHolder, item: Topic) {
        item.apply {
            // Comparing from the literal side means a null finish falls to the second, grey label.
            if ("1".equals(finish)) {
                helper.setText(R.id.tv_size, "已更新")
                helper.setTextColor(R.id.tv_size, mContext.resources.getColor(R.color.blue_007AFF))
            } else {
                helper.setText(R.id.tv_size, "写作中")
                helper.setTextColor(R.id.tv_size, mContext.resources.getColor(R.color.grey_989CA8))
            }
            helper.setText(R.id.tv_name, title)
            // The position counts any header row. With one header, the first topic is position 1
            // and shows 001; 42 shows 042, 123 shows 123, and a negative position shows nothing.
            var i = helper.adapterPosition
            helper.setText(R.id.tv_count, if (i >= 100) {
                i.toString() + ""
            } else if (i >= 10) {
                "0$i"
            } else if (i >= 0) {
                "00$i"
            } else {
                ""
            })
            helper.setText(R.id.tv_name, title)
            helper.setGone(R.id.iv_free, isFreeRead.equals("1"))
        }
    }
}
