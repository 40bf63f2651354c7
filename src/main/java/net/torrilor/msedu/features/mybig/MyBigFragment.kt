/*
 * Shows the signed-in user's purchased courses in a list with pull-to-refresh and load-more.
 * initData builds the adapter over the view model's list and wires up the refresh, load-more and
 * item-click listeners. It then observes the view model's LiveData, which pushes each new list
 * into the adapter and closes the refresh or load-more indicator. onResume checks the login state
 * each time the fragment returns. When the user is signed out, it clears the rows and shows a
 * login prompt instead of loading anything.
 */
package net.torrilor.msedu.features.mybig

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import net.torrilor.lib_base.view.BaseFragment
import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.databinding.FragmentMyBigRvBinding
import net.torrilor.msedu.loginmodule.util.LoginV2Utils
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs
import net.torrilor.msedu.router.WMRouterUtils

class MyBigFragment : BaseFragment<FragmentMyBigRvBinding, MyBigFragmentViewModel>() {
    lateinit var mAdapter: MyBigAdapter
    /**
     * Does nothing when signed out. Otherwise it puts back the no-content empty view and
     * re-enables both gestures, which onResume turns off while signed out, before reloading page
     * 1.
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
        binding?.rv?.layoutManager = LinearLayoutManager(context)
        // The double-bang relies on the view model's constructor having seeded an empty list; the
        // adapter starts out holding that same list instance.
        val list = viewModel?.mLiveData?.value?.mlist!!
        mAdapter = MyBigAdapter(list)
        binding?.rv?.adapter = mAdapter
        // setEmptyView with a layout id needs the adapter already bound to a RecyclerView, because
        // it inflates into that view; binding after it would throw.
        mAdapter.bindToRecyclerView(binding?.rv)
        mAdapter.setEmptyView(R.layout.empty_nocontent)
        binding?.refreshLayout?.setOnRefreshListener {
            refresh()
        }
        // The position indexes the view model's current list. A null courseUrl throws at trim.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            WMRouterUtils.jumpByWMRouter(
                activity,
                viewModel?.mLiveData?.value?.mlist!!.get(
                    position
                ).courseUrl.trim(), null
            )
        }
        // A load-more gesture while signed out is ignored, which leaves the footer in its loading
        // state.
        binding?.refreshLayout?.setOnLoadMoreListener {
            if (LoginPrefs.isLogin()) {
                viewModel?.getMore()
            }
        }
        // The observer fires after successes and failures alike, so the refresh spinner always
        // stops. hadMore turns false only after an empty page.
        viewModel?.mLiveData!!.observe(this, Observer<MyBigListFragmentModel> {
            mAdapter.setNewData(viewModel?.mLiveData?.value?.mlist!!)
            binding?.refreshLayout?.finishRefresh()
            if (!viewModel?.mLiveData?.value?.hadMore!!) {
                binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
            } else {
                binding?.refreshLayout?.finishLoadMore()

            }
        })
        if (LoginPrefs.isLogin()) {
            viewModel?.refreshNet()
        }
    }

    /**
     * Login state can change while this fragment is hidden, so gestures and the empty view are
     * re-derived on every resume.
     */
    override fun onResume() {
        binding?.refreshLayout?.setEnableRefresh(LoginPrefs.isLogin())
        binding?.refreshLayout?.setEnableLoadMore(LoginPrefs.isLogin())
        if (!LoginPrefs.isLogin()) {
            // Empties the list so no courses stay on screen from an earlier signed-in state.
            mAdapter.setNewData(ArrayList<MyBigResponse.Buy>())
            mAdapter.notifyDataSetChanged()
            mAdapter.setEmptyView(R.layout.empty_nologin)
            // emptyView exists only after the setEmptyView call above, so this listener must come
            // after it.
            mAdapter.emptyView.setOnClickListener {
                LoginV2Utils.startLoginActivity(activity)
            }
        } else {
            mAdapter.setEmptyView(R.layout.empty_nocontent)
        }
        super.onResume()
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_my_big_rv
    }

    override fun initVariableId(): Int {
        return BR.fragmentViewModel
    }


}
