/*
 * Models a reply-list response whose Data reuses CourseCommentResponse.Comment for each reply,
 * with page and total counts.
 */
package net.torrilor.msedu.features.videoplay

import java.util.ArrayList

import net.torrilor.msedu.http.BaseResponse

class CourseCommentResponse2 : BaseResponse<CourseCommentResponse2.Data>() {
    data class Data(val replyList:ArrayList<CourseCommentResponse.Comment>,val pages:Int,val total:Int)
}
