/*
 * Describes a response whose item holds a list of occupations, each with an id, a name and a list
 * of tags that have ids and names.
 */
package net.torrilor.msedu.features.selecttag

import net.torrilor.msedu.http.BaseResponse

class SelecttagResponse : BaseResponse<SelecttagResponse.Item>() {
    data class Item(
        val occupationList: ArrayList<Occupation>
    )
    data class Occupation (
        val id: String,
        val name: String,
        val tagList: ArrayList<Tag>
    )
    data class Tag(
        val id: String,
        val name: String
    )
}
