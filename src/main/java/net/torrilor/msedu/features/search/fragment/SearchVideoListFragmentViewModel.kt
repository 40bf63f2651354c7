/*
 * Pages through course search results for a query and publishes them through LiveData.
 * mLiveDataPage holds the next page to request. refreshNet restarts at page 1, and getMore
 * requests the current page and then advances the counter. Each response either replaces (page 1)
 * or extends the list inside one shared SearchVideoListFragmentModel. That same object is posted
 * again so observers redraw.
 */
package net.torrilor.msedu.features.search.fragment

import android.app.Application
import android.util.Log

import androidx.lifecycle.MutableLiveData

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import net.torrilor.lib_base.model.BaseModel
import net.torrilor.lib_base.viewmodel.BaseViewModel
import net.torrilor.msedu.http.CSDNRetrofit
import net.torrilor.msedu.utils.EguanTrackUtils

class SearchVideoListFragmentViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    /**
     * The model object is mutated and posted again, never replaced, so observers receive the same
     * reference each time.
     */
    var mLiveData: MutableLiveData<SearchVideoListFragmentModel> = MutableLiveData()
    var mLiveDataPage: MutableLiveData<Int> = MutableLiveData()

    init {
        mLiveData?.value = SearchVideoListFragmentModel(ArrayList<SearchVideoListResponse.ItemBean>() ,true)
        mLiveDataPage?.value = 1
    }


    // Loads the current page, then advances the page counter
    fun getMore(query: String, deviceId: String, is_use_record: Boolean) {
        getSearchVideo(mLiveDataPage?.value!!, query, deviceId, is_use_record)
        // The counter advances as soon as the request starts, before any response arrives. For
        // example, after requesting page 3 the counter reads 4, so a quick second call asks for
        // page 4.
        mLiveDataPage?.value = mLiveDataPage?.value!! + 1
    }

    fun refreshNet(query: String, deviceId: String,is_use_record: Boolean) {
        mLiveDataPage?.value = 1;
        getSearchVideo(mLiveDataPage?.value!!, query, deviceId, is_use_record)
        // Set to 2 so that the next getMore call continues with page 2.
        mLiveDataPage?.value = 2
    }

    fun getSearchVideo(page: Int, query: String, deviceId: String,is_use_record: Boolean) {
        val map = HashMap<String, String>()
        map.put("page", page.toString())
        // Each request asks for 20 items per page.
        map.put("pagesize", "20")
        map.put("query", query)
        map.put("deviceId", deviceId)
        CSDNRetrofit.getEduAcademyService().getSearchVideo(map).
            subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread()).
            subscribe(object : Observer<SearchVideoListResponse> {
            override fun onComplete() {}

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(bean: SearchVideoListResponse) {
                try {
                    val data: ArrayList<SearchVideoListResponse.ItemBean>? = bean.data
                    // Page 1 replaces the list, and null data becomes an empty list. hadMore is
                    // reset to true, and the tracking call records whether any results came back.
                    if (page == 1) {
                        mLiveData.value?.mlist = data ?: ArrayList()
                        mLiveData.value?.hadMore = true
                        EguanTrackUtils.n_search(query,is_use_record,(mLiveData.value?.mlist?.size ?: 0)>0)
                    } else {
                        if (data != null) {
                            mLiveData.value?.mlist?.addAll(data)
                        }
                    }
                    // An empty or null page marks the end. This covers a page 1 with no results as
                    // well as a later page that returns nothing.
                    if (data == null || data.size == 0) {
                        mLiveData.value?.hadMore = false
                    }
                    // The same object is posted again so observers are notified of the in-place
                    // change.
                    mLiveData.postValue(mLiveData.value)
                } catch (e: Exception) {
                }

            }

            override fun onError(e: Throwable) {
                Log.e("NetError1101", "网络异常")
                // The failed page is asked again next time, unless a newer request moved the counter.
                if (mLiveDataPage.value == page + 1) {
                    // For example, if page 3 fails while the counter reads 4, the counter goes
                    // back to 3. If another call has already moved it to 5, it is left alone.
                    mLiveDataPage.value = page
                }
                // The unchanged model is posted so observers still get a notification after a
                // failed request.
                mLiveData.postValue(mLiveData.value)
            }
        })
    }
}
