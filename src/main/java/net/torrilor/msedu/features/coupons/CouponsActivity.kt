/*
 * Shows a paged coupon list. initData builds the adapter on the view model's current list and
 * sends pull-to-refresh to refreshNet and load-more to getMore. Each LiveData change replaces the
 * adapter data and closes the refresh and load-more indicators according to hadMore.
 */
package net.torrilor.msedu.features.coupons

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.base.BaseStudyActivity
import net.torrilor.msedu.databinding.ActivityCouponsBinding

/**
 * 我的优惠券
 */
class CouponsActivity : BaseStudyActivity<ActivityCouponsBinding, CouponsViewModel>() {
    lateinit var mAdapter: CouponsAdapter
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_coupons
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        binding?.rv?.layoutManager= LinearLayoutManager(this)
        // The view model must already hold a model with a non-null list, otherwise this throws
        // NullPointerException before any view is wired.
        mAdapter= CouponsAdapter(viewModel?.mLiveData?.value?.mlist?:throw NullPointerException())
        binding?.rv?.adapter=mAdapter
        mAdapter.bindToRecyclerView(binding?.rv)
        mAdapter.setEmptyView(R.layout.empty_nocoupon)
        binding?.refreshLayout?.setOnRefreshListener {
            viewModel?.refreshNet()
        }
        binding?.ivSlidBack?.setOnClickListener {
            finish()
        }
        binding?.refreshLayout?.setOnLoadMoreListener {
            viewModel?.getMore()
        }
        (viewModel?.mLiveData?:throw NullPointerException()).observe(this, Observer {
            // The whole list is replaced, so the screen shows exactly the model's list, and
            // earlier pages stay visible only if a getMore result still contains them.
            mAdapter.setNewData(viewModel?.mLiveData?.value?.mlist?:throw NullPointerException())
            binding?.refreshLayout?.finishRefresh()
            // When hadMore is false, the footer switches to its no-more-data state and stops
            // offering further load-more.
            if (viewModel?.mLiveData?.value?.hadMore?:throw NullPointerException()){
                binding?.refreshLayout?.finishLoadMore()
            }else{
                binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
            }
        })

        // autoRefresh fires the refresh listener, so the first load also goes through refreshNet;
        // posted to run once attached, after the observer's initial empty model.
        binding.refreshLayout.post { binding.refreshLayout.autoRefresh() }
    }

}
