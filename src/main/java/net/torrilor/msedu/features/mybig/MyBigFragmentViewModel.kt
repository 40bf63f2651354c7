/*
 * Loads the purchased-course list ten items per page and publishes it through one LiveData holding
 * a shared list model. A second LiveData holds the current page number. refreshNet resets the page
 * to 1, and getMore moves to the next page before requesting it. Results arrive on the main
 * thread: page 1 replaces the list, and later pages append to it. Every outcome republishes the
 * same model object so the fragment redraws and stops its spinners.
 */
package net.torrilor.msedu.features.mybig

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

class MyBigFragmentViewModel : BaseViewModel<BaseModel> {
    constructor(application: Application) : super(application) {
        // Property initializers run before a secondary constructor's body, so both LiveData fields
        // already exist here; hadMore starts true.
        mLiveData.value = MyBigListFragmentModel(ArrayList<MyBigResponse.Buy>(), 0, true)
        mLiveDataPage.value = 1
    }

    constructor(application: Application, model: BaseModel) : super(
        application,
        model
    ) {
        mLiveData.value = MyBigListFragmentModel(ArrayList<MyBigResponse.Buy>(), 0, true)
        mLiveDataPage.value = 1
    }


    var mLiveData = MutableLiveData<MyBigListFragmentModel>()
    var mLiveDataPage = MutableLiveData<Int>()

    /**
     * 加载更多
     */
    fun getMore() {
        // The counter moves before the request; for example, from page 2 it becomes 3 and page 3
        // is requested.
        mLiveDataPage.value = mLiveDataPage.value!! + 1
        getColumnList(mLiveDataPage.value!!)
    }

    /**
     * 刷新
     */
    fun refreshNet() {
        mLiveDataPage.value = 1
        getColumnList(1)
    }

    /**
     * 刷新+加载
     */
    fun getColumnList(page: Int) {
        val map = HashMap<String, String>()
        map["page"] = "$page"
        map["pagesize"] = "10"

        CSDNRetrofit.getEduAcademyService().getTeachCourseList(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<MyBigResponse> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onError(e: Throwable) {
                    // The page is rolled back only if no newer request has moved it. For example,
                    // if page 3 fails, the counter returns to 2, so the next getMore retries page
                    // 3.
                    if (page > 1 && mLiveDataPage.value == page) {
                        mLiveDataPage.value = page - 1
                    }
                    // The model is republished unchanged so the fragment's observer still stops
                    // its indicators.
                    mLiveData.postValue(mLiveData.value)
                }

                override fun onNext(bean: MyBigResponse) {
                    // A response without data leaves the list and hadMore untouched but is still
                    // republished.
                    if (bean.data != null) {
                        val list = bean.data?.buyList ?: ArrayList<MyBigResponse.Buy>()
                        if (page == 1) {
                            // This swaps in a new list reference, which the fragment's observer
                            // passes to setNewData.
                            mLiveData.value?.mlist = list
                            mLiveData.value?.hadMore = true
                            // Only page 1 reports the server's total, posting it on EventBus
                            // inside MyColumnVideoSizeEvent.
                            EventBus.getDefault().post(
                                bean.data?.let {
                                    MyColumnVideoSizeEvent(
                                        -1,
                                        -1, it.total
                                    )
                                }
                            )
                        } else {
                            mLiveData.value?.mlist?.addAll(list)
                        }
                        // Any empty page, even page 1, stops further paging.
                        if (list.size == 0) {
                            mLiveData.value?.hadMore = false
                        }
                    }
                    mLiveData.postValue(mLiveData.value)
                }
            })
    }

}
