/*
 * Loads one column's detail by its id through the view model and fills the page whenever the
 * detail LiveData changes, while the net-message LiveData drives the empty view's loading, error
 * and hidden states. The two tabs are built once from the first detail; later loads, after a
 * reload tap, a log-in or log-out event, or a study-VIP subscription, only refresh the texts, the
 * bottom bars and the directory fragment's value. The subscribe button sends signed-out users to
 * log in and others on to subscribe.
 */
package net.torrilor.msedu.features.column

import android.os.Bundle
import android.view.View
import android.widget.PopupWindow

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.base.BaseStudyActivity
import net.torrilor.msedu.databinding.ActivityColumnBinding
import net.torrilor.msedu.loginmodule.bean.LogInOutEvent
import net.torrilor.msedu.loginmodule.util.LoginV2Utils
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs
import net.torrilor.msedu.features.columnread.AddSubResponse
import net.torrilor.msedu.http.CSDNRetrofit
import net.torrilor.msedu.loginmodule.bean.ResponseResult
import net.torrilor.msedu.loginmodule.util.ToastUtils
import net.torrilor.msedu.views.EduWeb
import net.torrilor.msedu.utils.ShareUtils

/**
 * 专栏介绍 (route /column_Introduce?column_id=): title and price, the introduction and contents
 * tabs, and a bottom bar to read on (subscribed) or to try and subscribe.
 */
class ColumnActivity : BaseStudyActivity<ActivityColumnBinding, ColumnViewModel>() {
    private lateinit var columnId: String
    private var directoryFragment: ColumnDirectoryFragment? = null

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_column
    }

    override fun initVariableId(): Int {
        return BR.columnViewModel
    }

    override fun initData() {
        // Registered here and unregistered in onDestroy, so log-in changes reload this page only
        // while it exists.
        EventBus.getDefault().register(this)
        // A missing extra leaves the id empty rather than null, and the detail is still requested
        // with it.
        columnId = intent.getStringExtra("column_id") ?: ""
        binding.ivBackActivity.setOnClickListener { finish() }
        binding.emptyView.setOnReLoadListener { load() }
        viewModel.mLiveDataNetMsg.observe(this, Observer {
            binding.emptyView.showDefaultLayout(it.stat)
            if (it.mShow) {
                binding.emptyView.visibility = View.VISIBLE
            } else {
                binding.emptyView.dissMiss()
                binding.emptyView.visibility = View.GONE
            }
        })
        viewModel.mLiveData.observe(this, Observer { show(it) })
        load()
    }

    /** Back from a log-in (or after a log-out), the detail is the new user's. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LogInOutEvent) {
        load()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun load() {
        // The empty view covers the page until the net-message observer hides it.
        binding.emptyView.visibility = View.VISIBLE
        binding.emptyView.showLoadingLayout()
        viewModel.getColumnDetail(columnId)
    }

    private fun show(detail: ColumnDetailResponse.DetailBean) {
        binding.tvTitle.text = detail.title
        binding.tvTitle1.text = detail.title
        binding.tvPrice.text = "¥${detail.price}"
        // Only the first detail builds the pager; on later loads the same fragments stay and get
        // the new detail through directoryFragment.value.
        if (directoryFragment == null) {
            // After recreation the pager takes back the fragments the system restored, so the
            // restored directory is the one shown.
            val directory = supportFragmentManager.fragments.filterIsInstance<ColumnDirectoryFragment>().firstOrNull() ?: ColumnDirectoryFragment(detail)
            directoryFragment = directory
            binding.vpCollect.adapter = MyFragmentPagerAdapter(listOf<Fragment>(ColumnIntroduceFragment(detail), directory), supportFragmentManager)
            binding.tabCollect.setViewPager(binding.vpCollect, arrayOf("介绍", "目录"))
        }
        directoryFragment?.value = detail
        // E.g. a user not subscribed directly but who is a study VIP, on a study-VIP column
        // subscribed through study VIP, counts as subscribed and sees the read-on bar instead of
        // the try-and-subscribe bar.
        val subscribed = detail.isSubscribed || detail.isStudyVipColumn && detail.isStudyVip && detail.isSubscribedByStudyVip
        binding.rlNext.visibility = if (subscribed) View.VISIBLE else View.GONE
        binding.llBottomTwo.visibility = if (subscribed) View.GONE else View.VISIBLE
        // Listeners are set again on each show so they act on the latest detail; both read buttons
        // call openFirst on the directory fragment.
        binding.btNext.setOnClickListener { directoryFragment?.openFirst() }
        binding.llBottomLeft.setOnClickListener { directoryFragment?.openFirst() }
        binding.llBottomRight.text = "订阅 ¥${detail.price}"
        binding.llBottomRight.setOnClickListener {
            if (!LoginPrefs.isLogin()) {
                // After the log-in the LogInOutEvent reloads the page, so the bars match the new
                // user.
                LoginV2Utils.startLoginActivity(this)
            } else {
                subscribe(detail)
            }
        }
        binding.ivShareActivity.setOnClickListener {
            // The share result and the popup's dismissal are ignored.
            ShareUtils.shareContent(this, detail.title, detail.nickname, detail.shareUrl,
                    object : ShareUtils.ShareCallback {
                        override fun onResponse(success: Boolean) {
                        }
                    }, PopupWindow.OnDismissListener { })
        }
    }

    /**
     * A study-VIP member subscribes to a study-VIP column at once, and the page reloads to show
     * the subscribed bar; anyone else goes to the web checkout of the column's product.
     */
    private fun subscribe(detail: ColumnDetailResponse.DetailBean) {
        if (!(detail.isStudyVipColumn && detail.isStudyVip)) {
            EduWeb.showCheckOrderPage(this, detail.productId, detail.goodsId, detail.flag, "")
            return
        }
        // The body is a JSON object holding only columnId.
        val body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"),
                JSONObject().put("columnId", columnId).toString())
        CSDNRetrofit.getEduAcademyService().subscribeGitchat(body).enqueue(object : Callback<ResponseResult<AddSubResponse>> {
            override fun onResponse(call: Call<ResponseResult<AddSubResponse>>, response: Response<ResponseResult<AddSubResponse>>) {
                // A missing body or data ends the call silently; the message is shown for any
                // type, and only type 1 reloads the detail.
                val result = response.body()?.data ?: return
                ToastUtils.showTextToast(result.msg)
                if (result.type == 1) {
                    load()
                }
            }

            override fun onFailure(call: Call<ResponseResult<AddSubResponse>>, t: Throwable) {
            }
        })
    }
}
