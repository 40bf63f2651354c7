/*
 * Keeps a paged list of message results and the current page number in LiveData. refreshNet starts
 * over at page 1, and getMore moves to the next page. getMsgAll fetches the page on an IO thread
 * and handles the result on the main thread. A first page replaces the list, while any later page
 * is added to the end. After each response or error, the same MsgListModel is posted again so that
 * observers redraw.
 */
package net.torrilor.msedu.features.msg.like

import android.app.Application
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.torrilor.lib_base.model.BaseModel
import net.torrilor.lib_base.viewmodel.BaseViewModel
import net.torrilor.msedu.features.msg.MsgListModel
import net.torrilor.msedu.features.msg.MsgListResponse
import net.torrilor.msedu.http.CSDNRetrofit

class LikeMsgViewModel (application: Application) : BaseViewModel<BaseModel>(application) {


    /**
     * Holds one MsgListModel whose list and flag change in place, so observers always get the same
     * instance.
     */
    var mLiveData = MutableLiveData<MsgListModel>()

    /**
     * The last page requested, starting at 1; getMore raises it before the request.
     */
    var mLiveDataPage = MutableLiveData<Int>()

    /**
     * Starts with an empty list and hadMore true, so code can read mlist before any response
     * arrives.
     */
    init {
        var lisit = ArrayList<MsgListResponse.Result>()
        mLiveData.value = MsgListModel(lisit, true)
        mLiveDataPage.value = 1

    }

    fun getMore() {
        mLiveDataPage.value = mLiveDataPage.value!! + 1
        getMsgAll(mLiveDataPage.value!!)
    }

    fun refreshNet() {
        mLiveDataPage.value = 1
        getMsgAll(1)
    }

    fun getMsgAll(page: Int) {
        var map = HashMap<String, String>()
        // Sends the page number, a fixed page size of 10 and fixed productType and type filters,
        // all as strings.
        map.put("pageIndex", page.toString())
        map.put("productType", "5,9")
        map.put("pageSize", "10")
        map.put("type", "2")
        CSDNRetrofit.getNotifyService().getMsgAll(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<MsgListResponse?> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: MsgListResponse) {
                    // A response with no data or no result list counts as an empty page.
                    var list = t?.data?.resultList ?: ArrayList()

                    // Page 1 is a refresh: it replaces the list and turns paging back on.
                    if (page == 1) {
                        mLiveData.value?.mlist = list
                        mLiveData.value?.hadMore = true

                    } else {

                        mLiveData.value?.mlist?.addAll(list)
                    }
                    // Any empty page, page 1 included, stops further paging.
                    if (list.size == 0) {
                        mLiveData.value?.hadMore = false


                    }

                    // Posts the same instance again so observers run, even though only its fields
                    // changed.
                    mLiveData.postValue(mLiveData.value)
                }

                override fun onError(e: Throwable) {
                    // Undoes the increment only if no newer request moved the counter; for
                    // example, if page 4 fails while the counter is still 4, it goes back to 3 and
                    // the next getMore asks for 4 again.
                    if (page > 1 && mLiveDataPage.value == page) {
                        mLiveDataPage.value = page - 1
                    }
                    // Posts the unchanged data so observers can end their loading state.
                    mLiveData.postValue(mLiveData.value)
                }

            })
    }
}
