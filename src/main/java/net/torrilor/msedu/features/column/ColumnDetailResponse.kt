/*
 * Models the detail reply for a column: ColumnDetailResponse fixes BaseResponse's type parameter
 * to DetailBean, and DetailBean's topicList carries the column's Topic entries.
 */
package net.torrilor.msedu.features.column

import java.io.Serializable

import net.torrilor.msedu.http.BaseResponse

class ColumnDetailResponse: BaseResponse<ColumnDetailResponse.DetailBean>() {

    /**
     * Most flags and counts are Strings, while the subscription and study-vip flags are Booleans;
     * topicList may be null, so callers must check it before iterating, and only columnId can be
     * reassigned.
     */
    data class DetailBean(
        val description: String,
        val detailImage: String,
        val finish: String,
        val isFreeRead: String,
        val isSubscribed: Boolean,
        val lecturerTitle: String,
        val nickname: String,
        val offSalePrice: Float,
        val preSell: String,
        val price: Float,
        val productId: String,
        val subscripNum: String,
        val title: String,
        val topicList: ArrayList<Topic>?,
        val topicTotalNum: String,
        val phrase: String,
        val finishTotalNum: String,
        val background: String,
        val goodsId: String,
        val shareUrl: String,
        val flag: String,
        val isStudyVip: Boolean,
        val isStudyVipColumn: Boolean,
        val isSubscribedByStudyVip: Boolean,
        var columnId: String
    )

    /**
     * Topic, unlike DetailBean, implements java.io.Serializable; columnTopicId and columnId are
     * mutable, the other fields are fixed at construction.
     */
    data class Topic(
        var columnTopicId: String,
        val indexOrder: String,
        val isFreeRead: String,
        val title: String,
        var columnId: String,
        val finish: String
    ) : Serializable
}
