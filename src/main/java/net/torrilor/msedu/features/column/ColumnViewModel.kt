/*
 * Loads one column's detail by id and publishes it. The request runs on an IO thread, and results
 * are handled on the main thread. The detail goes to mLiveData and a load status goes to
 * mLiveDataNetMsg. Each subscription is added to disposables.
 */
package net.torrilor.msedu.features.column

import android.app.Application

import androidx.lifecycle.MutableLiveData

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import net.torrilor.lib_base.model.BaseModel
import net.torrilor.lib_base.viewmodel.BaseViewModel
import net.torrilor.msedu.base.EduEmptyStatusBean
import net.torrilor.msedu.features.column.ColumnDetailResponse.DetailBean
import net.torrilor.msedu.http.CSDNRetrofit
import net.torrilor.msedu.utils.EguanTrackUtils
import net.torrilor.msedu.views.EduEmptyView

class ColumnViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    /**
     * Receives a detail only when a response carries data, and by then columnId is stamped on the
     * detail and on every topic.
     */
    var mLiveData = MutableLiveData<DetailBean>()
    /**
     * Gets a false flag with Succeed after a response reaches onNext, even one without data, and a
     * true flag with NoNet on any request error.
     */
    var mLiveDataNetMsg = MutableLiveData<EduEmptyStatusBean>()
    fun getColumnDetail(columnId: String) {
        HashMap<String, String>().apply {
            put("columnId", columnId)
        }.apply {
            CSDNRetrofit.getEduAcademyService().getColumnDetail(this).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ColumnDetailResponse> {
                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable) {
                            disposables.add(d)
                        }

                        override fun onNext(bean: ColumnDetailResponse) {
                            try {
                                // Tracking runs before anything is posted. A failure in it is
                                // swallowed here so both LiveData still receive their values.
                                try {
                                // The price argument must be non-null; when it is null, the thrown
                                // exception skips the tracking call and the catch below swallows
                                // it.
                                EguanTrackUtils.n_column_pageview(
                                        bean.data?.title,
                                        bean.data?.isFreeRead.equals("1"),
                                        bean.data?.isSubscribed,
                                        bean.data?.nickname,
                                        bean.data?.columnId,
                                        bean.data?.price ?: throw NullPointerException()
                                )
                                } catch (e: Exception) {
                                }
                                bean?.run {
                                    data?.let {
                                        // Stamps the requested id on the detail and on each topic,
                                        // so with columnId "42" every topic carries "42" whatever
                                        // the response held.
                                        it.columnId = columnId
                                        it.topicList?.forEach {
                                            it.columnId = columnId
                                        }
                                        mLiveData.postValue(it)
                                    }
                                    mLiveDataNetMsg.postValue(EduEmptyStatusBean(false, EduEmptyView.EduEmptyState.Succeed))
                                }
                            } catch (e: Exception) {
                            }

                        }

                        // Only the status is posted, so mLiveData keeps its previous value.
                        override fun onError(e: Throwable) {
                            mLiveDataNetMsg.postValue(EduEmptyStatusBean(true, EduEmptyView.EduEmptyState.NoNet))
                        }
                    })
        }
    }
}
