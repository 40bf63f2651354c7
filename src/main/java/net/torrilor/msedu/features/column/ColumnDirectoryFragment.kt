/*
 * Shows a column's topics under a header that counts the finished ones. A tapped row opens its
 * topic's reader route when the detail's subscription flags or the topic's free-read flag allow
 * it; otherwise a toast appears. The detail travels as JSON in the arguments: initParam restores
 * it, and initData then builds the list, adapter, header and click rules from it. openFirst uses
 * the same route for the first topic.
 */
package net.torrilor.msedu.features.column

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson

import net.torrilor.lib_base.view.BaseFragment
import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.databinding.FragmentRecycleviewBinding
import net.torrilor.msedu.features.column.ColumnDetailResponse.Topic
import net.torrilor.msedu.loginmodule.util.ToastUtils
import net.torrilor.msedu.router.WMRouterUtils

/*
 * @description  专栏-目录
 */

class ColumnDirectoryFragment() : BaseFragment<FragmentRecycleviewBinding, ColumnDirectoryFragmentViewModel>() {

    /**
     * Puts the detail in the arguments, as JSON since DetailBean is not Serializable, so the
     * fragment the system restores after recreation has it too.
     */
    constructor(value: ColumnDetailResponse.DetailBean) : this() {
        arguments = Bundle().apply { putString("value", Gson().toJson(value)) }
    }

    /**
     * Read from the arguments in initParam, unless set before.
     */
    lateinit var value: ColumnDetailResponse.DetailBean

    lateinit var mAdapter: ColumnDirectoryAdapter
    /**
     * Starts empty and is replaced in initData by the detail's own topic list, which the adapter
     * and click listener then share; openFirst does nothing before that.
     */
    var arrayList = ArrayList<Topic>()
    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_recycleview
    }

    override fun initVariableId(): Int {
        return BR.fragmentViewModel
    }

    override fun initParam() {
        // A value assigned directly beforehand is kept; otherwise it is parsed from the JSON the
        // secondary constructor stored.
        if (!this::value.isInitialized) value = Gson().fromJson(arguments?.getString("value"), ColumnDetailResponse.DetailBean::class.java)
    }

    override fun initData() {
        super.initData()
        val manager = LinearLayoutManager(context)
        // Uses an empty list if the detail has no topic list.
        arrayList = value.topicList ?: ArrayList()
        binding?.rv?.layoutManager = manager
        binding?.rv?.itemAnimator = DefaultItemAnimator()
        mAdapter = ColumnDirectoryAdapter(arrayList)
        val headerView = layoutInflater.inflate(R.layout.item_column_directory_item_header, null)
        mAdapter.addHeaderView(headerView)
        // In a study-VIP column, a study-VIP user may open a topic if subscribed by study VIP,
        // subscribed, or the topic is free; any other user there, and every user of an ordinary
        // column, needs a subscription or a free topic. For example, a study-VIP user with neither
        // subscription still opens a topic whose isFreeRead is "1".
        mAdapter.setOnItemClickListener { adapter, view, i ->
            if (value.isStudyVipColumn) {
                if (value.isStudyVip) {
                    if (value.isSubscribedByStudyVip || (value.isSubscribed || arrayList[i].isFreeRead.equals("1"))) {
                        WMRouterUtils.jumpByWMRouterPath(activity, "/column_read?column_topicid=${arrayList[i].columnTopicId}", null)
                    } else {
                        ToastUtils.showCenterToast("暂未订阅")
                    }
                } else {
                    if (value.isSubscribed || arrayList[i].isFreeRead.equals("1")) {
                        WMRouterUtils.jumpByWMRouterPath(activity, "/column_read?column_topicid=${arrayList[i].columnTopicId}", null)
                    } else {
                        ToastUtils.showCenterToast("暂未购买")
                    }
                }
            } else {
                if (!value.isSubscribed && !arrayList[i].isFreeRead.equals("1")) {
                    ToastUtils.showCenterToast("暂未购买")
                } else {
                    WMRouterUtils.jumpByWMRouterPath(activity, "/column_read?column_topicid=${arrayList[i].columnTopicId}", null)
                }
            }

        }
        binding?.rv?.adapter = mAdapter
        mAdapter.notifyDataSetChanged()
        // Counts topics whose finish is "1". With 3 such among 5 listed and topicTotalNum 10, the
        // header shows 3 and 10, because the total comes from the detail, not the list size.
        var result = 0
        for (i in arrayList) {
            if (i.finish == "1") {
                ++result
            }
        }
        (headerView.findViewById<TextView>(R.id.tv)).text = "已经更新 $result 篇 共 ${value.topicTotalNum} 篇"
    }

    /**
     * Opens the first topic without the access checks the click listener applies.
     */
    fun openFirst() {
        if (arrayList.size > 0) {
            WMRouterUtils.jumpByWMRouterPath(activity, "/column_read?column_topicid=${arrayList[0].columnTopicId}", null)
        }
    }

}
