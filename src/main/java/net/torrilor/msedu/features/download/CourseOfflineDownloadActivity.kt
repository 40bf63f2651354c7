/*
 * Shows the lessons of one course that have download records, and lets the user start, pause, play
 * and delete them while each row tracks download events. initData reads the course from the
 * intent, registers a download listener, builds the adapter with one header row and wires the
 * clicks. onResume then rebuilds mList from the database every time the screen returns. The
 * listener callbacks copy status and progress from each event onto the matching row of mList and
 * refresh it; all but onProgress and the empty ones then call detectionAllClick to reset the
 * header's start-all/pause-all label. Edit mode switches row taps from start/pause/play to
 * selection, and delSelected removes the chosen lessons along with chapter titles left without
 * lessons.
 */
package net.torrilor.msedu.features.download

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.aliyun.downloader.DownloaderConfig
import com.aliyun.player.bean.ErrorCode
import com.analysys.allgro.plugin.ASMProbeHelp
import com.kproduce.roundcorners.RoundLinearLayout
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import java.io.File
import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.base.BaseStudyActivity
import net.torrilor.msedu.database.CourseDatabaseManager
import net.torrilor.msedu.database.DatabaseManager
import net.torrilor.msedu.databinding.ActivityDownloadBinding
import net.torrilor.msedu.download.AliyunDownloadInfoListener
import net.torrilor.msedu.download.AliyunDownloadManager
import net.torrilor.msedu.download.CourseItemInfo
import net.torrilor.msedu.download.LessonInfoBean
import net.torrilor.msedu.download.StorageUtil
import net.torrilor.msedu.download.global.Global
import net.torrilor.msedu.features.permissions.OpenPermissionsDialog
import net.torrilor.msedu.features.videoplay.DownLandPlayActivity
import net.torrilor.msedu.loginmodule.util.ToastUtils
import net.torrilor.msedu.utils.NetWatcher
import net.torrilor.msedu.utils.Permissions
import net.torrilor.msedu.views.TipsDialog

class CourseOfflineDownloadActivity : BaseStudyActivity<ActivityDownloadBinding, DownLoadViewModel>() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    /**
     * Created in initData. The header view added there puts every data row one position after its
     * mList index, which is why the callbacks refresh index + 1.
     */
    lateinit var mAdapter: LessonDownloadAdapter
    /**
     * Course read from the intent in initData. Its course id drives the database query, the
     * whole-course start and pause calls, openMore, and the database delete when the last lesson
     * is removed.
     */
    lateinit var mCourseItemInfo: CourseItemInfo
    /**
     * Shared manager taken with the application context. initDownloadManager must run before any
     * click or lifecycle call touches it, including onDestroy.
     */
    private lateinit var mAliyunDownloadManager: AliyunDownloadManager

    /**
     * Flat list shown by the adapter: a title row (getHaveTitle true, only a course title set)
     * comes before each chapter's lessons. The exception is when the query returns a single
     * chapter with an empty title; then only lessons appear. Example: chapters of 3 and 2 lessons
     * give 7 rows.
     */
    val mList = ArrayList<LessonInfoBean>()
    /**
     * Lessons selected in edit mode; title rows are never added. Its size against allSize decides
     * the select-all label and the toggle in allOnClick.
     */
    val mCheckList = ArrayList<LessonInfoBean>()
    /**
     * Scratch list used only inside delSelected for title rows left empty; it is cleared again
     * before the confirm handler ends.
     */
    val mDelList = ArrayList<LessonInfoBean>()
    private lateinit var myDownloadInfoListener: AliyunDownloadInfoListener
    lateinit var headerView: View
    lateinit var headerViewAllStart: RoundLinearLayout
    lateinit var headerViewAllIv: ImageView
    lateinit var headerViewAllTv: TextView
    lateinit var headerViewMore: RoundLinearLayout
    lateinit var headerViewview_grey: View
    /**
     * True while in edit mode. Row taps then toggle selection, and the header's more and start-all
     * actions do nothing.
     */
    var mEdit = false
    /**
     * Number of lesson rows, title rows excluded; the 7-row example above gives 5. Recomputed
     * after loading and after deletion.
     */
    var allSize = 0
    /**
     * Optional extra from the intent, passed on to the player only when non-empty.
     */
    var pathid = ""
    /**
     * Guard so a second header tap is ignored while allStart runs. It is set false on tap, and
     * every path through allStart, startAll and pauseAll sets it back to true, including the early
     * returns.
     */
    var mAllStartCanClick = true

    private fun initDownloadManager() {
        mAliyunDownloadManager = AliyunDownloadManager.getInstance(applicationContext)
        val config = DownloaderConfig()
        //网络超时相关配置
        //链接超时时间(s)
        config.mConnectTimeoutS = 3
        //网络超时时间(ms)
        config.mNetworkTimeoutMs = 5000
        mAliyunDownloadManager.setDownloaderConfig(config)
        // Each callback finds the row with the same lesson id as the event and copies state onto
        // that mList object rather than replacing it, so references held in mCheckList stay the
        // same objects the adapter shows.
        myDownloadInfoListener = object : AliyunDownloadInfoListener {
            // Only this callback checks for a null lesson id before comparing, so an event with a
            // null id never matches a row here.
            override fun onStart(info: LessonInfoBean) {
                mList.forEachIndexed { index, lesson ->
                    if (info.getLessonId() != null && info.getLessonId().equals(lesson.getLessonId())) {
                        lesson.setStatus(info.status)
                        mAdapter.notifyItemChanged(index + 1)
                        detectionAllClick()
                    }
                }
            }

            override fun onProgress(info: LessonInfoBean, percent: Int) {
                //刷新加载中的cell百分比
                mList.forEachIndexed { index, lesson ->
                    if (info.getLessonId().equals(lesson.getLessonId())) {
                        // A row already marked complete, or an event that says complete, is pinned
                        // at 100 and keeps the event's save path if one came with it. This stops a
                        // late progress event from pulling a finished row back.
                        if (lesson.status == LessonInfoBean.Status.Complete
                            || (info.status == LessonInfoBean.Status.Complete)
                        ) {
                            lesson.setProgress(100)
                            if (!TextUtils.isEmpty(info.savePath)) {
                                lesson.setSavePath(info.savePath)
                            }
                            mAdapter.notifyItemChanged(index + 1)
                            // This return leaves onProgress itself, not just the lambda, so rows
                            // after the match are not checked.
                            return
                        }
                        lesson.setProgress(info.progress)
                        // Reaching 100 marks the row complete even when the event still carries
                        // another status. For example, progress 100 with status Start becomes
                        // Complete with its save path. Any other value copies the event's status.
                        when (info.progress) {
                            100 -> {
                                lesson.status = LessonInfoBean.Status.Complete
                                if (!TextUtils.isEmpty(info.savePath)) {
                                    lesson.setSavePath(info.savePath)
                                }
                            }
                            else -> {
                                lesson.status = info.status
                            }
                        }
                        // onProgress does not refresh the header label; that is left to the status
                        // callbacks.
                        mAdapter.notifyItemChanged(index + 1)
                    }

                }
            }

            override fun onStop(info: LessonInfoBean) {
                mList.forEachIndexed { index, lesson ->
                    try {
                        if (info.getLessonId().equals(lesson.getLessonId())) {
                            lesson.status = info.status
                            lesson.progress = info.progress
                            mAdapter.notifyItemChanged(index + 1)
                            detectionAllClick()
                        }
                    } catch (e: Exception) {
                        //忽略异常
                    }
                }
            }

            override fun onCompletion(info: LessonInfoBean) {
                // Finished files change free storage, so the storage line is refreshed before the
                // rows.
                binding.tvFreesize.setText("手机存储：剩余 ${net.torrilor.msedu.utils.getFreeSize()} 可用")
                mList.forEachIndexed { index, lesson ->
                    if (info.getLessonId().equals(lesson.getLessonId())) {
                        lesson.status = info.status
                        lesson.progress = info.progress
                        // The whole list is redrawn here, unlike the single-row refresh in the
                        // other callbacks.
                        mAdapter.notifyDataSetChanged()
                        detectionAllClick()
                    }
                }
            }

            override fun onError(info: LessonInfoBean, code: ErrorCode, msg: String, requestId: String) {
                try {
                    mList.forEachIndexed { index, lesson ->
                        if (info.getLessonId().equals(lesson.getLessonId())) {
                            lesson.status = info.status
                            lesson.progress = info.progress
                            mAdapter.notifyItemChanged(index + 1)
                            detectionAllClick()

                        }
                    }
                } catch (e: java.lang.Exception) {
                    //忽略异常
                }

            }

            override fun onWait(info: LessonInfoBean) {
                mList.forEachIndexed { index, lesson ->
                    if (info.getLessonId().equals(lesson.getLessonId())) {
                        lesson.status = info.status
                        lesson.progress = info.progress
                        mAdapter.notifyItemChanged(index + 1)
                        detectionAllClick()

                    }
                }
            }

            override fun onDelete(info: LessonInfoBean) {
                binding.tvFreesize.setText("手机存储：剩余 ${net.torrilor.msedu.utils.getFreeSize()} 可用")
                // Drops the lesson from the shared Global list. mList is left as it is here;
                // delSelected removes rows itself.
                if (Global.mDownloadMediaLists.size > 0) {
                    Global.mDownloadMediaLists.remove(info)
                }
                detectionAllClick()
            }

            override fun onAdd(info: LessonInfoBean) {
            }

            override fun onFileProgress(info: LessonInfoBean) {

            }

            override fun onPrepared(infos: MutableList<out LessonInfoBean>) {

            }

            // Empties the shared Global list and refreshes the storage text and header label;
            // mList is not changed.
            override fun onDeleteAll() {
                binding.tvFreesize.setText("手机存储：剩余 ${net.torrilor.msedu.utils.getFreeSize()} 可用")
                if (Global.mDownloadMediaLists.size > 0) {
                    Global.mDownloadMediaLists.clear()
                }
                detectionAllClick()
            }
        }
        mAliyunDownloadManager.addDownloadInfoListener(myDownloadInfoListener)

    }

    override fun onDestroy() {
        // Unregisters the listener attached in initDownloadManager. That anonymous listener
        // captures this activity, its list and its views.
        super.onDestroy()
        //请务必要在不需要监听的时候移除监听
        mAliyunDownloadManager.removeDownloadInfoListener(myDownloadInfoListener)
    }

    /**
     * Runs on each onResume. It rebuilds mList from the database for this course and clears
     * selection flags on the loaded lessons. It then recounts allSize and refreshes the header
     * label.
     */
    private fun getDownloadList() {
        val instance = DatabaseManager.getInstance();
        val list =
            instance.queryAllTaskByCourseId(mCourseItemInfo)
        mList.clear()
        if (list != null) {
            for (i in list) {
                // Title rows are skipped only when the result has exactly one chapter and its
                // title is empty; any other shape gets one title row per chapter.
                if (!(list.size == 1 && (TextUtils.isEmpty(list.get(0).chapterTitle)))) {
                    val mLessonInfoBean = LessonInfoBean()
                    mLessonInfoBean.setCourseTitle(i.chapterTitle)
                    mLessonInfoBean.setHaveTitle(true)
                    mList.add(mLessonInfoBean)
                }
                i.lessonList.forEach { it.isSelected = false }
                mList.addAll(i.lessonList)

            }
        }
        allSize = 0
        mList.forEach {
            // A null title flag counts as a lesson.
            if (it.getHaveTitle() == null || !it.getHaveTitle()) {
                allSize++
            }
        }
        mAdapter.setNewData(mList)

        mAdapter.notifyDataSetChanged()

        detectionAllClick()
    }


    /**
     * Asks for confirmation first. Only on confirm are files deleted through the manager, rows
     * removed and edit mode left; cancel just closes the dialog.
     */
    private fun delSelected() {
        val TipsDialog = TipsDialog(this)
        TipsDialog.setOnDialogClickListener(object : TipsDialog.OnDialogClickListener {
            override fun onConfirmClick() {
                TipsDialog.dismiss()
                ToastUtils.showCenterToast("删除成功!")
                mCheckList.forEach {
                    mAliyunDownloadManager.deleteFile(it)
                }
                // Rows are matched with equals against the checked objects, which were taken from
                // mList itself.
                mList.removeAll(mCheckList)

                // A title row counts as empty when the next row is also a title or when it is the
                // last row. Example: [T1, a, T2, b] with b deleted becomes [T1, a, T2]; T2 is
                // last, so it goes, leaving [T1, a].
                mList.forEachIndexed { index, it ->
                    if (index < mList.size - 1) {
                        if (it.getHaveTitle() && mList[index + 1].getHaveTitle()) {
                            mDelList.add(it)
                        }
                    } else {
                        if (mList[index].getHaveTitle()) {
                            mDelList.add(it)
                        }
                    }
                }
                mList.removeAll(mDelList)
                allSize = mList.count { it.getHaveTitle() == null || !it.getHaveTitle() }
                mDelList.clear()
                mCheckList.clear()
                // setEdit(false) and then checkmCheckList reset the toolbar and labels for an
                // empty selection.
                setEdit(false)
                checkmCheckList()

                // With nothing left, the screen closes and the course record is removed from the
                // course database by its id.
                if (mList.size == 0) {
                    this@CourseOfflineDownloadActivity.finish()
                    CourseDatabaseManager.getInstance().delete(mCourseItemInfo.getCourseId())
                }
            }

            override fun oncancelClick() {
                TipsDialog.dismiss()
            }
        })
        TipsDialog.show()
        TipsDialog.setContent("确认删除已下载内容？")
    }

    /**
     * Updates the toolbar. The select-all text flips to its cancel form once the selection reaches
     * allSize. The delete button shows the count, grey at zero and red otherwise.
     */
    fun checkmCheckList() {
        if (mCheckList.size >= allSize) {
            binding.tvAll.setText("取消全选")
        } else {
            binding.tvAll.setText("全选")
        }
        if (mCheckList.size == 0) {
            binding.tvDel.setText("删除(${mCheckList.size})")
            binding.tvDel.setTextColor(resources.getColor(R.color.grey_CCCCD8))
        } else {
            binding.tvDel.setText("删除(${mCheckList.size})")
            binding.tvDel.setTextColor(resources.getColor(R.color.red_ff4822))
        }
    }


    /**
     * The list is reloaded each time the screen resumes, so changes made in DoDownloadActivity
     * (opened by openMore) show on return.
     */
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name);
        super.onResume()
        getDownloadList()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * initDownloadManager runs first so the listener is registered before any row can start a
     * download.
     */
    override fun initData() {
        initDownloadManager()
        val bundleExtra: Bundle? = intent?.getBundleExtra("course")
        // The bundle extra "course" is required: a missing bundle or value makes this non-null
        // cast throw.
        mCourseItemInfo = bundleExtra?.getSerializable("course") as CourseItemInfo

        if (!TextUtils.isEmpty(intent?.getStringExtra("pathid"))) pathid =
            intent?.getStringExtra("pathid")!!
        binding?.rv?.layoutManager = LinearLayoutManager(this)
        mAdapter = LessonDownloadAdapter(mList)
        binding?.rv?.adapter = mAdapter
        mAdapter.notifyDataSetChanged()
        binding.tvFreesize.setText("手机存储：剩余 ${net.torrilor.msedu.utils.getFreeSize()} 可用")
        binding.tvTitle.setText("课程下载")

        binding.ivBackActivity.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                finish()
                ASMProbeHelp.getInstance().trackViewOnClick(view, false)
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        binding.tvAll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                allOnClick()
                ASMProbeHelp.getInstance().trackViewOnClick(view, false)
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        binding.tvDel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                delSelected()
                ASMProbeHelp.getInstance().trackViewOnClick(view, false)
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        binding.tvOperation.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                editorOnclick()
                ASMProbeHelp.getInstance().trackViewOnClick(view, false)
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        binding.tvOperation.setText("编辑")
        binding?.rv?.layoutManager = LinearLayoutManager(this)
        mAdapter = LessonDownloadAdapter(mList)
        binding?.rv?.adapter = mAdapter
        mAdapter.setEditState(mEdit)
        mAdapter.bindToRecyclerView(binding?.rv)
        mAdapter.setEmptyView(R.layout.item_download_empty)
        headerView =
            layoutInflater.inflate(R.layout.item_download_lesson_header, null)
        headerViewAllStart =
            headerView.findViewById<View>(R.id.ll_allstart) as RoundLinearLayout
        headerViewAllIv = headerView.findViewById<View>(R.id.iv_all) as ImageView
        headerViewAllTv = headerView.findViewById<View>(R.id.tv_all) as TextView
        headerViewMore = headerView.findViewById<View>(R.id.ll_more) as RoundLinearLayout
        headerViewview_grey = headerView.findViewById<View>(R.id.view_grey)

        // With this header at adapter position 0, the data row at mList index i is adapter
        // position i + 1.
        mAdapter.addHeaderView(headerView)

        headerViewMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                // Opening DoDownloadActivity is blocked in edit mode.
                if (!mEdit) openMore()
                ASMProbeHelp.getInstance().trackViewOnClick(view, false)
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        // mAllStartCanClick blocks re-entry until the path chosen by allStart finishes and
        // releases it.
        headerViewAllStart.setOnClickListener(NonDoubleClickListenrt {
            if (mAllStartCanClick) {
                mAllStartCanClick = false
                allStart()
            }
        })

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val oldMediaInfo = mList[position]
            // In edit mode the tap toggles the row in mCheckList and its selected flag; title rows
            // are ignored.
            if (mEdit) {
                if (oldMediaInfo.getHaveTitle() != null && oldMediaInfo.getHaveTitle()) {
                    return@setOnItemClickListener
                }
                if (mCheckList.contains(mList[position])) {
                    oldMediaInfo.isSelected = false
                    mCheckList.remove(mList[position])

                } else {
                    oldMediaInfo.isSelected = true
                    mCheckList.add(oldMediaInfo)
                }
                mAdapter.notifyDataSetChanged()
                checkmCheckList()
            } else {


                // Outside edit mode the action depends on status. Complete plays the local file;
                // Prepare, Stop and Error start the download; any other status, such as Start or
                // Wait, pauses it.
                if (oldMediaInfo.status == LessonInfoBean.Status.Complete) {
                    // A complete row whose file is gone from disk only shows a toast, and the row
                    // keeps its status.
                    if (oldMediaInfo.savePath != null && File(oldMediaInfo.savePath).exists()) {

                        var intent = Intent(this, DownLandPlayActivity::class.java)
                        intent.putExtra("mSavePath", oldMediaInfo.savePath)
                        intent.putExtra("mTitle", oldMediaInfo.lessonTitle)
                        intent.putExtra("lessonId", oldMediaInfo.lessonId)
                        if (!TextUtils.isEmpty(pathid)) intent.putExtra("pathid", pathid)
                        intent.putExtra("mCourseId", oldMediaInfo.getmCourseId())
                        startActivity(intent)
                    } else {
                        ToastUtils.showCenterToast("文件被删除")
                    }
                } else if (oldMediaInfo.status == LessonInfoBean.Status.Prepare ||
                    oldMediaInfo.status == LessonInfoBean.Status.Stop || oldMediaInfo.status == LessonInfoBean.Status.Error
                ) {
                    // Starting needs a network. On API 23 and above it also needs storage write
                    // permission.
                    if (!NetWatcher.hasNet(this)) {
                        ToastUtils.showCenterToast("当前无网络，请联网后重试")
                        return@setOnItemClickListener
                    }
                    if (Build.VERSION.SDK_INT >= 23) {
                        //检查是否有android.permission.WRITE_EXTERNAL_STORAGE权限
                        val permission1 = ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        // Without the permission, the dialog only requests it and the download is
                        // not started. The user taps the row again after granting.
                        if (permission1 != PackageManager.PERMISSION_GRANTED) {
                            var openPermissionsDialog = OpenPermissionsDialog(this,
                                object : OpenPermissionsDialog.CallBack {
                                    override fun canNext() {
                                        ActivityCompat.requestPermissions(
                                            this@CourseOfflineDownloadActivity,
                                            Permissions.STORAGE,
                                            Permissions.REQUEST_PERMISSIONS
                                        )
                                    }

                                })
                            openPermissionsDialog.show()
                        } else {
                            mAliyunDownloadManager.startDownload(oldMediaInfo)
                        }
                    } else {
                        mAliyunDownloadManager.startDownload(oldMediaInfo)
                    }
                } else {
                    mAliyunDownloadManager.pauseDownload(oldMediaInfo)
                }
            }
        }
    }

    /**
     * If any row is Start, Wait or Prepare, pauses every download of the course through one
     * manager call; otherwise it only shows a toast. The header label is set to start-all here
     * without waiting for the callbacks.
     */
    private fun pauseAll() {
        var flag = false
        for (info in mList) {
            if (info.status == LessonInfoBean.Status.Start || info.status == LessonInfoBean.Status.Wait || info.status == LessonInfoBean.Status.Prepare) {
                flag = true
                break
            }
        }

        if (flag) {
            ToastUtils.showCenterToast("暂停全部")
            headerViewAllTv.setText("全部开始")
            headerViewAllIv.setImageResource(R.mipmap.icon_download_all)
            mAliyunDownloadManager.pauseDownloads(mCourseItemInfo.getCourseId())
            mAllStartCanClick = true
        } else {
            ToastUtils.showCenterToast("没有可暂停选项")
            mAllStartCanClick = true
        }

    }

    /**
     * Does nothing when the list is empty. Leaving edit mode clears every selection flag and
     * mCheckList, which setEdit alone does not do.
     */
    private fun editorOnclick() {
        if (mList.size == 0) {
            return
        }
        mEdit = !mEdit
        mAdapter.setEditState(mEdit)
        mAdapter.notifyDataSetChanged()
        if (mEdit) {
            binding.tvOperation.setText("取消")
            binding.tlTools.setVisibility(View.VISIBLE)
            headerViewview_grey.setVisibility(View.VISIBLE)

        } else {
            headerViewview_grey.setVisibility(View.GONE)
            binding.tvOperation.setText("编辑")
            binding.tlTools.setVisibility(View.GONE)
            mList.forEach { it.isSelected = false }
            mCheckList.clear()
            checkmCheckList()

        }
    }

    /**
     * Toggles the whole selection. If every lesson is selected, all are deselected; otherwise the
     * selection is rebuilt with every lesson. Example: allSize 5 with 3 checked clears the list
     * and adds all 5. Rows with a null title flag count as lessons here, as in allSize.
     */
    private fun allOnClick() {
        if (mCheckList.size == allSize) {
            mList.forEach {
                if (it.getHaveTitle() != null) {
                    if (!it.getHaveTitle()) {
                        it.isSelected = false
                    }
                } else {
                    it.isSelected = false
                }
            }
            mCheckList.clear()
            mAdapter.notifyDataSetChanged()
        } else {
            mCheckList.clear()
            mList.forEach {
                if (it.getHaveTitle() != null) {
                    if (!it.getHaveTitle()) {
                        it.isSelected = true
                        mCheckList.add(it)
                    }
                } else {
                    it.isSelected = true
                    mCheckList.add(it)
                }
            }
            mAdapter.notifyDataSetChanged()

        }
        checkmCheckList()
    }


    /**
     * With a path id, that id is sent as course_id and the course id, when present, as
     * sub_courseid. Without one, the course id is sent as course_id.
     */
    private fun openMore() {
        val intent = Intent(this, DoDownloadActivity::class.java)
        if (!TextUtils.isEmpty(mCourseItemInfo.pathId)) {
            intent.putExtra("course_id", mCourseItemInfo.pathId)
            if (!TextUtils.isEmpty(mCourseItemInfo.getCourseId())) {
                intent.putExtra("sub_courseid", mCourseItemInfo.getCourseId())
            }
        } else {
            intent.putExtra("course_id", mCourseItemInfo.getCourseId())
        }
        startActivity(intent)
    }

    /**
     * Called only from allStart, and only when no lesson is Start, Wait or Prepare, so the filter
     * below then finds stopped lessons only. Checks run in this order: permission, something to
     * start, network, free space, mobile data.
     */
    private fun startAll() {
        if (Build.VERSION.SDK_INT >= 23) {
            //检查是否有android.permission.WRITE_EXTERNAL_STORAGE权限
            val permission1 = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            // Without write permission it only asks for it and returns; the user must tap again.
            if (permission1 != PackageManager.PERMISSION_GRANTED) {
                var openPermissionsDialog = OpenPermissionsDialog(this,
                    object : OpenPermissionsDialog.CallBack {
                        override fun canNext() {
                            ActivityCompat.requestPermissions(
                                this@CourseOfflineDownloadActivity,
                                Permissions.STORAGE,
                                Permissions.REQUEST_PERMISSIONS
                            )
                        }

                    })
                openPermissionsDialog.show()
                mAllStartCanClick = true
                return
            }
        }
        // Free external space divided by 1024 is compared with the summed lesson sizes, so both
        // must be in the same unit for the check to hold. Example: sizes 2.5 and 3.0 give f = 5.5,
        // which exceeds an lwSize of 4 and shows the storage dialog.
        var lwSize = StorageUtil.getAvailableExternalMemorySize() / 1024
        var f = 0f
        val find = mList.filter {
            (it.status == LessonInfoBean.Status.Stop ||
                    it.status == LessonInfoBean.Status.Wait ||
                    it.status == LessonInfoBean.Status.Prepare) && !it.getHaveTitle()
        }
        // When no lesson is left to start, the toast reports downloads as finished.
        if (find.isEmpty()) {
            ToastUtils.showCenterToast("下载已完成")
            mAllStartCanClick = true
            return
        }
        find.forEach {
            // A lesson with no known size counts as 0.
            f += it.size ?: 0f
        }
        var TipsDialog = TipsDialog(this)
        if (!NetWatcher.hasNet(this)) {
            ToastUtils.showCenterToast("当前无网络，请联网后重试")
            mAllStartCanClick = true
            return
        } else if (f > lwSize) {
            // Too little space shows a dialog whose two buttons both just close it; nothing
            // starts.
            TipsDialog.setOnDialogClickListener(object : TipsDialog.OnDialogClickListener {
                override fun onConfirmClick() {
                    TipsDialog.dismiss()
                }

                override fun oncancelClick() {
                    TipsDialog.dismiss()
                }
            })
            TipsDialog.show()
            TipsDialog.setContent("存储空间不足")
            mAllStartCanClick = true
            return
        } else if (NetWatcher.is4GConnected(this)) {
            // On mobile data, downloads start only after the user confirms in this dialog; cancel
            // starts nothing. The guard is released right away, before that choice is made.
            TipsDialog.setOnDialogClickListener(object : TipsDialog.OnDialogClickListener {
                override fun onConfirmClick() {
                    TipsDialog.dismiss()
                    ToastUtils.showCenterToast("全部开始")
                    mAliyunDownloadManager.startDownLoads(mCourseItemInfo.getCourseId())
                    headerViewAllTv.setText("全部暂停")
                    headerViewAllIv.setImageResource(R.mipmap.icon_download_allpause)
                    mAliyunDownloadManager.startDownLoads(mCourseItemInfo.getCourseId())
                }

                override fun oncancelClick() {
                    TipsDialog.dismiss()
                }
            })
            TipsDialog.show()
            TipsDialog.setContent("确认使用移动网络数据进行下载视频吗？")
            mAllStartCanClick = true
            return
        }
        // On a connection that is not mobile data, the whole course starts at once and the header
        // switches to pause-all.
        ToastUtils.showCenterToast("全部开始")
        mAliyunDownloadManager.startDownLoads(mCourseItemInfo.getCourseId())
        headerViewAllTv.setText("全部暂停")
        headerViewAllIv.setImageResource(R.mipmap.icon_download_allpause)
        mAllStartCanClick = true
    }

    /**
     * Back first leaves edit mode; only a second back closes the screen.
     */
    override fun onBackPressed() {
        if (mEdit) {
            setEdit(false)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Sets the edit flag, the operation text and toolbar visibility, then redraws the adapter in
     * the matching mode. It leaves the selection and the header's grey view as they are.
     */
    private fun setEdit(mBoolean: Boolean) {
        if (!mBoolean) {
            mEdit = false
            binding.tvOperation.setText("编辑")
            binding.tlTools.setVisibility(View.GONE)
        } else {
            mEdit = true
            binding.tvOperation.setText("取消")
            binding.tlTools.setVisibility(View.VISIBLE)
        }
        mAdapter.setEditState(mEdit)
        mAdapter.notifyDataSetChanged()
    }


    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_download
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    /**
     * Instrumentation calls bracket super.onCreate: tracing starts before it, and the create-end
     * mark is recorded after it.
     */
    override fun onCreate(bundle: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Only delegates to the base class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name);
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.getName());
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.getName());
        super.onStop()
    }

    /**
     * Sets the header to start-all when no lesson row is Start, Wait or Prepare, and to pause-all
     * otherwise; title rows are skipped. Called after loading and from the status callbacks.
     */
    fun detectionAllClick() {
        var flag = true
        for (info in mList) {
            if (!info.getHaveTitle() && (info.status == LessonInfoBean.Status.Start || info.status == LessonInfoBean.Status.Wait || info.status == LessonInfoBean.Status.Prepare)) {
                flag = false
            }


        }
        if (flag) {
            headerViewAllTv.setText("全部开始")
            headerViewAllIv.setImageResource(R.mipmap.icon_download_all)

        } else {
            headerViewAllTv.setText("全部暂停")
            headerViewAllIv.setImageResource(R.mipmap.icon_download_allpause)
        }
    }

    /**
     * Uses the same test as detectionAllClick: with no lesson active it starts everything,
     * otherwise it pauses everything. In edit mode it only releases the guard.
     */
    private fun allStart() {

        if (mEdit) {
            mAllStartCanClick = true
            return
        } else {
            var flag = true
            for (info in mList) {
                if (!info.getHaveTitle() && (info.status == LessonInfoBean.Status.Start || info.status == LessonInfoBean.Status.Wait || info.status == LessonInfoBean.Status.Prepare)) {
                    flag = false
                }

            }
            if (flag) {
                startAll()
            } else {
                pauseAll()
            }

        }

    }


}
