/*
 * Shows a column's description as HTML in a WebView placed in the header of a list with no rows.
 * The detail arrives as JSON in the arguments and is parsed in initParam. It must be set before
 * initData loads the description into the first WebView, or the lateinit read throws.
 */
package net.torrilor.msedu.features.column

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.tencent.smtt.sdk.WebView

import net.torrilor.lib_base.view.BaseFragment
import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.databinding.FragmentColumnIntroduceBinding
import net.torrilor.msedu.features.column.ColumnDetailResponse.Topic

class ColumnIntroduceFragment() : BaseFragment<FragmentColumnIntroduceBinding, ColumnIntroduceFragmentViewModel>() {

    /**
     * Puts the detail in the arguments, as JSON since DetailBean is not Serializable, so the
     * fragment the system restores after recreation has it too.
     */
    constructor(value: ColumnDetailResponse.DetailBean) : this() {
        arguments = Bundle().apply { putString("value", Gson().toJson(value)) }
    }

    /**
     * Read from the arguments in initParam.
     */
    lateinit var value: ColumnDetailResponse.DetailBean
        /**
         * Only initParam assigns it, and it always parses the value from the arguments.
         */
        private set
    lateinit var web1: WebView
    lateinit var web2: WebView
    val mimeType = "text/html"
    val enCoding = "utf-8"
    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_column_introduce
    }

    override fun initVariableId(): Int {
        return BR.fragmentViewModel
    }

    override fun initParam() {
        value = Gson().fromJson(arguments?.getString("value"), ColumnDetailResponse.DetailBean::class.java)
    }

    override fun initData() {
        super.initData()
        val manager = LinearLayoutManager(context)
        binding?.rvIntroduce?.layoutManager = manager
        binding?.rvIntroduce?.itemAnimator = DefaultItemAnimator()
        // The adapter gets an empty topic list, so the header is its only content and the list
        // acts as a scrolling container for the description.
        val mAdapter = ColumnDirectoryAdapter(ArrayList<Topic>())
        val headerView = layoutInflater.inflate(R.layout.fragment_column_introduce_header, null)
        mAdapter.addHeaderView(headerView)
        binding?.rvIntroduce?.adapter = mAdapter
        web1 = headerView.findViewById(R.id.web_content1)
        // Loads the description as inline data with mimeType and enCoding and passes no base or
        // history URL, so the content has no base URL for relative links.
        web1.loadDataWithBaseURL(null, value.description, mimeType, enCoding, null)
    }
}
