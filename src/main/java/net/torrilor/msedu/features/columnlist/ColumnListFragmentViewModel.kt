/*
 * Loads column pages from the academy service and keeps them in one shared
 * ColumnListFragmentModel. refreshNet resets the page counter to 1 and requests page 1, while
 * getMore advances the counter and requests the next page. Both go through getColumnList, which
 * runs the request on the io scheduler and handles the result on the main thread. Each response or
 * error re-posts the same model object so the observer redraws.
 */
package net.torrilor.msedu.features.columnlist

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.torrilor.lib_base.model.BaseModel
import net.torrilor.lib_base.viewmodel.BaseViewModel
import net.torrilor.msedu.http.CSDNRetrofit

class ColumnListFragmentViewModel(application: Application) : BaseViewModel<BaseModel>(application) {

    /**
     * Holds one model object for the view model's lifetime; its fields are mutated and the same
     * instance is posted again.
     */
    var mLiveData = MutableLiveData<ColumnListFragmentModel>();
    /**
     * Number of the last page requested, starting at 1.
     */
    var mLiveDataPage = MutableLiveData<Int>();

    init {
        mLiveData.value = ColumnListFragmentModel(ArrayList<ColumnListResponse.Category.ColumnItemBean>(), true)
        mLiveDataPage.value = 1
    }


    fun getMore(categoryId: String) {

        when (mLiveDataPage?.value) {
            null -> {
                throw  NullPointerException()
            }
            else -> {
                // advance to the next page before requesting it; page 1 is loaded by refreshNet
                mLiveDataPage?.value = mLiveDataPage?.value!! + 1
                getColumnList(mLiveDataPage?.value!!, categoryId)
            }
        }

    }

    fun refreshNet(categoryId: String) {

        mLiveDataPage.value = 1
        getColumnList(1, categoryId)
    }

    /**
     * Ten items per page; e.g. page 3 sends page=3, pagesize=10 and the category id as request
     * parameters.
     */
    fun getColumnList(page: Int, categoryId: String) {
        var map = HashMap<String, String>()
        map.put("page", page.toString())
        map.put("pagesize", 10.toString())
        map.put("categoryId", categoryId)
        CSDNRetrofit
                .getEduAcademyService()
                .getColumnList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<ColumnListResponse> {
                    override fun onNext(bean: ColumnListResponse) {

                        var mList: ArrayList<ColumnListResponse.Category.ColumnItemBean>? = bean?.data?.list
                        when (page) {

                            1 -> {
                                // Page 1 replaces the list reference (an empty list if none came
                                // back) and resets hadMore. Later pages append in place to the existing
                                // list.
                                mLiveData.value?.mlist = mList ?: ArrayList()
                                mLiveData.value?.hadMore = true

                            }
                            else -> {
                                if (mList != null) {
                                    mLiveData.value?.mlist?.addAll(mList!!)
                                }
                            }
                        }

                        // An empty page ends paging by setting hadMore false, and on page 1 the
                        // empty list stays shown; a null list leaves hadMore as it was.
                        if (mList?.size == 0) {
                            mLiveData.value?.hadMore = false
                        }

                        mLiveData.postValue(mLiveData.value)

                    }

                    // Errors are logged, a failed later page can be requested again, and the
                    // unchanged model is posted so observers end the refresh/load-more state.
                    override fun onError(e: Throwable) {
                        Log.e("NetError1101", "网络异常")
                        // Steps the counter back only when no newer request has moved it, so the
                        // next load-more asks for the failed page again; e.g. a failed page 3
                        // leaves the counter at 2.
                        if (page > 1 && mLiveDataPage.value == page) mLiveDataPage.value = page - 1
                        mLiveData.postValue(mLiveData.value)
                    }

                    override fun onComplete() {}

                    override fun onSubscribe(d: Disposable) {
                        // Adds the subscription to the inherited disposables collection.
                        disposables.add(d)

                    }
                })
    }

}
