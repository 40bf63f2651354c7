/*
 * Fetches profile details from the academy service and publishes them through mLiveData.
 * getProfile sends an empty parameter map. It subscribes on an IO thread and handles results on
 * the main thread. Then onNext posts the response's data bean.
 */
package net.torrilor.msedu.features.my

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

class MyFragmentViewModel : BaseViewModel<BaseModel> {

    var mLiveData = MutableLiveData<ProfileResponse.DetailBean>()
    var mColumnLiveData = MutableLiveData<ProfileResponse.DetailBean>()

    /**
     * Both constructors forward to the base class, one with and one without a model.
     */
    constructor(application: Application) : super(application)

    constructor(application: Application, model: BaseModel) : super(application, model)

    fun getProfile() {
        val params = HashMap<String, String>()
        CSDNRetrofit.getEduAcademyService().getProfile(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ProfileResponse> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(bean: ProfileResponse) {
                    // The payload is posted as received; each successful response replaces the
                    // previous value.
                    mLiveData.postValue(bean.data)
                }

                // Failures are only logged; mLiveData keeps its last value and observers receive
                // no update.
                override fun onError(e: Throwable) {
                    Log.e("NetError1101", "网络异常")
                }

            })
    }

}
