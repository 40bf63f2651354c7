/*
 * Holds the parsed reply for one column reading topic. ReadDetailBean is the payload type carried
 * by BaseResponse, and its next and pre fields describe the neighbouring topics as NextorPre.
 * favId is the only var, so it can be changed after parsing.
 */
package net.torrilor.msedu.features.columnread

import android.text.TextUtils

import net.torrilor.msedu.http.BaseResponse

class ColumnReadDetailResponse : BaseResponse<ColumnReadDetailResponse.ReadDetailBean>() {

    data class ReadDetailBean(
        val columnId: String,
        val columnTopicId: String,
        val content: String,
        var favId: String,
        val finish: Boolean,
        val indexOrder: String,
        val isFreeRead: String,
        val isSubscribed: Boolean,
        val next: NextorPre,
        val pre: NextorPre,
        val shareUrl: String,
        val shareDes: String,
        val authorName: String,
        val price: Float,
        val isFreeColumn: Boolean,
        val title: String
    )

    data class NextorPre(

        val columnTopicId: String,
        val finish: Boolean,
        val isFreeRead: String,
        val title: String
    ) {
        /**
         * Returns true only when columnTopicId is non-empty and finish is true. For example, an
         * empty id gives false even if finish is true.
         */
        fun hasContent(): Boolean {
            if (TextUtils.isEmpty(columnTopicId)) {
                return false
            }
            if (!finish) {
                return false
            }
            return true
        }
    }
}
