package net.torrilor.msedu.features.msg

import net.torrilor.msedu.http.BaseResponse

class MsgListResponse : BaseResponse<MsgListResponse.Detail>() {
    class Detail {
        var resultList: ArrayList<Result>? = null
    }

    class Result {
        var time: String? = null
        var content: Content? = null
    }

    /**
     * tt and tc are templates whose {%name%} placeholders name other fields of this class.
     */
    class Content {
        var title: String? = null
        var tt: String? = null
        var tc: String? = null
        var apptt: String? = null
        var apptc: String? = null
        var nickname: String? = null
        var nicknames: String? = null
        var url: String? = null
    }
}
