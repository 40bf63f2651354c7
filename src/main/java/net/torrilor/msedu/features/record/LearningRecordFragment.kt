/*
 * Shows a line chart of learning time above a paged list of learning records, with both driven by
 * LiveData in the view model. initData registers for login events and builds the adapter from the
 * view model's current list. It then wires the chart, item clicks and observers, and finally calls
 * getlearnTime7. When the time series arrives, initView draws the chart and loads the list.
 * Picking a chart point posts a new index, which reloads the title and the list. Login events show
 * or hide a no-login overlay, and onDestroyView unregisters from the event bus.
 */
package net.torrilor.msedu.features.record

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

import net.torrilor.lib_base.view.BaseFragment
import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.analysis.utils.CsdnLog
import net.torrilor.msedu.databinding.FragmentLearningRecordBinding
import net.torrilor.msedu.loginmodule.bean.LogInOutEvent
import net.torrilor.msedu.loginmodule.util.AppUtil
import net.torrilor.msedu.loginmodule.util.ToastUtils
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs
import net.torrilor.msedu.router.WMRouterUtils
import net.torrilor.msedu.utils.EguanTrackUtils
import net.torrilor.msedu.views.EduEmptyView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LearningRecordFragment : BaseFragment<FragmentLearningRecordBinding, LearningRecordFragmentViewModel>() {
    private var lineChart: LineChart? = null
    lateinit var mAdapter: LearningRecordAdapter

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LogInOutEvent?) {
        // A login event hides the overlay and reloads the time series, which redraws the chart and
        // list through the observer at 111; a null event or a logout shows the overlay.
        if (event != null && event.isIn) {
            binding?.topEmptyView.let {
                it?.visibility = View.GONE
            }
            viewModel?.getlearnTime7()

        } else {
            binding?.topEmptyView?.visibility = View.VISIBLE
            binding?.topEmptyView?.let {
                it.showDefaultLayout(EduEmptyView.EduEmptyState.NOLOGIN)
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The page view is tracked only when the fragment becomes visible; the log line runs on
        // every change.
        if (isVisibleToUser) {
            EguanTrackUtils.learning_records_pageview()
        }
        CsdnLog.d("==setUserVisibleHint==", "===LearningRecordFragment===" + isVisibleToUser)
    }

    override fun initData() {
        super.initData()
        // Registration is paired with the unregister in onDestroyView, so each created view
        // registers exactly once.
        EventBus.getDefault().register(this)
        lineChart = binding?.lineChart
        binding?.rv?.layoutManager = LinearLayoutManager(context)
        // Throws if the view model or its list is null; the adapter uses this list until
        // setNewData replaces it.
        mAdapter = LearningRecordAdapter(viewModel?.mLiveData?.value?.mlist ?: throw NullPointerException())
        binding?.rv?.adapter = mAdapter
        mAdapter.bindToRecyclerView(binding?.rv)
        mAdapter.setEmptyView(R.layout.empty_no_learn)
        binding?.refreshLayout?.setOnLoadMoreListener {
            viewModel?.getMore()
        }
        // Without a network, the chart is hidden and setup stops here, so no chart listener, item
        // click or observer is registered, and nothing is loaded.
        if (!AppUtil.isNetworkAvailable()) {
            lineChart?.visibility = View.GONE
            return
        }

        binding?.refreshLayout?.setEnableRefresh(false)

        lineChart?.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onNothingSelected() {
            }

            override fun onValueSelected(e: Entry?, h: Highlight?) {
                // Only post when a different point than the current index is selected
                val index = e?.x?.toInt()
                // Posting the current index again would fire the observer at 137 and reload the
                // list, so picking point x=3 while the index is already 3 does nothing.
                if (index != (viewModel ?: throw NullPointerException()).mLiveDataIndex.value) {
                    (viewModel ?: throw NullPointerException()).mLiveDataIndex.postValue(e?.x?.toInt())
                }
            }
        })

        mAdapter.setOnItemClickListener { _, _, position ->
            EguanTrackUtils.content_records(mAdapter.data[position].title, mAdapter.data[position].courseId.toString())

            // Records without permission show "permission restricted". Permitted records with no
            // route tell the user to use the desktop learning center instead of navigating.
            if (mAdapter.data[position].permission) {
                if (!TextUtils.isEmpty(mAdapter.data[position].route)) {
                    WMRouterUtils.jumpByWMRouter(activity,
                            mAdapter.data[position].route, null)
                } else {
                    ToastUtils.showCenterToast("请登录电脑端“学习中心”进行更好的学习体验，祝您学习愉快！")
                }
            } else {
                ToastUtils.showCenterToast("权限受限")
            }
        }


        // Each new time series rebuilds the chart through initView, which also refetches the list.
        viewModel?.mLiveDataTime7?.observe(this, object : Observer<MutableList<LineBean?>> {
            override fun onChanged(t: MutableList<LineBean?>?) {
                initView()
            }

        }) ?: throw NullPointerException()
        viewModel?.mLiveDataDateTitle?.observe(this, object : Observer<String> {
            override fun onChanged(t: String?) {
                binding?.tvDateTitle?.text = t
            }
        }) ?: throw NullPointerException()
        viewModel?.mLiveData?.observe(this, object : Observer<LearnRecordListModel> {
            override fun onChanged(t: LearnRecordListModel?) {
                // The whole list is replaced on each emission, so getMore is expected to return
                // the combined list, not just the new page.
                mAdapter.setNewData(viewModel?.mLiveData?.value?.mlist ?: throw NullPointerException())
                mAdapter.notifyDataSetChanged()
                binding?.refreshLayout?.finishRefresh()
                // hadMore keeps load-more enabled for the next page; otherwise the layout shows
                // its no-more-data footer and stops loading.
                if (viewModel?.mLiveData?.value?.hadMore ?: throw NullPointerException()) {
                    binding?.refreshLayout?.finishLoadMore()
                    binding?.refreshLayout?.setEnableLoadMore(true)
                } else {
                    binding?.refreshLayout?.setEnableLoadMore(false)
                    binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
                }
                // Hides the loading layout that was shown at 141 or 155.
                binding?.emptyView?.dissMiss()
            }
        }) ?: throw NullPointerException()
        // A new chart index updates the date title and refetches the list, with a loading layout
        // until the list observer fires.
        viewModel?.mLiveDataIndex?.observe(this, object : Observer<Int> {
            override fun onChanged(t: Int?) {
                viewModel?.setTitleString()
                viewModel?.refreshNet()
                binding?.emptyView?.showLoadingLayout()
            }

        }) ?: throw NullPointerException()
        // Starts the chain: time series, then chart, then list.
        viewModel?.getlearnTime7()
    }

    private fun initView() {
        // A new manager is built on every call, and it is applied to the same chart view.
        val mLineChartManager = LineChartManager(lineChart)
        mLineChartManager.showLineChart(viewModel?.mLiveDataTime7?.value, "时长", resources.getColor(R.color.blue_008BF8))
        mLineChartManager.setChartFillDrawable(resources.getDrawable(R.drawable.fade_blue))
        mLineChartManager.setMarkerView(context)
        viewModel?.setTitleString()
        viewModel?.refreshNet()
        binding?.emptyView?.showLoadingLayout()
        // The overlay covers the content when logged out and stays until a login event hides it at
        // 42.
        if (!LoginPrefs.isLogin()) {
            binding?.topEmptyView?.visibility = View.VISIBLE
            binding?.topEmptyView?.let {
                it.showDefaultLayout(EduEmptyView.EduEmptyState.NOLOGIN)
            }
        }
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun initContentView(inflater: LayoutInflater,
                                 container: ViewGroup?,
                                 savedInstanceState: Bundle?): Int {
        return R.layout.fragment_learning_record
    }

    override fun initVariableId(): Int {
        return BR.fragmentViewModel
    }

}
