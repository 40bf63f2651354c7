/*
 * Describes the search response: BaseResponse carries a list of ItemBean, each with a title,
 * description, images, link and an Ext. Ext holds course id, lesson, price and views as strings.
 */
package net.torrilor.msedu.features.search.fragment

import net.torrilor.msedu.http.BaseResponse

class SearchVideoListResponse : BaseResponse<ArrayList<SearchVideoListResponse.ItemBean>>(){

    data class ItemBean(

        val description: String,
        val ext: Ext,
        val images: List<String>,
        val title: String,
        val url: String)

    data class Ext(

        val courseId: String,
        val lesson: String,
        val price: String,
        val views: String)

}
