/*
 * Binds each collection item to the item_collection layout, showing its title, its author and a
 * label image chosen by the item's type.
 */
package net.torrilor.msedu.features.collection

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.torrilor.msedu.R

class CollectionAdapter(data:MutableList<CollectionListResponse.Detail.ItemBean>) : BaseQuickAdapter<CollectionListResponse.Detail.ItemBean, BaseViewHolder>(R.layout.item_collection,data) {

    override fun convert(helper: BaseViewHolder, item: CollectionListResponse.Detail.ItemBean) {

        // Type 1 gets the video label; type 2 and any other value get the column label.
        helper.setImageResource(R.id.iv_flag,if(item.type=="1"){R.mipmap.collect_label_video}else if(item.type=="2"){R.mipmap.collect_label_column}else{R.mipmap.collect_label_column})
        helper.setText(R.id.textView, item.title)
        helper.setText(R.id.iv_author_name, item.author)
    }
}
