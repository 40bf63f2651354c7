/*
 * Binds one column search result per row: the title passed with the current keyword to
 * TextHighLight, the author line, the price or sale price, the subscriber count and the first
 * cover image.
 */
package net.torrilor.msedu.features.search.fragment

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kproduce.roundcorners.RoundImageView

import net.torrilor.msedu.R
import net.torrilor.msedu.features.search.TextHighLight

class SearchColumnListAdapter(data: MutableList<SearchColumnListResponse.ItemBean>?) :
    BaseQuickAdapter<SearchColumnListResponse.ItemBean, BaseViewHolder>(
        R.layout.item_column_item, data
    ) {

    /**
     * Always one element, and setKeyWord overwrites index 0, so only the latest keyword is passed
     * on.
     */
    var keywords: Array<String>? = arrayOf("")

    override fun convert(helper: BaseViewHolder, item: SearchColumnListResponse.ItemBean) {
        // A positive offSalePrice shows the special flag and its own value; e.g. price 99 with
        // offSalePrice 59 shows 59, and both at 0 or below show a fixed label.
        var flagSpecial = item.ext.offSalePrice > 0

        // The pre-sell flag shows only when preSell is true, and only then is the title prefixed
        // with spaces.
        helper.setGone(R.id.iv_flag_presell,item.ext.preSell)

        helper.setText(
            R.id.tv_title,
            TextHighLight.matcherSearchContent( if(item.ext.preSell) "      "+item.title else item.title, keywords))

        helper.setText(
            R.id.tv_author,
            item.ext.authorNickname+" · "+item.ext.authorTitle)

        helper.setGone(R.id.iv_flag_special, flagSpecial)
        helper.setText(
            R.id.tv_price,
            (if (flagSpecial) item.ext.offSalePrice.toString() else item.ext.price.toString()) + " 元"
        )

        if (item.ext.price <= 0 && item.ext.offSalePrice <= 0) {
            helper.setText(R.id.tv_price, "免费")
        }

        helper.setText(R.id.tv_num_ren, item.ext.subscripNum.toString() + "  人订阅")

        val imageView = helper.getView<RoundImageView>(R.id.iv_big)
        Glide.with(mContext).load(item.images[0]).into(imageView)

    }

    fun setKeyWord(keyWord: String){
        this.keywords?.set(0, keyWord)
    }

}
