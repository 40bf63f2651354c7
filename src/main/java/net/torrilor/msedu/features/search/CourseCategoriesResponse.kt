/*
 * Models the course-category response as a list of top-level categories, each holding its child
 * categories and a mutable select flag used for highlighting.
 */
package net.torrilor.msedu.features.search

import net.torrilor.msedu.http.BaseResponse

/**
 *Desc:课程大分类数据
 */
class CourseCategoriesResponse : BaseResponse<ArrayList<CourseCategoriesResponse.Item>>(){

    data class Item(
            val categoryId: String,
            val children: ArrayList<Children>,
            val name: String,
            var select: Boolean
    )

    data class Children(
            val categoryId: String,
            val name: String
    )
}
