/*
 * Shows a loading view, asks the view model for category tabs, and builds a scrolling tab strip
 * over a ViewPager with one ColumnListFragment per category. Two LiveData streams drive it: one
 * switches the empty view between loading, error and hidden, and the other rebuilds the pager, its
 * adapters and the all-tabs popup each time a list arrives. The popup is a four-column grid of the
 * same tabs, and picking one moves the pager to that index. showPop and the popup listener use
 * fields set in the list observer, so they only work after the first list.
 */
package net.torrilor.msedu.features.homecolumn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.example.zhouwei.library.CustomPopWindow
import com.shizhefei.view.indicator.IndicatorViewPager
import com.shizhefei.view.indicator.ScrollIndicatorView
import com.shizhefei.view.indicator.transition.OnTransitionTextListener

import net.torrilor.lib_base.view.BaseFragment
import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.databinding.FragmentColumnBinding
import net.torrilor.msedu.features.column.MyFragmentPagerAdapter
import net.torrilor.msedu.features.columnlist.ColumnListFragment

class ColumnFragment : BaseFragment<FragmentColumnBinding, ColumnFragmentViewModel>() {
    lateinit var scrollIndicatorView: ScrollIndicatorView
    lateinit var viewPager: ViewPager
    private lateinit var mCustomPopWindow: CustomPopWindow
    private lateinit var mPopAdapter: PopRvAdapter

    override fun initData() {
        super.initData()
        // Loading stays visible until the status stream reports; a reload tap from the error state
        // shows loading again and repeats the request.
        binding?.emptyView?.showLoadingLayout()
        binding?.emptyView?.setOnReLoadListener {
            binding?.emptyView?.showLoadingLayout()
            viewModel?.getTab()
        }
        viewModel?.getTab()
        // mShow true (the failure case) keeps the empty view visible with its state; false
        // dismisses and hides it, uncovering the pager.
        viewModel?.mLiveDataNetMsg!!.observe(this, Observer {
            binding?.emptyView?.showDefaultLayout(it.stat)
            if (it.mShow) {
                binding?.emptyView?.visibility = View.VISIBLE
            } else {
                binding?.emptyView?.dissMiss()
                binding?.emptyView?.visibility = View.GONE
            }
        })
        viewModel?.mLiveData!!.observe(this, Observer {
            // A null list builds nothing, so the pager stays without pages.
            if (it == null) return@Observer
            var list = ArrayList<ColumnListFragment>()
            scrollIndicatorView = binding?.vpTitleChat!!
            viewPager = binding?.vp!!
            scrollIndicatorView.setOnTransitionListener(
                OnTransitionTextListener().setColor(
                    -0xccc8be,
                    -0x676358
                )
            )
            var indicatorViewPager = IndicatorViewPager(scrollIndicatorView, viewPager)
            // Pages are made in list order, matching the titles from IndicatorChatAdapter, so tab
            // i, page i and popup item i all refer to the same category.
            viewModel?.mLiveData?.value?.forEach {
                var item: ColumnListFragment? = ColumnListFragment.newInstance()
                item?.setChatID(it)
                item?.let { it1 -> list.add(it1) }
            }
            indicatorViewPager.adapter =
                IndicatorChatAdapter(
                    context, viewModel?.mLiveData?.value
                )
            var adapter = MyFragmentPagerAdapter(list, childFragmentManager)
            viewPager.adapter = adapter
            // Keeps up to ten pages on each side of the current one alive, so nearby categories
            // are not rebuilt when swiping.
            viewPager.offscreenPageLimit = 10
            // Built here because the popup adapter needs the loaded list; the icon listener is
            // attached afterwards, so a tap only reaches showPop once the popup exists.
            creatPop()
            binding?.ivShowall?.setOnClickListener {
                showPop()
            }
        })
    }

    fun showPop() {
        binding?.ivShowall?.let {
            Glide.with(this)
                .load(R.mipmap.toolbar_view_selected)
                .into(it)
        }
        // Highlights the page currently shown, so the grid reflects swipes made since the last
        // opening.
        mPopAdapter.setCheck(viewPager.currentItem)
        mCustomPopWindow.showAsDropDown(binding?.ivShowall, 0, 0)
    }

    fun creatPop() {
        //弹出的PopWindow的布局文件
        val contentView: View =
            LayoutInflater.from(context).inflate(R.layout.pop_alltab, null)
        val rv = contentView.findViewById<RecyclerView>(R.id.rv)
        val tvDismiss = contentView.findViewById<TextView>(R.id.tv_dismiss)
        rv.layoutManager = GridLayoutManager(context, 4)
        rv.itemAnimator = DefaultItemAnimator()
        mPopAdapter = PopRvAdapter(viewModel?.mLiveData?.value)
        rv.adapter = mPopAdapter

        mCustomPopWindow =
            CustomPopWindow.PopupWindowBuilder(context).setView(contentView)
                .setBgDarkAlpha(0.7f) // 控制亮度
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setOnDissmissListener {
                    // Restores the unselected icon however the popup is closed.
                    binding?.ivShowall?.let { it1 ->
                        Glide.with(this)
                            .load(R.mipmap.toolbar_view)
                            .into(it1)
                    }
                }.create()
        tvDismiss.setOnClickListener {
            mCustomPopWindow.dissmiss()
        }
        // Grid position equals page index, so picking an item jumps straight to that category's
        // page.
        mPopAdapter.setOnItemClickListener { adapter, view, position ->
            viewPager.currentItem = position
            mCustomPopWindow.dissmiss()
        }
    }


    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_column
    }

    override fun initVariableId(): Int {
        return BR.fragmentViewModel
    }
}
