/*
 * Display data for one offline lesson: sizes, integer state code and selection flag.
 */
package net.torrilor.msedu.features.download

data class OfflineLessonInfoLessonInfoBean(val id: String, val title: String, var currentSize: Float, var totalSize: Float, var state:Int, var isCheck:Boolean = false)
