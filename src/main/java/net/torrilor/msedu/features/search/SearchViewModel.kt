/*
 * Fetches course categories and exposes them through LiveData for the screen to observe.
 * getCourseCategories runs the request on the IO scheduler, handles results on the main thread and
 * posts the response's data list into mLiveData. Errors are only logged.
 */
package net.torrilor.msedu.features.search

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

class SearchViewModel(application: Application) : BaseViewModel<BaseModel>(application) {

    /**
     * Typed nullable, so observers must handle a null list when the response carries no data.
     */
    var mLiveData: MutableLiveData<ArrayList<CourseCategoriesResponse.Item>?> = MutableLiveData()


    fun  getCourseCategories(){

        // Left empty, so the request carries no parameters.
        val map: MutableMap<String, String> = HashMap()

        CSDNRetrofit
                .getEduAcademyService()
                .getCourseCategories(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CourseCategoriesResponse>{
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(bean: CourseCategoriesResponse) {

                        mLiveData.postValue(bean.data)
                    }

                    // On failure mLiveData keeps its previous value, so observers receive no
                    // update.
                    override fun onError(e: Throwable) {
                        Log.e("NetError1101", "网络异常")
                    }

                })

    }


}
