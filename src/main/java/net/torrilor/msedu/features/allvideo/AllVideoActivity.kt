/*
 * Hosts the full course list as a single pager page under one tab. It reads the category and
 * pay-type filters from the launching intent and passes them to the fragment. The tab strip is
 * then linked to the pager, and the back button finishes the activity.
 */
package net.torrilor.msedu.features.allvideo

import android.os.Bundle

import androidx.fragment.app.Fragment

import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.analysis.PageTrace
import net.torrilor.msedu.base.BaseStudyActivity
import net.torrilor.msedu.databinding.ActivityAllVideoBinding
import net.torrilor.msedu.features.allvideo.fragment.AllVideoFragment
import net.torrilor.msedu.features.column.MyFragmentPagerAdapter

class AllVideoActivity : BaseStudyActivity<ActivityAllVideoBinding, AllVideoViewModel>() {


    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_all_video
    }


    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {

        current = PageTrace( "", "")
        // A missing extra becomes an empty string, so newInstance always receives non-null
        // filters.
        var cat1 = this.intent.getStringExtra("cat1") ?: ""
        var cat2 = this.intent.getStringExtra("cat2") ?: ""
        var payType = this.intent.getStringExtra("payType") ?: ""

        var allvideofragment = AllVideoFragment.newInstance(cat1, cat2, payType)

        val fragmentList = ArrayList<Fragment>()

        fragmentList.add(allvideofragment)


        val myFragmentPagerAdapter = MyFragmentPagerAdapter(fragmentList, supportFragmentManager)

        binding.vp.adapter = myFragmentPagerAdapter

        //设置预加载页为 2
        binding.vp.offscreenPageLimit = 2

        myFragmentPagerAdapter.notifyDataSetChanged()


        // There is one title for each fragment in fragmentList. The two must stay the same length
        // when pages are added.
        val mTitles = arrayOf("全部课程")


        // This is called after the adapter is set, so the tab strip can match the titles to the
        // pager's pages.
        binding.tab.setViewPager(binding.vp, mTitles)

        binding.ivBackActivity.setOnClickListener {
            finish()
        }


    }


}
