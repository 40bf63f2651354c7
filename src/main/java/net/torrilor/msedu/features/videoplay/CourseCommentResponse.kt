/*
 * Models a paged course comment list: BaseResponse carries Data, which holds Comment entries along
 * with page and total counts.
 */
package net.torrilor.msedu.features.videoplay

import java.util.ArrayList

import net.torrilor.msedu.http.BaseResponse

class CourseCommentResponse : BaseResponse<CourseCommentResponse.Data>() {
    data class Data(val commentList:ArrayList<Comment>,val pages:Int,val total:Int)
    /**
     * All fields have defaults, so a Comment can be created with no arguments; isBuy starts as
     * "1".
     */
    data class Comment(
        var isBuy:String="1",
            var commentId:String="",
            val commentContent:String="",
            val courseId:String="",
            var content:String="",
            var createTime:String="",
            var headerUrl:String="",
            val lessonName:String="",
            var nickname:String="",
            var replyCount:Int=0,
            var creatorNickname:String="",
            val username:String="")
    data class CommentBack(var commentId:String="",val headerUrl:String="",val sendTime:String="",val nickname:String="")
}
