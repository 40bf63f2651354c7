/*
 * Subscribe result: a type code plus general, column and course permission messages.
 */
package net.torrilor.msedu.features.columnread

class AddSubResponse(
    // 订阅结果类型
    val type: Int,
    val msg: String,
    val msgColumnPermission: String,
    val msgCoursePermission: String
)
