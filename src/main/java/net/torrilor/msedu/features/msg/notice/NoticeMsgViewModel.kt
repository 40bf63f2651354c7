/*
 * Loads a paged list of notice messages and exposes it through LiveData. mLiveDataPage holds the
 * last requested page. refreshNet resets it to 1 and getMore advances it, and both then call
 * getMsgAll. getMsgAll's callbacks run on the main thread, where they replace or extend the shared
 * MsgListModel and republish it.
 */
package net.torrilor.msedu.features.msg.notice

import android.app.Application
import android.util.Log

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

class NoticeMsgViewModel(application: Application) : BaseViewModel<BaseModel>(application) {

    var mLiveData = MutableLiveData<MsgListModel>()
    /**
     * Page counter starting at 1; onError may roll it back after a failed request.
     */
    var mLiveDataPage = MutableLiveData<Int>()

    init {
        mLiveData.value = MsgListModel(arrayListOf(), true)
        mLiveDataPage.value = 1
    }

    fun getMore() {
        // The counter is advanced before the request, e.g. 2 becomes 3, so a failure must undo it.
        mLiveDataPage.value = mLiveDataPage.value!! + 1
        getMsgAll(mLiveDataPage.value!!)
    }

    fun refreshNet() {
        mLiveDataPage.value = 1
        getMsgAll(1)
    }

    fun getMsgAll(page: Int) {
        // Only pageIndex varies; each request asks for 10 items of the fixed product types and
        // type.
        val params = HashMap<String, String>()
        params.put("pageIndex", page.toString())
        params.put("productType", "5,9")
        params.put("pageSize", "10")
        params.put("type", "4")
        CSDNRetrofit.getNotifyService().getMsgAll(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<MsgListResponse> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(bean: MsgListResponse) {
                    // A missing data or resultList is treated as an empty page.
                    val resultList: ArrayList<MsgListResponse.Result> = bean.data?.resultList?: arrayListOf()
                    // Page 1 replaces the list and re-enables hadMore, so a refresh after reaching
                    // the end allows paging again.
                    if (page == 1) {
                        mLiveData.value?.mlist = resultList
                        mLiveData.value?.hadMore = true
                    } else {
                        // Later pages are appended in place to the list already held.
                        mLiveData.value?.mlist?.addAll(resultList)
                    }
                    // An empty page ends paging, e.g. page 4 returning 0 items sets hadMore false.
                    if (resultList.size == 0) {
                        mLiveData.value?.hadMore = false
                    }
                    // The same mutated object is posted again so observers are notified of the
                    // changed contents.
                    mLiveData.postValue(mLiveData.value)
                }

                override fun onError(e: Throwable) {
                    Log.e("NetError1101", "网络异常")
                    // Rolls back only if no newer request has moved the counter, e.g. a failed
                    // page 3 leaves it at 2, so the next getMore requests 3 again.
                    if (page > 1 && mLiveDataPage.value == page) {
                        mLiveDataPage.value = page - 1
                    }
                    // The unchanged model is posted so observers still get a callback on failure.
                    mLiveData.postValue(mLiveData.value)
                }

            })
    }


}
