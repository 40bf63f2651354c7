/*
 * Backs a column article reading screen: it loads the article detail, pages its comments, sends
 * comments and likes, adds or removes a favourite and reports reading progress. Every request is a
 * Retrofit observable run on the io scheduler and observed on the main thread. Results reach the
 * screen through the LiveData fields. The detail and comment models are changed in place and then
 * posted again. setReadHistory and both favourite calls read the loaded detail, so they depend on
 * getColumnDetail having returned. refreshNet loads page 1 and primes the counter that getMore
 * then advances.
 */
package net.torrilor.msedu.features.columnread

import android.app.Application

import androidx.lifecycle.MutableLiveData

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import net.torrilor.lib_base.model.BaseModel
import net.torrilor.lib_base.viewmodel.BaseViewModel
import net.torrilor.msedu.features.allvideo.pathframent.LearnPathResponse
import net.torrilor.msedu.http.BaseTestResponse
import net.torrilor.msedu.http.CSDNRetrofit
import net.torrilor.msedu.loginmodule.util.ToastUtils
import net.torrilor.msedu.utils.EguanTrackUtils

class ColumnReadViewModel(application: Application) : BaseViewModel<BaseModel>(application) {

    /**
     * Holds the current article detail. The favourite callbacks change favId on this same object
     * and post it again, and setReadHistory reads the topic id and title from it.
     */
    var mLiveData = MutableLiveData<ColumnReadDetailResponse.ReadDetailBean>()
    /**
     * One model instance, set in init, is changed in place by every comment callback and posted
     * again, so observers always get the same object with a changed list and total.
     */
    var mLiveDataComment = MutableLiveData<ColumnCommentFragmentModel>()
    /**
     * Only written after a comment is sent. It stores the position and the returned child, but
     * this class never posts it.
     */
    var mLiveDataAddComment = MutableLiveData<ColumnCommentAddModel>()

    /**
     * The page number that getMore will request next. It starts at 1 and refreshNet sets it to 2,
     * because refreshNet loads page 1 itself.
     */
    var mLiveDataPage = MutableLiveData<Int>()

    /**
     * Posted with the favId that was kept when a favourite or cancel call fails, so the screen can
     * put back the icon it changed on tap.
     */
    var mLiveDataFav = MutableLiveData<String>()
    init {
        // Seeds both models so that the ?. and !! reads in the callbacks find an object rather
        // than null from the start.
        mLiveDataComment.value = ColumnCommentFragmentModel(ArrayList(), true, 0, 0)
        mLiveDataAddComment.value = ColumnCommentAddModel(null, -1, -1)
        mLiveDataPage.value = 1
    }
    fun getMore(categoryId: String) {
        // Requests the current page and advances the counter before the response comes back.
        // Example: after refreshNet the counter is 2, so getMore loads page 2 and sets 3, and a
        // second quick call loads page 3.
        getGitChatComment(mLiveDataPage.value!!, categoryId)
        mLiveDataPage.value = mLiveDataPage.value!! + 1
    }

    fun refreshNet(categoryId: String) {
        // Setting 2 here means the first getMore after a refresh goes on from page 2 instead of
        // loading page 1 again.
        mLiveDataPage.value = 2
        getGitChatComment(1, categoryId)
    }

    fun getGitChatComment(page: Int, categoryId: String) {
        // Each page holds 20 comments. pageNo is the only value that changes between calls for the
        // same categoryId.
        val observable: Observable<ColumnCommentResponse> = CSDNRetrofit.getEduAcademyService()
                .getGitChatComment(mutableMapOf<String, Any>(
                        "resourceId" to categoryId,
                        "resourceGroup" to "column",
                        "bizNo" to "gitchat",
                        "pageNo" to page,
                        "pageSize" to "20",
                        "all" to false,
                        "childCount" to "999"))
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ColumnCommentResponse> {

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(bean: ColumnCommentResponse) {
                        // A response without data is dropped and nothing is posted.
                        if (bean.getData() != null) {
                            var list = bean.data?.list
                            // The total is taken from page 1, so it follows the server count rather
                            // than the number of items loaded. A later page, asked for before a
                            // comment was sent, would bring back an older count.
                            if (page == 1) mLiveDataComment.value?.total = bean.data?.total!!
                            when (page) {
                                1 -> {
                                    // Page 1 replaces the list with the server's own list object,
                                    // and later pages extend it with addAll. If the server sends a
                                    // null list here, mlist becomes null and later addAll calls
                                    // are skipped by ?..
                                    mLiveDataComment.value?.mlist = list
                                    mLiveDataComment.value?.hadMore = true
                                }
                                else -> {
                                    if (list != null) {
                                        mLiveDataComment.value?.mlist?.addAll(list)
                                    }
                                }
                            }
                            // hadMore turns false only when a page returns zero items. A last page
                            // of, say, 7 comments still leaves it true, so one more request that
                            // returns an empty page is needed to stop paging.
                            mLiveDataComment.value?.hadMore = list?.size!! != 0
                            // Posting the same instance still notifies observers, and that is the
                            // only way they learn of the in-place changes above.
                            mLiveDataComment.postValue(mLiveDataComment.value)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // getMore already advanced the counter past this page; ask for it again next time.
                        if (page > 1 && mLiveDataPage.value == page + 1) mLiveDataPage.value = page
                        // The unchanged model is posted again so observers are notified of the
                        // failed load as well.
                        mLiveDataComment.postValue(mLiveDataComment.value)
                    }

                    override fun onComplete() {

                    }
                })

    }

    /**
     * 详情
     */
    fun getColumnDetail(topicId: String) {
        // Loads the article detail that the favourite, read-history and tracking code later read
        // from mLiveData.
        val observable: Observable<ColumnReadDetailResponse> = CSDNRetrofit.getEduAcademyService().getColumnTopicDetail(
                mapOf("topicId" to topicId))
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ColumnReadDetailResponse> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(bean: ColumnReadDetailResponse) {
                        try {
                            // The tracking call sits in a try because price is read with !!. A
                            // null price or any tracking error is swallowed, so the detail is
                            // still posted below.
                            EguanTrackUtils.n_column_article_pageview(bean?.data?.shareDes, bean?.data?.authorName, bean?.data?.isFreeColumn, bean?.data?.isSubscribed,
                                    bean?.data?.price!!, bean?.data?.title, bean?.data?.isFreeRead == "1")
                        }catch (e:Exception){}
                        // Posted after every successful response, even when getData() is null.
                        mLiveData.postValue(bean.getData())
                    }

                    override fun onError(e: Throwable) {
                        // On failure only a toast is shown, and mLiveData keeps its previous
                        // value.
                        ToastUtils.showCenterToast("加载失败")
                    }

                    override fun onComplete() {

                    }
                })

    }

    /**
     * 设置阅读历史
     */
    fun setReadHistory(columId:String,percent:String) {
        // topicId and topicTitle are taken from the loaded detail. If the detail has not arrived,
        // toString() on null sends the text "null". The response and any error are ignored.
        val observable: Observable<LearnPathResponse> = CSDNRetrofit.getEduAcademyService().setReadHistory(
                mutableMapOf(
                        "columnId" to columId,
                        "percent" to percent,
                        "topicId" to mLiveData.value?.columnTopicId.toString(),
                        "topicTitle" to mLiveData.value?.title.toString()))
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<LearnPathResponse> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(bean: LearnPathResponse) {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {

                    }
                })
    }

    // 收藏
    fun addColumnFav(uniqueId:String) {
        // The type is fixed at "1", and uniqueId is passed in by the caller.
        val observable: Observable<ColumnFavResponse> = CSDNRetrofit.getEduAcademyService().addColumnFav(
                mapOf("type" to "1",
                        "uniqueId" to uniqueId))
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ColumnFavResponse> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    // Only code 200 stores the new favId on the current detail. Other codes leave
                    // the detail unchanged and post the kept favId, so the icon set on tap is reset.
                    override fun onNext(bean: ColumnFavResponse) {
                        if (bean.getCode() == 200) {
                            // If data is missing, toString() on the null favId stores the text
                            // "null".
                            mLiveData.value?.favId = bean.data?.favId.toString()
                            mLiveData.postValue(mLiveData.value)
                        } else {
                            mLiveDataFav.postValue(mLiveData.value?.favId)
                        }
                    }

                    override fun onError(e: Throwable) {
                        mLiveDataFav.postValue(mLiveData.value?.favId)
                    }

                    override fun onComplete() {

                    }
                })
    }

    // 取消收藏
    fun addColumnFavcancel(favId:String) {
        try {
            // Tracking runs before the request is made, so it is recorded whether or not the
            // cancel succeeds.
            EguanTrackUtils.n_collection("专栏", mLiveData.value?.title)
        }catch (e:Exception){}
        val observable = CSDNRetrofit.getEduAcademyService().addColumnFavcancel(
                mapOf("favId" to favId))
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseTestResponse> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    // Only code 200 resets favId to "0" and re-posts the detail. Otherwise the
                    // kept favId is posted so the icon, cleared on tap, shows favourited again.
                    override fun onNext(bean: BaseTestResponse) {
                        if (bean.getCode() == 200) {
                            mLiveData.value?.favId = "0"
                            mLiveData.postValue(mLiveData.value)
                        } else {
                            mLiveDataFav.postValue(mLiveData.value?.favId)
                        }
                    }

                    override fun onError(e: Throwable) {
                        mLiveDataFav.postValue(mLiveData.value?.favId)
                    }

                    override fun onComplete() {

                    }
                })
    }

    // 评论点赞
    fun addColumnCommentLike(id:String, status:Int, username:String) {
        // status and username are sent as given, and the result changes no state here.
        val observable: Observable<BaseTestResponse> = CSDNRetrofit.getEduAcademyService().addColumnCommentLike(mutableMapOf<String, Any>(
                "id" to id,
                "status" to status,
                "username" to username ))
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseTestResponse> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(bean: BaseTestResponse) {
                        // Only failures are reported. On success nothing is posted, so the screen
                        // keeps the like state it showed on tap.
                        if(bean.getCode() != 200){
                            ToastUtils.showCenterToast("点赞操作失败")
                        }

                    }

                    override fun onError(e: Throwable) {
                        ToastUtils.showCenterToast("点赞操作失败")
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * 发布评论
     */
    fun postGitChatComment(bigP:Int,smallP:Int,content:String, parentId:String,replyUsername:String,resourceId:String) {
        // atUsername and grade are fixed. parentId and replyUsername are whatever the caller
        // passes in.
        val observable: Observable<AddCommentResponse> = CSDNRetrofit.getEduAcademyService().postGitChatComment(
                mutableMapOf<String, Any>(
                        "atUsername" to "",
                        "bizNo" to "gitchat",
                        "content" to content,
                        "grade" to false,
                        "parentId" to parentId,
                        "platform" to "app",
                        "replyUsername" to replyUsername,
                        "resourceGroup" to "column",
                        "resourceId" to resourceId))
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<AddCommentResponse> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(bean: AddCommentResponse) {
                        if(bean.getCode() != 200){
                            ToastUtils.showCenterToast("发送失败")
                            return
                        }
                        // bigP is the index of a top-level comment in mlist, and -1 marks a new
                        // top-level comment. smallP is only stored.
                        mLiveDataAddComment.value?.bigP = bigP
                        mLiveDataAddComment.value?.smallP = smallP
                        mLiveDataAddComment.value?.mChild = bean.data
                        // The total is raised here and not reloaded. Each sent comment, replies
                        // included, adds one. Example: a total of 12 becomes 13.
                        mLiveDataComment.value?.total = mLiveDataComment.value?.total!! + 1
                        if(bigP != -1){
                            // The child list is created first if it is missing, so the reply can
                            // be inserted. Example: bigP 3 puts the reply at index 0 of
                            // mlist[3].child.
                            var child = mLiveDataComment.value?.mlist?.get(bigP)?.child
                            if (child == null) {
                                mLiveDataComment.value?.mlist?.get(bigP)?.child = ArrayList<ColumnCommentResponse.Child>()
                            }
                            bean.data?.let {
                                mLiveDataComment.value?.mlist?.get(bigP)?.child?.add(0, it)
                            }
                        }else{
                            bean.data?.let {
                                // A new top-level comment goes to the front of the loaded list, so
                                // it shows first without a refresh.
                                mLiveDataComment.value?.mlist?.add(0, it)
                            }
                        }

                        // The same model is posted again so observers redraw with the inserted
                        // comment and the raised total.
                        mLiveDataComment.postValue(mLiveDataComment.value)
                    }

                    override fun onError(e: Throwable) {
                        ToastUtils.showCenterToast("发送失败")
                    }

                    override fun onComplete() {

                    }
                })
    }
}
