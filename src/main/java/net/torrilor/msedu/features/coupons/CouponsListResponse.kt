/*
 * Models the coupon list reply: BaseResponse carries a Detail whose nullable list holds
 * CouponsItemBean entries, each a Serializable value object whose fields, status included, are all
 * strings.
 */
package net.torrilor.msedu.features.coupons

import java.io.Serializable

import net.torrilor.msedu.http.BaseResponse

class CouponsListResponse : BaseResponse<CouponsListResponse.Detail>() {
    class Detail{
        var list:ArrayList<CouponsItemBean>?=null
        data class CouponsItemBean(
            val description: String,//描述
            val groupLimit: String,
            val groupName: String,//优惠券名称
            val groupType: String,
            val groupValue: String,//面额
            val platformId: String,
            val status: String,//状态 2,失效；1，已使用；0，未使用
            val validDate: String//有效期至
        ):Serializable
    }
}
