package net.torrilor.msedu.features.msg

import net.torrilor.msedu.http.BaseResponse

class MsgResponse : BaseResponse<MsgResponse.Category>() {
    class Category {
        var list: ArrayList<CategoryItemBean>? = null

        data class CategoryItemBean(val name: String, val uniqueId: String)
    }
}
