/*
 * Runs the course video screen: it copies the course, lesson and sub-course ids from the launching
 * intent into the static CSDNPlayParams, then loads course detail and, only after that succeeds,
 * play info over Retrofit. Once both responses are held, upDateVideoStatue works out whether the
 * user may play (mStatus) and which purchase path applies (mBuyState), and hands both to the
 * player view. The download, share, favourite and back buttons read this shared state when
 * clicked. The player view reports back through weak-reference listeners, EventBus events start
 * the subscribe and exchange flows, onResume reloads detail unless playback is paused, and
 * onDestroy clears the static parameters.
 */
package net.torrilor.msedu.features.videoplay;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.aliyun.player.IPlayer;
import com.analysys.allgro.plugin.ASMProbeHelp;
import com.flyco.tablayout.SlidingTabLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.analysis.PageTrace;
import net.torrilor.msedu.analysis.utils.CsdnLog;
import net.torrilor.msedu.base.BaseStudyActivity;
import net.torrilor.msedu.databinding.ActivityCoursePlayBinding;
import net.torrilor.msedu.download.LessonInfoBean;
import net.torrilor.msedu.features.columnread.AddSubscribeHttpBean;
import net.torrilor.msedu.features.coursevideo.CourseDetail;
import net.torrilor.msedu.features.coursevideo.CoursePlayInfo;
import net.torrilor.msedu.features.coursevideo.ExchangeCourse;
import net.torrilor.msedu.features.coursevideo.PlayOpenVipLearnEvent;
import net.torrilor.msedu.features.coursevideo.SubscribeSucessEvent;
import net.torrilor.msedu.features.coursevideo.SubscribeVipLearnEvent;
import net.torrilor.msedu.features.download.DoDownloadActivity;
import net.torrilor.msedu.features.home.FeedFragmentPagerAdapter;
import net.torrilor.msedu.features.search.SearchViewModel;
import net.torrilor.msedu.features.videoplay.control.ControlView;
import net.torrilor.msedu.features.videoplay.entity.CSDNPlayParams;
import net.torrilor.msedu.features.videoplay.player.CSDNVodPlayerView;
import net.torrilor.msedu.features.videoplay.shot.ShareType;
import net.torrilor.msedu.features.videoplay.shot.ShotView;
import net.torrilor.msedu.features.videoplay.tips.VipView;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.bean.ResponseResult;
import net.torrilor.msedu.loginmodule.util.LoginV2Utils;
import net.torrilor.msedu.loginmodule.util.ToastUtils;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.utils.EguanTrackUtils;
import net.torrilor.msedu.utils.NetWatcher;
import net.torrilor.msedu.utils.ScreenMode;
import net.torrilor.msedu.utils.ScreenUtils;
import net.torrilor.msedu.utils.ShareUtils;
import net.torrilor.msedu.utils.StatusBarUtil;
import net.torrilor.msedu.utils.StatusBarUtils;
import net.torrilor.msedu.views.CSDNEmptyView;
import net.torrilor.msedu.views.EduWeb;
import net.torrilor.msedu.views.SubAffirmDialog;
import net.torrilor.msedu.views.SubCourseDialog;
import net.torrilor.msedu.wiget.ContactViewPager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that ties the player view, a one-tab catalogue pager and several purchase dialogs to
 * two network responses. The catalogue fragment reports lesson positions through OnLessonsListener
 * and ChapterClickCallback.
 */
public class CoursePlayActivity extends BaseStudyActivity<ActivityCoursePlayBinding, SearchViewModel>
        implements CourseCatalogueFragment.OnLessonsListener, ChapterClickCallback {
    public NBSTraceUnit _nbs_trace;
    /**
     * Purchase flag copied from the play-info permission block; the value "1" is treated as
     * purchased. It stays null until the first play-info response arrives, so the download click
     * checks it for null first.
     */
    public String isBuy;
    /**
     * Last successful course-detail response. It is replaced on every reload and stays null if the
     * very first request fails, which is how onFailure decides whether to show the no-network
     * view.
     */
    CourseDetail courseDetail;
    /**
     * Last successful play-info response, which holds price, permission and course type. It is
     * only requested after a detail response, so a non-null value here means detail was also
     * loaded at least once.
     */
    CoursePlayInfo playInfo;
    private ContactViewPager mViewPager;
    private SlidingTabLayout slide_tab;
    private ImageView video_screen_back;
    public CSDNVodPlayerView play_view;
    private CSDNEmptyView empty_view;
    /**
     * Values for mBuyState that tell getCourse which purchase path the open-membership button
     * takes. -1 means no path has been chosen.
     */
    public static final int TYPE_EXCHANGE = 1;
    public static final int TYPE_BUY = 2;
    public static final int TYPE_BUY_VIP = 3;
    public static final int TYPE_BUY_STUDY_VIP = 4;
    private AffirmDialog mAffirmDialog;
    /**
     * Purchase path picked by upDateVideoStatue and read by CSDNOpenVipListener when its button is
     * clicked. It starts at -1, which getCourse ignores.
     */
    public int mBuyState = -1;
    private CourseCatalogueFragment mCourseCatalogueFragment;
    private CourseCommentFragment mCourseCommentFragment;
    /**
     * True when play info reports course type "SINGLE". In that case the collect and share buttons
     * stay hidden even after updatePlayerViewMode returns to portrait.
     */
    boolean pathSingle = false;
    /**
     * Width-to-height ratio of the portrait player. For a 1080 px wide screen the height becomes
     * (int)(1080 / 1.5) = 720 px.
     */
    private float mRate = 1.5f;
    private List<Fragment> mVideoFragList = new ArrayList<>();
    private List<String> mFragTagList = new ArrayList<>();
    private ImageView imgCollect, imgShare;
    private ImageView ivDownload;
    /**
     * Whether the user may play, as decided by upDateVideoStatue and passed to
     * play_view.setPlayState. Only that method sets it, and only ever to true.
     */
    public boolean mStatus = false;
    /**
     * Created during construction on the main thread, so the delayed hide of the empty view runs
     * on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Course-info part of courseDetail. It holds the favourite flag, which starFavorate flips
     * locally so the next click sends the opposite action.
     */
    CourseDetail.CourseInfoBean mDetailBean;

    /**
     * Shows the subscribe-confirmation dialog; MAIN thread mode lets it build the dialog directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SubscribeVipLearnEvent event) {
        subscribeVipLearn();
    }

    /**
     * Only records a tracking event. The try block absorbs a null courseDetail if the event
     * arrives before detail has loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayOpenVipLearnEvent event) {
        try {
            EguanTrackUtils.n_vip_open_button(courseDetail.getCourseInfo().getCourseName(), courseId);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the exchange dialog with the user's remaining exchange count. If courseDetail is still
     * null, the exception is caught and nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExchangeCourse event) {
        try {
            exchangeCourse(courseDetail.getUserInfo().getMemberCurrentExchange());
        } catch (Exception e) {
        }
    }

    /**
     * Starts the trace before super.onCreate, which inflates the layout and calls initData, and
     * closes it afterwards. It also sets a black status bar with light content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtils.setStatusBarBack(this, Color.parseColor("#000000"), false);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        current = new PageTrace("coursePlay", "edu.app.torrilor.net/course_play");
        mViewPager = findViewById(R.id.mViewPager);
        slide_tab = findViewById(R.id.slide_tab);
        video_screen_back = findViewById(R.id.video_screen_back);
        play_view = findViewById(R.id.play_view);
        empty_view = findViewById(R.id.empty_view);
        imgCollect = findViewById(R.id.img_collect);
        imgShare = findViewById(R.id.img_share);
        ivDownload = findViewById(R.id.iv_download);

        // Shows the loading view when a network is present and the retry view when it is not. The
        // loading view is hidden 500 ms after upDateVideoStatue runs with detail loaded.
        if (NetWatcher.hasNet(this)) {
            empty_view.showLoadingLayout(false);
        } else {
            empty_view.showNoNetLayout();
        }

        // Sets the portrait player height from the screen width and mRate. updatePlayerViewMode
        // repeats this calculation after every rotation back to portrait.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) play_view.getLayoutParams();
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(this) / mRate);
        play_view.setLayoutParams(layoutParams);

        // The ids go into static fields that the player and catalogue read. The sub-course id is
        // reset to "" when absent so a value left by an earlier screen is not reused. The lesson
        // id is only overwritten when one is supplied.
        if (getIntent() != null) {
            CSDNPlayParams.COURSE_ID = getIntent().getStringExtra("course_id");
            courseId = getIntent().getStringExtra("course_id");
            if (!TextUtils.isEmpty(getIntent().getStringExtra("lesson_id"))) {
                CSDNPlayParams.LESSON_ID = getIntent().getStringExtra("lesson_id");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("sub_courseid"))) {
                CSDNPlayParams.SUB_COURSE_ID = getIntent().getStringExtra("sub_courseid");
            } else {
                CSDNPlayParams.SUB_COURSE_ID = "";
            }
        }
        //让屏幕不休眠
        play_view.setKeepScreenOn(true);
        // The catalogue fragment must exist before initListener, because the empty view's refresh
        // handler calls it.
        initFragment();
        initListener();
        // Both buttons start hidden. The play-info response shows them unless the course type is
        // "SINGLE".
        imgCollect.setVisibility(View.GONE);
        imgShare.setVisibility(View.GONE);
    }

    /**
     * Binds the player view to this activity and sets every click handler. The handlers read
     * courseDetail, playInfo and isBuy when clicked, so they see the latest loaded data.
     */
    private void initListener() {

        play_view.init(this);

        play_view.setOnVideoBackClickListener(new CSDNVideoBackListener(this));
        play_view.setOnShareShotClickListener(new CSDNVideoShotListener(this));
        play_view.setOnUpdateLessonListener(new CSDNVideoLessonUpdateListener(this));
        play_view.setOnOpenVipClickListener(new CSDNOpenVipListener(this));
        // Download is allowed only for a logged-in user whose purchase state permits it; otherwise
        // a toast explains why. A logged-out user is sent to quick login instead.
        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (LoginPrefs.isLogin()) {
                    if (courseDetail != null) {
                        CourseDetail.CourseInfoBean courseInfo = courseDetail.getCourseInfo();
                        //是否为会员课程
                        int isMemberCourse = courseInfo.getIsMemberCourse();
                        //是否为通用全免的课程
                        int isGeneralFree = courseInfo.getIsGeneralFree();
                        EguanTrackUtils.n_playpage_download(courseInfo.getCourseName(), courseId, isMemberCourse == 1, isGeneralFree == 1);
                    }
                    // All three values come from the two network responses. Until both have
                    // arrived, the download click shows the course-info error.
                    if (playInfo == null || courseDetail == null || isBuy == null) {
                        Toast.makeText(CoursePlayActivity.this, R.string.course_info_error, Toast.LENGTH_LONG).show();
                    } else {
                    // Price type "6" has its own rule. If the user's course VIP type is "1", buy
                    // type "3" or a purchase allows download; otherwise only a purchase does.
                    // Example: VIP type "1", buy type "3", isBuy "0" leads to startDownload.
                    String coursePriceType = playInfo.getPriceInfo().getCoursePriceType();
                    if (!TextUtils.isEmpty(coursePriceType) && coursePriceType.equals("6")) {
                        String courseVipType = courseDetail.getUserInfo().getCourseVipType();
                        String buyType = playInfo.getPermissionInfo().getBuyType();
                        if (!TextUtils.isEmpty(courseVipType) && courseVipType.equals("1")) {
                            if ((!TextUtils.isEmpty(buyType) && buyType.equals("3")) || isBuy.equals("1")) {
                                startDownload();
                            } else {
                                ToastUtils.showCenterToast("未订阅，无法下载视频");
                            }
                        } else {
                            //            表示已购
                            if (isBuy.equals("1")) {
                                startDownload();
                            } else {
                                ToastUtils.showCenterToast("未购买，无法下载视频");
                            }
                        }
                    } else {
                        //    是否购买
                        if (!TextUtils.isEmpty(isBuy) && isBuy.equals("1")) {
                            startDownload();
                        } else {
                            ToastUtils.showCenterToast("未购买，无法下载视频");
                        }
                    }
                    }
                } else {
                    LoginV2Utils.quickStartLogin(CoursePlayActivity.this, "");
                }
                // Both tracking calls repeat before every exit of the handler so each enter has a
                // matching exit.
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Share does nothing until detail has loaded. The course share URL is passed as both of
        // ShareUtils' URL arguments, and the result callback is ignored.
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mDetailBean != null) {
                    String shareUrl = mDetailBean.getShareUrl();
                    EguanTrackUtils.n_share("视频课", mDetailBean.getCourseName());
                    ShareUtils.shareContentByThird(CoursePlayActivity.this, mDetailBean.getCourseName(), mDetailBean.getDescription(), shareUrl, shareUrl, false, new ShareUtils.ShareCallback() {
                        @Override
                        public void onResponse(boolean response) {

                        }
                    });
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The back arrow first closes the lesson list overlay if it is open and stops there.
        // Otherwise, in landscape it passes ScreenMode.Lands to the player view, and in portrait
        // it finishes the activity.
        video_screen_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (play_view.getVideoLessonView() != null) {
                    if (play_view.getVideoLessonView().getVisibility() == View.VISIBLE) {
                        play_view.getVideoLessonView().hideView();
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                }
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    play_view.changeScreenMode(ScreenMode.Lands);
                } else {
                    finish();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Retry reloads course detail (which then chains play info) and refreshes the catalogue
        // fragment.
        empty_view.setRefreshListener(new CSDNEmptyView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCourseLecturerInfo();
                if (mCourseCatalogueFragment != null) {
                    mCourseCatalogueFragment.refresh();
                }
            }
        });
    }

    /**
     * Called only after the download checks, which ensure courseDetail is non-null. The sub-course
     * id is added only when non-empty, so the download screen sees no extra for a plain course.
     */
    private void startDownload() {
        Intent intent = new Intent(this, DoDownloadActivity.class);
        intent.putExtra("course_id", CSDNPlayParams.COURSE_ID);
        if (!TextUtils.isEmpty(CSDNPlayParams.SUB_COURSE_ID)) {
            intent.putExtra("sub_courseid", CSDNPlayParams.SUB_COURSE_ID);
        }
        intent.putExtra("courseLogo", courseDetail.getCourseInfo().getCourseLogo());
        startActivity(intent);
    }

    /**
     * Loads the course detail. On success it updates the favourite icon, calls onDetailCallback
     * and then chains getCoursePlayInfo. The play-info request is only made after a successful
     * detail response. On a non-200 code nothing changes and the loading view stays. A failure
     * before any detail has loaded shows the no-network view with retry.
     */
    private void getCourseLecturerInfo() {
        // Prefers the sub-course id. With SUB_COURSE_ID "" and COURSE_ID "42", the request uses
        // "42".
        String courseId = TextUtils.isEmpty(CSDNPlayParams.SUB_COURSE_ID) ? CSDNPlayParams.COURSE_ID : CSDNPlayParams.SUB_COURSE_ID;
        CSDNRetrofit.getEduAcademyService().getCourseLecturerInfo(courseId).enqueue(new Callback<ResponseResult<CourseDetail>>() {
            @Override
            public void onResponse(Call<ResponseResult<CourseDetail>> call, Response<ResponseResult<CourseDetail>> response) {
                if (response.body() != null && response.body().code == 200 && response.body().getData() != null) {
                    courseDetail = response.body().data;
                    mDetailBean = courseDetail.getCourseInfo();
                    // Favourite flag 1 shows the yellow icon; any other value shows the white one.
                    if (mDetailBean.getIsFavorate() == 1) {
                        imgCollect.setImageDrawable(getDrawable(R.mipmap.icon_shoucang_yellow));
                    } else {
                        imgCollect.setImageDrawable(getDrawable(R.mipmap.icon_shoucang_white));
                    }

                    // The listener is set again on each successful load. It reads mDetailBean when
                    // clicked, so it follows the flag that starFavorate updates.
                    imgCollect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (!LoginPrefs.isLogin()) {
                                LoginV2Utils.startLoginActivity(getApplicationContext());
                            } else {
                                starFavorate(mDetailBean.getIsFavorate() == 1);
                                EguanTrackUtils.n_collection("视频课", mDetailBean.getCourseName());
                            }
                            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });

                    // onDetailCallback runs upDateVideoStatue first. On the first load playInfo is
                    // still null, so that call returns early and the full state is set once play
                    // info arrives. On later reloads it uses the previous play info.
                    onDetailCallback(mDetailBean);
                    getCoursePlayInfo(courseDetail);
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<CourseDetail>> call, Throwable t) {
                if (courseDetail == null) {
                    empty_view.showNoNetLayout();
                }
            }
        });
    }

    /**
     * Always requests with the intent's course id plus the sub-course id. The whole response is
     * inside try, so a null body or a missing nested field ends handling silently, leaving
     * playInfo and isBuy unchanged.
     */
    private void getCoursePlayInfo(CourseDetail courseDetail) {
        CSDNRetrofit.getEduAcademyService().getCoursePlayInfo(CSDNPlayParams.COURSE_ID, CSDNPlayParams.SUB_COURSE_ID, "").enqueue(new Callback<ResponseResult<CoursePlayInfo>>() {
            @Override
            public void onResponse(Call<ResponseResult<CoursePlayInfo>> call, Response<ResponseResult<CoursePlayInfo>> response) {
                try {
                    if (response.body().data != null && response.body().code == 200) {
                        playInfo = response.body().data;
                        // Course type "SINGLE" hides collect and share and sets pathSingle so
                        // rotation keeps them hidden. Any other type shows both.
                        if (!TextUtils.isEmpty(playInfo.getCourseInfo().getCourseType()) && playInfo.getCourseInfo().getCourseType().equals("SINGLE")) {
                            imgCollect.setVisibility(View.GONE);
                            imgShare.setVisibility(View.GONE);
                            pathSingle = true;
                        } else {
                            imgShare.setVisibility(View.VISIBLE);
                            imgCollect.setVisibility(View.VISIBLE);
                            pathSingle = false;
                        }

                        CoursePlayInfo.PermissionInfoBean permissionInfo = playInfo.getPermissionInfo();
                        // The score falls back to "" when the evaluation or achievement block is
                        // missing.
                        String score = courseDetail.getEvaluation() == null || courseDetail.getEvaluation().getAchievement() == null ? "" : courseDetail.getEvaluation().getAchievement().getScore();
                        String author = TextUtils.isEmpty(playInfo.getCourseInfo().getAuthor()) ? "" : playInfo.getCourseInfo().getAuthor();
                        String sellPrice = playInfo.getPriceInfo().getSellPrice();
                        CourseDetail.CourseInfoBean courseInfo = courseDetail.getCourseInfo();
                        String courseName = courseInfo.getCourseName();
                        //是否为会员课程
                        int isMemberCourse = courseInfo.getIsMemberCourse();
                        //是否为通用全免的课程
                        int isGeneralFree = courseInfo.getIsGeneralFree();
                        //    是否购买
                        isBuy = permissionInfo.getIsBuy();
                        //            判断是否可以学习
                        boolean canStudy = courseInfo.getIsMemberCourse() != 1 && isGeneralFree != 1 && isBuy.equals("1");
                        // Both responses are now held, so this call works out the real play and
                        // buy state.
                        upDateVideoStatue();
                        // Float.parseFloat throws on a null or non-numeric sell price. The
                        // surrounding catch then skips only this tracking call.
                        EguanTrackUtils.course_video_pageview(author, courseName, CSDNPlayParams.COURSE_ID, score, Float.parseFloat(sellPrice), isMemberCourse == 1, isGeneralFree == 1, canStudy);
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(Call<ResponseResult<CoursePlayInfo>> call, Throwable t) {
            }
        });
    }

    /**
     * cancel=true sends action "cancel" and false sends "formulate". On a 200 reply the icon and
     * mDetailBean's flag are updated, so the collect button's next click sends the opposite
     * action.
     */
    private void starFavorate(boolean cancel) {
        try {
            JSONObject object = new JSONObject();
            object.put("course_id", CSDNPlayParams.COURSE_ID);
            object.put("action", cancel ? "cancel" : "formulate");
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), NBSJSONObjectInstrumentation.toString(object));
            CSDNRetrofit.getEduAcademyService().starFavorate(body).enqueue(new Callback<ResponseResult<Object>>() {
                @Override
                public void onResponse(Call<ResponseResult<Object>> call, Response<ResponseResult<Object>> response) {
                    if (response.body().code == 200) {
                        if (!cancel) {
                            ToastUtils.showCenterToast("收藏成功");
                            imgCollect.setImageDrawable(getDrawable(R.mipmap.icon_shoucang_yellow));
                            mDetailBean.setIsFavorate(1);
                        } else {
                            ToastUtils.showCenterToast("已取消收藏");
                            imgCollect.setImageDrawable(getDrawable(R.mipmap.icon_shoucang_white));
                            mDetailBean.setIsFavorate(0);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseResult<Object>> call, Throwable t) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Stops with an error toast until detail has loaded, then hands off to newbuyCourse.
     */
    private void buyCourse() {
        if (mDetailBean == null) {
            Toast.makeText(this, R.string.course_info_error, Toast.LENGTH_LONG).show();
            return;
        }
        newbuyCourse();
    }

    /**
     * Maps the buy state to an action: exchange opens the exchange dialog, TYPE_BUY_VIP shows a
     * not-supported toast, and TYPE_BUY or TYPE_BUY_STUDY_VIP opens purchase. -1 or any other
     * value does nothing.
     */
    private void getCourse(int buyState) {
        if (buyState == TYPE_EXCHANGE) {
            if (courseDetail == null) {
                return;
            }
            exchangeCourse(courseDetail.getUserInfo().getMemberCurrentExchange());
        } else {
            if (buyState == TYPE_BUY_VIP) {
                ToastUtils.showCenterToast("APP暂不支持购买");
            } else if (buyState == TYPE_BUY || buyState == TYPE_BUY_STUDY_VIP) {

                buyCourse();
            }
        }

    }

    /**
     * Builds a single catalogue tab. The offscreen limit equals the tab count (1) so the fragment
     * is kept. setViewPager is called both before and after the limit is set.
     */
    private void initFragment() {
        mFragTagList.add("课程目录");
        mCourseCatalogueFragment = CourseCatalogueFragment.newInstance();
        mVideoFragList.add(mCourseCatalogueFragment);
        FeedFragmentPagerAdapter feedPagerAdapter = new FeedFragmentPagerAdapter(getSupportFragmentManager(), mVideoFragList, mFragTagList);
        mViewPager.setAdapter(feedPagerAdapter);
        slide_tab.setViewPager(mViewPager);
        mViewPager.setOffscreenPageLimit(mFragTagList.size());
        slide_tab.setViewPager(mViewPager);
        slide_tab.setSnapOnTabClick(true);
        mViewPager.setScrollEnable();
        mViewPager.setCurrentItem(0);
        slide_tab.setCurrentTab(0);
    }

    /**
     * The player resumes first. Detail (and then play info) is refetched on every resume unless
     * the player is paused, so returning from purchase or download reloads the state. The exchange
     * and subscribe flows call this method directly to force a reload.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        play_view.onResume();
        //视频暂停时不重新请求数据
        if (play_view.getCurrentPlayStatus() != IPlayer.paused) {
            getCourseLecturerInfo();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Needs both responses; it returns early if either is missing. It only ever sets mStatus to
     * true and only assigns mBuyState, so a value from an earlier call stays until overwritten.
     * Example: price type not "6", isBuy "0", not free, memberType 0 and member course 1 give
     * TYPE_BUY_VIP with mStatus false.
     */
    private void upDateVideoStatue() {
        if (playInfo == null) {
            return;
        }
        if (courseDetail == null) {
            return;
        }

        CourseDetail.CourseInfoBean courseInfo = courseDetail.getCourseInfo();
        CourseDetail.UserInfoBean userInfo = courseDetail.getUserInfo();
        CoursePlayInfo.PriceInfoBean priceInfo = playInfo.getPriceInfo();
        String isBuy = playInfo.getPermissionInfo().getIsBuy();
        int memberType = userInfo.getMemberType();
        String coursePriceType = playInfo.getPriceInfo().getCoursePriceType();
        // Price type "6" path. With VIP type "1", buy type "3" or a purchase grants play.
        // Otherwise the outcome depends on whether the price block allows member exchange.
        if (!TextUtils.isEmpty(coursePriceType) && coursePriceType.equals("6")) {
            String courseVipType = courseDetail.getUserInfo().getCourseVipType();
            String buyType = playInfo.getPermissionInfo().getBuyType();
            if (!TextUtils.isEmpty(courseVipType) && courseVipType.equals("1")) {
                if ((!TextUtils.isEmpty(buyType) && buyType.equals("3")) || isBuy.equals("1")) {
                    mStatus = true;
                }
            } else {
                //是否可以兑换
                if (playInfo.getPriceInfo().getMemberExchange() != null) {
                    // Exchange applies when the price block allows it, memberType is 2 and the
                    // total exchange count is above 0. Example: allowed, type 2, total 3, isBuy
                    // "0" gives TYPE_EXCHANGE. Failing any of these gives TYPE_BUY_STUDY_VIP
                    // unless already bought.
                    if (playInfo.getPriceInfo().getMemberExchange() && memberType == 2 && courseDetail.getUserInfo().getMemberTotalExchange() > 0) {
                        if (playInfo.getPermissionInfo().getIsBuy().equals("1")) {
                            mStatus = true;
                        } else {
                            mBuyState = TYPE_EXCHANGE;
                        }
                    } else {
                        if (playInfo.getPermissionInfo().getIsBuy().equals("1")) {
                            mStatus = true;
                        } else {
                            mBuyState = TYPE_BUY_STUDY_VIP;
                        }
                    }
                }
            }
        } else {
            // Outside price type "6", a purchase or the general-free flag grants play before
            // membership is checked.
            if (playInfo.getPermissionInfo().getIsBuy().equals("1") || courseDetail.getCourseInfo().getIsGeneralFree() == 1) {
                //已购买或者是免费
                mStatus = true;
            } else {
                // memberType 0 buys a member course through TYPE_BUY_VIP and any other course
                // through TYPE_BUY. Types 1 and 2 play member courses directly. A memberType
                // outside 0–2 sets nothing.
                if (memberType == 0) {
                    //非会员
                    if (courseInfo.getIsMemberCourse() == 1) {
                        mBuyState = TYPE_BUY_VIP;
                    } else {
                        mBuyState = TYPE_BUY;
                    }
                } else if (memberType == 1) {
                    //    普通会员
                    if (courseInfo.getIsMemberCourse() == 1) {
                        mStatus = true;
                    } else {
                        if (!TextUtils.isEmpty(priceInfo.getActivity_type()) && priceInfo.getActivity_type().equals("2")) {
                            mBuyState = TYPE_BUY;
                        } else {
                            mBuyState = TYPE_BUY;
                        }
                    }
                } else if (memberType == 2) {
                    //    年卡会员
                    if (courseInfo.getIsMemberCourse() == 1) {
                        // For memberType 2, a big-member course chooses exchange when the current
                        // exchange count is above 0, and TYPE_BUY otherwise. Example: current
                        // count 0 gives TYPE_BUY.
                        mStatus = true;
                    } else if (courseInfo.getIsBigMemberCourse() == 1) {
                        //VIP课程
                        if (userInfo.getMemberCurrentExchange() > 0) {
                            mBuyState = TYPE_EXCHANGE;
                        } else {
                            mBuyState = TYPE_BUY;
                        }
                    } else {
                        //非VIP课程
                        if (!TextUtils.isEmpty(priceInfo.getActivity_type()) && priceInfo.getActivity_type().equals("2")) {
                            mBuyState = TYPE_BUY;
                        } else {
                            mBuyState = TYPE_BUY;
                        }
                    }
                }
            }
        }
        // The results reach the player only when detail is present. The empty view is hidden 500
        // ms later through mHandler.
        if (mDetailBean != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    empty_view.setVisibility(View.GONE);
                }
            }, 500L);
            play_view.setPlayState(mStatus);
            play_view.setBuyStatus(mBuyState, playInfo, courseDetail);
        }
    }


    /**
     * Course id from the intent. Tracking, exchange and subscribe bodies use it, while the detail
     * request uses the sub-course id when one is set.
     */
    private String courseId;

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        play_view.onStop();
    }

    @Override
    protected void onDestroy() {
        // CSDNPlayParams is static, so clearing it here keeps this course's ids from leaking into
        // the next screen. Unregistering matches the registration in initData.
        super.onDestroy();
        play_view.onDestroy();
        CSDNPlayParams.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        updatePlayerViewMode();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (play_view.getVideoLessonView() != null) {
            if (play_view.getVideoLessonView().getVisibility() == View.VISIBLE) {
                play_view.getVideoLessonView().hideView();
                return false;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && play_view != null && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            play_view.changeScreenMode(ScreenMode.Lands);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static title, name and cover are set before setBaseInfo, which comes after them here. The
     * video detail passed is the mDetailBean field, which getCourseLecturerInfo assigns before
     * calling this.
     */
    public void onDetailCallback(CourseDetail.CourseInfoBean detailBean) {
        upDateVideoStatue();
        CSDNPlayParams.COURSE_TITLE = detailBean.getCourseName();
        CSDNPlayParams.COURSE_NAME = detailBean.getCourseName();
        CSDNPlayParams.COURSE_COVER = detailBean.getCourseLogo();
        play_view.setBaseInfo();
        play_view.setVideoDetail(mDetailBean);
    }

    @Override
    public void onInitLessonCallback(int sectionIndex, int chapterIndex) {
        if (play_view != null) {
            play_view.initPlayPos(sectionIndex, chapterIndex);
        }
    }

    @Override
    public void callback(LessonInfoBean bean, int sectionIndex, int chapterIndex) {
        CsdnLog.d("CHAPTER_INFO", "sectionIndex:" + sectionIndex + "   chapterIndex:" + chapterIndex);
        if (play_view != null) {
            play_view.setAuth(sectionIndex, chapterIndex);
        }
    }

    /**
     * Reuses one dialog and updates its title with the remaining count. On a 200 reply it
     * refreshes the catalogue's play info and calls onResume to reload detail. The dialog is
     * dismissed on any response, and it stays open when the request fails outright.
     */
    private void exchangeCourse(int num) {
        if (mAffirmDialog == null) {
            mAffirmDialog = new AffirmDialog(this);
        }
        mAffirmDialog.setTitle("剩余兑换次数还有" + num + "次，是否立刻兑换？");
        mAffirmDialog.setAffirmClickListener(new AffirmDialog.OnAffirmClickListener() {
            @Override
            public void onAffirmClick() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("courseId", courseId);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), NBSJSONObjectInstrumentation.toString(object));
                    CSDNRetrofit.getEduAcademyService().requestVideoExchange(body).enqueue(new Callback<ResponseResult<Object>>() {
                        @Override
                        public void onResponse(Call<ResponseResult<Object>> call, Response<ResponseResult<Object>> response) {
                            if (response.body() != null && response.body().code == 200) {
                                mCourseCatalogueFragment.getCoursePlayInfo();
                                ToastUtils.showCenterToast("兑换成功");
                                onResume();
                            } else {
                                Toast.makeText(CoursePlayActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                            }
                            if (mAffirmDialog != null) {
                                if (mAffirmDialog.isShowing()) {
                                    mAffirmDialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseResult<Object>> call, Throwable t) {
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
        mAffirmDialog.show();
    }

    /**
     * Position reported by the player; the catalogue fragment moves its highlight to match.
     */
    private void updateLessons(int pos) {
        mCourseCatalogueFragment.updateLesson(pos);
    }

    /**
     * Maps each ShareType to the share SDK platform and sends the screenshot bitmap. picPath is
     * not used, and unmatched types do nothing.
     */
    private void shareShot(ShareType shareType, Bitmap bitmap, String picPath) {

        switch (shareType) {
            case SINA:
                shareImage(SHARE_MEDIA.SINA, bitmap);
                break;
            case WX:
                shareImage(SHARE_MEDIA.WEIXIN, bitmap);

                break;
            case WXCIRCLE:
                shareImage(SHARE_MEDIA.WEIXIN_CIRCLE, bitmap);
                break;
            case QQ:
                shareImage(SHARE_MEDIA.QQ, bitmap);
                break;
            case QZONE:
                shareImage(SHARE_MEDIA.QZONE, bitmap);
                break;
            case DING:
                shareImage(SHARE_MEDIA.DINGTALK, bitmap);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A null bitmap shows a share-failed toast instead of starting a share.
     */
    private void shareImage(SHARE_MEDIA from, Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtils.showTextToast("分享失败");
            return;
        }
        UMImage image = new UMImage(this, bitmap);
        new ShareAction(this).setPlatform(from).withMedia(image).share();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePlayerViewMode();
        ShareUtils.dismissPop();
    }


    /**
     * Portrait drops fullscreen, restores the mRate height and shows collect and share unless
     * pathSingle. Landscape hides both buttons, fills the screen and, except on devices matched by
     * isStrangePhone, applies immersive fullscreen flags.
     */
    private void updatePlayerViewMode() {
        if (play_view != null) {
            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                //播放器显示状态栏
                play_view.setSystemUiVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) play_view.getLayoutParams();
                layoutParams.height = (int) (ScreenUtils.getScreenWidth(this) / mRate);
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                if (pathSingle) {
                    imgCollect.setVisibility(View.GONE);
                    imgShare.setVisibility(View.GONE);
                } else {
                    imgCollect.setVisibility(View.VISIBLE);
                    imgShare.setVisibility(View.VISIBLE);
                }

            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                imgCollect.setVisibility(View.GONE);
                imgShare.setVisibility(View.GONE);
                if (!isStrangePhone()) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    //播放器隐藏状态栏
                    play_view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) play_view.getLayoutParams();
                layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            }
        }
    }


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_course_play;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    /**
     * Back from the player controls finishes the activity whatever screen mode is passed. The weak
     * reference stops the listener from keeping the activity alive.
     */
    class CSDNVideoBackListener implements ControlView.OnVideoBackClickListener {

        private WeakReference<CoursePlayActivity> mDetailActivityWeakReference;

        public CSDNVideoBackListener(CoursePlayActivity activity) {
            mDetailActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onBackClick(ScreenMode screenMode) {
            mDetailActivityWeakReference.get().finish();
        }

    }

    /**
     * Forwards a screenshot share to the activity if it still exists; the get() check covers a
     * collected activity.
     */
    class CSDNVideoShotListener implements ShotView.OnShareShotClickListener {

        private WeakReference<CoursePlayActivity> mDetailActivityWeakReference;

        public CSDNVideoShotListener(CoursePlayActivity activity) {
            mDetailActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onShareShotClick(ShareType shareType, Bitmap bitmap, String picPath) {

            if (mDetailActivityWeakReference != null) {
                if (mDetailActivityWeakReference.get() != null) {
                    mDetailActivityWeakReference.get().shareShot(shareType, bitmap, picPath);
                }
            }

        }
    }

    /**
     * Forwards the player's lesson position to the catalogue through the activity, if the activity
     * still exists.
     */
    class CSDNVideoLessonUpdateListener implements CSDNVodPlayerView.OnUpdateLessonListener {

        private WeakReference<CoursePlayActivity> mDetailActivityWeakReference;

        public CSDNVideoLessonUpdateListener(CoursePlayActivity activity) {
            mDetailActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onUpdateLessonCallback(int pos) {
            if (mDetailActivityWeakReference != null) {
                if (mDetailActivityWeakReference.get() != null) {
                    mDetailActivityWeakReference.get().updateLessons(pos);
                }
            }

        }
    }

    /**
     * Inner (non-static) class, so mBuyState is read from the outer activity at click time and
     * reflects the latest upDateVideoStatue result.
     */
    class CSDNOpenVipListener implements VipView.OnOpenVipClickListener {

        private WeakReference<CoursePlayActivity> mDetailActivityWeakReference;

        public CSDNOpenVipListener(CoursePlayActivity activity) {
            mDetailActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void openVipClick() {
            if (mDetailActivityWeakReference != null) {
                if (mDetailActivityWeakReference.get() != null) {
                    mDetailActivityWeakReference.get().getCourse(mBuyState);
                }
            }

        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Builds a fresh confirm dialog on each event. Cancel only closes it; confirm closes it and
     * sends the subscribe request.
     */
    private void subscribeVipLearn() {
        SubAffirmDialog affirmDialog = new SubAffirmDialog(this);
        affirmDialog.setTitleText("订阅消息");
        affirmDialog.setCancelText("去试学");
        affirmDialog.setAffimText("立即订阅");
        affirmDialog.setContent("年卡会员支持的订阅内容数有限，请先试学再决定是否订阅");

        affirmDialog.setOnCancelClickListener(new SubAffirmDialog.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                affirmDialog.dismiss();
            }
        });
        affirmDialog.setAffirmClickListener(new SubAffirmDialog.OnAffirmClickListener() {
            @Override
            public void onAffirmClick() {
                affirmDialog.dismiss();
                addSubscribe();
            }
        });
        affirmDialog.showDialog();
    }

    /**
     * Posts course id and type "vipLearn". On success it broadcasts SubscribeSucessEvent and, once
     * the user confirms, calls onResume to reload. Any exception, including a null courseDetail in
     * the tracking call, ends the flow silently.
     */
    private void addSubscribe() {
        try {
            EguanTrackUtils.n_sub_course_button(courseDetail.getCourseInfo().getCourseName(), courseId);
            JSONObject object = new JSONObject();
            object.put("courseId", courseId);
            object.put("type", "vipLearn");
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), NBSJSONObjectInstrumentation.toString(object));
            CSDNRetrofit.getEduAcademyService().subscribeAdd(body).enqueue(new Callback<ResponseResult<AddSubscribeHttpBean>>() {
                @Override
                public void onResponse(Call<ResponseResult<AddSubscribeHttpBean>> call, Response<ResponseResult<AddSubscribeHttpBean>> response) {
                    try {
                        if (response.body() != null) {
                            if (response.body().code == 200) {
                                AddSubscribeHttpBean data = response.body().data;
                                int type = data.getType();
                                //1、3：订阅成功弹窗；2：订阅失败弹窗；其他：Toast提示
                                if (type == 1 || type == 3) {
                                    EventBus.getDefault().post(new SubscribeSucessEvent());
                                    SubCourseDialog subCourseDialog = new SubCourseDialog(CoursePlayActivity.this);
                                    subCourseDialog.setTitelText("恭喜你订阅课程成功！");
                                    subCourseDialog.setLeftColumnNumText(data.msgCoursePermission);
                                    subCourseDialog.setLeftVideoNumText(data.msgColumnPermission);
                                    subCourseDialog.setAffimText("立即学习");
                                    subCourseDialog.setAffirmClickListener(new SubCourseDialog.OnAffirmClickListener() {
                                        @Override
                                        public void onAffirmClick() {
                                            subCourseDialog.dismiss();
                                            onResume();
                                        }
                                    });
                                    subCourseDialog.showDialog();
                                } else if (type == 2) {
                                    SubCourseDialog subCourseDialog = new SubCourseDialog(CoursePlayActivity.this);
                                    subCourseDialog.setTitelText("很遗憾订阅课程失败！");
                                    subCourseDialog.setLeftColumnNumText(data.msgCoursePermission);
                                    subCourseDialog.setLeftVideoNumText(data.msgColumnPermission);
                                    subCourseDialog.setAffimText("我知道了");
                                    subCourseDialog.setAffirmClickListener(new SubCourseDialog.OnAffirmClickListener() {
                                        @Override
                                        public void onAffirmClick() {
                                            subCourseDialog.dismiss();
                                        }
                                    });
                                    subCourseDialog.showDialog();
                                } else {
                                    ToastUtils.showCenterToast(data.getMsg());
                                }
                            }
                        }
                    } catch (Exception e) {
                    }


                }

                @Override
                public void onFailure(Call<ResponseResult<AddSubscribeHttpBean>> call, Throwable t) {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Needs both responses. It opens the purchase web flow with the course's goods id and records
     * a payment-order event with the sell price parsed as a float.
     */
    private void newbuyCourse() {
        if (courseDetail == null || playInfo == null) {
            return;
        }
        CourseDetail.LecturerInfoBean lecturerInfo = courseDetail.getLecturerInfo();
        CourseDetail.CourseInfoBean courseInfo = courseDetail.getCourseInfo();
        String sellPrice = playInfo.getPriceInfo().getSellPrice();
        String realname = lecturerInfo.getRealname();
        String courseName = courseInfo.getCourseName();
        int isGeneralFree = courseInfo.getIsGeneralFree();
        EduWeb.buyCourse(this, courseDetail.getCourseInfo().getGoodsId(), "");
        EguanTrackUtils.course_payment_order(realname, courseName, CSDNPlayParams.COURSE_ID, Float.parseFloat(sellPrice), isGeneralFree == 1);
    }

    /**
     * Matches Build.DEVICE against a fixed list of device codes, case-insensitively. Two entries
     * also require a specific Build.MANUFACTURER, and a match skips the landscape fullscreen
     * flags.
     */
    protected boolean isStrangePhone() {
        return "mx5".equalsIgnoreCase(Build.DEVICE) || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE) || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
                || "hermes".equalsIgnoreCase(Build.DEVICE) || ("V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER));
    }

}
