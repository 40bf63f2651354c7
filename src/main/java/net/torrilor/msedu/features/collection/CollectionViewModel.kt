/*
 * Keeps a paged favourite list in LiveData and fetches it ten items per page through an Rx
 * request. The response is handled on the main thread. refreshNet resets the page counter to 1 and
 * replaces the list. getMore raises the counter and appends the next page. Both calls share the
 * page counter and the single list model.
 */
package net.torrilor.msedu.features.collection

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

class CollectionViewModel(application: Application) : BaseViewModel<BaseModel>(application) {

    var mLiveData:MutableLiveData<CollectionListModel> = MutableLiveData()
    var mLiveDataPage:MutableLiveData<Int> = MutableLiveData()

    init {
        // The screen starts with an empty list and hadMore set to true.
        mLiveData.value = CollectionListModel(ArrayList(),true)
        mLiveDataPage.value = 1
    }

    fun getMore(){
        // The page is raised before the request is sent, so onError must lower it again if that
        // page fails.
        mLiveDataPage.value =mLiveDataPage.value!!+1
        getCouponList(mLiveDataPage.value!!)
    }

    fun refreshNet(){
        mLiveDataPage.value =1
        getCouponList(1)
    }
    fun getCouponList(page:Int) {
        var map = HashMap<String, String>()
        map.put("page",page.toString())
        map.put("pagesize","10")
        CSDNRetrofit.getEduAcademyService()
            .getFavorateList(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CollectionListResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(bean: CollectionListResponse) {
                    // A null response or null data counts as an empty page, which clears hadMore
                    // below.
                    var list = bean?.data?.favorateList ?: ArrayList()
                    if (page == 1) {
                        mLiveData.value?.mlist = list
                        mLiveData?.value?.hadMore = true
                    } else {
                        // Later pages are appended in place to the same list object.
                        mLiveData.value?.mlist?.addAll(list)
                    }
                    if(list.size==0){
                        mLiveData?.value?.hadMore = false
                    }
                    // The same mutated object is posted again so that observers are notified.
                    mLiveData.postValue(mLiveData.value)
                }

                override fun onError(e: Throwable) {
                    Log.e("NetError1101", "网络异常")
                    // The page is rolled back only if no newer call has changed it. For example,
                    // if getMore moves the page from 2 to 3 and page 3 fails, the page goes back
                    // to 2.
                    if (page > 1 && mLiveDataPage.value == page) {
                        mLiveDataPage.value = page - 1
                    }
                    mLiveData.postValue(mLiveData.value)
                }

                override fun onComplete() {
                }
            })
    }
}
