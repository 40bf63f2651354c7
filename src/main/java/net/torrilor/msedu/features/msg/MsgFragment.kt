package net.torrilor.msedu.features.msg

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer

import net.torrilor.lib_base.view.BaseFragment
import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.databinding.MsgFragmentBinding
import net.torrilor.msedu.features.msg.comment.CommentMsgActivity
import net.torrilor.msedu.features.msg.like.LikeMsgActivity
import net.torrilor.msedu.features.msg.notice.NoticeMsgActivity

/**
 * 消息中心: likes & favourites, comments and system notices, each with its unread count.
 */
class MsgFragment : BaseFragment<MsgFragmentBinding, MsgFragmentViewModel>() {
    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.msg_fragment
    }

    override fun initVariableId(): Int {
        return BR.fragmentViewModel
    }

    override fun initData() {
        super.initData()
        binding.ivSlidBack.setOnClickListener { activity?.finish() }
        binding.llMessageCollection.setOnClickListener { open(LikeMsgActivity::class.java) }
        binding.llMessageComment.setOnClickListener { open(CommentMsgActivity::class.java) }
        binding.llNoticeCollection.setOnClickListener { open(NoticeMsgActivity::class.java) }
        viewModel.mLiveData.observe(this, Observer {
            show(binding.tvMessageCollectionNum, it.edu_thumb_up + it.gitChat_thumb_up)
            show(binding.tvMessageCommentsNum, it.edu_comment + it.gitChat_comment)
            show(binding.tvMessageNoticeNum, it.edu_system + it.gitChat_system)
        })
    }

    override fun onResume() {
        super.onResume()
        viewModel.getMsgUnread()
    }

    private fun show(view: TextView, count: Int) {
        view.text = if (count > 0) count.toString() else ""
    }

    private fun open(page: Class<*>) {
        startActivity(Intent(context, page))
    }
}
