/*
 * Shows the user's collection as a list with pull-to-refresh and load-more, driven by
 * CollectionViewModel's mLiveData. initData first hands the adapter the model's current mlist. It
 * then sets listeners that call refreshNet and getMore. Finally it observes mLiveData, so each new
 * CollectionListModel replaces the adapter data and closes the refresh and load-more states
 * according to hadMore. Tapping an item opens a course or column page through WMRouter, chosen by
 * the item's type.
 */
package net.torrilor.msedu.features.collection

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.base.BaseStudyActivity
import net.torrilor.msedu.databinding.ActivityCollectionBinding
import net.torrilor.msedu.router.WMRouterUtils

class CollectionActivity : BaseStudyActivity<ActivityCollectionBinding, CollectionViewModel>() {
    lateinit var mAdapter: CollectionAdapter

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_collection
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        binding?.rv?.layoutManager = LinearLayoutManager(this)
        // Throws if mLiveData has no value or its mlist is null, so the view model must hold an
        // initial model before initData runs.
        mAdapter = CollectionAdapter(viewModel?.mLiveData?.value?.mlist!!)
        binding?.rv?.adapter = mAdapter
        // The adapter is bound to the RecyclerView first so that setEmptyView can inflate the
        // empty layout against it.
        mAdapter.bindToRecyclerView(binding?.rv)
        mAdapter.setEmptyView(R.layout.empty_nocontent)
        binding?.refreshLayout?.setOnRefreshListener {
            viewModel?.refreshNet()
        }
        // type "1" opens a course, type "2" opens a column
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (viewModel?.mLiveData?.value?.mlist!![position].type=="1")
            // Items whose type is neither 1 nor 2 do nothing when tapped.
            WMRouterUtils.jumpByWMRouterPath(this, "/course_detail?course_id=${(mAdapter.data[position] as CollectionListResponse.Detail.ItemBean).goodsId}",null)
            else if (viewModel?.mLiveData?.value?.mlist!![position].type=="2")
                WMRouterUtils.jumpByWMRouterPath(this, "/column_Introduce?column_id=${viewModel?.mLiveData?.value?.mlist!![position].goodsId}",null)
        }
        binding?.ivSlidBack?.setOnClickListener { finish() }
        binding?.refreshLayout?.setOnLoadMoreListener { viewModel?.getMore() }
        viewModel?.mLiveData!!.observe(this, Observer<CollectionListModel> {
            // The observer ignores its argument and rereads the LiveData value, so it always shows
            // whatever model is current.
            mAdapter.setNewData(viewModel?.mLiveData?.value?.mlist!!)
            binding?.refreshLayout?.finishRefresh()
            // When hadMore is false, the layout is marked as having no more data, so pulling up
            // stops asking getMore for another page.
            if (viewModel?.mLiveData?.value?.hadMore!!){
                binding?.refreshLayout?.finishLoadMore()
            }else{
                binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
            }
        })
        // Runs after the listeners and observer are set, so the first refreshNet result reaches
        // the list; posted to run once attached, after the observer's initial empty model.
        binding?.refreshLayout?.post { binding?.refreshLayout?.autoRefresh() }
    }
}
