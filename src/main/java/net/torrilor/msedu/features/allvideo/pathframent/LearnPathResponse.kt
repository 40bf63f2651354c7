/*
 * Models the learning-path list reply: a BaseResponse whose data is a list of DetailBean entries,
 * each with a cover, a name, a jump target and an ordered list of LearnPath stages.
 */
package net.torrilor.msedu.features.allvideo.pathframent

import net.torrilor.msedu.http.BaseResponse

class LearnPathResponse : BaseResponse<ArrayList<LearnPathResponse.DetailBean>>() {
    data class DetailBean(
        val coverImageUrl: String,
        val isDeleted: Boolean,
        val isHomePageShow: Boolean,
        val language: String,
        val learnPath: List<LearnPath>,
        val learnPathName: String,
        val jumpUrl: String
    )

    data class LearnPath(
        val courseNum: Double,
        val positionLevel: String
    )
}
