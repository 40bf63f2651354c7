/*
 * Binds each top-level comment row: avatar and name, like state, a two-colour content-and-time
 * string, and a nested ColumnReadDiscussAdapter for the replies. Nested clicks go to the
 * ReplyOrLikeBack given to setCallback, tagged with the outer row's position. Taps on show_more,
 * iv_like and tv_like are registered as child clicks of this adapter, for its owner's item-child
 * listener.
 */
package net.torrilor.msedu.features.columnread

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.torrilor.msedu.R
import net.torrilor.msedu.utils.dp2px
import com.kproduce.roundcorners.CircleImageView

class ColumnReadAdapter(data: ArrayList<ColumnCommentResponse.Child>) : BaseQuickAdapter<ColumnCommentResponse.Child, BaseViewHolder>(R.layout.item_discuss, data) {

    /**
     * As a lateinit, reading it before setCallback throws, so the nested click listeners need
     * setCallback to have run first.
     */
    lateinit var mCallBack: ReplyOrLikeBack

    fun setCallback(mCallBack: ReplyOrLikeBack) {
        this.mCallBack = mCallBack
    }

    override fun convert(helper: BaseViewHolder, item: ColumnCommentResponse.Child) {
        val user = item.userInfo
        if (user != null) {
            val userHeader = user.avatar
            val userName = user.nickName
            Glide.with(helper.itemView.context).load(userHeader).into(helper.getView<CircleImageView>(R.id.iv_head))
            helper.setText(R.id.tv_name, userName)
        }
        //更新点赞数
        helper.setText(R.id.tv_like, item.likeCount.toString() + "")
        // Two spaces separate content from time; for example, content "Hi" and time "10:00" give
        // "Hi  10:00", length 9, black over 0–4, then grey at 12dp over 4–9.
        val lastString = item.content + "  " + item.createTime
        val spanString = SpannableString(lastString)
        val blackColor = ForegroundColorSpan(Color.parseColor("#222226"))
        val greyColor = ForegroundColorSpan(Color.parseColor("#999AAA"))
        spanString.setSpan(blackColor, 0, 2 + item.content.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spanString.setSpan(greyColor, 2 + item.content.length, lastString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val defaultTextSize = dp2px(mContext, 12f)
        spanString.setSpan(AbsoluteSizeSpan(defaultTextSize), 2 + item.content.length, lastString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        helper.setText(R.id.tv_content, spanString)

        val iscollect = item.userLike
        if (iscollect) {
            helper.setImageResource(R.id.iv_like, R.mipmap.icon_bbs_littlered)
            helper.setTextColor(R.id.tv_like, mContext.resources.getColor(R.color.orange_E33E33))
        } else {
            helper.setImageResource(R.id.iv_like, R.mipmap.icon_bbs_littlegray)
            helper.setTextColor(R.id.tv_like, mContext.resources.getColor(R.color.grey_999AAA))
            // Only unliked rows hide a zero count; a liked row keeps its number visible.
            if (item.likeCount <= 0) {
                helper.setText(R.id.tv_like,"")
            }
        }

        val recyclerView = helper.getView<RecyclerView>(R.id.rv)
        // A fresh nested adapter and layout manager are built on every bind, so a recycled row
        // never keeps another comment's replies.
        val data = arrayListOf<ColumnCommentResponse.Child>()
        val commentAdapter = ColumnReadDiscussAdapter(data)
        recyclerView.adapter = commentAdapter
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        commentAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter1: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position1: Int) {
                if (mCallBack != null) {
                    // helper.position is the outer comment's row, and position1 is the reply's
                    // index inside the nested list.
                    mCallBack.likeSomeOne(helper.position, adapter1!!, view!!, position1)
                }
            }

        })
        commentAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position2: Int) {
                if (mCallBack != null) {
                    mCallBack.replySomeOne(helper.position, adapter!!, view!!, position2)
                }
            }
        })
        val list = item.child
        // A null child list leaves the nested adapter empty and leaves show_more's visibility as
        // the previous bind set it.
        if (list != null) {
            // With more than three replies and showMore false, only the first two are shown and
            // show_more is made visible; for example, five replies show two, and three replies
            // show all three.
            if (list.size > 3 && !item.showMore) {
                val adapter = list.subList(0, 2)
                commentAdapter.setNewData(adapter)
                helper.setGone(R.id.show_more,true)
            } else {
                helper.setGone(R.id.show_more,false)
                commentAdapter.setNewData(list)
            }
        }
        helper.addOnClickListener(R.id.show_more)
        helper.addOnClickListener(R.id.iv_like)
        helper.addOnClickListener(R.id.tv_like)
    }

    /**
     * Callbacks from the nested reply list: bigposition is the outer comment's position, and
     * position is the reply's index within it.
     */
    interface ReplyOrLikeBack {
        //点赞
        fun likeSomeOne(bigposition: Int, adapter: BaseQuickAdapter<*, *>, view: View, position: Int)

        //回复
        fun replySomeOne(bigposition: Int, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int)
    }
}
