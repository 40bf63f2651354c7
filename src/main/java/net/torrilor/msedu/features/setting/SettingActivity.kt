/*
 * Settings screen whose rows open other screens or dialogs. initData binds the click handlers
 * once. onResume refreshes the cache size text and the log-out row each time the screen returns,
 * because logging in or out and clearing the cache elsewhere can change both.
 */
package net.torrilor.msedu.features.setting

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.base.BaseStudyActivity
import net.torrilor.msedu.databinding.ActivitySettingBinding
import net.torrilor.msedu.features.about.AboutActivity
import net.torrilor.msedu.loginmodule.activity.SetAccountActivity
import net.torrilor.msedu.loginmodule.activity.SetActivity
import net.torrilor.msedu.loginmodule.util.AppUtil
import net.torrilor.msedu.loginmodule.util.LoginV2Utils
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs
import net.torrilor.msedu.views.ClearCacheDialog

/**
 * 设置: account & security (logged in), notification switches, cache clearing, about, log-out.
 */
class SettingActivity : BaseStudyActivity<ActivitySettingBinding, SettingViewModel>() {
    /**
     * Both are lateinit and assigned in initData, and onResume reads them, so initData has to run
     * before onResume.
     */
    private lateinit var tvCache: TextView
    private lateinit var tvLogout: TextView

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_setting
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        tvCache = findViewById(R.id.tv_cache_size)
        tvLogout = findViewById(R.id.tv_logout)
        findViewById<View>(R.id.iv_slidBack).setOnClickListener { finish() }
        findViewById<View>(R.id.rl_account).setOnClickListener {
            // The login state is checked at click time, so a user who logged in meanwhile reaches
            // account settings on the next tap.
            if (LoginPrefs.isLogin()) {
                startActivity(SetAccountActivity::class.java)
            } else {
                LoginV2Utils.startLoginActivity(this)
            }
        }
        findViewById<View>(R.id.rl_notice).setOnClickListener { startActivity(SetActivity::class.java) }
        findViewById<View>(R.id.rl_clear_cache).setOnClickListener {
            // The dialog also receives the cache size view.
            ClearCacheDialog(this, R.style.dialog_center, Gravity.CENTER, true, true, tvCache).show()
        }
        findViewById<View>(R.id.rl_about).setOnClickListener { startActivity(Intent(this, AboutActivity::class.java)) }
        tvLogout.setOnClickListener {
            LoginV2Utils.loginOut(this)
            // Finishing after logging out leaves no screen showing the old logged-in state.
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        AppUtil.displayCacheSize(this, tvCache)
        // Hides the log-out row when no one is logged in.
        tvLogout.visibility = if (LoginPrefs.isLogin()) View.VISIBLE else View.GONE
    }
}
