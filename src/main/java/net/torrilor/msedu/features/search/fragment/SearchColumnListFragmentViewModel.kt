/*
 * Loads column search results twenty per page and publishes them through one
 * SearchColumnListFragmentModel that is edited in place and reposted. mLiveDataPage holds the last
 * page requested; refreshNet resets it to 1 and getMore advances it. On the main thread, page 1
 * replaces the list and later pages append.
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

class SearchColumnListFragmentViewModel (application: Application)
    : BaseViewModel<BaseModel>(application) {

    /**
     * Always holds the same model instance, and observers are woken by reposting it.
     */
    var mLiveData: MutableLiveData<SearchColumnListFragmentModel> = MutableLiveData<SearchColumnListFragmentModel>()
    var mLiveDataPage: MutableLiveData<Int> = MutableLiveData<Int>()

    init {
        var list = arrayListOf<SearchColumnListResponse.ItemBean>()

        mLiveData.value = SearchColumnListFragmentModel(list, true)

        mLiveDataPage.value = 1

    }

    /**
     * The page counter moves when the request is sent, not when it succeeds. At page 3 this asks
     * for 4 and stores 4; if that request fails, the counter is stepped back to 3 (unless a refresh
     * has reset it meanwhile).
     */
    public fun getMore(query: String,deviceId: String) {
        var page = mLiveDataPage.value
        getSearchColumn(page!! + 1,query,deviceId)
        mLiveDataPage.value = page + 1
    }
    public fun refreshNet(query: String,deviceId: String) {
        // Reset before sending, so a later getMore asks for page 2.
        mLiveDataPage.value = 1
        getSearchColumn(1,query,deviceId)
    }

    fun getSearchColumn(page: Int,query: String,deviceId: String) {

        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["pagesize"] = "20"
        map["query"] = query
        map["deviceId"] = deviceId

        CSDNRetrofit.getEduAcademyService().getSearchColumn(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Observer<SearchColumnListResponse> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(bean: SearchColumnListResponse) {
                        try{

                            var mlist: ArrayList<SearchColumnListResponse.ItemBean>? = bean.getData()
                            // A null data field is treated as an empty page.
                            if( mlist == null) mlist = arrayListOf<SearchColumnListResponse.ItemBean>()
                            // Page 1 also restores hadMore, so a new search can page again after
                            // an earlier one ran out.
                            if (page == 1) {
                                mLiveData.value?.mlist = mlist
                                mLiveData.value?.hadMore = true
                            } else {
                                mLiveData.value?.mlist?.addAll(mlist!!)
                            }
                            // Only an empty page ends paging: a last page of 7 items still leaves
                            // hadMore true, and the next, empty, page sets it false.
                            if (mlist.size == 0) {
                                mLiveData.value?.hadMore = false
                            }
                            mLiveData.postValue(mLiveData.value)
                        } catch (ex: Exception) {

                        }
                    }

                    override fun onError(e: Throwable) {
                        Log.e("NetError1101", "网络异常")
                        if (page > 1 && mLiveDataPage.value == page) mLiveDataPage.value = page - 1
                        // Reposting the unchanged model lets the fragment stop its spinners even
                        // when the request failed.
                        mLiveData.postValue(mLiveData.value)
                    }
                }
            )
    }
}
