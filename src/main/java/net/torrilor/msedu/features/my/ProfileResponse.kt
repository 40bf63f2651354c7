/*
 * Typed BaseResponse whose payload is DetailBean, a data class of six non-null profile fields.
 */
package net.torrilor.msedu.features.my

import net.torrilor.msedu.http.BaseResponse

class ProfileResponse : BaseResponse<ProfileResponse.DetailBean>() {
    data class DetailBean(
        val avatar: String,
        val collectNum: Int,
        val couponNum: Int,
        val money: String,
        val nickname: String,
        val title: String
    )
}
