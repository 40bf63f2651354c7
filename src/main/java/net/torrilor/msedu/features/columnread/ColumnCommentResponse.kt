/*
 * Defines the data shape of a paged comment-list response as nested Kotlin data classes.
 * ColumnCommentResponse fixes BaseResponse's type argument to Data. Data carries page counters and
 * a list of Child comments. Each Child nests its replies as further Child entries and holds author
 * and reply-target profiles with level and VIP badge records.
 */
package net.torrilor.msedu.features.columnread

import java.util.ArrayList

import net.torrilor.msedu.http.BaseResponse

class ColumnCommentResponse : BaseResponse<ColumnCommentResponse.Data>() {

    data class Data(
        val count: Int,
        val total: Int,
        val list: ArrayList<Child>,
        val maxPage: Int,
        val page: Int,
        val size: Int,
    )

    /**
     * A comment node whose child list defaults to empty and holds nested Child replies, so threads
     * can nest to any depth. Only showMore, child, likeCount and userLike are var and can change
     * after construction.
     */
    data class Child(
        var showMore: Boolean = false,
        val anonymous: Boolean,
        val atUserList: ArrayList<String>,
        val bizNo: String,
        var child: ArrayList<Child> = ArrayList(),
        val childCount: Int,
        val content: String,
        val createTime: String,
        val ext: String,
        val id: String,
        val level: Int,
        var likeCount: Int,
        val parentId: String,
        val platform: String,
        val replyUsername: String,
        val resourceGroup: String,
        val resourceId: String,
        val resourceOrder: String,
        val resourceUser: String,
        val username: String,
        val score: Int,
        val status: Int,
        val userInfo: UserInfoX,
        val replyUserInfo: UserInfoX,
        var userLike: Boolean,
    )

    data class UserInfo(
        val avatar: String,
        val isVip: Boolean,
        val levelInfo: ArrayList<LevelInfo>,
        val nickName: String,
        val registerDay: String,
        val vipInfo: VipInfo,
    )

    data class LevelInfo(
        val bigImg: String,
        val description: String,
        val name: String,
        val smallImg: String,
    )

    data class VipInfo(
        val bigImg: String,
        val description: String,
        val name: String,
        val smallImg: String,
    )

    data class LevelInfoX(
        val bigImg: String,
        val description: String,
        val name: String,
        val smallImg: String,
    )

    data class VipInfoX(
        val bigImg: String,
        val description: String,
        val name: String,
        val smallImg: String,
    )

    /**
     * Has the same properties as UserInfo but uses LevelInfoX and VipInfoX; Child uses this type
     * for both userInfo and replyUserInfo.
     */
    data class UserInfoX(
        val avatar: String,
        val isVip: Boolean,
        val levelInfo: ArrayList<LevelInfoX>,
        val nickName: String,
        val registerDay: String,
        val vipInfo: VipInfoX,
    )
}
