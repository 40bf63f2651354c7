/*
 * Shows one column article as HTML in an X5 web view inside a nested scroll view, with a comment
 * list below it and a bottom bar for commenting, favoriting, sharing and jumping to the comment
 * area. initData wires the reply dialog, the bottom bar and the web view, registers observers on
 * the view model's LiveData, builds the comment adapter and only then requests data for the topic
 * id. Click handlers store the reply target in replyHow, bigP, smallP, parentId and replyUserName
 * before opening the dialog, and the dialog's send listener reads them back. Moving to the
 * previous or next article and finishing both first report how far the page was scrolled.
 */
package net.torrilor.msedu.features.columnread

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.umeng.socialize.UMShareAPI

import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.analysis.PageTrace
import net.torrilor.msedu.base.BaseStudyActivity
import net.torrilor.msedu.constants.JavaScriptinterface
import net.torrilor.msedu.databinding.ActivityColumnReadBinding
import net.torrilor.msedu.features.reply.InputTextMsgDialog
import net.torrilor.msedu.loginmodule.util.LoginV2Utils
import net.torrilor.msedu.loginmodule.util.ToastUtils
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs
import net.torrilor.msedu.router.WMRouterUtils
import net.torrilor.msedu.utils.EguanTrackUtils
import net.torrilor.msedu.utils.ShareUtils
import net.torrilor.msedu.utils.UiUtil
import net.torrilor.msedu.views.BottomListenerWebView

class ColumnReadActivity :
    BaseStudyActivity<ActivityColumnReadBinding, ColumnReadViewModel>() {
    /**
     * Supplies the layout that the base activity inflates into the data binding.
     */
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_column_read
    }

    /**
     * Gives the binding variable id that the base activity binds the view model to.
     */
    override fun initVariableId(): Int {
        return BR.columnViewModel
    }

    /**回复方式：0评论，1回复评论，2回复回复*/
    private var replyHow: Int = 0

    private lateinit var llCommentcount: LinearLayout

    private lateinit var rl_catalogue: RelativeLayout

    private lateinit var ivLikeCount: TextView

    private lateinit var ivcollect: ImageView

    private lateinit var inputTextMsgDialog: InputTextMsgDialog
    /**
     * Id of the top-level comment that a reply attaches to. It is set by an item click and by
     * replySomeOne, and it is sent only in reply modes 1 and 2.
     */
    private var parentId = ""
    /**
     * Username of the nested reply being answered. It is set only in replySomeOne and passed on
     * only when replyHow is 2.
     */
    private var replyUserName = " "
    private lateinit var mDissAdapter: ColumnReadAdapter
    /**
     * Topic currently shown. It starts from the intent extra and is replaced when the user moves
     * to the previous or next article.
     */
    private lateinit var columnTopicId: String
    /**
     * Setup order matters here. The dialog and its listener must exist before any click handler
     * opens it, and the adapter must exist before the comment observer touches it. The data
     * requests come last.
     */
    override fun initData() {
        //初始化弹框
        inputTextMsgDialog = InputTextMsgDialog(this, R.style.dialog_center)

        // Chooses the submission from the mode stored by the last click. For example, mode 2 sends
        // bigP, smallP, the text, the parent comment id and the replied user's name, while mode 0
        // leaves both the parent id and the user name as "".
        inputTextMsgDialog.setmOnTextSendListener(object : InputTextMsgDialog.OnTextSendListener {
            override fun onTextSend(msg: String) {
                when (replyHow) {
                    0 -> {//0代表走提交评论
                        viewModel.postGitChatComment(bigP, smallP, msg, "", "", columnTopicId)
                    }
                    1 -> {//1代表走提交回复
                        viewModel.postGitChatComment(bigP, smallP, msg, parentId, "", columnTopicId)
                    }
                    2 -> {//2代表回复回复
                        viewModel.postGitChatComment(
                            bigP,
                            smallP,
                            msg,
                            parentId,
                            replyUserName,
                            columnTopicId
                        )
                    }
                    else -> {
                    }
                }
            }
        })

        current = PageTrace("columnRead", "edu.app.torrilor.net/column_read")
        // The `!!` makes the activity throw at startup unless it was launched with a
        // "column_topicid" extra.
        columnTopicId = intent.getStringExtra("column_topicid")!!
        initWebAndRolling()

        // These views live inside the included bottom bar, so they are looked up in it rather than
        // through generated binding fields.
        ivcollect = binding.bottomview.findViewById(R.id.iv_collect)
        llCommentcount = binding.bottomview.findViewById(R.id.ll_commentcount)
        ivLikeCount = binding.bottomview.findViewById(R.id.tv_disssize)
        rl_catalogue = binding.bottomview.findViewById(R.id.rl_catalogue)

        // Opens the dialog for a new top-level comment. It resets the reply positions to -1 so
        // that no earlier reply target is reused. Users who are not logged in are sent to login
        // instead.
        rl_catalogue.setOnClickListener {
            if (!LoginPrefs.isLogin()) {
                LoginV2Utils.startLoginActivity(this@ColumnReadActivity)
                return@setOnClickListener
            }
            replyHow = 0
            bigP = -1
            smallP = -1
            inputTextMsgDialog.setHintAndShow("")
            // Forces the soft keyboard to show along with the dialog.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        }
        // The web page is scrolled to its own bottom through JavaScript first. Then the outer
        // scroll view moves to the web view's bottom edge, which brings the comment list into
        // view.
        llCommentcount.setOnClickListener(View.OnClickListener {
            //评论数直接滑到评论区
            binding.webView.evaluateJavascript(
                "window.scrollTo({ top: document.body.scrollHeight - window.innerHeight, behavior:'instant' })"
            ) { }
            binding.scrollView.scrollTo(0, binding.webView.bottom)
        })
        ivcollect.setOnClickListener(View.OnClickListener {
            if (LoginPrefs.isLogin()) {
                // An empty favId or "0" means the article is not a favorite, so the click adds it
                // by columnId. Any other favId is cancelled by that id. The icon flips right away,
                // and the mLiveDataFav observer sets it again from whatever value it receives.
                if (TextUtils.isEmpty(viewModel.mLiveData.value?.favId) || "0" == viewModel.mLiveData.value?.favId) {
                    viewModel.mLiveData.value?.columnId?.let {
                        viewModel.addColumnFav(it)
                    }
                    ivcollect.isSelected = true
                } else {
                    viewModel.mLiveData.value?.favId?.let { viewModel.addColumnFavcancel(it) }
                    ivcollect.isSelected = false
                }
            } else {
                LoginV2Utils.startLoginActivity(this@ColumnReadActivity)
            }
        })
        binding.bottomview.findViewById<ImageView>(R.id.iv_share)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The tracking call sits in a try block so that an exception there cannot stop
                    // the share sheet from opening.
                    try {
                        EguanTrackUtils.n_share("专栏", viewModel.mLiveData.value?.title)
                    } catch (e: Exception) {
                    }
                    // The title, description and URL come from the loaded detail. Both the result
                    // callback and the dismiss callback are left empty.
                    ShareUtils.shareContent(
                        this@ColumnReadActivity,
                        viewModel.mLiveData.value?.title,
                        viewModel.mLiveData.value?.shareDes,
                        viewModel.mLiveData.value?.shareUrl,
                        object : ShareUtils.ShareCallback {
                            override fun onResponse(success: Boolean) {

                            }
                        },
                        object : PopupWindow.OnDismissListener {
                            override fun onDismiss() {
                            }
                        }
                    )
                }
            })
        // The previous and next buttons stay hidden until the detail observer decides whether they
        // are allowed.
        binding.llPre.visibility = View.GONE
        binding.llNext.visibility = View.GONE
        binding.llPre.setOnClickListener {
            changeData(viewModel.mLiveData.value?.pre)
        }
        binding.llNext.setOnClickListener {
            changeData(viewModel.mLiveData.value?.next)
        }
        // The icon is selected only for a non-empty favId other than "0".
        viewModel.mLiveDataFav.observe(this, Observer<String> {
            ivcollect.isSelected = !TextUtils.isEmpty(it) && "0" != it
        })
        // The article HTML is loaded with a null base URL. Each navigation button shows only when
        // its target has content and the user is subscribed or the target's isFreeRead is "1". For
        // example, an unsubscribed user whose next item has isFreeRead "0" gets a hidden next
        // button.
        viewModel.mLiveData.observe(this, Observer {
            binding.webView.loadDataWithBaseURL(null, it.content, "text/html", "utf-8", null)
            var boolean = it.next.hasContent()
            if (boolean) {
                boolean =
                    viewModel.mLiveData.value?.isSubscribed!! || "1" == it.next.isFreeRead
                if (boolean) {
                    binding.llNext.visibility = View.VISIBLE
                } else {
                    binding.llNext.visibility = View.GONE
                }
            } else {
                binding.llNext.visibility = View.GONE
            }
            boolean = it.pre.hasContent()
            if (boolean) {
                boolean =
                    viewModel.mLiveData.value?.isSubscribed!! || "1" == it.pre.isFreeRead
                if (boolean) {
                    binding.llPre.visibility = View.VISIBLE
                } else {
                    binding.llPre.visibility = View.GONE
                }
            } else {
                binding.llPre.visibility = View.GONE
            }
            ivcollect.isSelected =
                !TextUtils.isEmpty(viewModel.mLiveData.value?.favId) && "0" != viewModel.mLiveData.value?.favId
        })
        //添加评论回调
        viewModel.mLiveDataAddComment.observe(this, Observer {
        })
        // The comment count label takes model.total, and the adapter's data is replaced with the
        // current list. When hadMore is false, loadMoreEnd(true) ends paging and hides the
        // load-more footer.
        viewModel.mLiveDataComment.observe(this, Observer { model ->
            ivLikeCount.text = model.total.toString()
            mDissAdapter.setNewData(viewModel?.mLiveDataComment?.value?.mlist!!)

            if (viewModel?.mLiveDataComment?.value?.hadMore!!) {
                mDissAdapter.loadMoreComplete()
            } else {
                mDissAdapter.loadMoreEnd(true)
            }
        })

        //返回
        binding.upview.findViewById<ImageView>(R.id.iv_back_activity)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    this@ColumnReadActivity.finish()
                }
            })
        // The adapter is built from the comment LiveData's current list, so that value must
        // already be set when this runs.
        initRvDiscuss()

        // Both requests are made after every observer and the adapter exist.
        viewModel.getColumnDetail(columnTopicId)
        viewModel.refreshNet(columnTopicId)
    }

    /**
     * 初始化评论
     */
    private fun initRvDiscuss() {
        // Sets up the comment list, including paging, likes on top-level and nested comments, and
        // reply targets.
        val rvDiscuss: RecyclerView = binding.rvDiscuss
        rvDiscuss.layoutManager = LinearLayoutManager(this)
        mDissAdapter = ColumnReadAdapter(viewModel.mLiveDataComment.value?.mlist!!)
        rvDiscuss.adapter = mDissAdapter
        //点击加载更多
        mDissAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // Fetches the next page for the current topic when the adapter asks for more.
            viewModel?.getMore(columnTopicId)
        })
        //点赞
        mDissAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_like, R.id.tv_like -> {
                    if (!LoginPrefs.isLogin()) {
                        LoginV2Utils.startLoginActivity(this@ColumnReadActivity)
                        return@setOnItemChildClickListener
                    }

                    // The sent value is the opposite of the current state: 0 cancels an existing
                    // like and 1 adds one.
                    val like = if ((viewModel?.mLiveDataComment?.value?.mlist!!).get(position).userLike) 0 else 1
                    val id =(viewModel?.mLiveDataComment?.value?.mlist!!).get(position).id
                    val like_username = LoginPrefs.getUserName()
                    viewModel.addColumnCommentLike(id,like,like_username)

                    // The list is updated locally without waiting for the request. For example, a
                    // liked comment with 5 likes becomes unliked with 4, and then the whole list
                    // is redrawn.
                    if ((viewModel?.mLiveDataComment?.value?.mlist!!).get(position).userLike) {
                        (viewModel?.mLiveDataComment?.value?.mlist!!).get(position).userLike =
                            false
                        (viewModel?.mLiveDataComment?.value?.mlist!!).get(position).likeCount=(viewModel?.mLiveDataComment?.value?.mlist!!).get(position).likeCount-1
                        ToastUtils.showCenterToast("点赞取消成功")
                    } else {
                        (viewModel?.mLiveDataComment?.value?.mlist!!).get(position).userLike =
                            true
                        (viewModel?.mLiveDataComment?.value?.mlist!!).get(position).likeCount=(viewModel?.mLiveDataComment?.value?.mlist!!).get(position).likeCount+1
                        ToastUtils.showCenterToast("点赞成功")
                    }
                    mDissAdapter.notifyDataSetChanged()
                }
                // Marks the comment as expanded and redraws the list.
                R.id.show_more -> {
                    (viewModel?.mLiveDataComment?.value?.mlist!!).get(position).showMore=true
                    mDissAdapter.notifyDataSetChanged()
                }
            }
        }
        //回复点击
        mDissAdapter.setOnItemClickListener { adapter, view, position ->
            if (!LoginPrefs.isLogin()) {
                LoginV2Utils.startLoginActivity(this@ColumnReadActivity)
                return@setOnItemClickListener
            }
            // Mode 1 replies directly to the clicked top-level comment.
            replyHow = 1
            bigP = position
            smallP = -1
            parentId = (viewModel?.mLiveDataComment?.value?.mlist!!).get(position).id
            // The reply state has already been stored at this point. The dialog only opens when
            // the comment has userInfo, because its nickname forms the hint.
            if ((viewModel?.mLiveDataComment?.value?.mlist!!).get(position).userInfo==null){
                return@setOnItemClickListener
            }
            inputTextMsgDialog.setHintAndShow("回复:" + (viewModel?.mLiveDataComment?.value?.mlist!!).get(position).userInfo.nickName)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
        //子项点赞与回复
        mDissAdapter.setCallback(object :
            ColumnReadAdapter.ReplyOrLikeBack {
            // Works the same way as the top-level like, but it is addressed by the parent's
            // position (bigposition) and the child's index inside its child list.
            override fun likeSomeOne(
                bigposition: Int,
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                if (!LoginPrefs.isLogin()) {
                    LoginV2Utils.startLoginActivity(this@ColumnReadActivity)
                    return
                }
                val like = if ((viewModel?.mLiveDataComment?.value?.mlist!!).get(bigposition)
                        .child.get(position).userLike) 0 else 1
                val id =(viewModel?.mLiveDataComment?.value?.mlist!!).get(bigposition).child.get(position).id
                val like_username = LoginPrefs.getUserName()
                viewModel.addColumnCommentLike(id,like,like_username)

                if ((viewModel?.mLiveDataComment?.value?.mlist!!).get(bigposition)
                        .child.get(position).userLike) {
                    (viewModel?.mLiveDataComment?.value?.mlist!!).get(bigposition)
                        .child.get(position).userLike = false
                    (viewModel?.mLiveDataComment?.value?.mlist!!).get(bigposition)
                        .child.get(position).likeCount =(viewModel?.mLiveDataComment?.value?.mlist!!).get(bigposition)
                        .child.get(position).likeCount-1
                    ToastUtils.showCenterToast("点赞取消成功")
                } else {
                    (viewModel?.mLiveDataComment?.value?.mlist!!).get(bigposition)
                        .child.get(position).userLike = true
                    (viewModel?.mLiveDataComment?.value?.mlist!!).get(bigposition)
                        .child.get(position).likeCount =(viewModel?.mLiveDataComment?.value?.mlist!!).get(bigposition)
                        .child.get(position).likeCount+1
                    ToastUtils.showCenterToast("点赞成功")
                }
                mDissAdapter.notifyDataSetChanged()

            }

            // Mode 2 answers a nested reply. parentId still points to the top-level comment, while
            // replyUserName identifies the user being answered.
            override fun replySomeOne(
                bigposition: Int,
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                if (!LoginPrefs.isLogin()) {
                    LoginV2Utils.startLoginActivity(this@ColumnReadActivity)
                    return
                }

                bigP = bigposition
                smallP = position
                replyHow = 2
                // Nothing opens if the parent comment has no child list. bigP, smallP and replyHow
                // are already set by then.
                if ((viewModel?.mLiveDataComment?.value?.mlist!!).get(bigposition).child==null){
                    return
                }
                inputTextMsgDialog.setHintAndShow("回复:" + (viewModel?.mLiveDataComment?.value?.mlist!!).get(
                    bigposition
                ).child.get(position).userInfo.nickName)
                parentId = (viewModel?.mLiveDataComment?.value?.mlist!!).get(
                    bigposition
                ).id
                replyUserName = (viewModel?.mLiveDataComment?.value?.mlist!!).get(
                    bigposition
                ).child.get(position).username
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        })
        // The adapter is attached to the RecyclerView again, and an empty-state layout is set for
        // when there are no comments.
        mDissAdapter.bindToRecyclerView(binding.rvDiscuss)
        mDissAdapter.setEmptyView(R.layout.empty_nocontent_diss)
    }

    /**
     * Switches the page in place to the previous or next article. It uses the same rule as the
     * button visibility: content must exist, and the user must be subscribed or the target must be
     * free to read. Otherwise it shows a "no content" toast.
     */
    private fun changeData(nextOrpre: ColumnReadDetailResponse.NextorPre?) {
        // Jumps back to the top before the new article loads.
        binding.scrollView.scrollTo(0, 0)
        var boolean = nextOrpre?.hasContent()!!
        if (boolean) {
            boolean =
                viewModel.mLiveData.value?.isSubscribed!! || "1" == nextOrpre?.isFreeRead
            if (boolean) {
                // Reports the read position of the article being left, before columnTopicId
                // changes and the new data is requested.
                doneCourse()
                columnTopicId = nextOrpre.columnTopicId
                viewModel.getColumnDetail(columnTopicId)
                viewModel.refreshNet(columnTopicId)
            } else {
                ToastUtils.showCenterToast("暂无内容")
            }
        } else {
            ToastUtils.showCenterToast("暂无内容")
        }
    }


    /**
     * Last read ratio returned by the page script.
     */
    var rate: Double = 0.0
    /**
     * The page script returns scrollY divided by scrollHeight as a string, and the result arrives
     * asynchronously in the callback. For example, scrollY 500 with scrollHeight 2000 gives
     * "0.25", which is saved together with the current columnId.
     */
    private fun doneCourse() {
        binding.webView.evaluateJavascript("window.scrollY/document.body.scrollHeight") {
            rate =
                it.toDouble()
            viewModel.mLiveData.value?.columnId?.let { it1 ->
                viewModel.setReadHistory(
                    it1,
                    rate.toString()
                )
            }
        }
    }

    /**
     * Reports the read position every time the activity closes, including when the back arrow is
     * used.
     */
    override fun finish() {
        doneCourse()
        super.finish()
    }

    /**
     * Flag that records whether the tools are marked as shown. Only showTools and hideTools change
     * it.
     */
    private var showBoolean = false

    /**
     * 处理精读WebView
     */
    @SuppressLint("AddJavascriptInterface", "JavascriptInterface")
    private fun initWebAndRolling() {
        //监听事件（根据这个事件来判断是否拦截滚动事件）
        if (binding.scrollView != null) {
            // On every scroll, tells the custom scroll view whether bottomListLayout is really
            // visible on screen.
            binding.scrollView.setOnScrollChangeListener(object :
                NestedScrollView.OnScrollChangeListener {
                override fun onScrollChange(
                    v: NestedScrollView,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    binding.scrollView.setIsRecLayoutShow(
                        UiUtil.isViewShowReally(binding.bottomListLayout)
                    )
                }
            })
        }

        // Exposes the interface to page scripts as window.android. The image click handlers
        // injected in onPageFinished depend on this name.
        binding.webView.addJavascriptInterface(JavaScriptinterface(this@ColumnReadActivity), "android")
        binding.webView.setOnOverScrollListener(
            object : BottomListenerWebView.OnOverScrollListener {
                // Passes on whether the web view has reached its bottom to the outer scroll view.
                override fun onOverScrolled(webView: BottomListenerWebView, isBottom: Boolean) {
                    binding.scrollView.setIsWebViewOnBottom(isBottom)
                }

                // Scrolling up hides the tools and scrolling down shows them. Each change happens
                // only when the flag would actually change.
                override fun onUpOrDownScrolled(webView: BottomListenerWebView, isUp: Boolean) {
                    if (isUp) {
                        if (showBoolean) {
                            hideTools()
                        }
                    } else {
                        if (!showBoolean) {
                            showTools()
                        }
                    }
                }
            }
        )
        // A tap is detected only when the finger lifts at exactly the same x position where it
        // went down, and a tap toggles the tools. Returning false lets the web view still handle
        // every touch.
        binding.webView.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downEvX = event.x
                    }
                    MotionEvent.ACTION_UP -> {
                        if (event.x == downEvX) {
                            if (showBoolean) {
                                hideTools()
                            } else {
                                showTools()
                            }
                        }
                    }
                }
                return false
            }
        })
        // This runs after layout so that scrollContainer has a measured height. The web view is
        // then sized to exactly that height.
        binding.webView.post {
            if (binding.webView != null) {
                val layoutParams = binding.webView.layoutParams
                layoutParams.height = binding.scrollContainer.height
                binding.webView.layoutParams = layoutParams
            }

            binding.webView.setWebViewClient(object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    // Adds a click handler to every img element once the page has loaded. A click
                    // sends the image's src to openImg on the window.android interface.
                    val js =
                        "javascript:(function(){" +
                                "var imgs=document.getElementsByTagName(\"img\");" +
                                "for(var i=0;i<imgs.length;i++){" +
                                "imgs[i].onclick=function(){" +
                                "window.android.openImg(this.src);" +
                                "}" +
                                "}" +
                                "})()"
                    binding.webView.evaluateJavascript(js) { }
                    super.onPageFinished(view, url)
                }

                // Any URL starting with "http", which includes "https", is routed inside the app
                // and counts as handled. Other schemes return false, which leaves them to the web
                // view.
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?
                ): Boolean {
                    var handle = false
                    if (!(url!!.startsWith("https") || url.startsWith("http"))) {
                        handle = false
                    } else {
                        handle = true
                        WMRouterUtils.jumpByWMRouter(this@ColumnReadActivity, url, null)
                    }
                    return handle
                }
            })

            // Passes video settings through the X5 extension when it is present. A missing
            // extension, or any exception, is only logged.
            try {
                if (binding.webView.getX5WebViewExtension() != null) {
                    val data = Bundle()
                    data.putBoolean("standardFullScreen", false)
                    data.putBoolean("supportLiteWnd", false)
                    data.putInt("DefaultVideoScreen", 1)
                    binding.webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data)
                } else {
                    Log.e("x5初始化", "x5初始化有问题 ")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("x5初始化", "x5初始化有问题+" + e.message)
            }
        }
    }

    /**
     * X position of the last ACTION_DOWN, compared on ACTION_UP to detect a tap.
     */
    private var downEvX: Float = 0f

    /**
     * Only sets the flag. No view is changed here.
     */
    private fun showTools() {
        showBoolean = true
    }

    private fun hideTools() {
        showBoolean = false
    }

    /**
     * Forwards activity results to the share SDK so that share flows started from this screen can
     * complete.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Position of the top-level comment being replied to, or -1 for a new comment. smallP holds
     * the nested reply's index, or -1 when a top-level comment or the article itself is the
     * target.
     */
    private var bigP = -1
    private var smallP = -1
}
