/*
 * Shows a filterable, paged list of courses: three header filters and a horizontal strip of
 * second-level tabs feed the view model, and the refresh layout reloads the list. initData
 * forwards any launch filters from the arguments, requests the categories, builds the shared
 * popup, wires clicks, creates both list adapters and only then observes the view model's
 * LiveData. When the tab data arrives, autoRefresh fires the refresh listener, which calls
 * refreshNet. The list observer then fills the adapter and closes the refresh and load-more
 * states. Each tab or popup selection updates the view model and starts another autoRefresh.
 */
package net.torrilor.msedu.features.allvideo.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.zhouwei.library.CustomPopWindow
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import net.torrilor.lib_base.view.BaseFragment
import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.analysis.PageTrace
import net.torrilor.msedu.databinding.FragmentAllVideoBinding
import net.torrilor.msedu.features.allvideo.PopVideoAdapter
import net.torrilor.msedu.features.allvideo.TabBase
import net.torrilor.msedu.features.allvideo.TabNameBean
import net.torrilor.msedu.features.search.CourseCategoriesResponse
import net.torrilor.msedu.router.WMRouterUtils
import java.util.ArrayList

class AllVideoFragment: BaseFragment<FragmentAllVideoBinding, AllVideoFragmentViewModel>() {
    /**
     * Course list adapter; it must be created by initDataRv before its click listener is set in
     * initData, or the lateinit access throws.
     */
    private lateinit var mAdapter: VideoListAdapter

    /**
     * Adapter for the horizontal second-level strip; it is created before the mLiveDataTab0
     * observer is added, since an observer can receive a value at once.
     */
    private lateinit var mHorAdapter: RvHorAdapter

    /**
     * A single popup shared by all four menus; showPop swaps its contents and anchor each time it
     * opens.
     */
    private lateinit var mCustomPopWindow: CustomPopWindow

    /**
     * Popup grid adapter; it starts empty and showPop fills it from whichever tab LiveData matches
     * the menu that was opened.
     */
    private lateinit var mPopAdapter: PopVideoAdapter


    override fun initData() {
        PageTrace("allCourse", "edu.app.torrilor.net/allCourse")

        if(arguments != null){
            val cat1 = arguments?.getString("cat1")
            val cat2 = arguments?.getString("cat2")
            val payType = arguments?.getString("payType")
            // Arguments are forwarded only if at least one of them is non-empty; for example cat1
            // "", cat2 null and payType "" skip setChangeConditions, so the view model keeps its
            // defaults.
            if(!TextUtils.isEmpty(cat1) || !TextUtils.isEmpty(cat2) || !TextUtils.isEmpty(payType)){
                viewModel?.setChangeConditions(cat1, cat2, payType)
            }
        }


        viewModel?.getCourseCategories()

        // Popup and adapters are built before the observers below are registered, because those
        // observers use mAdapter and mHorAdapter directly.
        creatPop()

        iniTOnclick()

        initDataRv()

        initTwoDimensional()


        binding?.refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                viewModel?.refreshNet()
            }
        })

        binding?.refreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                viewModel?.getMore()
            }
        })


        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The tapped row is cast to VideoListResponse.ItemBean and its courseId goes into
                // the route; a courseId of 42 opens "/course_detail?course_id=42".
                WMRouterUtils.jumpByWMRouterPath(activity,
                        "/course_detail?course_id=${(mAdapter.data[position] as VideoListResponse.ItemBean).ext.courseId}", null)
            }

        })

        //视频列表
        viewModel?.mLiveData!!.observe(this, object : Observer<VideoListFragmentModel> {
            override fun onChanged(model: VideoListFragmentModel) {
                // The whole list is replaced from the LiveData value, so refreshes and load-more
                // pages both arrive here as one complete list.
                mAdapter.setNewData(viewModel?.mLiveData?.value?.mlist!!)
                mAdapter.notifyDataSetChanged()
                binding?.refreshLayout?.finishRefresh()

                // hadMore picks the footer state: true closes this page and allows another
                // onLoadMore, false shows the no-more-data footer and stops further load-more
                // calls.
                if(viewModel?.mLiveData?.value?.hadMore!!){
                    binding?.refreshLayout?.finishLoadMore()
                }
                else{
                    binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
                }
            }
        })

        //二级TAb数据
        viewModel?.mLiveDataTab0!!.observe(this, object : Observer<ArrayList<TabBase>>{
            override fun onChanged(list: ArrayList<TabBase>?) {
                // A null or empty second-level list hides the whole strip row instead of showing
                // an empty strip.
                if(list == null || list.size == 0){
                    binding?.rlTab2?.visibility = View.GONE
                }else{
                    binding?.rlTab2?.visibility = View.VISIBLE


                    mHorAdapter.setNewData(list)

                    // Every entry is checked, so if several are marked selected, the last one is
                    // left scrolled into view.
                    list.withIndex().forEach{
                        if(it.value.selected){
                            binding?.rvHorizontal?.scrollToPosition(it.index)
                        }
                    }


                    mHorAdapter.notifyDataSetChanged()


                }

        }
        })

        //TAB列表
        viewModel?.mLiveDataTab!!.observe(this, object : Observer<ArrayList<CourseCategoriesResponse.Item>>{
            override fun onChanged(list: ArrayList<CourseCategoriesResponse.Item>?) {

                // Any new category list starts a refresh; the refresh listener then calls
                // refreshNet, so the first list load waits for the categories.
                binding?.refreshLayout?.autoRefresh()

            }
        })

        //基本TAB 主要是更新名字
        viewModel?.mLiveDataTabName!!.observe(this, object : Observer<TabNameBean> {
            override fun onChanged(bean: TabNameBean) {

                // Only non-empty names replace the header text; tvTab2 is not touched here and
                // changes only when a popup item of type 2 is picked.
                if(!TextUtils.isEmpty(bean?.name1)){
                    binding?.tvTab1?.text = bean?.name1
                }
                if(!TextUtils.isEmpty(bean?.name3)){
                    binding?.tvTab3?.text = bean?.name3
                }
            }

        })

    }

    //视频Rv初始化
    private fun initDataRv() {
        // Vertical list; the adapter starts with whatever list the view model already holds.
        binding?.rv?.layoutManager = LinearLayoutManager(context)

        mAdapter = VideoListAdapter(viewModel?.mLiveData?.value?.mlist)
        binding?.rv?.adapter = mAdapter

        mAdapter?.bindToRecyclerView(binding?.rv)
        // The empty layout appears whenever the adapter's data list is empty, including before the
        // first load finishes.
        mAdapter.setEmptyView(R.layout.empty_nocontent)

    }

    //二级TAb初始化
    private fun initTwoDimensional() {
        binding?.rvHorizontal?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        mHorAdapter = RvHorAdapter(viewModel?.mLiveDataTab0?.value)
        binding?.rvHorizontal?.adapter = mHorAdapter

        mHorAdapter?.bindToRecyclerView(binding?.rvHorizontal)

        mHorAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, vieww: View, position: Int) {


                // Same view-model call as a popup item of type 0, so a strip position and a popup
                // position mean the same entry.
                viewModel?.changTabTab(position)
                binding?.refreshLayout?.autoRefresh()

            }
        })

    }


    //初始化
    private fun iniTOnclick() {
        //一级TAB1
        binding?.llTab1?.setOnClickListener {
            showPop(1)
        }


        //一级TAB2
        binding?.llTab2?.setOnClickListener {
            showPop(2)

        }


        //一级TAB3
        binding?.llTab3?.setOnClickListener {
            showPop(3)
        }
        //展开二级
        binding?.ivShowall?.setOnClickListener {
            // Opens the popup with the full second-level list, as a grid expanded from the strip.
            showPop(0)
        }
    }

    private fun creatPop() {
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_alltab, null)
        //处理popWindow 显示内容
        val popRv = contentView.findViewById<RecyclerView>(R.id.rv)
        val tvDismiss = contentView.findViewById<TextView>(R.id.tv_dismiss)



        // Four columns, so popup options wrap into rows of four.
        popRv.layoutManager = GridLayoutManager(context, 4)
        popRv.itemAnimator = DefaultItemAnimator()

        mPopAdapter = PopVideoAdapter(mutableListOf())
        popRv.adapter = mPopAdapter

        mCustomPopWindow = CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .setBgDarkAlpha(0.7f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnDissmissListener(object : PopupWindow.OnDismissListener {
                    override fun onDismiss() {

                        // Dismissing resets all three headers and both icon styles, whichever menu
                        // was open, undoing the highlight showPop applied.
                        binding?.tvTab1?.setTextColor(resources.getColor(R.color.grey_999AAA))
                        binding?.tvTab2?.setTextColor(resources.getColor(R.color.grey_999AAA))
                        binding?.tvTab3?.setTextColor(resources.getColor(R.color.grey_999AAA))

                        binding?.ivDrow1?.setImageResource(R.mipmap.icon_drow_gray)
                        binding?.ivDrow2?.setImageResource(R.mipmap.icon_drow_gray)
                        binding?.ivDrow3?.setImageResource(R.mipmap.icon_drow_gray)



                        binding?.tvTab1?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        binding?.tvTab2?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        binding?.tvTab3?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)




                        // Switches the expand icon back from its selected image, undoing the
                        // change made for menu 0.
                        binding?.ivShowall?.let {
                            Glide.with(this@AllVideoFragment)
                                    .load(R.mipmap.toolbar_view)
                                    .into(it)
                        }


                    }

                }).create()
        tvDismiss.setOnClickListener {
            mCustomPopWindow.dissmiss()
        }

        mPopAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {

                mCustomPopWindow?.dissmiss()

                // The item's type, not the menu that was opened, decides which filter changes: 0
                // is the second-level tab, 1 to 3 are the header filters.
                val item = adapter.getItem(position) as TabBase


                when(item.type){
                    0 -> {
                        viewModel?.changTabTab(position)
                        binding?.refreshLayout?.autoRefresh()
                    }

                    1 -> {
                        // Position 0 of the first filter is the all entry, which has no second
                        // level, so the strip is hidden at once instead of waiting for new tab
                        // data.
                        if(position == 0){
                            //第一个全部就是没有二级
                            binding?.rlTab2?.visibility = View.GONE
                        }else{
                            //切到有二级
                            binding?.rlTab2?.visibility = View.VISIBLE
                        }
                        viewModel?.changeTwoDimensional(position)

                        // The header shows the picked name directly; the name observer may
                        // overwrite it later if the view model posts a non-empty name1.
                        binding?.tvTab1?.text = item?.name
                        binding?.refreshLayout?.autoRefresh()

                    }

                    2 -> {
                        viewModel?.changTab2(position)
                        binding?.tvTab2?.text = item?.name
                        binding?.refreshLayout?.autoRefresh()
                    }

                    3 -> {
                        viewModel?.changTab3(position)
                        binding?.tvTab3?.text = item?.name
                        binding?.refreshLayout?.autoRefresh()
                    }
                }

            }
        })

    }

    /**
     * where 0 opens the second-level menu under the strip row; 1 to 3 open the matching header
     * menu under the header row; any other value does nothing.
     */
    private fun showPop(where : Int){
        when (where) {
            0 ->{
                mPopAdapter.setNewData(viewModel?.mLiveDataTab0?.value)
                mCustomPopWindow.showAsDropDown(binding?.rlTab2, 0, 0)

                //变为 收回二级图标
                binding?.ivShowall?.let {
                    Glide.with(this@AllVideoFragment)
                            .load(R.mipmap.toolbar_view_selected)
                            .into(it)
                }
            }
            1 ->
            {
                // Dark bold text and a black arrow mark the open header until the dismiss listener
                // restores grey, normal text and the grey arrow.
                binding?.tvTab1?.setTextColor(resources.getColor(R.color.grey_222226))

                binding?.tvTab1?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                binding?.ivDrow1?.setImageResource(R.mipmap.icon_drow_black)
                // The popup list comes from the LiveData's current value, so it shows whatever the
                // view model last posted for that filter.
                mPopAdapter.setNewData(viewModel?.mLiveDataTab1?.value)
                mCustomPopWindow.showAsDropDown(binding?.llTab, 0, 0)
            }

            2 -> {
                binding?.tvTab2?.setTextColor(resources.getColor(R.color.grey_222226))

                binding?.tvTab2?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                binding?.ivDrow2?.setImageResource(R.mipmap.icon_drow_black)
                mPopAdapter.setNewData(viewModel?.mLiveDataTab2?.value)
                mCustomPopWindow.showAsDropDown(binding?.llTab, 0, 0)
            }
            3 -> {
                binding?.tvTab3?.setTextColor(resources.getColor(R.color.grey_222226))

                binding?.tvTab3?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                binding?.ivDrow3?.setImageResource(R.mipmap.icon_drow_black)
                mPopAdapter.setNewData(viewModel?.mLiveDataTab3?.value)
                mCustomPopWindow.showAsDropDown(binding?.llTab, 0, 0)
            }
        }
    }

    /**
     * Returns the layout id; the base class is expected to inflate and bind it.
     */
    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_all_video
    }

    // data binding variable id of the layout
    override fun initVariableId(): Int {
        return BR.viewMode
    }


    companion object {
        /**
         * Null values are stored as null; initData then sees them as empty and ignores them.
         */
        fun newInstance(cat1: String?, cat2: String?, payType: String?): AllVideoFragment {

            val b = Bundle().apply {
                putString("cat1", cat1)
                putString("cat2", cat2)
                putString("payType", payType)
            }
            val courseVideoFragment = AllVideoFragment()
            courseVideoFragment.arguments = b
            return courseVideoFragment
        }
    }
}
