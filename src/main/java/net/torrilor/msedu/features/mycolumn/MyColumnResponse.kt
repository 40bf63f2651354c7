/*
 * Shapes the column-list response. The inherited data payload holds one page of Buy entries plus a
 * count. Each Buy is a flat record of one column's fields.
 */
package net.torrilor.msedu.features.mycolumn

import net.torrilor.msedu.http.BaseResponse

class MyColumnResponse : BaseResponse<MyColumnResponse.DetailBean>() {

    /**
     * The view model forwards count over EventBus only when page 1 loads.
     */
    data class DetailBean(val list: ArrayList<Buy>, val count: Int)
    data class Buy(val amountPaid: String, val authorName: String, val authorTitle: String, val banner: String,
                    val columnId: String, val createdAt: Long, val currentTopicId: String, val currentTopicTitle: String,
                    val desc: String, val finish: Int, val homePageImg: String, val isRead: Int, val orderNumber: String,
                    val payOrderNumber: String, val payTime: Long, val payType: String, val percent: Float, val preSell: Int,
                    val title: String, val price: String)
}
