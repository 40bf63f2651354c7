/*
 * Shows video-course search results in a pull-to-refresh list driven by a keyword supplied from
 * outside. initData chooses a request identifier, wires the adapter, and hooks refresh and
 * load-more gestures to the view model's refreshNet and getMore, each passing keyword, identifier
 * and record flag. An observer on the view model's live data pushes every new list into the
 * adapter and closes the refresh and load-more states. setSearchKey stores the keyword and calls
 * autoRefresh, which fires the refresh listener and starts a search.
 */
package net.torrilor.msedu.features.search.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.csdn.libcsdnbase.utils.DevicesIdUtils
import net.torrilor.lib_base.view.BaseFragment
import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.base.MyApplication
import net.torrilor.msedu.databinding.FragmentSearchVideoListBinding
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs
import net.torrilor.msedu.router.WMRouterUtils
import net.torrilor.msedu.utils.EguanTrackUtils

// 视频课
class SearchVideoFragment : BaseFragment<FragmentSearchVideoListBinding, SearchVideoListFragmentViewModel>() {

    /**
     * Stays empty until setSearchKey runs; initData only starts a search when it is non-empty.
     */
    private var keyWord = ""
    private var is_use_record = false
    private lateinit var mAdapter: SearchVideoListAdapter
    private lateinit var deviceId: String
    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = R.layout.fragment_search_video_list

    override fun initVariableId() = BR.fragmentViewModel

    override fun initData() {
        try {
            // Logged-in users are identified by username, others by device id; the chosen value
            // goes into every request.
            deviceId = if (LoginPrefs.isLogin()) LoginPrefs.getLoginUsername() else DevicesIdUtils.getDeviceId(
                MyApplication.getInstance()
            )
            binding?.rv?.layoutManager = LinearLayoutManager(context)
            // The adapter starts with whatever list the live data holds at this moment, which may
            // be null.
            mAdapter = SearchVideoListAdapter(viewModel?.mLiveData?.value?.mlist)
            binding?.rv?.adapter = mAdapter
            mAdapter.bindToRecyclerView(binding?.rv)
            mAdapter.setEmptyView(R.layout.empty_nosearch)
            binding?.refreshLayout?.setOnRefreshListener {
                viewModel?.refreshNet(keyWord, deviceId, is_use_record)
            }
            binding?.refreshLayout?.setOnLoadMoreListener {
                viewModel?.getMore(keyWord, deviceId, is_use_record)
            }
            // Tracking errors are caught separately so the jump to the course page still happens.
            mAdapter.setOnItemClickListener { adapter, view, position ->
                try {
                    EguanTrackUtils.n_search_result_click(
                        keyWord,
                        "视频课",
                        mAdapter.data[position].title
                    )
                } catch (e: Exception) {
                }
                // Opens the course detail route with the tapped item's course id as query
                // parameter.
                WMRouterUtils.jumpByWMRouterPath(
                    activity, "/course_detail?course_id=" + mAdapter.data[position].ext.courseId,
                    null
                )
            }
            // Each emission replaces the adapter data with the live data's list; when hadMore is
            // false the footer shows no more data, so load-more stops.
            viewModel?.mLiveData!!.observe(this, Observer {
                mAdapter.setNewData(viewModel?.mLiveData?.value?.mlist!!)
                mAdapter.setKeyWord(keyWord)
                mAdapter.notifyDataSetChanged()
                binding?.refreshLayout?.finishRefresh()
                if (viewModel?.mLiveData?.value?.hadMore!!) {
                    binding?.refreshLayout?.finishLoadMore()
                } else {
                    binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
                }
            })
            // Posting waits until the layout is ready, so a keyword stored before initData still
            // starts the first search.
            if (keyWord.isNotEmpty()) {
                binding?.refreshLayout?.post { binding?.refreshLayout?.autoRefresh() }
            }
        } catch (e: Exception) {
        }

    }

    fun setSearchKey(keyWord: String, is_use_record: Boolean) {
        this.keyWord = keyWord
        this.is_use_record = is_use_record
        binding?.refreshLayout?.autoRefresh()
    }

    private fun hintKeybord() {
        val imm =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive) {
            val v: View? = activity!!.currentFocus
            imm.hideSoftInputFromWindow(v?.windowToken, 0)
        }
    }

}
