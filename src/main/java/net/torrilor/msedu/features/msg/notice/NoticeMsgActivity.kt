/*
 * Shows system messages in a list with pull-to-refresh and load-more. The adapter is built on the
 * view model's own mlist, so both share one list. Refresh and load-more gestures call the view
 * model. Each LiveData change passes the list to the adapter and stops the spinners.
 */
package net.torrilor.msedu.features.msg.notice

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.base.BaseStudyActivity
import net.torrilor.msedu.databinding.ActivityNoticeMsgBinding
import net.torrilor.msedu.router.WMRouterUtils

class NoticeMsgActivity : BaseStudyActivity<ActivityNoticeMsgBinding, NoticeMsgViewModel>() {
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_notice_msg
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    lateinit var mAdapter: NoticeMsgAdapter
    override fun initData() {
        binding.layoutTitle.findViewById<TextView>(R.id.tv_title).text = "系统消息"
        binding.layoutTitle.findViewById<ImageView>(R.id.iv_slidBack)
            .setOnClickListener { finish() }
        binding?.rv?.layoutManager = LinearLayoutManager(this)
        // Expects the view model to have a list ready when the screen starts.
        mAdapter = NoticeMsgAdapter(viewModel?.mLiveData?.value?.mlist!!)
        binding?.rv?.adapter = mAdapter
        // Must come before setEmptyView with a layout id, because that call builds the empty view
        // inside the bound RecyclerView.
        mAdapter.bindToRecyclerView(binding?.rv)
        mAdapter.setEmptyView(R.layout.empty_nomsg)
        binding?.refreshLayout?.setOnRefreshListener {
            viewModel?.refreshNet()
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            var url = viewModel?.mLiveData?.value?.mlist!![position]?.content?.url
            if (!TextUtils.isEmpty(url)) {
                WMRouterUtils.jumpByWMRouter(this, url, null)
            }
        }

        binding?.refreshLayout?.setOnLoadMoreListener {
            viewModel?.getMore()
        }

        viewModel?.mLiveData!!.observe(this, Observer {
            // Runs on every change, error posts included, so the refresh spinner always stops.
            mAdapter.setNewData(viewModel!!.mLiveData.value!!.mlist!!)
            binding?.refreshLayout?.finishRefresh()
            // hadMore is false after an empty page, which turns load-more off.
            if (viewModel!!.mLiveData.value!!.hadMore) {
                binding?.refreshLayout?.finishLoadMore()
            } else {
                binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
            }
        })
        // Called after observe is set up, so the first result reaches this observer.
        viewModel?.refreshNet()
    }

}
