/*
 * Lets the user pick lessons of a course and queue them for download. initData wires the list,
 * buttons and download listener, then fires three requests. Two of them (play info and video
 * sizes) raise mCount and lower it on success, so mergeData runs only after both have returned; it
 * joins sizes and stored download status into the flat list of chapter-title and lesson rows, and
 * counts the selectable lessons into allSize. Taps fill mCheckList. doDownload checks permission,
 * network, free space and mobile data before passing the selection to the download manager and
 * closing the screen.
 */
package net.torrilor.msedu.features.download

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.aliyun.downloader.DownloaderConfig
import com.aliyun.player.bean.ErrorCode
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.analysis.PageTrace
import net.torrilor.msedu.base.BaseStudyActivity
import net.torrilor.msedu.database.CourseDatabaseManager
import net.torrilor.msedu.database.DatabaseManager
import net.torrilor.msedu.databinding.ActivityDownloadDoBinding
import net.torrilor.msedu.download.AliyunDownloadInfoListener
import net.torrilor.msedu.download.AliyunDownloadManager
import net.torrilor.msedu.download.CourseItemInfo
import net.torrilor.msedu.download.LessonInfoBean
import net.torrilor.msedu.download.StorageUtil
import net.torrilor.msedu.download.global.Global
import net.torrilor.msedu.features.coursevideo.CourseDetail
import net.torrilor.msedu.features.coursevideo.CoursePlayInfo
import net.torrilor.msedu.features.permissions.OpenPermissionsDialog
import net.torrilor.msedu.http.CSDNRetrofit
import net.torrilor.msedu.loginmodule.bean.ResponseResult
import net.torrilor.msedu.loginmodule.util.ToastUtils
import net.torrilor.msedu.utils.EguanTrackUtils
import net.torrilor.msedu.utils.NetWatcher
import net.torrilor.msedu.utils.Permissions
import net.torrilor.msedu.utils.getFreeSize
import net.torrilor.msedu.views.TipsDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DoDownloadActivity :BaseStudyActivity<ActivityDownloadDoBinding,DownLoadViewModel>() {

    /**
     * Number of lessons that can be selected, computed in mergeData; the select-all toggle and
     * checkmCheckList compare mCheckList.size against it.
     */
    var allSize = 0
    /**
     * Count of outstanding size/play-info requests; mergeData runs when it falls to zero. Both
     * increments happen on the main thread in getDownloadList before either callback can run.
     */
    var mCount = 0
    /**
     * Filled by getCourseLecturerInfo and read only for the tracking call on confirm; stays null
     * until that request succeeds.
     */
    var courseDetail : CourseDetail?= null
    /**
     * The same list instance is handed to the adapter, so list edits plus a notify call are what
     * redraw rows. It holds chapter-title rows (haveTitle true) followed by the lessons of that
     * chapter.
     */
    var mListForInterface: ArrayList<LessonInfoBean>? = ArrayList()
    /**
     * Lesson id to size, from getVideoSize.
     */
    var mListForSize: Map<String?, Float?>? = null
    /**
     * Lesson id to stored download record, used to read each lesson's current status.
     */
    var mListForDatabase: HashMap<String, LessonInfoBean>? = null
    /**
     * Assigned only when play info comes back with code 200 and data, and it must be set before
     * doDownload reads it.
     */
    lateinit var playInfo: CoursePlayInfo
    var mCourseId = ""
    /**
     * Empty unless the sub_courseid extra is given; when non-empty it, rather than mCourseId, is
     * the id used for lookups and the stored record.
     */
    var msubCourseId = ""
    var courseLogo = ""
    lateinit var mAdapter: DoDownloadAdapter2
    /**
     * Holds row objects taken from mListForInterface, so contains and remove in the click handler
     * act on those same rows.
     */
    val mCheckList = ArrayList<LessonInfoBean?>()
    private lateinit var mAliyunDownloadManager: AliyunDownloadManager
    private lateinit var myDownloadInfoListener:MyDownloadInfoListener

    /**
     * Holds the activity through a WeakReference, so the listener kept by the download manager
     * does not keep the activity reachable; every callback does nothing once the activity is gone.
     */
    private class MyDownloadInfoListener(mActivity: DoDownloadActivity) :
        AliyunDownloadInfoListener {
        private val weakReference: WeakReference<DoDownloadActivity>

        init {
            weakReference = WeakReference(mActivity)
        }

        override fun onPrepared(infos: List<LessonInfoBean>) {
        }

        override fun onAdd(info: LessonInfoBean) {
        }


        /**
         * Scans every row and copies the new status onto each row whose lessonId matches,
         * refreshing just that position; synchronized on the activity, as in onCompletion.
         */
        override fun onStart(info: LessonInfoBean) {
            weakReference.get()?.apply {
                synchronized(this) {
                    mListForInterface?.let {
                        for ((k, v) in it.withIndex()) {
                            if (info.lessonId.equals(v.lessonId)){
                                v.status = info.status
                                mAdapter.notifyItemChanged(k)
                            }
                        }
                    }

                }
            }
        }


        override fun onStop(info: LessonInfoBean) {
        }

        override fun onProgress(info: LessonInfoBean, percent: Int) {
        }

        /**
         * Same status copy as onStart, run when a lesson finishes.
         */
        override fun onCompletion(info: LessonInfoBean) {
            weakReference.get()?.apply {
                synchronized(this) {
                    mListForInterface?.let {
                        for ((k, v) in it.withIndex()) {
                            if (info.lessonId.equals(v.lessonId)){
                                v.status = info.status
                                mAdapter.notifyItemChanged(k)
                            }
                        }
                    }
                }
            }
        }

        override fun onWait(info: LessonInfoBean) {
        }

        /**
         * Same status copy without the lock; any exception during the scan is swallowed.
         */
        override fun onError(info: LessonInfoBean, code: ErrorCode, msg: String, requestId: String) {
            try {
                weakReference.get()?.apply {
                    mListForInterface?.let {
                        for ((k, v) in it.withIndex()) {
                            if (info.lessonId.equals(v.lessonId)){
                                v.status = info.status
                                mAdapter.notifyItemChanged(k)
                            }
                        }
                    }
                }
            }catch (e:Exception){

            }
        }

        override fun onFileProgress(info: LessonInfoBean) {
        }

        override fun onDelete(info: LessonInfoBean) {
            // Keeps the global media list in step when the manager deletes one item.
            if (Global.mDownloadMediaLists.size > 0) {

                //同步视频列表。
                Global.mDownloadMediaLists.remove(info)
            }
        }

        override fun onDeleteAll() {
            // Empties the global media list when the manager deletes everything.
            if (Global.mDownloadMediaLists.size > 0) {
                Global.mDownloadMediaLists.clear()
            }
        }

    }

    private fun doDownload() {
        // From API 23, without write-storage permission an explanation dialog is shown whose
        // confirm button requests it, and the method returns; the user must tap confirm again once
        // permission is granted.
        if (Build.VERSION.SDK_INT>=23){
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                OpenPermissionsDialog(this, object : OpenPermissionsDialog.CallBack {
                    override fun canNext() {
                        ActivityCompat.requestPermissions(this@DoDownloadActivity,Permissions.STORAGE,Permissions.REQUEST_PERMISSIONS)
                    }
                }).show()
                return
            }
        }

        // An empty selection does nothing.
        if (mCheckList!!.size == 0) {
            return
        }
        // The course record is built and inserted before the network and space checks, so it is
        // stored even when the download is then refused.
        val mInstance: CourseDatabaseManager = CourseDatabaseManager.getInstance()
        val info: CourseItemInfo = CourseItemInfo()
        info.setmCourseName(playInfo!!.courseInfo.courseName)
        // For a sub course the record stores the sub id as course id and the parent id as path id;
        // the chosen id is also the key handed to the download manager.
        var id = if (TextUtils.isEmpty(msubCourseId)) {
            //这是大课id
            info.setCourseId(mCourseId)
            mCourseId
        } else {
            //这是小课id
            info.setCourseId(msubCourseId)
            info.setPathId(mCourseId)
            msubCourseId
        }

       // A cover saved in an existing record replaces the one from the intent; that record's cover
       // must be non-null here.
       var itemInfo = CourseDatabaseManager.getInstance().queryCourseByCourseId(id)
        if (itemInfo != null) {
            courseLogo = itemInfo.getCourseCover()!!
        }
        if (!TextUtils.isEmpty(courseLogo)) {
            info.setCourseCover(courseLogo)
        }
        val lessonFullList = playInfo.directory.lessonFullList
        // The full chapter/lesson tree is stored as a JSON string in the record.
        info.setLessonFullList(Gson().toJson(lessonFullList))
        mInstance?.insert(info)
        if (!NetWatcher.hasNet(this)) {
            ToastUtils.showCenterToast("当前无网络，请联网后重试")
            return
        }
        //存储空间不足
        val availableExternalMemorySize: Long = StorageUtil.getAvailableExternalMemorySize() / 1024
        var totalSize = 0f
        if (mCheckList != null) {
            for (it in mCheckList!!) {
                // A lesson with no size counts as 0.
                totalSize += it!!.getSize() ?: 0f
            }
        }
        // One dialog instance serves either warning, with its text set after show.
        val tipsDialog = TipsDialog(this)
        // Not enough space: both buttons just close the dialog and nothing is queued.
        if (totalSize > availableExternalMemorySize) {
            tipsDialog.setOnDialogClickListener(object : TipsDialog.OnDialogClickListener {
                override fun oncancelClick() {
                    tipsDialog.dismiss()
                }

                override fun onConfirmClick() {
                    tipsDialog.dismiss()
                }
            })
            tipsDialog.show()
            tipsDialog.setContent("存储空间不足")
            return
        }

        //移动网络下载
        if (NetWatcher.is4GConnected(this)) {
            tipsDialog.setOnDialogClickListener(object : TipsDialog.OnDialogClickListener {
                override fun oncancelClick() {
                    tipsDialog.dismiss()
                }

                override fun onConfirmClick() {
                    tipsDialog.dismiss()
                    mAliyunDownloadManager?.startDownLoadList(id, mCheckList as MutableList<LessonInfoBean>?)
                    ToastUtils.showCenterToast("已开始下载内容")
                    this@DoDownloadActivity.finish()
                }
            })
            tipsDialog.show()
            tipsDialog.setContent("确认使用移动网络数据进行下载视频吗？")
            return
        }
        // Any other connection starts at once, then the screen closes.
        mAliyunDownloadManager?.startDownLoadList(id, mCheckList as MutableList<LessonInfoBean>?)
        ToastUtils.showCenterToast("已开始下载内容")
        this@DoDownloadActivity.finish()
    }

    /**
     * Uses the shared manager from the application context, sets connect timeout to 3 s and
     * network timeout to 5000 ms, and registers this screen's listener.
     */
    private fun initDownloadManager() {
        mAliyunDownloadManager = AliyunDownloadManager.getInstance(applicationContext)
        val config = DownloaderConfig()
        config.mConnectTimeoutS = 3
        config.mNetworkTimeoutMs = 5000
        mAliyunDownloadManager.setDownloaderConfig(config) //请求配置
        myDownloadInfoListener = MyDownloadInfoListener(this)
        mAliyunDownloadManager.addDownloadInfoListener(myDownloadInfoListener)
    }


    // 获取主讲对象
    private fun getCourseLecturerInfo(){
       // Uses the sub course id when present, otherwise the course id.
       var courseId = if (TextUtils.isEmpty(msubCourseId)) {
            //这是大课id
            mCourseId
        } else {
            //这是小课id
            msubCourseId
        }
        CSDNRetrofit.getEduAcademyService().getCourseLecturerInfo(courseId).enqueue(object :
            Callback<ResponseResult<CourseDetail>> {
            override fun onResponse(call: Call<ResponseResult<CourseDetail>>,
                                    response: Response<ResponseResult<CourseDetail>>) {
                // Only code 200 with data is kept; any exception, such as a null body, is ignored
                // and courseDetail stays as it was.
                try {
                    if (response.body()!!.code == 200 && response.body()!!.getData() != null) {
                        courseDetail = response.body()!!.data

                    }
                }catch (e:Exception){

                }
            }
            override fun onFailure(call: Call<ResponseResult<CourseDetail>>, t: Throwable) {
            }
        })
    }


    /**
     * Counts itself into mCount before the call so mergeData waits for it.
     */
    private fun getCoursePlayInfo() {
        mCount++
        CSDNRetrofit.getEduAcademyService().getCoursePlayInfo(mCourseId, msubCourseId, "").enqueue(object :
            Callback<ResponseResult<CoursePlayInfo>> {
            override fun onResponse(call: Call<ResponseResult<CoursePlayInfo>>, response: Response<ResponseResult<CoursePlayInfo>>) {
                if (response.body()?.getData() != null &&  response.body()?.code == 200) {
                    playInfo = response.body()!!.getData()
                    val lessonFullList = playInfo?.directory?.lessonFullList
                    if (lessonFullList != null) {
                        for (it in lessonFullList!!) {
                            // With a single chapter whose title is empty, no title row is added;
                            // otherwise each chapter gets one title row before its lessons.
                            if (lessonFullList!!.size == 1 && TextUtils.isEmpty(lessonFullList!![0].getChapterTitle())){
                                //防止只有1个section时添加单独一行标题的bug
                            } else {
                                val lessonInfoBean = LessonInfoBean()
                                lessonInfoBean.setCourseTitle(it.chapterTitle)
                                lessonInfoBean.setHaveTitle(true)
                                mListForInterface?.add(lessonInfoBean)
                            }
                            val lessonList = it.getLessonList()
                            // Lesson numbers restart in each chapter and are 1-based: chapters of
                            // 3 and 2 lessons get 1,2,3 and 1,2.
                            for ( (k,v) in lessonList.withIndex()) {
                                v.setLessonIndex(k+1)
                            }

                            mListForInterface?.addAll(it.getLessonList())
                        }
                    }
                }
                // Lowered on any response, even with a bad body, so the merge still runs; a
                // failure does not lower it, leaving the merge unrun and the no-network layout
                // shown.
                mCount--
                if (mCount <= 0) {
                    mergeData() //掉完两次接口再合并数据
                }
            }

            override fun onFailure(call: Call<ResponseResult<CoursePlayInfo>>, t: Throwable) {
                binding.emptyView.showNoNetLayout()
            }
        })
    }

    /**
     * Counts itself into mCount, is sent on the io scheduler and is observed on the main thread.
     */
    private fun getVideoSize() {
        mCount++
        var courseId = if (TextUtils.isEmpty(msubCourseId)) {
            //这是大课id
            mCourseId
        } else {
            //这是小课id
            msubCourseId
        }
        val map = HashMap<String, Any>()
        map["courseId"] = courseId
        CSDNRetrofit.getEduAcademyService().getVideoSize(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<VideoSizeResponse> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(t: VideoSizeResponse) {
                        // The response's lesson list is taken as a map from lesson id to size.
                        mListForSize = t.data?.lessonList as Map<String?, Float?>?
                    }

                    // Under the Rx contract onComplete does not follow onError, so mCount is not
                    // lowered and the merge does not run.
                    override fun onError(e: Throwable) {
                        binding.emptyView.showNoNetLayout()
                    }

                    override fun onComplete() {
                        mCount--
                        if (mCount <= 0) {
                            mergeData() //掉完两次接口再合并数据
                        }
                    }
                })

    }



    /**
     * Called once both counted requests have returned; rows missing from the database get a null
     * status, which the selection rules treat as not downloaded.
     */
    private fun mergeData() {
        //查库 根据courseId 查询已经下载的课程 //重点，为了避免误入查询，如果有子id用子id
        var courseId = if (TextUtils.isEmpty(msubCourseId)) {
            //这是大课id
            mCourseId
        } else {
            //这是小课id
            msubCourseId
        }
        // Uses the sub id when present so stored lessons of the parent course are not matched.
        mListForDatabase = DatabaseManager.getInstance().selectAllByCourseIdRrturnMap(courseId)
        if (mListForInterface != null && mListForInterface?.size!! > 0) {
            for (it in mListForInterface!!) {
                it.size = mListForSize?.get(it.getLessonId())
                it.status = mListForDatabase?.get(it.getLessonId())?.status
            }
        }


        // The list passed is the one the adapter already holds; this reloads it and hides the
        // loading view.
        mAdapter!!.setNewData(mListForInterface)
        mAdapter!!.notifyDataSetChanged()
        binding.emptyView.visibility = View.GONE

        //allSize改变了
        mListForInterface?.forEach {
            if (it.haveTitle != null && it.haveTitle!!) {
                //如果是标题不能选择
            } else {
                //如果不能缓存可播放的不能选择
                if ((it.status == null || it.status == LessonInfoBean.Status.Error
                            || it.status == LessonInfoBean.Status.Delete) &&
                    "1" == it.videoStatus && "1" == it.isUploadVideo) {
                    //可以下载的allSize++
                    allSize++
                }
            }
        }
    }

    /**
     * All three requests start without waiting; only play info and sizes gate the merge.
     */
    private fun getDownloadList() {
        getCourseLecturerInfo()
        getCoursePlayInfo()
        getVideoSize()
    }

    /**
     * Does nothing while allSize is 0. Otherwise the toggle reads cancel-all when every selectable
     * lesson is checked, and the confirm button is grey when nothing is checked and red otherwise,
     * with the count in its label.
     */
    private fun checkmCheckList() {
        if (allSize != 0) {
            if (mCheckList!!.size == allSize) {
                binding.tvAll.text = "取消全选"
            } else {
                binding.tvAll.text = "全选"
            }

            if (mCheckList!!.size == 0) {
                binding.tvDel.setTextColor(resources.getColor(R.color.grey_CCCCD8))
            } else {
                binding.tvDel.setTextColor(resources.getColor(R.color.red_ff4822))
            }

            binding.tvDel.text = "确认下载(${mCheckList!!.size})"
        }

    }

    override fun initData() {
        current = PageTrace("confirmDownload", "edu.app.example/confirmDownload")
        // The course_id extra must be present; sub_courseid and courseLogo are optional and keep
        // their empty defaults.
        mCourseId = intent.getStringExtra("course_id")
        if (intent.getStringExtra("sub_courseid") != null) {
            msubCourseId = intent.getStringExtra("sub_courseid")
        }

        if (intent.getStringExtra("courseLogo") != null) {
            courseLogo = intent.getStringExtra("courseLogo")
        }

        binding.ivBackActivity.setOnClickListener { finish() }
        binding.tvAll.setOnClickListener {
            // When the checked count has reached allSize, everything is cleared; otherwise the
            // selection is rebuilt from all selectable rows. With allSize 4 and 2 checked, one tap
            // checks 4 and the next clears all.
            if (mCheckList.size >= allSize) {
                mListForInterface?.forEach { it.isSelected = false }
                mCheckList?.clear()

            } else {
                mCheckList.clear()
                mListForInterface?.forEach {
                    // 不能选择的原因有（1.videoStatus = 0 2.或者视频id为空）
                    if (it.haveTitle != null && it.haveTitle!!) {
                        //如果是标题不能选择
                    } else {
                        //如果不能缓存可播放的不能选择
                        if (("1" == it.videoStatus && "1" == it.isUploadVideo)) {
                            if (it.status == null || it.status == LessonInfoBean.Status.Error
                                    || it.status == LessonInfoBean.Status.Delete) {
                                it.isSelected = true
                                mCheckList.add(it)
                            }
                        }
                    }
                }
            }
            mAdapter.notifyDataSetChanged()
            checkmCheckList()
        }
        // Same sub-id-first choice, used here only for tracking.
        var id = if (TextUtils.isEmpty(msubCourseId)) {
            //这是大课id
            mCourseId
        } else {
            //这是小课id
            msubCourseId
        }
        binding.tvDel.setOnClickListener {
            // The tracking call runs only if lecturer info has loaded; the download goes ahead
            // either way.
            courseDetail?.apply {
                EguanTrackUtils.n_confirm_download(courseInfo?.courseName,id,courseInfo?.isMemberCourse == 1,courseInfo?.isGeneralFree == 1)
            }
            doDownload()
        }
        binding.tvOperation.text = ""

        //加载数据
        binding?.rv?.layoutManager = LinearLayoutManager(this)
        // The adapter is created on the still-empty shared list and is filled in mergeData.
        mAdapter = DoDownloadAdapter2(mListForInterface);
        binding?.rv?.adapter = mAdapter
        mAdapter!!.setEditState(true)
        mAdapter!!.notifyDataSetChanged()

        //剩余存储空间
        binding.tlTools.visibility=View.VISIBLE
        binding.tvFreesize.text = "手机存储：剩余 ${getFreeSize()} 可用"
        binding.tvTitle.text = "课程下载"
        binding.tvDel.text = "确认下载(0)"
        mAdapter!!.bindToRecyclerView(binding?.rv)
        // The empty layout shows whenever the list has no rows.
        mAdapter!!.setEmptyView(R.layout.item_download_empty)

        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Position indexes the shared list directly, which matches the adapter's data
                // because both are the same list.
                val item: LessonInfoBean? = mListForInterface?.get(position )
                if (item?.haveTitle != null && item.haveTitle!!) {
                    //如果是标题不能选择
                    return
                }
                val status = item?.status
                // 不能选择的原因有（1.videoStatus = 0 2.或者视频id为空）
                if (("1" == item?.videoStatus) && ("1" == item?.isUploadVideo)) {
                    if ( status == null || status == LessonInfoBean.Status.Error
                        || status == LessonInfoBean.Status.Delete) {
                        if (mCheckList.contains(mListForInterface?.get(position))) {
                            item?.isSelected = false
                            mCheckList.remove(mListForInterface?.get(position))
                        } else {
                            item?.isSelected = true
                            mCheckList.add(item)
                        }
                    } else {
                        return
                    }
                } else {
                    return
                }
                mAdapter.notifyDataSetChanged()
                checkmCheckList()
            }
        })

        // The listener is registered and loading is shown before the requests start, so their
        // results land on a ready screen.
        initDownloadManager()
        binding.emptyView.showLoadingLayout(false)
        getDownloadList()

    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_download_do
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    /**
     * Only passes the key event to the parent class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    //以下为插桩
    override fun onRestart() {
        // Each lifecycle override wraps the parent call with the monitoring library's begin and
        // end calls.
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()

    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()

    }

    override fun onStop() {
        // Reports the stop before calling the parent, with no end call afterwards.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()

    }

    var _nbs_trace:NBSTraceUnit? = null

}
