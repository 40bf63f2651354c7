/*
 * Holds the learning-path list in LiveData and fills it from the academy service. Both
 * constructors start it with an empty list so the fragment can read it at once. getPathList
 * fetches on an IO thread, delivers on the main thread and writes the result back, and the
 * fragment's observer picks up that write.
 */
package net.torrilor.msedu.features.allvideo.pathframent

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

class PathFragmentViewModel : BaseViewModel<BaseModel>  {

/**
 * Each constructor sets an empty list before any fetch, so the value is not null when the fragment
 * first reads it.
 */
constructor(application:Application):super(application){
    mLiveData=MutableLiveData()
    mLiveData.value= arrayListOf<LearnPathResponse.DetailBean>()

}
    lateinit var mLiveData: MutableLiveData<ArrayList<LearnPathResponse.DetailBean>>
    constructor(application: Application, model: BaseModel) : super(application, model) {
        mLiveData=MutableLiveData()
        mLiveData.value= arrayListOf<LearnPathResponse.DetailBean>()
    }

    fun  getPathList(){
        val map = HashMap<String, String>()
        // The request is sent with an empty parameter map.
        val repose =
            CSDNRetrofit.getEduAcademyService().getLearnPath(map)
        repose.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<LearnPathResponse> {
                override fun onSubscribe(d: Disposable) {
                }
                override fun onNext(bean: LearnPathResponse) {
                    // The response data replaces the whole list; nothing is merged with earlier
                    // results.
                    mLiveData.value=bean.data
                    mLiveData.postValue(mLiveData.value)
                }

                // Failures are logged and the current list is set again so observers are
                // notified.
                override fun onError(e: Throwable) {
                    Log.e("NetError1101","网络异常")
                    mLiveData.value = mLiveData.value
                }

                override fun onComplete() {

                }

            })

    }
}
