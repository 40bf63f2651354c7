/*
 * Models the course-list reply as a BaseResponse holding ItemBean entries. Ext keeps lesson, price
 * and views as strings, and VideoListAdapter parses price itself.
 */
package net.torrilor.msedu.features.allvideo.fragment

import net.torrilor.msedu.http.BaseResponse

class VideoListResponse : BaseResponse<ArrayList<VideoListResponse.ItemBean>>() {

    data class ItemBean(
        val description: String,
        val ext: Ext,
        val images: ArrayList<String>,
        val title: String
    )

    data class Ext(
        val courseId: String,
        val lesson: String,
        val price: String,
        val views: String
    )
}
