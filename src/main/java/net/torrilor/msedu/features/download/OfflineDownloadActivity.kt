/*
 * Shows the locally stored courses as a list, lets the user open a playable course's detail
 * screen, and in edit mode select and delete courses after a confirmation dialog. The course list
 * comes from the course database, and each course's lessons are attached from a second database on
 * every resume. mList and mCheckList are shared by all handlers: the check list holds the same
 * course objects whose isSelected flag is set, and every selection change ends with
 * checkmCheckList() to relabel the toolbar. A download-manager listener is registered in initData
 * and removed in onDestroy, and it refreshes rows and the free-space label as lessons change
 * state.
 */
package net.torrilor.msedu.features.download

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.aliyun.downloader.DownloaderConfig
import com.aliyun.player.bean.ErrorCode

import java.util.ArrayList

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
import net.torrilor.msedu.loginmodule.util.ToastUtils
import net.torrilor.msedu.utils.getFreeSize
import net.torrilor.msedu.views.TipsDialog

class OfflineDownloadActivity : BaseStudyActivity<ActivityDownloadBinding, DownLoadViewModel>() {
    /**
     * Replaced wholesale by getDownloadList, so the adapter only sees the new instance through
     * setNewData, not through the reference handed to its constructor.
     */
    var mList: ArrayList<CourseItemInfo> = arrayListOf()
    /**
     * Holds references to objects in mList, which is what lets mList.removeAll(mCheckList) drop
     * exactly the checked courses.
     */
    val mCheckList = ArrayList<CourseItemInfo>()

    var mEdit = false
    private lateinit var mAliyunDownloadManager: AliyunDownloadManager
    private lateinit var myDownloadInfoListener: AliyunDownloadInfoListener
    lateinit var mAdapter: OfflineDownloadAdapter


    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_download
    }

    private fun getDownloadList() {
        try {
            // Any failure in the load, cast or lesson lookup is caught below and ignored, leaving
            // the previous list and selection on screen.
            mList = CourseDatabaseManager.getInstance().selectAllCourse() as ArrayList<CourseItemInfo>
            mList.forEach {
                it.lessonList =
                    DatabaseManager.getInstance().selectAllByCourseId(it.courseId)
            }
            mAdapter.setNewData(mList)
            mAdapter.notifyDataSetChanged()
            // A reload always starts with nothing checked, so the delete label resets to a count
            // of zero.
            mCheckList.clear()
            checkmCheckList()
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        getDownloadList()
    }

    override fun onDestroy() {
        super.onDestroy()
        mAliyunDownloadManager.removeDownloadInfoListener(myDownloadInfoListener)
    }


    private fun delSelected() {
        val tipsDialog = TipsDialog(this)
        tipsDialog.setOnDialogClickListener(object : TipsDialog.OnDialogClickListener {
            override fun oncancelClick() {
                tipsDialog.dismiss()
            }

            override fun onConfirmClick() {
                tipsDialog.dismiss()
                ToastUtils.showCenterToast("删除成功")
                // Order matters: rows leave the database first, then memory, and the check list is
                // emptied before the labels are refreshed. Edit mode and the toolbar are closed
                // even when every course was deleted.
                CourseDatabaseManager.getInstance().deleteListItem(this@OfflineDownloadActivity, mCheckList)
                mList.removeAll(mCheckList)
                mCheckList.clear()
                setEditToFalse()
                mAdapter.notifyDataSetChanged()
                checkmCheckList()
            }

        })
        tipsDialog.show()
        tipsDialog.setContent("确认删除已下载内容？")
    }


    private fun openSecondaryPages(position: Int) {
        // A null isCanPlay is treated like false, so only an explicit true lets the course open.
        if (mList[position] == null || (mList[position].isCanPlay != true)) {
            ToastUtils.showCenterToast("该课程没有播放权限")
            return
        }
        val intent = Intent(this, CourseOfflineDownloadActivity::class.java)
        val bundle = Bundle()
        // The course is sent serialized inside a nested bundle under the "course" extra, and its
        // pathId is sent alongside it.
        bundle.putSerializable("course", mList[position])
        bundle.putString("pathid", mList[position].pathId)
        intent.putExtra("course", bundle)
        startActivity(intent)
    }


    private fun checkmCheckList() {
        // With an empty list both sizes are 0, so the select-all label shows its cancel form even
        // though nothing can be selected.
        if (mCheckList.size == mList.size) {
            binding.tvAll.text = "取消全选"
        } else {
            binding.tvAll.text = "全选"
        }
        // Both branches set the same count text; only the colour tells an empty selection (grey)
        // from a non-empty one (red).
        if (mCheckList.size == 0) {
            binding.tvDel.text = "删除(" + mCheckList.size + ")"
            binding.tvDel.setTextColor(resources.getColor(R.color.grey_CCCCD8))
        } else {
            binding.tvDel.text = "删除(" + mCheckList.size + ")"
            binding.tvDel.setTextColor(resources.getColor(R.color.red_ff4822))
        }
    }

    override fun initData() {

        initDownloadManager()
        binding.tvFreesize.text = "手机存储：" + "剩余 " + getFreeSize() + " 可用"
        binding.tvTitle.text = "下载"
        binding.ivBackActivity.setOnClickListener {
            finish()
        }
        binding.tvAll.setOnClickListener {
            selectAll()
        }
        binding.tvDel.setOnClickListener {
            delSelected()
        }
        binding.tvOperation.setOnClickListener {
            operationClick(!mEdit)
        }
        binding.tvOperation.text = "编辑"
        binding?.rv?.layoutManager = LinearLayoutManager(this)
        // The adapter must exist before the first onResume, because getDownloadList calls it
        // without a check.
        mAdapter = OfflineDownloadAdapter(mList)
        binding?.rv?.adapter = mAdapter
        mAdapter.setEditState(mEdit)
        mAdapter.bindToRecyclerView(binding?.rv)
        //显示空数据布局
        mAdapter.setEmptyView(R.layout.item_download_empty)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (mEdit) {
                // The check list is updated before the flag flips, so membership and isSelected
                // stay in step: tapping a selected row removes it, then clears its flag.
                if (mList[position].isSelected) {
                    mCheckList.remove(mList[position])
                } else {
                    mCheckList.add(mList[position])
                }
                mList[position].isSelected = !mList[position].isSelected
                mAdapter.notifyDataSetChanged()
                checkmCheckList()
            } else {
                openSecondaryPages(position)
            }
        }
    }

    private fun operationClick(edit: Boolean) {
        // Edit mode cannot be entered or left through this button while the list is empty.
        if (mList.size == 0) return
        mEdit = edit
        mAdapter.setEditState(mEdit)
        mAdapter.notifyDataSetChanged()
        if (mEdit) {
            binding.tvOperation.text = "取消"
            binding.tlTools.visibility = View.VISIBLE
        } else {
            binding.tvOperation.text = "编辑"
            binding.tlTools.visibility = View.GONE
            // Leaving edit mode this way also clears every selection, unlike setEditToFalse, which
            // leaves flags and mCheckList as they are.
            for (item in mList) {
                item.isSelected = false
            }
            mCheckList.clear()
            checkmCheckList()
        }
    }

    private fun selectAll() {
        // This works as a toggle decided by counts: with 3 courses and 3 checked it unchecks all,
        // while with 2 of 3 checked it clears the list and re-adds all 3, so no course is added
        // twice.
        if (mCheckList.size == mList.size) {
            for (item in mList) {
                item.isSelected = false
            }
            mCheckList.clear()
        } else {
            mCheckList.clear()
            for (item in mList) {
                item.isSelected = true
                mCheckList.add(item)
            }
        }
        mAdapter.notifyDataSetChanged()
        checkmCheckList()
    }
    override fun onBackPressed() {
        // Back first leaves edit mode and only closes the screen on a second press.
        if (mEdit) {
            setEditToFalse()
        } else {
            super.onBackPressed()
        }
    }

    private fun setEditToFalse() {
        mEdit = false
        mAdapter.setEditState(mEdit)
        mAdapter.notifyDataSetChanged()
        binding.tvOperation.text = "编辑"
        binding.tlTools.visibility = View.GONE
    }

    private fun initDownloadManager() {
        // The manager is a shared instance, so this screen's listener must be detached in
        // onDestroy to stop callbacks after the activity is gone.
        mAliyunDownloadManager = AliyunDownloadManager.getInstance(applicationContext)
        val config = DownloaderConfig()
        config.mConnectTimeoutS = 3 //超时时间
        config.mNetworkTimeoutMs = 5000
        mAliyunDownloadManager.setDownloaderConfig(config)
        myDownloadInfoListener = object : AliyunDownloadInfoListener {
            // Only start, stop, wait and completion refresh rows; per-percent progress and errors
            // leave the list untouched.
            override fun onPrepared(infos: MutableList<LessonInfoBean>?) {
            }

            override fun onAdd(info: LessonInfoBean) {
            }

            override fun onStart(info: LessonInfoBean) {
                notifyItemForLessonInfo(info)
            }

            override fun onProgress(info: LessonInfoBean, percent: Int) {
            }

            override fun onStop(info: LessonInfoBean) {
                notifyItemForLessonInfo(info)
            }

            override fun onCompletion(info: LessonInfoBean) {
                // Completing or deleting a download changes disk usage, so the free-space label is
                // recomputed from getFreeSize each time.
                binding.tvFreesize.text = "手机存储：" + "剩余 " + getFreeSize() + " 可用"
                notifyItemForLessonInfo(info)
            }

            override fun onWait(info: LessonInfoBean) {
                notifyItemForLessonInfo(info)
            }

            override fun onError(info: LessonInfoBean, code: ErrorCode, msg: String, requestId: String) {
            }

            override fun onFileProgress(info: LessonInfoBean) {
            }

            override fun onDelete(info: LessonInfoBean) {
                binding.tvFreesize.text = "手机存储：" + "剩余 " + getFreeSize() + " 可用"
            }

            override fun onDeleteAll() {
                binding.tvFreesize.text = "手机存储：" + "剩余 " + getFreeSize() + " 可用"
            }
        }
        mAliyunDownloadManager.addDownloadInfoListener(myDownloadInfoListener)
    }

    /**
     * Finds the stored lesson with the same course id and lesson id, copies the incoming status
     * and progress onto it, and redraws that course's row, so the row reflects the event without a
     * database reload.
     */
    private fun notifyItemForLessonInfo(info: LessonInfoBean?) {
        mList.forEachIndexed { index, it ->
            if (it.courseId == info?.getmCourseId()) {
                it.lessonList.forEach { info2 ->
                    if (info2.lessonId == info?.lessonId) {
                        info2.status = info?.status
                        info2.progress = info?.progress!!
                        mAdapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }
}
