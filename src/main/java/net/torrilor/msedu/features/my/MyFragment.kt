package net.torrilor.msedu.features.my

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import net.torrilor.lib_base.view.BaseFragment
import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.databinding.FragmentMyNewBinding
import net.torrilor.msedu.features.about.AboutActivity
import net.torrilor.msedu.features.collection.CollectionActivity
import net.torrilor.msedu.features.coupons.CouponsActivity
import net.torrilor.msedu.features.download.OfflineDownloadActivity
import net.torrilor.msedu.features.home.FeedFragmentPagerAdapter
import net.torrilor.msedu.features.msg.MsgActivity
import net.torrilor.msedu.features.mybig.MyBigFragment
import net.torrilor.msedu.features.mycolumn.MyColumnFragment
import net.torrilor.msedu.features.myvideo.MyVideoFragment
import net.torrilor.msedu.features.setting.SettingActivity
import net.torrilor.msedu.loginmodule.bean.LogInOutEvent
import net.torrilor.msedu.loginmodule.util.LoginV2Utils
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The "我的" tab: the user's profile summary from MyFragmentViewModel, entries to the screens the
 * app has for favourites, coupons, downloads, messages, settings and about, and the user's
 * video courses, columns and big-member courses as tabs (their counts come by EventBus).
 */
class MyFragment : BaseFragment<FragmentMyNewBinding, MyFragmentViewModel>() {

    private val tabTitles = arrayListOf("视频课", "专栏", "大会员")
    private val videos = MyVideoFragment()
    private val columns = MyColumnFragment()
    private val bigs = MyBigFragment()

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_my_new
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
        val fragments = arrayListOf<Fragment>(videos, columns, bigs)
        binding.mViewPager.adapter = FeedFragmentPagerAdapter(childFragmentManager, fragments, ArrayList(tabTitles))
        binding.mViewPager.offscreenPageLimit = fragments.size
        binding.slideTab.setViewPager(binding.mViewPager, tabTitles.toTypedArray())

        binding.ivAvatar.setOnClickListener { if (!LoginPrefs.isLogin()) LoginV2Utils.startLoginActivity(context) }
        binding.tvNickname.setOnClickListener { if (!LoginPrefs.isLogin()) LoginV2Utils.startLoginActivity(context) }
        binding.llCollect.setOnClickListener { openLoggedIn(CollectionActivity::class.java) }
        binding.llCoupon.setOnClickListener { openLoggedIn(CouponsActivity::class.java) }
        binding.llDownload.setOnClickListener { open(OfflineDownloadActivity::class.java) }
        binding.llMsg.setOnClickListener { openLoggedIn(MsgActivity::class.java) }
        binding.llSetting.setOnClickListener { open(SettingActivity::class.java) }
        binding.llAbout.setOnClickListener { open(AboutActivity::class.java) }

        viewModel.mLiveData.observe(this, Observer { bean ->
            if (bean == null) return@Observer
            binding.tvNickname.text = bean.nickname
            binding.tvTitle.text = bean.title
            binding.tvMoney.text = bean.money
            binding.tvCollectNum.text = bean.collectNum.toString()
            binding.tvCouponNum.text = bean.couponNum.toString()
            Glide.with(this).load(bean.avatar).into(binding.ivAvatar)
        })
        showProfile()
    }

    private fun showProfile() {
        if (LoginPrefs.isLogin()) {
            viewModel.getProfile()
        } else {
            binding.tvNickname.setText(R.string.register_login)
            binding.tvTitle.text = ""
            binding.tvMoney.text = "0"
            binding.tvCollectNum.text = "0"
            binding.tvCouponNum.text = "0"
            binding.ivAvatar.setImageResource(R.mipmap.personal_default_avatar)
        }
    }

    private fun open(page: Class<*>) {
        startActivity(Intent(context, page))
    }

    private fun openLoggedIn(page: Class<*>) {
        if (LoginPrefs.isLogin()) open(page) else LoginV2Utils.startLoginActivity(context)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LogInOutEvent) {
        showProfile()
        videos.refresh()
        columns.refresh()
        bigs.refresh()
        if (!event.isIn) tabTitles.forEachIndexed { i, title -> binding.slideTab.getTitleView(i)?.text = title }
    }

    /** The main screen calls this when 我的 comes back (tab switch, return from another screen). */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && binding != null) showProfile()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MyColumnVideoSizeEvent) {
        val counts = intArrayOf(event.vSize, event.cSize, event.bSize)
        for (i in counts.indices) {
            if (counts[i] >= 0) {
                binding.slideTab.getTitleView(i)?.text = "${tabTitles[i]}(${counts[i]})"
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
