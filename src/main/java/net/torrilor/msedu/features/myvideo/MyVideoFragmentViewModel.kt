/*
 * Loads the course list from getCourseBuyList page by page, 10 items per page, and exposes it
 * through LiveData. refreshNet resets the page to 1 and getMore increments it. Both then call
 * getColumnList, whose observer runs on the main thread. That observer either replaces the list
 * (page 1) or appends to it. The page counter and the list model are shared state that every call
 * reads and mutates in place. The first page also posts its total on EventBus.
 */
package net.torrilor.msedu.features.myvideo

import android.app.Application

import androidx.lifecycle.MutableLiveData

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import net.torrilor.lib_base.model.BaseModel
import net.torrilor.lib_base.viewmodel.BaseViewModel
import net.torrilor.msedu.features.my.MyColumnVideoSizeEvent
import net.torrilor.msedu.http.CSDNRetrofit

import org.greenrobot.eventbus.EventBus

class MyVideoFragmentViewModel : BaseViewModel<BaseModel> {

    var mLiveData = MutableLiveData<MyVideoListFragmentModel>()

    var mLiveDataPage = MutableLiveData<Int>()


    constructor(application: Application) : super(application) {
        // Seeding page 1 keeps the !! reads in getMore and refreshNet from throwing.
        mLiveData.value = MyVideoListFragmentModel(ArrayList(), 0, true)
        mLiveDataPage.value = 1
    }

    constructor(application: Application, model: BaseModel) : super(application, model) {
        mLiveData.value = MyVideoListFragmentModel(ArrayList(), 0, true)
        mLiveDataPage.value = 1
    }

    /**
     * 获取更多
     */
    fun getMore() {
        // For example, page 2 becomes 3 before the request, and onError steps it back to 2 if that
        // request fails.
        mLiveDataPage.value = mLiveDataPage.value!! + 1
        getColumnList(mLiveDataPage.value!!)
    }


    /**
     * 刷新网络数据
     */
    fun refreshNet() {
        mLiveDataPage.value = 1
        getColumnList(mLiveDataPage.value!!)
    }

    /**
     * 获取列表数据
     */
    fun getColumnList(page: Int) {
        var maps = HashMap<String, String>()
        maps["page"] = page.toString()
        maps["pagesize"] = 10.toString()
        CSDNRetrofit.getEduAcademyService().getCourseBuyList(maps)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<MyVideoResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: MyVideoResponse) {
                    if (t.data != null) {
                        // A missing buyList becomes an empty list, which the size check below
                        // turns into hadMore = false.
                        var list = t.data?.buyList ?: ArrayList()

                        // 第一页
                        if (page == 1) {

                            // Page 1 replaces earlier pages rather than appending, and resets
                            // hadMore because loading starts over.
                            mLiveData.value?.mlist = list
                            mLiveData.value?.hadMore = true
                            // Only the first page reports the total, passing -1 for the other two
                            // event fields.
                            EventBus.getDefault()
                                .post(t.data?.let { MyColumnVideoSizeEvent(it.total, -1, -1) })
                        } else {
                            mLiveData.value?.mlist?.addAll(list)
                        }
                        // An empty page, first or later, stops further loading.
                        if (list.size == 0)
                            mLiveData.value?.hadMore = false
                    }


                    // The model is changed in place, so the same object is posted again to notify
                    // observers, even when data was null.
                    mLiveData.postValue(mLiveData.value)
                }

                override fun onError(e: Throwable) {
                    // Rolls back only if no newer call moved the counter, so a failed page 3
                    // returns it to 2 and the next getMore retries 3.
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
