/*
 * Runs the search screen. Pressing the keyboard's search action or tapping a saved entry sets
 * keyword, and goSearch then shows the results panel, saves the keyword to a short history list
 * and passes it to the two result fragments. The fragments are pages of a ViewPager, and changeTab
 * keeps the two header tabs in step with the page, whether the user taps a header or swipes. The
 * history is one mutable string list that is shared with its RecyclerView adapter and stored as
 * JSON under a single SharedPreferences key. initData must build the fragments and load the
 * history before any search runs.
 */
package net.torrilor.msedu.features.search

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.analysis.PageTrace
import net.torrilor.msedu.base.BaseStudyActivity
import net.torrilor.msedu.databinding.ActivitySearchBinding
import net.torrilor.msedu.features.column.MyFragmentPagerAdapter
import net.torrilor.msedu.features.search.fragment.SearchColumnFragment
import net.torrilor.msedu.features.search.fragment.SearchVideoFragment
import net.torrilor.msedu.utils.SharedPreferencesUtil

class SearchActivity : BaseStudyActivity<ActivitySearchBinding, SearchViewModel>() {
    private var mVideoFragment: SearchVideoFragment? = null
    private var mColumnFragment: SearchColumnFragment? = null
    /**
     * Current search text. It comes from the trimmed edit field, from a tapped history entry or
     * from the incoming bundle, and goSearch and setCache read it.
     */
    var keyword: String? = null
    /**
     * Raw stored history string, as read by getSearchCache.
     */
    var getSaveBean: String? = null
    /**
     * Passed only to the video fragment with each search: true when the search comes from a
     * history entry, false when it is typed.
     */
    var is_result = false
    lateinit var mTabAdapter: SearchTabAdapter

    var mTabListLevel1 = ArrayList<CourseCategoriesResponse.Item>()
    var mTabListLevel2 = ArrayList<CourseCategoriesResponse.Children>()
    lateinit var mTabContextAdapter: TabContextAdapter

    var mTabListLevel1Pos = 0

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

     override fun initContentView(savedInstanceState: Bundle?): Int {
        //得到布局 id
        return R.layout.activity_search
    }

    override fun initData() {
        current = PageTrace("searchResult","edu.app.torrilor.net/search_result")
        // An optional "data" bundle can supply a starting keyword under "String". It only fills
        // the field and keyword and does not run a search.
        val bundle = intent.getBundleExtra("data")
        var key: String = ""
        if (bundle != null) {
            key = bundle.getString("String") as String
        }
        initEditView()
        setOnViewClicked()
        // initFragment must run before any header click, because changeTab and goSearch use the
        // pager and fragments. getSearchCache must run before any search, because setCache uses
        // the lateinit history list and adapter.
        initFragment()
        getSearchCache()

        if (!TextUtils.isEmpty(key)) {
            binding.edSearch.setText(key)
            keyword = key
        }
    }

    private fun initFragment() {
        // Styles the headers for the first tab before the pager has an adapter.
        changeTab(0)

        mVideoFragment = SearchVideoFragment()
        mColumnFragment = SearchColumnFragment()

        // With only two pages, a limit of one keeps both fragments alive when switching between
        // them.
        binding.vp.setOffscreenPageLimit(1)
        //将要分页显示的View装入数组中
        val fragmentArray: ArrayList<Fragment> =
            ArrayList()
        fragmentArray.add(mVideoFragment!!)
        fragmentArray.add(mColumnFragment!!)
        //新建一个Adapter对象
        val mAdapter = MyFragmentPagerAdapter(fragmentArray,
            supportFragmentManager!!
        )
        //设置Adapter对象
        binding.vp.setAdapter(mAdapter)
        // Keeps the headers in sync when swiping. When a header click calls changeTab, the
        // resulting page change calls it again with the same position, which only restyles the
        // headers.
        binding.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            override fun onPageSelected(position: Int) {
                changeTab(position)
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })

    }

    private fun showSearch() {
        binding.llSearch.visibility = View.VISIBLE
        binding.llRecommend.visibility = View.GONE
    }

    /**
     * Moves keyword to the front of the history and removes any duplicate, caps the list, then
     * saves it and refreshes the list view.
     */
    private fun setCache() {
        if (catchStringList.contains(keyword)) {
            catchStringList.remove(keyword)
        }
        if (keyword != null) {
            catchStringList.add(0, keyword!!)
        }
        // This runs once after the insert, so the list holds at most three entries. For example,
        // [a,b,c] plus d gives [d,a,b,c], and then c is dropped. Searching b again in [a,b,c]
        // gives [b,a,c], which has size 3, so nothing is dropped.
        if (catchStringList.size >= 4) {
            catchStringList.removeAt(catchStringList.size - 1)
        }
        val gson = Gson()
        val jsonStr: String = gson.toJson(catchStringList)
        SharedPreferencesUtil.setSharedPreferences(
            "SP_Key_Search_Cache",
            "SP_Key_Search_Cache",
            jsonStr
        )
        mAdapter.notifyDataSetChanged()
    }

    private fun setOnViewClicked() {
        binding.tvCancle.setOnClickListener(View.OnClickListener { finish() })
        binding.ivClean.setOnClickListener(View.OnClickListener {
            resetthisActivity()
            hintKeybord()
        })
        binding.rlAll.setOnClickListener {
            changeTab(0)
        }
        binding.rlColumn.setOnClickListener {
            changeTab(1)
        }

        binding.tvDel.setOnClickListener { _: View? -> clearCache() }
    }

    /**
     * Clears the field and swaps back to the recommend panel; keyword itself keeps its last value.
     */
    private fun resetthisActivity() {
        binding.edSearch.setText("")
        binding.llSearch.visibility = View.GONE
        binding.llRecommend.visibility = View.VISIBLE
    }

    /**
     * Empties the shared list that the adapter displays and stores an empty value, which
     * getSearchCache reads back as no history.
     */
    private fun clearCache() {
        catchStringList.clear()
        SharedPreferencesUtil.setSharedPreferences(
            "SP_Key_Search_Cache",
            "SP_Key_Search_Cache",
            ""
        )
        mAdapter.notifyDataSetChanged()
    }

    lateinit var catchStringList: MutableList<String>
    lateinit var mAdapter: SearchRecordAdapter
    private fun getSearchCache() {
        getSaveBean = SharedPreferencesUtil.getSharedPreferences(
            "SP_Key_Search_Cache",
            "SP_Key_Search_Cache",
            ""
        )
        // A missing or zero-length stored value starts an empty history. Otherwise the JSON array
        // is parsed into a list of strings.
        catchStringList = if ((getSaveBean == null) || (getSaveBean!!.length == 0)) {
            ArrayList()
        } else {
            val gson = Gson()
            gson.fromJson<MutableList<String>>(getSaveBean, MutableList::class.java)
        }

        var layoutManager = LinearLayoutManager(this@SearchActivity)
        binding.rvSearchRecords.setLayoutManager(layoutManager)
        binding.rvSearchRecords.setItemAnimator(DefaultItemAnimator())

        // The adapter receives the same list object, so every change to catchStringList followed
        // by notifyDataSetChanged shows up in the list.
        mAdapter = SearchRecordAdapter(R.layout.item_search_record, catchStringList)
        // Tapping an entry reruns it as a search with is_result true, and setCache then moves it
        // to the front.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            keyword = catchStringList[position]
            binding.edSearch.setText(keyword)
            is_result = true
            goSearch()
        }
        // Tapping a child view of an entry deletes that entry and saves the shortened list without
        // reordering it.
        mAdapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            catchStringList.removeAt(position)
            val gson = Gson()
            val jsonStr: String = gson.toJson(catchStringList)
            SharedPreferencesUtil.setSharedPreferences(
                "SP_Key_Search_Cache",
                "SP_Key_Search_Cache",
                jsonStr
            )
            mAdapter.notifyDataSetChanged()
        })


        binding.rvSearchRecords.setAdapter(mAdapter)
    }

    /**
     * Selects page i and restyles the headers. The chosen tab gets orange bold text and its
     * underline; the other gets grey plain text and no underline. Values other than 0 or 1 only
     * set the pager item.
     */
    fun changeTab(i: Int) {
        binding.vp.currentItem = i
        when (i) {
            0 -> {
                binding.tvAll.setTextColor(
                    resources.getColor(R.color.orange_FF4822)
                )
                binding.tvColumn.setTextColor(
                    resources.getColor(R.color.grey_999AAA)
                )
                binding.tvAll.paint.setFakeBoldText(true)
                binding.tvColumn.paint.setFakeBoldText(false)
                binding.lineAll.visibility = View.VISIBLE
                binding.lineColumn.visibility = View.GONE
            }
            1 -> {
                binding.tvAll.setTextColor(
                    resources.getColor(R.color.grey_999AAA)
                )
                binding.tvColumn
                    .setTextColor(resources.getColor(R.color.orange_FF4822))
                binding.tvColumn.paint.setFakeBoldText(true)
                binding.tvAll.paint.setFakeBoldText(false)
                binding.lineAll.visibility = View.GONE
                binding.lineColumn.visibility = View.VISIBLE
            }
        }
    }

    private fun initEditView() {
        binding.edSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
            }
        })
        // Only the IME search action is handled. The text is trimmed of characters up to and
        // including space, and a search runs only if something remains. The keyboard is hidden and
        // the event is consumed either way, while other actions return false for default handling.
        binding.edSearch.setOnEditorActionListener(TextView.OnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val s: String = binding.edSearch.text.toString()
                keyword = s.trim { it <= ' ' }
                if (!TextUtils.isEmpty(keyword)) {
                    is_result = false
                    goSearch()
                }
                hintKeybord()
                return@OnEditorActionListener true
            }
            false
        })
    }

    /**
     * The results panel is shown first, then the keyword is saved to history, then both fragments
     * receive it.
     */
    private fun goSearch() {
        showSearch()
        setCache()
        mColumnFragment?.setSearchKey(keyword.toString())
        mVideoFragment?.setSearchKey(keyword.toString(),is_result)

    }

    /**
     * Hides the soft keyboard for the focused view's window while the input method is active. Any
     * exception is ignored so the calling action still completes.
     */
    private fun hintKeybord() {
        try {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive) {
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
            }
        } catch (e: Exception) {
        }
    }
}
