/*
 * Keeps a paged coupon list in LiveData. getMore and refreshNet set the page counter and call
 * getCouponList, which asks for ten items per page on an IO thread and handles the reply on the
 * main thread. Page 1 replaces the list, later pages append to it, and an empty page clears
 * hadMore.
 */
package net.torrilor.msedu.features.coupons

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

/**
 *  <pre>
 *     desc   : 优惠券viewModel
 * </pre>
 */

class CouponsViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
	var mLiveData = MutableLiveData<CouponsListModel>()
	var mLiveDataPage = MutableLiveData<Int>()

	init {
		// Seeds the model so the ?. calls in onNext find a list to change; hadMore starts true.
		mLiveData.value = CouponsListModel(ArrayList<CouponsListResponse.Detail.CouponsItemBean>(), true)
		mLiveDataPage.value = 1
	}

	//加载更多 page递增
	fun getMore() {
		// The !! relies on init setting the page to 1; if the counter is at 3, this requests page
		// 4.
		mLiveDataPage.value = mLiveDataPage.value!! + 1
		getCouponList(mLiveDataPage.value!!)
	}

	//刷新时 page强制更新成1
	fun refreshNet() {
		mLiveDataPage.value = 1
		getCouponList(1)
	}

	//获取优惠券列表
	fun getCouponList(page: Int) {
		val params = HashMap<String, String>()
		params.put("page", page.toString())
		params.put("pagesize", "10")
		CSDNRetrofit.getEduAcademyService().getCouponList(params)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(object : Observer<CouponsListResponse> {
				override fun onSubscribe(d: Disposable) {
					disposables.add(d)
				}

				override fun onNext(bean: CouponsListResponse) {
					var list = bean.data?.list
					if (list == null) {
						list = ArrayList<CouponsListResponse.Detail.CouponsItemBean>()
					}
					// A refresh swaps in the new list object and resets hadMore; later pages add
					// to the same list in place.
					if (page == 1) {
						mLiveData.value?.mlist = list
						mLiveData.value?.hadMore = true
					} else {
						mLiveData.value?.mlist?.addAll(list)
					}
					if (list.size == 0) {
						mLiveData.value?.hadMore = false
					}
					mLiveData.postValue(mLiveData.value)
				}

				override fun onError(e: Throwable) {
					Log.e("NetError1101", "网络异常")
					// Steps the counter back only if this failed page is still the current one, so
					// a failed page 3 leaves it at 2 and the next getMore asks for 3 again; page 1
					// is never stepped back.
					if (page > 1 && mLiveDataPage.value == page) {
						mLiveDataPage.value = page - 1
					}
					// Posts the unchanged model so observers still get a callback after a failure.
					mLiveData.postValue(mLiveData.value)
				}

				override fun onComplete() {
				}
			})
	}

}
