/*
 * Shows a list of messages held by LikeMsgViewModel, with pull-to-refresh and load-more. The
 * refresh and load-more gestures call the view model. One LiveData observer pushes each new list
 * into LikeMsgAdapter and closes the refresh and load-more states. Tapping an item opens its
 * content url through the router.
 */
package net.torrilor.msedu.features.msg.like

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.base.BaseStudyActivity
import net.torrilor.msedu.databinding.ActivityLikeMsgBinding
import net.torrilor.msedu.router.WMRouterUtils

class LikeMsgActivity : BaseStudyActivity<ActivityLikeMsgBinding, LikeMsgViewModel>() {
    lateinit var mAdapter: LikeMsgAdapter

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_like_msg
    }

    override fun initData() {
        binding.layoutTitle.findViewById<TextView>(R.id.tv_title).text = "点赞收藏"
        binding.layoutTitle.findViewById<ImageView>(R.id.iv_slidBack).setOnClickListener {
            finish()
        }
        binding?.rv?.layoutManager = LinearLayoutManager(this)
        // The view model's live data and its mlist must already be non-null when initData runs, or
        // the !! throws. The adapter starts out holding that list.
        mAdapter = LikeMsgAdapter(viewModel?.mLiveData?.value?.mlist!!)
        binding?.rv?.adapter = mAdapter
        mAdapter.bindToRecyclerView(binding?.rv)
        mAdapter.setEmptyView(R.layout.empty_nomsg)
        binding?.refreshLayout?.setOnRefreshListener {
            viewModel?.refreshNet()
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val click_url = viewModel?.mLiveData?.value?.mlist!!.get(position)?.content?.url
            if(!TextUtils.isEmpty(click_url)) {
                WMRouterUtils.jumpByWMRouter(this, viewModel?.mLiveData?.value?.mlist!!.get(position)?.content?.url, null)
            }
        }
        binding?.refreshLayout?.setOnLoadMoreListener {
            viewModel?.getMore()
        }
        // Each emission replaces the adapter's whole list and ends any running refresh. hadMore
        // must be non-null, and it decides whether loading can continue or the footer shows that
        // there is no more data.
        viewModel?.mLiveData!!.observe(this, Observer {
            mAdapter.setNewData(viewModel?.mLiveData?.value?.mlist!!)
            binding?.refreshLayout?.finishRefresh()
            if (viewModel?.mLiveData?.value?.hadMore!!) {
                binding?.refreshLayout?.finishLoadMore()
            } else {
                binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
            }


        })
        // The first load is requested only after the observer is registered, so its result reaches
        // the list.
        viewModel?.refreshNet()
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

}
