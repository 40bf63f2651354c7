/*
 * Reply to adding a course comment; its payload is a CourseCommentResponse.CommentBack.
 */
package net.torrilor.msedu.features.columnread

import net.torrilor.msedu.features.videoplay.CourseCommentResponse
import net.torrilor.msedu.http.BaseResponse

class AddCourseCommentResponse : BaseResponse<CourseCommentResponse.CommentBack>()
