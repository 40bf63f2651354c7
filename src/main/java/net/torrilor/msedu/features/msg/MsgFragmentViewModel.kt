package net.torrilor.msedu.features.msg

import android.app.Application

import androidx.lifecycle.MutableLiveData

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import net.torrilor.lib_base.model.BaseModel
import net.torrilor.lib_base.viewmodel.BaseViewModel
import net.torrilor.msedu.http.CSDNRetrofit

/**
 * Unread counts of the message centre (-1: all unread messages).
 */
class MsgFragmentViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    var mLiveData = MutableLiveData<UnReadResponse.Detail>()

    fun getMsgUnread() {
        CSDNRetrofit.getNotifyService().getMsgUnread(hashMapOf("type" to "-1")).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<UnReadResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(bean: UnReadResponse) {
                    bean.data?.let { mLiveData.postValue(it) }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }
}
