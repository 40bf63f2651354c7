package net.torrilor.msedu.features.msg

import net.torrilor.msedu.http.BaseResponse

class UnReadResponse : BaseResponse<UnReadResponse.Detail>() {

    data class Detail(
        val edu_comment: Int,
        val edu_system: Int,
        val edu_thumb_up: Int,

        val gitChat_comment: Int,
        val gitChat_system: Int,
        val gitChat_thumb_up: Int
    )
}
