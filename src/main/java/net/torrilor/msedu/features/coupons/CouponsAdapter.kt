/*
 * Binds each coupon to item_coupon. Title, face value, description and the "有效期至" date line are
 * set for every item, then the status string picks the background, the overlay stamp and the
 * colour of the number and unit. Status "0" shows the normal background with white text and no
 * stamp. Statuses "1", "2" and "3" grey out the number and unit and show a stamp, the used image
 * for "1" and the expired image for the rest.
 */
package net.torrilor.msedu.features.coupons

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.torrilor.msedu.R

class CouponsAdapter (data: List<CouponsListResponse.Detail.CouponsItemBean>?) :
    BaseQuickAdapter<CouponsListResponse.Detail.CouponsItemBean, BaseViewHolder>(R.layout.item_coupon, data) {
    override fun convert(helper: BaseViewHolder, item: CouponsListResponse.Detail.CouponsItemBean) {
        helper.setText(R.id.tv_title,item.groupName)
        helper.setText(R.id.tv_num,item.groupValue)
        helper.setText(R.id.tv_describe,item.description)
        helper.setText(R.id.tv_validDate,"有效期至："+item.validDate)
        // Any other status matches no branch, so a recycled holder keeps the background, stamp and
        // colours from its previous item.
        when(item.status){
            "0"->{
                helper.setImageResource(R.id.iv_flag,R.mipmap.coupons_background)
                // In BaseViewHolder the flag means visible, so false hides the stamp.
                helper.setGone(R.id.iv_over,false)
                helper.setTextColor(R.id.tv_num,mContext.resources.getColor(R.color.white))
                helper.setTextColor(R.id.tv_unit,mContext.resources.getColor(R.color.white))
            }
            "1"->{
                helper.setImageResource(R.id.iv_flag,R.mipmap.coupons_background2)
                helper.setImageResource(R.id.iv_over,R.mipmap.coupons_used)
                helper.setGone(R.id.iv_over,true)
                helper.setTextColor(R.id.tv_num,mContext.resources.getColor(R.color.grey_999AAA))
                helper.setTextColor(R.id.tv_unit,mContext.resources.getColor(R.color.grey_999AAA))
            }
            "2","3"->{
                helper.setImageResource(R.id.iv_flag,R.mipmap.coupons_background2)
                helper.setImageResource(R.id.iv_over,R.mipmap.coupons_over)
                helper.setGone(R.id.iv_over,true)
                helper.setTextColor(R.id.tv_num,mContext.resources.getColor(R.color.grey_999AAA))
                helper.setTextColor(R.id.tv_unit,mContext.resources.getColor(R.color.grey_999AAA))
            }
        }
    }
}
