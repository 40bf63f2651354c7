/*
 * Models the collection list response as a BaseResponse whose Detail carries favorateList, a
 * nullable list of serializable ItemBean entries with type, goodsId and display text.
 */
package net.torrilor.msedu.features.collection

import java.io.Serializable

import net.torrilor.msedu.http.BaseResponse

class CollectionListResponse : BaseResponse<CollectionListResponse.Detail>() {
    class Detail {
        var favorateList: ArrayList<ItemBean>? = null
        data class ItemBean(val type: String, val courseId: String, val position: String, val realname: String, val title: String, val author: String, val goodsId: String) : Serializable
    }

}
