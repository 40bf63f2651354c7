/*
 * Keeps a paged message list for the comment screen: mLiveData holds the accumulated list with a
 * has-more flag, and mLiveDataPage holds the current page number; init seeds both. refreshNet
 * resets to page 1 and getMore advances the counter, and both then call getMsgAll. getMsgAll
 * requests one page of 10 on an IO thread and handles the reply on the main thread. Page 1
 * replaces the list, later pages append, and an empty page clears hadMore. Observers are notified
 * by reposting the same MsgListModel object after both success and failure.
 */
package net.torrilor.msedu.features.msg.comment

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

class CommentMsgViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    var mLiveData = MutableLiveData<MsgListModel>()
    var mLiveDataPage = MutableLiveData<Int>()

    /**
     * Seeding makes both values non-null before any load, which the '!!' in getMore and the mlist
     * updates in onNext depend on.
     */
    init {
        val mutableListOf = ArrayList<MsgListResponse.Result>()
        mLiveData.value = MsgListModel(mutableListOf, true)
        mLiveDataPage.value = 1
    }


    fun getMore() {
        // The counter advances before the request. onError steps it back.
        mLiveDataPage.value = mLiveDataPage.value!! + 1
        getMsgAll(mLiveDataPage.value!!)
    }

    fun refreshNet() {
        mLiveDataPage.value = 1
        getMsgAll(1)
    }


    fun getMsgAll(page: Int) {
        val map: MutableMap<String, String> = mutableMapOf()

        map["pageIndex"] = page.toString()
        // Only pageIndex varies between calls; the other parameters are fixed for every request.
        map["productType"] = "5,9"
        map["pageSize"] = "10"
        map["type"] = "0"

        CSDNRetrofit.getNotifyService()
                .getMsgAll(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MsgListResponse> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(bean: MsgListResponse) {
                        val list: ArrayList<MsgListResponse.Result> = bean.data?.resultList
                                ?: ArrayList<MsgListResponse.Result>()

                        // Page 1 swaps in a new list and sets hadMore back to true, so a refresh
                        // after reaching the end enables loading again.
                        if (page == 1) {
                            mLiveData.value?.mlist = list
                            mLiveData.value?.hadMore = true
                        } else {
                            if (mLiveData.value?.mlist != null)
                                mLiveData.value?.mlist?.addAll(list)
                        }
                        // Any empty page, the first included, marks the end of the data.
                        if (list.size == 0)
                            mLiveData.value?.hadMore = false
                        // The same model instance is reposted, so observers receive the object
                        // mutated above rather than a copy.
                        mLiveData.postValue(mLiveData.value)
                    }

                    override fun onError(e: Throwable) {
                        Log.e("NetError1101", "网络异常")
                        // The counter steps back only if it still equals the failed page; if a
                        // refresh or another getMore has changed it since, it is left alone, and
                        // failures on page 1 never change it.
                        if (page > 1 && mLiveDataPage.value == page)
                            mLiveDataPage.value = page - 1
                        // Observers are notified on failure as well, with the list unchanged.
                        mLiveData.postValue(mLiveData.value)
                    }

                    override fun onComplete() {}
                })
    }

}
