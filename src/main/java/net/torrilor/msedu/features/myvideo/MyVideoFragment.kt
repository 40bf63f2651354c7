/*
 * Shows the user's purchased course videos in a paged list inside a pull-to-refresh layout, fed by
 * the view model's LiveData. initData builds the adapter on the LiveData's current list, registers
 * the refresh, load-more, row-click and more-icon handlers, and then fetches the first page when
 * logged in. Each LiveData change replaces the adapter data and closes the refresh and load-more
 * indicators. onResume re-chooses the empty view and enables or disables the gestures based on
 * login and network state. The more-icon click stores courseId, which the popup's click handler
 * later reads to open course detail.
 */
package net.torrilor.msedu.features.myvideo

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.zhouwei.library.CustomPopWindow
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import net.torrilor.lib_base.view.BaseFragment
import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.databinding.FragmentMyVideoRvBinding
import net.torrilor.msedu.features.download.OfflineDownloadActivity
import net.torrilor.msedu.loginmodule.util.LoginV2Utils
import net.torrilor.msedu.loginmodule.util.ToastUtils
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs
import net.torrilor.msedu.router.WMRouterUtils
import net.torrilor.msedu.utils.NetWatcher

class MyVideoFragment:BaseFragment<FragmentMyVideoRvBinding, MyVideoFragmentViewModel>(){
    /**
     * Assigned only in the more-icon click right before the popup is shown, so the popup's read
     * always follows an assignment.
     */
    lateinit var courseId:String
    lateinit var mAdapter: MyVideoAdapter
    private lateinit var mCustomPopWindow: CustomPopWindow

    /**
     * Restores the no-content empty view and re-enables both gestures before reloading. It does
     * nothing when logged out.
     */
    fun refresh(){
        if (LoginPrefs.isLogin()){
            mAdapter.setEmptyView(R.layout.empty_nocontent)
            binding?.refreshLayout?.setEnableRefresh(true)
            binding?.refreshLayout?.setEnableLoadMore(true)
            viewModel?.refreshNet()
        }
    }

    /**
     * Built once in initData. Tapping anywhere on the popup opens course detail for the most
     * recently stored courseId, and nothing happens if that id is empty.
     */
    private fun creatPop(){
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_course, null)
        //处理popWindow 显示内容
        contentView.setOnClickListener {
            if (!TextUtils.isEmpty(courseId)) {
                WMRouterUtils.jumpByWMRouterPath(activity, "/course_detail?course_id=$courseId", null)
            }
        }
        //创建popWindow
        mCustomPopWindow = CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
    }

    override fun initData() {
        creatPop()
        binding?.rv?.layoutManager=LinearLayoutManager(context)
        // The !! means initData requires the view model's LiveData to already hold a model with a
        // non-null mlist.
        val mlist =viewModel?.mLiveData?.value?.mlist!!
        mAdapter= MyVideoAdapter(mlist)
        binding?.rv?.adapter=mAdapter
        // Binding comes before setEmptyView, which inflates the layout id against the bound
        // RecyclerView.
        mAdapter.bindToRecyclerView(binding?.rv)
        mAdapter.setEmptyView(R.layout.empty_nocontent)
        binding?.refreshLayout?.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                refresh()
            }
        })
        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder?>?,
                    view: View?,
                    i: Int
            ) {
                // i indexes the adapter's data, so the course id matches the tapped row. The popup
                // is anchored under the tapped icon with no offset.
                courseId=mAdapter.data[i].courseId
                mCustomPopWindow.showAsDropDown(view, 0, 0)
            }
        })
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder?>?,
                view: View?,
                i: Int
            ) {
                // Playback only opens with a network connection. For courseId 12 and lessonId 3,
                // the path becomes /course_play?course_id=12&lesson_id=3.
                if (NetWatcher.hasNet(context)){
                    WMRouterUtils.jumpByWMRouterPath(
                        activity,
                        "/course_play?course_id=%s&lesson_id=%s".format(
                            mAdapter.data[i].courseId,
                            mAdapter.data[i].lessonId
                        ),
                        null
                    )
                }else{
                    ToastUtils.showCenterToast("暂无网络连接 \n 请观看已下载视频")
                }
            }
        })
        binding?.refreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                if (LoginPrefs.isLogin()){
                    viewModel?.getMore()
                }
            }
        })
        viewModel?.mLiveData!!.observe(this, object : Observer<MyVideoListFragmentModel> {
            override fun onChanged(model: MyVideoListFragmentModel?) {
                // setNewData swaps in the whole list, so whatever list the model holds is shown in
                // full rather than appended.
                val mlist =viewModel?.mLiveData?.value?.mlist!!
                mAdapter.setNewData(mlist)
                binding?.refreshLayout?.finishRefresh()
                // true ends load-more normally so it can fire again; false marks the list finished
                // so no further load-more triggers.
                val hadMore =viewModel?.mLiveData?.value?.hadMore!!
                if (hadMore){
                    binding?.refreshLayout?.finishLoadMore()
                }else{
                    binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
                }
            }
        })
        if (LoginPrefs.isLogin()){
            viewModel?.refreshNet()
        }

    }

    /**
     * The network check runs after the login check, so being offline overrides the login-based
     * empty view. For example, when logged out and offline, the list is cleared and the offline
     * view is shown, and tapping it opens login.
     */
    override fun onResume() {
        binding?.refreshLayout?.setEnableRefresh(LoginPrefs.isLogin())
        binding?.refreshLayout?.setEnableLoadMore(LoginPrefs.isLogin())
        if (!LoginPrefs.isLogin()){
            // Clears the entries when logged out, so the not-logged-in empty view is what appears.
            mAdapter.setNewData(mutableListOf())
            mAdapter.notifyDataSetChanged()
            mAdapter.setEmptyView(R.layout.empty_nologin)
            mAdapter.emptyView.setOnClickListener {
                LoginV2Utils.startLoginActivity(activity)
            }
        }else{
            mAdapter.setEmptyView(R.layout.empty_nocontent)
        }
        if (!NetWatcher.hasNet(context)){
            mAdapter.setEmptyView(R.layout.empty_noline_todownload)
            mAdapter.emptyView.setOnClickListener {
                if (LoginPrefs.isLogin()){
                    startActivity(OfflineDownloadActivity::class.java)
                }else{
                    LoginV2Utils.startLoginActivity(context)
                }
            }
        }
        super.onResume()
    }

    override fun initContentView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): Int {
        // Layout the base fragment inflates for this screen.
        return R.layout.fragment_my_video_rv
    }

    override fun initVariableId(): Int {
        // Binding variable id under which the base fragment sets the view model into the layout.
        return BR.fragmentViewModel
    }
}
