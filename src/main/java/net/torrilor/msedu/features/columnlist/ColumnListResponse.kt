/*
 * Models the column list reply: BaseResponse carries a Category whose list holds ColumnItemBean
 * entries, each Serializable so it can go into a Bundle or Intent.
 */
package net.torrilor.msedu.features.columnlist

import java.io.Serializable

import net.torrilor.msedu.http.BaseResponse

class ColumnListResponse : BaseResponse<ColumnListResponse.Category>() {
    class Category {
        /**
         * Stays null unless the response fills it, so readers must handle null as well as an empty
         * list.
         */
        var list: ArrayList<ColumnItemBean>? = null

        data class ColumnItemBean(
                val columnId: String,
                val listImage: String,
                val isFreeRead: String,
                val lecturerTitle: String,
                val nickname: String,
                // 专栏原价格
                val offSalePrice: Float,
                // 预售标记
                val preSell: String,
                // 专栏现价格
                val price: Float,
                // 订阅人数
                val subscripNum: String,
                // 专栏标题
                val title: String
        ) : Serializable
    }
}
