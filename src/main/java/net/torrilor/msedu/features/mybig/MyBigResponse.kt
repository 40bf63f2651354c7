/*
 * Data shapes for a response whose detail holds a list of purchased courses and a total count.
 */
package net.torrilor.msedu.features.mybig

import java.util.ArrayList

import net.torrilor.msedu.http.BaseResponse

/**
 * Response holding the list of bought courses.
 */
class MyBigResponse : BaseResponse<MyBigResponse.DetailBean>() {

    data class DetailBean(val buyList: ArrayList<Buy>, val total: Int)

    /**
     * Each purchase carries display strings and the numeric id of the taught course.
     */
    data class Buy(val courseUrl: String, val courseLogo: String, val courseName: String, val expireTime: String, val teachCourseId: Int)
}
