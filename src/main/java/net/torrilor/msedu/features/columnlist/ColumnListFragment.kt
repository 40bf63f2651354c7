/*
 * Shows a paged, pull-to-refresh list of columns for one category. The adapter is built on the
 * view model's list. Refresh and load-more gestures call refreshNet and getMore with the
 * category's uniqueId. A single LiveData observer passes the model's list to the adapter and ends
 * the refresh or load-more state according to hadMore. setChatID has to run before the first load,
 * which starts when the fragment first becomes visible.
 */
package net.torrilor.msedu.features.columnlist

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import net.torrilor.lib_base.view.BaseFragmentLazy
import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.databinding.FragmentColumnListBinding
import net.torrilor.msedu.features.home.CategoryTabResponse
import net.torrilor.msedu.router.WMRouterUtils

class ColumnListFragment : BaseFragmentLazy<FragmentColumnListBinding, ColumnListFragmentViewModel>() {

    /**
     * Defaults to a category whose uniqueId is empty, and that value is sent unchanged as
     * categoryId.
     */
    var categoryId: CategoryTabResponse.Category.CategoryItemBean = CategoryTabResponse.Category.CategoryItemBean("全部", "");


    companion object {

        @Volatile
        private var instance: ColumnListFragment? = null

        fun newInstance(): ColumnListFragment {
            val args = Bundle()
            val fragment = ColumnListFragment()
            fragment.arguments = args
            return fragment
        }

        fun getInstance(): ColumnListFragment {

            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = ColumnListFragment()
                    }
                }
            }
            return instance!!
        }
    }


    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_column_list
    }

    override fun initVariableId(): Int {
        return BR.fragmentViewModel
    }

    /**
     * Replaces the category used by every later refresh and load-more; a change after a load only
     * affects the next request.
     */
    fun setChatID(categoryId: CategoryTabResponse.Category.CategoryItemBean) {
        this.categoryId = categoryId
    }


    override fun onFragmentFirstVisible() {
        binding?.emptyView?.showLoadingLayout()
        viewModel?.refreshNet(categoryId.uniqueId)
    }

    private lateinit var mAdapter: ColumnListAdapter

    override fun initData() {
        binding?.rv?.layoutManager = LinearLayoutManager(context)

        // The adapter wraps the list object the model holds at this moment; page-1 responses
        // replace that reference, so the observer passes the new list to setNewData.
        mAdapter = ColumnListAdapter(viewModel?.mLiveData?.value?.mlist!!)
        binding?.rv?.adapter = mAdapter


        mAdapter.bindToRecyclerView(binding?.rv)
        binding?.refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {

                viewModel?.refreshNet(categoryId.uniqueId)
            }
        })

        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // position indexes the model's current list, which is the list last handed to the
                // adapter by setNewData.
                WMRouterUtils.jumpByWMRouterPath(activity, "/column_Introduce?column_id=" + viewModel?.mLiveData?.value?.mlist!!.get(position).columnId, null)

            }
        }

        binding?.refreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener {

            override fun onLoadMore(it: RefreshLayout) {
                viewModel?.getMore(categoryId.uniqueId)
            }
        })
        // Runs after every posted update, failures included, so the spinners stop; hadMore true
        // ends load-more normally, and false marks that no more data follows.
        viewModel?.mLiveData!!.observe(this, object : Observer<ColumnListFragmentModel> {
            override fun onChanged(t: ColumnListFragmentModel?) {
                binding?.refreshLayout?.finishRefresh()
                var list = viewModel?.mLiveData?.value?.mlist
                if (list != null)
                    mAdapter.setNewData(list)

                var hadMore = viewModel?.mLiveData?.value?.hadMore

                when (hadMore) {
                    null -> {
                        throw NullPointerException()
                    }
                    true -> {
                        binding?.refreshLayout?.finishLoadMore()
                    }
                    false -> {
                        binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
                    }
                }

                binding?.emptyView?.dissMiss()
            }
        });


        // With an empty uniqueId the list is loaded right away with an empty categoryId.
        if (categoryId == null || TextUtils.isEmpty(categoryId?.uniqueId)) {
            binding?.emptyView?.showLoadingLayout()
            viewModel?.refreshNet("")
        }

    }

}
