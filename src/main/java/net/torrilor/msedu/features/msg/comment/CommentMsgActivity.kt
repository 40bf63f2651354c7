package net.torrilor.msedu.features.msg.comment

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.base.BaseStudyActivity
import net.torrilor.msedu.databinding.ActivityCommentMsgBinding
import net.torrilor.msedu.router.WMRouterUtils

class CommentMsgActivity : BaseStudyActivity<ActivityCommentMsgBinding, CommentMsgViewModel>() {
    lateinit var mAdapter: CommentMsgAdapter
    /**
     * 初始化界面传递参数
     */
    override fun initVariableId() = BR.viewModel

    /**
     * 初始化界面布局
     */
    override fun initContentView(savedInstanceState: Bundle?) = R.layout.activity_comment_msg

    override fun initData() {
        binding.layoutTitle.findViewById<TextView>(R.id.tv_title).text = "评论回复"
        binding.layoutTitle.findViewById<ImageView>(R.id.iv_slidBack).setOnClickListener { finish() }

        binding?.rv?.layoutManager = LinearLayoutManager(this)
        mAdapter = CommentMsgAdapter(viewModel?.mLiveData?.value?.mlist!!)
        binding?.rv?.adapter = mAdapter
        mAdapter.bindToRecyclerView(binding?.rv)
        mAdapter.setEmptyView(R.layout.empty_nomsg)


        binding?.refreshLayout?.setOnRefreshListener {
            viewModel?.refreshNet()
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val url = viewModel?.mLiveData?.value?.mlist!![position]?.content?.url
            if(!TextUtils.isEmpty(url)){
                WMRouterUtils.jumpByWMRouter(this@CommentMsgActivity, viewModel?.mLiveData?.value?.mlist!![position]?.content?.url, null)

            }
        }
        binding?.refreshLayout?.setOnLoadMoreListener { viewModel?.getMore() }

        viewModel?.mLiveData!!.observe(this, Observer {
            mAdapter.setNewData(viewModel?.mLiveData?.value?.mlist!!)
            binding?.refreshLayout?.finishRefresh()
            val hadMore = viewModel?.mLiveData?.value?.hadMore
            if (hadMore!!) {
                binding?.refreshLayout?.finishLoadMore()
            } else {
                binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
            }
        })
        viewModel?.refreshNet()
    }
}
