/*
 * Lists the signed-in user's columns with pull-to-refresh and load-more, fed by the view model's
 * LiveData. initData builds the adapter, wires the listeners, subscribes to the LiveData and then
 * makes a first refresh. Each emission replaces the adapter's whole list and closes any pending
 * refresh or load-more. Network requests are only sent when the user is logged in, and onResume
 * switches the empty view to match the login state.
 */
package net.torrilor.msedu.features.mycolumn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import java.util.ArrayList

import net.torrilor.lib_base.view.BaseFragment
import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.databinding.FragmentMyColumnRvBinding
import net.torrilor.msedu.loginmodule.util.LoginV2Utils
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs
import net.torrilor.msedu.router.WMRouterUtils

/**
 * 专栏列表
 */
class MyColumnFragment : BaseFragment<FragmentMyColumnRvBinding, MyColumnFragmentViewModel>() {
    /**
     * This is lateinit, so any code that touches it before initData assigns it throws.
     */
    lateinit var mAdapter: MyCloumnAdapter

    /**
     * Does nothing when logged out, so the not-logged-in empty view set in onResume stays in
     * place.
     */
    fun refresh() {
        if (LoginPrefs.isLogin()) {
            mAdapter.setEmptyView(R.layout.empty_nocontent)
            binding?.refreshLayout?.setEnableRefresh(true)
            binding?.refreshLayout?.setEnableLoadMore(true)
            viewModel?.refreshNet()
        }
    }

    override fun initData() {
        super.initData()
        binding?.rv?.layoutManager = LinearLayoutManager(context)
        // The !! requires the LiveData to already hold a value with a non-null list when this
        // runs.
        mAdapter = MyCloumnAdapter(viewModel?.mLiveData?.value?.mlist!!)
        binding?.rv?.adapter = mAdapter
        mAdapter.bindToRecyclerView(binding?.rv)

        mAdapter.setEmptyView(R.layout.empty_nocontent)
        binding?.refreshLayout?.setOnRefreshListener {
            refresh()
        }
        // The position indexes the view model's list, which matches the adapter because every
        // emission copies that list in.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            WMRouterUtils.jumpByWMRouterPath(activity, "/column_Introduce?column_id=" + viewModel?.mLiveData?.value?.mlist!![position].columnId, null)
        }
        binding?.refreshLayout?.setOnLoadMoreListener {
            if (LoginPrefs.isLogin()) {
                viewModel?.getMore()
            }
        }
        viewModel?.mLiveData!!.observe(this, Observer<MyColumnListFragmentModel> {
            mAdapter.setNewData(viewModel?.mLiveData?.value?.mlist!!)
            binding?.refreshLayout?.finishRefresh()
            // hadMore picks the footer state: if more pages remain, load-more ends normally;
            // otherwise it is marked as having no more data.
            if (viewModel?.mLiveData?.value?.hadMore!!) {
                binding?.refreshLayout?.finishLoadMore()
            } else {
                binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
            }
        })
        refresh()

    }

    override fun onResume() {
        binding?.refreshLayout?.setEnableRefresh(LoginPrefs.isLogin())
        binding?.refreshLayout?.setEnableLoadMore(LoginPrefs.isLogin())
        // When logged out, the list is emptied and the empty view becomes the not-logged-in
        // layout, and tapping it opens login.
        if (!LoginPrefs.isLogin()) {
            mAdapter.setNewData(ArrayList<MyColumnResponse.Buy>())
            mAdapter?.notifyDataSetChanged()
            mAdapter?.setEmptyView(R.layout.empty_nologin)
            mAdapter.emptyView.setOnClickListener {
                // Login is checked again at tap time, because the user may have logged in after
                // this listener was set.
                if (!LoginPrefs.isLogin()) {
                    LoginV2Utils.startLoginActivity(activity)
                }
            }
        } else {
            mAdapter.setEmptyView(R.layout.empty_nocontent)
        }
        super.onResume()
    }

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_my_column_rv
    }

    override fun initVariableId(): Int {
        return BR.fragmentViewModel
    }



}
