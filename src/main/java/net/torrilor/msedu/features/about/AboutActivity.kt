/*
 * Shows the about screen. It sets up the layout and the data binding, and fills in the app
 * version. Tapping an agreement entry opens its page in WebActivity, and tapping an SDK entry
 * opens its page in WebEduActivity. Tapping back closes the screen.
 */
package net.torrilor.msedu.features.about

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle

import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.base.BaseStudyActivity
import net.torrilor.msedu.base.WebEduActivity
import net.torrilor.msedu.databinding.ActivityAboutBinding
import net.torrilor.msedu.loginmodule.activity.WebActivity

class AboutActivity : BaseStudyActivity<ActivityAboutBinding, AboutViewModel>() {

    /**
     * The base class inflates this layout and binds the view model to the variable that
     * initVariableId returns.
     */
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_about
    }


    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        // The label is the fixed prefix followed by the installed versionName, for example "版本V
        // 1.2.0".
        binding.tvVersion.setText("版本V " + this.getVersionName(this));
        binding.ivSlidBack.setOnClickListener {
            finish()
        }
        // The two agreement entries pass their page address to WebActivity under the "url" extra.
        binding.agreement1.setOnClickListener {
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("url", "https://passport.example/service")
            startActivity(intent)
        }
        binding.agreement2.setOnClickListener {
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("url", "https://app-blog.example/protocols/privacy_agreement")
            startActivity(intent)
        }

        // The SDK entries use WebEduActivity, with the same "url" extra key.
        binding.llSdk.setOnClickListener {
            val intent = Intent(this, WebEduActivity::class.java)
            intent.putExtra("url", "https://app-blog.example/protocols/third_sdk_list")
            startActivity(intent)

        }
        binding.llInfoSdk.setOnClickListener {
            val intent = Intent(this, WebEduActivity::class.java)
            intent.putExtra("url", "https://marketing.example/p/e5fb84ecebb8283e283c241a314ea517")
            startActivity(intent)

        }


    }

    /**
     * Asks the PackageManager for this app's own package with flags 0 and returns its versionName.
     */
    fun getVersionName(context: Context): String? {
        var pm = context.getPackageManager();
        var pinfo: PackageInfo? = null;
        try {
            pinfo = pm.getPackageInfo(context.getPackageName(), 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace();
        }
        return pinfo!!.versionName;
    }
}
