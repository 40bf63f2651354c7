/*
 * Models a paged list of learning records plus a per-day summary, as the typed payload of a
 * BaseResponse; the adapter in this package renders each LearnRecordBean as one row.
 */
package net.torrilor.msedu.features.record

import net.torrilor.msedu.http.BaseResponse

class LearnTimeListResponse : BaseResponse<LearnTimeListResponse.Data>() {

    data class Data(val data: DataX, val dayInfo: DayInfo)

    /**
     * Paging block: list holds the current page's records, alongside page, size, maxPage and
     * count.
     */
    data class DataX(
            val count: Int,
            val list: ArrayList<LearnRecordBean>,
            val maxPage: Int,
            val page: Int,
            val size: Int
    )

    data class DayInfo(val date: String, val enDate: String, val totalTime: Double)

    /**
     * One record; its permission flag picks whether the row shows action or msg.
     */
    data class LearnRecordBean(
            val action: String,
            val msg: String,
            val courseId: Int,
            val courseType: String,
            val isFree: Int,
            val isMember: Int,
            val lessonId: Int,
            val permission: Boolean,
            val playerVersion: Int,
            val recordTime: String,
            val route: String,
            val subTitle: String,
            val title: String,
            val type: Int,
            val typeName: String
    )
}
