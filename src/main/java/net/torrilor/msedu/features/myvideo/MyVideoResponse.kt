/*
 * Shape of the paged course list response, where DetailBean carries one page of Buy items plus the
 * total count, all fields read-only.
 */
package net.torrilor.msedu.features.myvideo

import net.torrilor.msedu.http.BaseResponse

class MyVideoResponse : BaseResponse<MyVideoResponse.DetailBean>() {

    data class DetailBean(
        val buyList: ArrayList<Buy>,

        val total: Int
    )

    data class Buy(
        val courseId: String,

        val courseTitle: String,

        val image: String,

        val lessonId: String,

        val lessonTitle: String,

        val percentage: String
    )
}
