/*
 * Fetches category tabs on an IO thread and delivers them on the main thread through two LiveData
 * fields that the fragment observes. On success, the list, with an extra first tab prepended, goes
 * to mLiveData, and a hidden success status goes to mLiveDataNetMsg. On failure, or on a response
 * without data, only a visible no-network status is posted.
 */
package net.torrilor.msedu.features.homecolumn

import android.app.Application

import androidx.lifecycle.MutableLiveData

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import net.torrilor.lib_base.model.BaseModel
import net.torrilor.lib_base.viewmodel.BaseViewModel
import net.torrilor.msedu.base.EduEmptyStatusBean
import net.torrilor.msedu.features.home.CategoryTabResponse
import net.torrilor.msedu.http.CSDNRetrofit
import net.torrilor.msedu.views.EduEmptyView

class ColumnFragmentViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    var mLiveData = MutableLiveData<ArrayList<CategoryTabResponse.Category.CategoryItemBean>?>()
    var mLiveDataNetMsg = MutableLiveData<EduEmptyStatusBean>()
    private val mTabNames = ArrayList<CategoryTabResponse.Category.CategoryItemBean>()

    fun getTab() {
        val eduAcademyService = CSDNRetrofit.getEduAcademyService()
        eduAcademyService.getCategoryTab()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CategoryTabResponse> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(bean: CategoryTabResponse) {
                    // A missing data object is handled like a network failure, so the user gets
                    // the retry view.
                    val data = bean.data ?: return onError(IllegalStateException("Response has no data"))
                    val list = data.list
                    // Inserts an extra first tab named 全部 at index 0, shifting every fetched
                    // category one place right; a null list stays null.
                    list?.add(
                        0,
                        CategoryTabResponse.Category.CategoryItemBean("全部", "")
                    )

                    // Assigning directly works because observeOn puts onNext on the main thread.
                    mLiveData.value = list
                    mLiveData.postValue(mLiveData.value)
                    mLiveDataNetMsg.postValue(
                        EduEmptyStatusBean(
                            false,
                            EduEmptyView.EduEmptyState.Succeed
                        )
                    )
                }

                override fun onError(e: Throwable) {
                    mLiveDataNetMsg.postValue(EduEmptyStatusBean(true, EduEmptyView.EduEmptyState.NoNet))
                }

                override fun onComplete() {}
            })
    }
}
