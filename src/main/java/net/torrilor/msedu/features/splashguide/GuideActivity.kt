/*
 * Builds a three-page guide and shows it in binding.vp through PhotoSelectAdapter. initData
 * creates guideList, createGuideView fills it, and the adapter then wraps it. Tapping the third
 * page or its iv button stores true in the "SP_GuidePage" preferences under a key built from the
 * app version name, then finishes the activity.
 */
package net.torrilor.msedu.features.splashguide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button

import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.base.BaseStudyActivity
import net.torrilor.msedu.databinding.ActivityGuideBinding
import net.torrilor.msedu.utils.SharedPreferencesUtil
import net.torrilor.msedu.utils.SystemUtils

class GuideActivity : BaseStudyActivity<ActivityGuideBinding, GuideViewModel>() {

    private var guideList: ArrayList<View>? = null
    override fun initData() {
        super.initData()
        // Must run before createGuideView, whose safe-call adds would otherwise be skipped and
        // leave the adapter with no pages.
        guideList = ArrayList()
        createGuideView()
        // The non-null assertion holds because guideList was assigned just above.
        val mPhotoSelectAdapter = PhotoSelectAdapter(guideList!!)
        binding.vp.adapter = mPhotoSelectAdapter

    }

    /**
     * 引导界面的三个滑动View
     */
    private fun createGuideView() {
        var view1 = LayoutInflater.from(this).inflate(R.layout.fragment_guide1, null)
        var view2 = LayoutInflater.from(this).inflate(R.layout.fragment_guide2, null)
        var view3 = LayoutInflater.from(this).inflate(R.layout.fragment_guide3, null)
        view3.setOnClickListener {
            val versionName: String = SystemUtils.getAppVersionName(this)
            // For version name "2.1" the key becomes "SP_GuidePage2.1", so each app version keeps
            // its own flag.
            val keyname = "SP_GuidePage$versionName"
            SharedPreferencesUtil.setSharedPreferences(
                "SP_GuidePage",
                keyname,
                true
            )
            finish()
        }
        // Repeats the page click's save-and-finish steps, so tapping the button also records the
        // flag and closes the guide.
        view3.findViewById<Button>(R.id.iv)
            .setOnClickListener{
                val versionName = SystemUtils.getAppVersionName(this)
                val keyname = "SP_GuidePage$versionName"
                SharedPreferencesUtil.setSharedPreferences(
                    "SP_GuidePage",
                    keyname,
                    true
                )
                finish()
            }
        // The order of adding sets the page order, with view1 first and view3 last.
        guideList?.add(view1)
        guideList?.add(view2)
        guideList?.add(view3)
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_guide
    }

    override fun initVariableId(): Int {
        // data binding variable id of the view model
        return BR.viewModel
    }

}
