/*
 * Holds the state of a learning-record screen: a list of days with study hours, the selected day
 * index, a title for that day, and a paged list of records for it. getlearnTime7 loads the days
 * and selects the last one, while refreshNet and getMore call getList for the selected day's date
 * at a page number. Both requests run on the io scheduler and deliver results on the main thread.
 * Load the day list first, since the other methods read the entry at mLiveDataIndex.
 */
package net.torrilor.msedu.features.record

import android.annotation.SuppressLint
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
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs

class LearningRecordFragmentViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    //LiveData for recordslist
    var mLiveData = MutableLiveData<LearnRecordListModel>()
    //LiveData for title with date
    var mLiveDataDateTitle = MutableLiveData<String>()
    //LiveData for time list
    var mLiveDataTime7 = MutableLiveData<MutableList<LineBean?>>()
    //index of linebean
    var mLiveDataIndex = MutableLiveData<Int>()
    //current page of records
    var mLiveDataPage = MutableLiveData<Int>()
    var pageSize = 20

    init {
        // The record list starts empty with hadMore true, and getList mutates this one instance
        // instead of replacing it.
        mLiveData.value = LearnRecordListModel(arrayListOf(),true)
        mLiveDataDateTitle.value=""
        mLiveDataPage.value=1
        mLiveDataIndex.value=0
    }

    fun getMore(){
        // The page is advanced before the request; onError rolls it back if that page fails.
        mLiveDataPage.value= mLiveDataPage.value!!+1
        // getOrNull yields null for an out-of-range index, such as -1 after an empty day list, so
        // no request is sent even though the page was advanced.
        mLiveDataTime7?.value?.getOrNull(mLiveDataIndex.value!!)?.getmDate() ?.let { getList(it,mLiveDataPage.value!!) }
    }

    fun refreshNet(){
        mLiveDataPage.value=1
        mLiveDataTime7?.value?.getOrNull(mLiveDataIndex.value!!)?.getmDate() ?.let { getList(it,1) }
    }

    fun setTitleString(){
        val bean = mLiveDataTime7?.value?.getOrNull(mLiveDataIndex.value!!)
        // For a bean whose value is 2, the title ends with "学习时长2h" after its date.
        mLiveDataDateTitle.postValue(if (bean == null) "" else "${bean.getmDate()} · 学习时长${bean.getValue()}h")
    }

    @SuppressLint("CheckResult")
    private fun getList(date: String,page:Int){
        CSDNRetrofit.getEduAcademyService().getlearnList(date,page.toString(),pageSize.toString())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                Observer<LearnTimeListResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    Log.e("NetError1101", "网络异常")
                    // This rolls back only if no later page change happened: a failed page 3 while
                    // the page is still 3 resets it to 2, and page 1 is never decremented.
                    if (page>1 && mLiveDataPage.value==page) mLiveDataPage.value=page-1
                    // Reposting the unchanged instance still notifies observers, for example so a
                    // loading state can end.
                    mLiveData.postValue(mLiveData.value)
                }

                override fun onComplete() {
                }

                override fun onNext(bean: LearnTimeListResponse) {
                    val list = bean.data?.data?.list ?: arrayListOf()
                    // Page 1 replaces the list and resets hadMore, and later pages append to it.
                    if(page==1){
                        mLiveData.value?.mlist=list
                        mLiveData.value?.hadMore=true
                    }else{
                        mLiveData.value?.mlist?.addAll(list)
                    }
                    // Only an empty page marks the end, so a short last page still leaves hadMore
                    // true.
                    if (list.size==0){
                        mLiveData.value?.hadMore=false
                    }
                    mLiveData.postValue(mLiveData.value)


                }
            })
    }

    @SuppressLint("CheckResult")
    fun getlearnTime7() {

        CSDNRetrofit.getEduAcademyService().getlearnTime7(LoginPrefs.getUserName())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                Observer<LearnTime7Response> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    Log.e("NetError1101", "网络异常")
                }

                override fun onComplete() {
                }

                override fun onNext(bean: LearnTime7Response) {
                    val l = mutableListOf<LineBean?>()
                    // Each date is paired with the time at the same position, so the time array
                    // must be at least as long as the date array.
                    if (bean.code==200&& bean.data!=null&& bean.data?.list!=null&& bean.data?.list?.date!=null&& bean.data?.list?.time!=null){
                        bean.data?.list?.date?.forEachIndexed { i, s ->
                            l.add(
                                LineBean(s,bean.data?.list?.time?.get(i)!!)
                            )
                        }
                    }
                    // This selects the last day, and an empty list gives -1.
                    mLiveDataIndex.value=l.size-1
                    mLiveDataTime7.postValue(l)
                }
            })
    }
}
