/*
 * Holds the filter and paging state behind a course video list and loads that list from the
 * network. getCourseCategories turns the category tree into two category tab lists. The sort and
 * pay-type tabs are fixed lists built in init. The change methods record the chosen ids and names
 * in requestBean and reset the page to 1, but they do not fetch. The caller then runs refreshNet
 * or getMore, and both go through getAllVideo to fill mLiveData. setChangeConditions stores preset
 * filters, which getCourseCategories reads when it marks tabs as selected, so it has to run first.
 */
package net.torrilor.msedu.features.allvideo.fragment

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.collections.arrayListOf
import net.torrilor.lib_base.model.BaseModel
import net.torrilor.lib_base.viewmodel.BaseViewModel
import net.torrilor.msedu.features.allvideo.AllVideoRequestBean
import net.torrilor.msedu.features.allvideo.TabBase
import net.torrilor.msedu.features.allvideo.TabNameBean
import net.torrilor.msedu.features.search.CourseCategoriesResponse
import net.torrilor.msedu.http.CSDNRetrofit
import net.torrilor.msedu.utils.EguanTrackUtils

class AllVideoFragmentViewModel(application: Application) : BaseViewModel<BaseModel>(application) {

    /**
     * Raw category items with an all-directions placeholder at index 0. This keeps its indices
     * aligned with mLiveDataTab1, so one tab position can index both lists.
     */
    var mLiveDataTab: MutableLiveData<ArrayList<CourseCategoriesResponse.Item>> = MutableLiveData()
    var mLiveDataTabName: MutableLiveData<TabNameBean> = MutableLiveData()
    /**
     * The number in each of these names matches the type number given to its TabBase entries: 0 is
     * child categories, 1 is top-level categories, 2 is sort and 3 is pay type.
     */
    var mLiveDataTab0: MutableLiveData<ArrayList<TabBase>> = MutableLiveData()
    var mLiveDataTab1: MutableLiveData<ArrayList<TabBase>> = MutableLiveData()
    var mLiveDataTab2: MutableLiveData<ArrayList<TabBase>> = MutableLiveData()
    var mLiveDataTab3: MutableLiveData<ArrayList<TabBase>> = MutableLiveData()

    /**
     * Accumulates video items across pages, and hadMore tells the view whether another page may
     * exist.
     */
    var mLiveData: MutableLiveData<VideoListFragmentModel> = MutableLiveData()
    var mLiveDataPage: MutableLiveData<Int> = MutableLiveData()
    var requestBean: MutableLiveData<AllVideoRequestBean> = MutableLiveData()

    /**
     * Preset filters from setChangeConditions, which getCourseCategories compares against category
     * ids to choose the selected tabs.
     */
    var cat1: String? = ""
    var cat2: String? = ""
    var payType: String? = ""

    init {
        val mlist = ArrayList<VideoListResponse.ItemBean>()

        mLiveData.value = VideoListFragmentModel(mlist, true)
        // A single-space payType counts as blank, because getAllVideo trims it before deciding
        // whether to send it. It matches the id of the all-forms tab.
        requestBean.value = AllVideoRequestBean(payType = " ")
        mLiveDataPage.value = 1
        mLiveDataTab.value = ArrayList()
        mLiveDataTabName.value = TabNameBean("课程方向", "", "课程形式")
        mLiveDataTab1.value = ArrayList()
        mLiveDataTab0.value = ArrayList()
        // The latest tab starts out selected, but requestBean.sort stays unset, so no sort
        // parameter is sent until changTab2 runs.
        mLiveDataTab2.value = arrayListOf(
            TabBase("最新", "2", 2, true),
            TabBase("热门", "1", 2, false),
            TabBase("价格升序", "3", 2, false),
            TabBase("价格降序", "4", 2, false)
        )
        mLiveDataTab3.value = arrayListOf(
            TabBase("全部形式", " ", 3, true),
            TabBase("免费课", "2", 3, false),
            TabBase("收费课", "1", 3, false)
        )
    }

    fun getCourseCategories() {
        val params = HashMap<String, String>()
        CSDNRetrofit.getEduAcademyService().getCourseCategories(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CourseCategoriesResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: CourseCategoriesResponse) {
                    // The all-directions tab is selected only when no category id equals cat1, and
                    // also when data is null.
                    mLiveDataTab1.value?.add(TabBase("全部方向", "", 1, t.data?.none { it.categoryId == cat1 } ?: true))
                    t.data?.forEach {
                        // Only the category matching cat1 fills the child tab list. Its child
                        // matching cat2 is marked selected and its name is copied into the request
                        // and into the tab title.
                        if (it.categoryId == cat1) {
                            mLiveDataTab1.value?.add(TabBase(it.name, it.categoryId, 1, true))
                            requestBean.value?.cat1Name = it.name
                            mLiveDataTabName.value?.name1 = it.name
                            it.children.forEach { children ->
                                if (children.categoryId == cat2) {
                                    mLiveDataTab0.value?.add(
                                        TabBase(
                                            children.name,
                                            children.categoryId,
                                            0,
                                            true
                                        )
                                    )
                                    requestBean.value?.cat2Name = children.name
                                    mLiveDataTabName.value?.name0 = children.name
                                } else {
                                    mLiveDataTab0.value?.add(
                                        TabBase(
                                            children.name,
                                            children.categoryId,
                                            0,
                                            false
                                        )
                                    )
                                }
                            }
                        } else {
                            mLiveDataTab1.value?.add(TabBase(it.name, it.categoryId, 1, false))
                        }
                    }
                    // The lists were changed in place, so the same reference is posted again to
                    // notify observers.
                    mLiveDataTab0.postValue(mLiveDataTab0.value)
                    mLiveDataTabName.postValue(mLiveDataTabName.value)

                    // The placeholder is inserted into the response list itself, at index 0, which
                    // mirrors the all-directions entry at the start of mLiveDataTab1.
                    val list = ArrayList<CourseCategoriesResponse.Children>()
                    val item = CourseCategoriesResponse.Item("", list, "全部方向", false)
                    t.data?.add(0, item)
                    mLiveDataTab.postValue(t.data)
                }

                // Errors are ignored, so the tab lists stay as they were.
                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    fun getAllVideo() {
        // The tracking call is wrapped so that a failure there cannot stop the list request.
        try {
            EguanTrackUtils.n_content_list_pageview(
                requestBean.value?.cat1Name,
                requestBean.value?.cat2Name,
                requestBean.value?.sortName,
                requestBean.value?.payTypeName
            )
        } catch (e: java.lang.Exception) {
        }

        // only non-blank filters are sent
        val params = HashMap<String, String?>()
        // The page number goes out as text. For example, after refreshNet and two getMore calls it
        // is "3".
        params["page"] = mLiveDataPage.value.toString()
        params["pageSize"] = "10"
        // A null, empty or blank value leaves the key out. For example, payType " " from the
        // all-forms tab sends no payType.
        if (!requestBean.value?.payType?.trim().isNullOrEmpty()) {
            params["payType"] = requestBean.value?.payType
        }
        if (!requestBean.value?.cat1?.trim().isNullOrEmpty()) {
            params["cat1"] = requestBean.value?.cat1
        }
        if (!requestBean.value?.cat2?.trim().isNullOrEmpty()) {
            params["cat2"] = requestBean.value?.cat2
        }
        if (!requestBean.value?.sort?.trim().isNullOrEmpty()) {
            params["sort"] = requestBean.value?.sort
        }
        CSDNRetrofit.getEduAcademyService().getVideoList(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<VideoListResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: VideoListResponse) {
                    val dataList = t.data
                    // Page 1 replaces the list and resets hadMore, while any later page appends to
                    // it.
                    if (mLiveDataPage.value != null && mLiveDataPage.value == 1) {
                        mLiveData.value?.mlist = dataList ?: ArrayList()
                        mLiveData.value?.hadMore = true
                    } else {
                        dataList?.let {
                            mLiveData.value?.mlist?.addAll(dataList)
                        }
                    }
                    // A null or empty page ends paging, even when it is page 1.
                    if (dataList.isNullOrEmpty()) {
                        mLiveData.value?.hadMore = false
                    }
                    mLiveData.postValue(mLiveData.value)
                }

                override fun onError(e: Throwable) {
                    // The page is stepped back on failure so that the next getMore asks for the
                    // same page again. Page 1 never drops below 1.
                    mLiveDataPage.value?.let { if (it > 1) mLiveDataPage.value = it - 1 }
                    mLiveData.postValue(mLiveData.value)
                }

                override fun onComplete() {
                }
            })
    }

    fun getMore() {
        // The page is set to 1 in init, so the non-null assertion holds.
        mLiveDataPage.value = mLiveDataPage.value!! + 1
        getAllVideo()
    }

    fun refreshNet() {
        mLiveDataPage.value = 1
        getAllVideo()
    }

    /**
     * The position indexes both mLiveDataTab and mLiveDataTab1. The child tabs are rebuilt with
     * nothing selected, and cat2 is cleared. Position 0 is the placeholder, whose id is "", so
     * cat1 is then left out of the request.
     */
    fun changeTwoDimensional(position: Int) {
        mLiveDataTab0.value?.clear()
        mLiveDataTab.value?.get(position)?.children?.forEach {
            mLiveDataTab0.value?.add(TabBase(it.name, it.categoryId, 0, false))
        }
        mLiveDataTab0.postValue(mLiveDataTab0.value)

        mLiveDataPage.value = 1
        mLiveDataTab1.value?.forEach {
            it.selected = false
        }
        mLiveDataTab1.value?.get(position)?.selected = true
        requestBean.value?.cat1 = mLiveDataTab1.value?.get(position)?.id.toString()
        requestBean.value?.cat1Name = mLiveDataTab1.value?.get(position)?.name.toString()
        requestBean.value?.cat2 = ""
        requestBean.value?.cat2Name = ""
    }

    /**
     * Selects a single sort tab. For example, position 3 gives sort "4" and sortName "价格降序".
     */
    fun changTab2(position: Int) {
        mLiveDataPage.value = 1
        mLiveDataTab2.value?.forEach {
            it.selected = false
        }
        mLiveDataTab2.value?.get(position)?.selected = true
        requestBean.value?.sort = mLiveDataTab2.value?.get(position)?.id.toString()
        requestBean.value?.sortName = mLiveDataTab2.value?.get(position)?.name.toString()
    }

    /**
     * Selects a single pay-type tab. Position 0 stores " ", which getAllVideo treats as no filter.
     */
    fun changTab3(position: Int) {
        mLiveDataPage.value = 1
        mLiveDataTab3.value?.forEach {
            it.selected = false
        }
        mLiveDataTab3.value?.get(position)?.selected = true
        requestBean.value?.payType = mLiveDataTab3.value?.get(position)?.id.toString()
        requestBean.value?.payTypeName = mLiveDataTab3.value?.get(position)?.name.toString()

    }

    /**
     * Selects a single child category, posts the list so the highlight updates, and stores its id
     * as cat2.
     */
    fun changTabTab(position: Int) {
        mLiveDataPage.value = 1
        mLiveDataTab0.value?.forEach {
            it.selected = false
        }
        mLiveDataTab0.value?.get(position)?.selected = true
        mLiveDataTab0.postValue(mLiveDataTab0.value)

        requestBean.value?.cat2 = mLiveDataTab0.value?.get(position)?.id.toString()
        requestBean.value?.cat2Name = mLiveDataTab0.value?.get(position)?.name.toString()
    }


    /**
     * Empty arguments still overwrite the stored fields but leave requestBean unchanged.
     */
    fun setChangeConditions(cat1: String?, cat2: String?, payType: String?) {
        this.cat1 = cat1
        this.cat2 = cat2
        this.payType = payType

        if (!TextUtils.isEmpty(cat1)) {
            requestBean.value?.cat1 = this.cat1.toString()
        }
        if (!TextUtils.isEmpty(cat2)) {
            requestBean.value?.cat2 = this.cat2.toString()
        }
        if (!TextUtils.isEmpty(payType)) {
            // indexOfFirst gives -1 for an unknown id, and maxOf turns that into 0, the all-forms
            // tab. For example, payType "2" gives index 1, the free-course tab, and its name
            // becomes name3.
            changTab3(maxOf(0, mLiveDataTab3.value?.indexOfFirst { it.id == payType } ?: 0))
            mLiveDataTabName.value?.name3 = requestBean.value?.payTypeName.toString()
            mLiveDataTabName.postValue(mLiveDataTabName.value)
        }
    }
}
