package net.torrilor.msedu.features.msg

/**
 * One paged message list: the rows loaded so far and whether another page may follow.
 */
class MsgListModel(
        var mlist: ArrayList<MsgListResponse.Result>?,
        var hadMore: Boolean
)
