/*
 * Binds each column item into the item_column_item layout: flags, title, author line, price,
 * subscriber count and the cover image loaded through Glide.
 */
package net.torrilor.msedu.features.columnlist

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kproduce.roundcorners.RoundImageView
import net.torrilor.msedu.R

class ColumnListAdapter(data: MutableList<ColumnListResponse.Category.ColumnItemBean>) :
        BaseQuickAdapter<ColumnListResponse.Category.ColumnItemBean, BaseViewHolder>(R.layout.item_column_item, data) {

    override fun convert(helper: BaseViewHolder, item: ColumnListResponse.Category.ColumnItemBean) {

        // A positive discount price is shown instead of the list price and turns on the special
        // flag; e.g. price 99 with offSalePrice 59 shows "59 元".
        val offSale = item.offSalePrice > 0

        helper!!.setGone(R.id.iv_flag_presell, item.preSell == "1")

        helper!!.setText(R.id.tv_title, if (item.preSell == "1")
            item.title
        else
            item.title)

        helper!!.setText(R.id.tv_author, item.nickname + " · " + item.lecturerTitle)

        helper!!.setGone(R.id.iv_flag_special, offSale)
        helper!!.setText(R.id.tv_price, (if (offSale)
            item.offSalePrice.toString() else item.price.toString()) + " 元")

        // Overrides the price text with the free label when neither price is above zero.
        if (item.price <= 0 && item.offSalePrice <= 0) {
            helper!!.setText(R.id.tv_price, "免费");
        }

        helper!!.setText(R.id.tv_num_ren, item.subscripNum.toString() + "人订阅")


        val iv_big = helper!!.getView<RoundImageView>(R.id.iv_big);
        Glide.with(mContext).load(item.listImage).into(iv_big);


    }

}
