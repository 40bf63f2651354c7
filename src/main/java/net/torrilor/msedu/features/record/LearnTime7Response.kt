/*
 * Typed BaseResponse whose data holds a list of date strings and a list of double times, plus
 * weekTime and yesterdayTime double values.
 */
package net.torrilor.msedu.features.record

import java.util.ArrayList

import net.torrilor.msedu.http.BaseResponse

class LearnTime7Response : BaseResponse<LearnTime7Response.Data>(){
    data class ArrayListBean<T>(
        val date: ArrayList<String>,
        val time: ArrayList<Double>
    )

    data class Data(
        val list: ArrayListBean<Any>,
        val weekTime: Double,
        val yesterdayTime: Double
    )
}
