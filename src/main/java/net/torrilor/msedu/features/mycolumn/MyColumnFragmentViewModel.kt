/*
 * Loads column entries page by page over Retrofit and RxJava and keeps them as one growing list in
 * mLiveData, with the page last requested in mLiveDataPage. refreshNet resets to page 1 and
 * getMore advances the page first; both then call getColumnList. Its observer changes the held
 * model in place and posts that same object again, so observers see the change.
 */
package net.torrilor.msedu.features.mycolumn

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

class MyColumnFragmentViewModel : BaseViewModel<BaseModel> {

    /**
     * Holds one MyColumnListFragmentModel for the view model's whole life; responses change it
     * rather than replace it.
     */
    var mLiveData = MutableLiveData<MyColumnListFragmentModel>()
    var mLiveDataPage = MutableLiveData<Int>()

    /**
     * Both constructors start with an empty list, hadMore true and page 1, so getMore can unwrap
     * both values with !! safely.
     */
    constructor(application: Application) : super(application) {
        val list = arrayListOf<MyColumnResponse.Buy>()
        mLiveData.value = MyColumnListFragmentModel(list, true)
        mLiveDataPage.value = 1
    }

    constructor(application: Application, model: BaseModel) : super(application, model) {
        val list = arrayListOf<MyColumnResponse.Buy>()
        mLiveData.value = MyColumnListFragmentModel(list, true)
        mLiveDataPage.value = 1
    }

    fun getMore() {
        // Increments before the request, e.g. page 1 becomes 2 and page 2 is fetched; onError can
        // undo this step.
        mLiveDataPage.value=mLiveDataPage.value!!+1
        getColumnList(mLiveDataPage.value!!)
    }

    fun refreshNet() {
        mLiveDataPage.value=1
        getColumnList(1)
    }

   /**
    * Asks for ten entries per page; results arrive on the main thread, so the callbacks may set
    * LiveData values directly.
    */
   fun getColumnList(page :Int){
       val map = HashMap<String, String>()
       map["page"] = page.toString()
       map["pagesize"] = 10.toString()
       CSDNRetrofit.getEduAcademyService()
               .getMyColumnList(map)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe( object :Observer<MyColumnResponse>{
                   override fun onSubscribe(d: Disposable) {
                   }

                   override fun onNext(bean: MyColumnResponse) {
                       if (bean.data != null) {
                           // A missing list is treated as an empty page.
                           val list: ArrayList<MyColumnResponse.Buy> = bean.data?.list ?: arrayListOf<MyColumnResponse.Buy>()
                           if (page == 1) {
                               // First page replaces the list and reports the total column count
                               mLiveData.value?.mlist = list
                               mLiveData.value?.hadMore = true
                               EventBus.getDefault().post(bean.data?.let { MyColumnVideoSizeEvent(-1, it.count, -1) })
                           } else {
                               // Later pages append to the list taken from page 1; if mlist is
                               // null nothing is added.
                               mLiveData.value?.mlist?.addAll(list)
                           }
                           // An empty page, whether first or later, marks the end of the data.
                           if (list.size == 0) {
                               mLiveData.value?.hadMore = false
                           }
                       }
                       // Posts the same instance even when data is null, so observers learn of the
                       // in-place change.
                       mLiveData.postValue(mLiveData.value)
                   }

                   override fun onError(e: Throwable) {
                       // Steps the page back so the failed page is requested again on the next load,
                       // unless a refresh has reset the page meanwhile.
                       if (page > 1 && mLiveDataPage.value == page) {
                           mLiveDataPage.value = page - 1
                       }
                       // Posts unchanged data so observers are still notified after a failed
                       // request.
                       mLiveData.postValue(mLiveData.value)
                   }

                   override fun onComplete() {
                   }

               })

   }


}
