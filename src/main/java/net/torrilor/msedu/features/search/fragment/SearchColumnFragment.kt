/*
 * Shows paged column search results: the refresh layout's refresh and load-more gestures call the
 * ViewModel's refreshNet and getMore, and each LiveData emission pushes the whole list into
 * SearchColumnListAdapter. keyWord and deviceId are read when a listener fires, so initData, which
 * fills them in and installs the listeners, must run first.
 */
package net.torrilor.msedu.features.search.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.csdn.libcsdnbase.utils.DevicesIdUtils

import net.torrilor.lib_base.view.BaseFragment
import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.base.MyApplication
import net.torrilor.msedu.databinding.FragmentSearchColumnListBinding
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs
import net.torrilor.msedu.router.WMRouterUtils
import net.torrilor.msedu.utils.EguanTrackUtils

class SearchColumnFragment : BaseFragment<FragmentSearchColumnListBinding, SearchColumnListFragmentViewModel>() {
    private lateinit var mAdapter: SearchColumnListAdapter
    private var keyWord: String = ""
    private lateinit var deviceId: String

    /**
     * Before the view binding exists the keyword is only stored, and initData starts the first
     * search itself.
     */
    fun setSearchKey(keyWord: String) {
        this.keyWord = keyWord
        binding?.refreshLayout?.autoRefresh()
    }

    override fun initVariableId(): Int {
        return BR.fragmentViewModel
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_search_column_list
    }

    override fun initData() {

        // Logged-in users are identified by user name, others by device id
        try {
            // If either lookup throws, deviceId falls back to an empty string, so the lateinit
            // field is always set before any request.
            deviceId = if(LoginPrefs.isLogin()){
                LoginPrefs.getLoginUsername()
            }else {
                DevicesIdUtils.getDeviceId(MyApplication.getInstance())
            }
        }catch (e:Exception){
            deviceId = ""
        }

        binding?.rv?.layoutManager =
            LinearLayoutManager(context)

        var mlist = viewModel?.mLiveData?.value?.mlist

        mAdapter = SearchColumnListAdapter(mlist)
        binding?.rv?.adapter = mAdapter
        mAdapter.bindToRecyclerView(binding?.rv)
        mAdapter.setEmptyView(R.layout.empty_nosearch)
        binding?.refreshLayout?.setOnRefreshListener() {
            viewModel?.refreshNet(keyWord,deviceId)
        }
        binding?.refreshLayout?.setOnLoadMoreListener() {
            viewModel?.getMore(keyWord,deviceId)
        }
        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                i: Int
            ) {
                // Logs the keyword, a fixed category label and the row's title, then routes by the
                // columnId at the same index in the ViewModel's list.
                EguanTrackUtils.n_search_result_click(keyWord,"专栏",mAdapter.data[i].title)
                WMRouterUtils.jumpByWMRouterPath(
                    activity,
                    "/column_Introduce?column_id=" + viewModel?.mLiveData?.value?.mlist!![i].ext.columnId,
                    null
                )
            }
        }
        // Fires after refreshNet, after getMore and after failed requests, since the ViewModel
        // reposts its model on error, so the spinners always end here.
        viewModel!!.mLiveData.observe(this, Observer<SearchColumnListFragmentModel> {

            mAdapter.setKeyWord(keyWord)
            mAdapter.setNewData(viewModel?.mLiveData?.value?.mlist!!)
            mAdapter.notifyDataSetChanged()
            binding?.refreshLayout?.finishRefresh()

            // hadMore turns false only after an empty page, e.g. page 3 returning no items, which
            // puts the footer into its no-more-data state.
            if(viewModel?.mLiveData?.value?.hadMore!!){
                binding?.refreshLayout?.finishLoadMore()

            }else{
                binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
            }

        })
        // Covers a keyword set before the view existed, running once initData has installed the
        // listeners.
        if (keyWord.isNotEmpty()) {
            binding?.refreshLayout?.post { binding?.refreshLayout?.autoRefresh() }
        }

    }

}
