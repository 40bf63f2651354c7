/*
 * Response shape for the category tab request: data wraps a nullable list of named items with ids.
 */
package net.torrilor.msedu.features.home

import net.torrilor.msedu.http.BaseResponse

class CategoryTabResponse : BaseResponse<CategoryTabResponse.Category>() {
    class Category {
        var list: ArrayList<CategoryItemBean>? = null

        data class CategoryItemBean(val name: String, val uniqueId: String)
    }
}
