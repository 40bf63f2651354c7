/*
 * Shows a course detail screen with a video player and four pager pages (introduction, anthology,
 * comments, lecturer), keeping its views and course state in one shared CurriculumDetailParams
 * object. On create and on every new intent, initInfo first fills the course identity from intent
 * extras or from the last-played record on disk. It builds the BaiduVideoView and listeners once,
 * then has the params object load summary, share link and collection state. Tab clicks and pager
 * swipes both end in changeTvStatus, and the ori field (0 is landscape, 1 after returning to
 * portrait) drives switchOrientation, the back key and the buy bar.
 */
package net.torrilor.msedu.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import net.torrilor.msedu.LoginPrefs;
import net.torrilor.msedu.R;
import net.torrilor.msedu.adapter.OnPageChangeListenerSlide;
import net.torrilor.msedu.bean.CurriAnthSummary;
import net.torrilor.msedu.bean.CurriDetailPlayInterFace;
import net.torrilor.msedu.bean.CurriculumDetailParams;
import net.torrilor.msedu.dataview.BaiduVideoView;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.M3u8ToLocal;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.Utils;

import org.apache.commons.lang3.StringUtils;

/**
 * Passes itself to courseDetailParams.setView as both the click and play callback, and listens to
 * the tabs, toolbar icons and the fullscreen lesson list.
 */
public class CurriculumDetailOriActivity extends StatusBarFitActivity implements
        CurriDetailPlayInterFace, View.OnClickListener, AdapterView.OnItemClickListener {
    protected static final String TAG = "CurriculumDetailOriActivity";
    /**
     * Created with the activity so initApplicationPath can run on it before initInfo reads any of
     * its fields.
     */
    public CurriculumDetailParams courseDetailParams = new CurriculumDetailParams();
    /**
     * Null until the first initInfo call builds it; later calls from onNewIntent reuse the same
     * instance.
     */
    public BaiduVideoView bdVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_curriculum_detail_ori);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Runs before initInfo, which may read files under courseDetailParams.appFilePath.
        courseDetailParams.initApplicationPath(this);
        initInfo();
    }

    private void initInfo() {
        MyLog.v(TAG, "initInfo " + "courseid =" + courseDetailParams.courseid);
        // Must run first, because the video view, freePrice and all loading calls below use the
        // courseid it sets.
        getCidCiu();
        MyLog.v(TAG, "getCidCiu after " + "courseid =" + courseDetailParams.courseid);
        // Only true on the first call, so listeners are never attached twice when onNewIntent
        // reruns this method.
        if (bdVideoView == null) {
            bdVideoView = new BaiduVideoView(this, courseDetailParams);
            courseDetailParams.setView(getWindow().getDecorView(), this, this, bdVideoView);
            setListener();
        }
        // Lets the caller preselect one lesson in the anthology list.
        if (getIntent().hasExtra("cl.lesson_id")) {
            courseDetailParams.courseListView.userChoiceLessonId = getIntent().getStringExtra("cl.lesson_id");
        }
        courseDetailParams.freePrice();
        // Depends on courseSummary, which play() filled in getCidCiu when the last course is being
        // replayed.
        isPlayLastAnth();
        MyLog.v(TAG, "isPlayLastAnth after " + "courseid =" + courseDetailParams.courseid);
        courseDetailParams.getCurriSummary();
        // Publishes the course id statically so M3u8ToLocal can tie saved progress to this course.
        M3u8ToLocal.eduSummaryID = courseDetailParams.courseid;
        courseDetailParams.getShareUrl();
        courseDetailParams.isCurrColl();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MyLog.v(TAG, "onNewIntent");
        super.onNewIntent(intent);
        // Replaces the stored intent so getCidCiu reads the new extras instead of those that first
        // started the activity.
        setIntent(intent);
        // Autoplay and list refresh are switched off and the three pages reset before the current
        // video stops and initInfo loads the new course into the same views.
        bdVideoView.videoParams.autoPlayNext = false;
        bdVideoView.videoParams.updateCourseList = false;
        courseDetailParams.courseListView.reSetFirst();
        courseDetailParams.courseIntroductionView.reSetFirst();
        courseDetailParams.courseCommentView.reSetFirst();
        bdVideoView.stopCurriPlay();
        initInfo();
    }

    private void isPlayLastAnth() {
        String es = "";
        if (courseDetailParams.playLastCourse) {
            MyLog.e(TAG, courseDetailParams.courseSummary.eduSummary);
            try {
                es = courseDetailParams.courseSummary.eduSummary.split("##@ES@##")[2];
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            courseDetailParams.courseListView.defaultPlayAnth(courseDetailParams.courseSummary);
        } else if (courseDetailParams.isOffline) {
            try {
                es = courseDetailParams.courseCacheInfo.split("##@ES@##")[2];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On the "cl." path both flags are false, so es stays empty and this call is skipped.
        if (StringUtils.isNotBlank(es) && StringUtils.isNotBlank(courseDetailParams.courseTitle)) {
            courseDetailParams.courseListView.getCAnthology(courseDetailParams.courseid,
                    courseDetailParams.courseTitle, courseDetailParams.courseImgUrl,
                    courseDetailParams.courseTotal, courseDetailParams.coursePrice, es);
        }
    }

    /**
     * A "cl.id" extra takes priority. Without it, either the last played course is read from file
     * or the "es." extras are used. The "cl." path sets only id, goodsid and image, and clears the
     * last-played, offline and title state left from an earlier course.
     */
    private void getCidCiu() {
        Intent git = getIntent();
        if (git.getStringExtra("cl.id") == null) {
            // Read again on every intent, so a true value from an earlier intent does not survive
            // into the next one.
            courseDetailParams.playLastCourse = git.getBooleanExtra("isPlayLastAnth", false);
            if (courseDetailParams.playLastCourse) {
                play();
            } else {
                getIntentInfo(git);
            }
        } else {
            courseDetailParams.courseid = git.getStringExtra("cl.id");
            courseDetailParams.goodsid = git.getStringExtra("cl.goodsid");
            courseDetailParams.courseImgUrl = git.getStringExtra("cl.img");
            courseDetailParams.playLastCourse = false;
            courseDetailParams.isOffline = false;
            courseDetailParams.courseTitle = null;
        }
    }

    /**
     * Reads the last-played course from CacheListPath under appFilePath and copies its id, goods
     * id, image, title, price, lecturer and lesson count; the summary object itself stays in
     * courseSummary for isPlayLastAnth.
     */
    private void play() {
        courseDetailParams.courseSummary = M3u8ToLocal.readLastPlayAnth(
                courseDetailParams.appFilePath + "/CacheListPath");
        courseDetailParams.courseid = courseDetailParams.courseSummary.courseId;
        courseDetailParams.goodsid = courseDetailParams.courseSummary.goods_id;
        courseDetailParams.courseImgUrl = courseDetailParams.courseSummary.cImgUrl;
        courseDetailParams.courseTitle = courseDetailParams.courseSummary.cTitle;
        courseDetailParams.coursePrice = courseDetailParams.courseSummary.cRmb;
        courseDetailParams.teacherid = courseDetailParams.courseSummary.lecturerId;
        courseDetailParams.courseTotal = courseDetailParams.courseSummary.cTotalCourses;
    }

    private void getIntentInfo(Intent intent) {
        // Missing extras become null. courseCacheInfo is only replaced when "ifOutLine" is true;
        // otherwise the old value stays but is ignored because isOffline is false.
        courseDetailParams.courseid = intent.getStringExtra("es.coursesId");
        courseDetailParams.goodsid = intent.getStringExtra("es.goodsid");
        courseDetailParams.courseTitle = intent.getStringExtra("es.title");
        courseDetailParams.coursePrice = intent.getStringExtra("es.rmb");
        courseDetailParams.courseImgUrl = intent.getStringExtra("es.courseImgUrl");
        courseDetailParams.teacherid = intent.getStringExtra("es.lecturerId");
        courseDetailParams.courseTotal = intent.getStringExtra("es.totalCourses");
        courseDetailParams.isOffline = intent.getBooleanExtra("ifOutLine", false);
        if (courseDetailParams.isOffline) {
            courseDetailParams.courseCacheInfo = intent.getStringExtra("es");
        }
    }

    private void setListener() {
        courseDetailParams.tv_ori_curri_anth.setOnClickListener(this);
        courseDetailParams.tv_ori_curri_intro.setOnClickListener(this);
        courseDetailParams.tv_ori_curri_comm.setOnClickListener(this);
        courseDetailParams.tv_ori_curri_lect.setOnClickListener(this);
        courseDetailParams.tv_ori_c_add_shop.setOnClickListener(this);
        courseDetailParams.tv_ori_c_buy_now.setOnClickListener(this);
        // The TextViews go to the slider in intro, anth, comm, lect order, matching pages 0 to 3.
        courseDetailParams.vp_ori_curri_detail.setOnPageChangeListener(new OnPageChangeListenerSlide(courseDetailParams.page_slider,
                new TextView[]{courseDetailParams.tv_ori_curri_intro,
                        courseDetailParams.tv_ori_curri_anth, courseDetailParams.tv_ori_curri_comm,
                        courseDetailParams.tv_ori_curri_lect}) {
            @Override
            public void onPageSelected(int position) {
                courseDetailParams.currentPlayPos = position;
                // Positions outside 0..3 only update currentPlayPos and leave the tab colours as
                // they were.
                if (position == 0) {
                    changeTvStatus(1, 0, 0, 0);
                } else if (position == 1) {
                    changeTvStatus(0, 1, 0, 0);
                } else if (position == 2) {
                    changeTvStatus(0, 0, 1, 0);
                } else if (position == 3) {
                    changeTvStatus(0, 0, 0, 1);
                }
            }
        });
        findViewById(R.id.img_bck).setOnClickListener(this);
        findViewById(R.id.img_collection).setOnClickListener(this);
        findViewById(R.id.img_share).setOnClickListener(this);
        bdVideoView.videoParams.img_back.setOnClickListener(this);
        // 全屏变横屏
        bdVideoView.videoParams.imgFullScreen.setOnClickListener(this);
        // Taps on the fullscreen lesson list go to onItemClick.
        bdVideoView.videoParams.lvFullScreenCourseList.setOnItemClickListener(this);
    }

    @Override
    public void setM3u8Url(String m3u8Url, int lastPostion) {
    }

    @Override
    public void setStopAutoPlay(boolean stopAutoPlay) {
        // The interface passes a stop flag, so it is inverted into autoPlayNext.
        bdVideoView.videoParams.autoPlayNext = !stopAutoPlay;
    }

    @Override
    public void hideCurriImg() {
        // Hides the cover image only when it is still visible and a lesson was already chosen
        // through notifyItemClick.
        if (bdVideoView.videoParams.imgShowLayout.getVisibility() == View.VISIBLE && bdVideoView.videoParams.courseSelected) {
            bdVideoView.videoParams.imgShowLayout.setVisibility(View.GONE);
        }
    }

    // 更改tv的样式
    private void changeTvStatus(int intro, int anth, int comm, int lect) {
        // A flag of 1 colours its tab color_one and 0 colours it text_666; e.g. (0,1,0,0)
        // highlights only the anthology tab, sets currentPlayPos to 1, hides the price area and
        // moves the pager to page 1.
        int cc = getResources().getColor(R.color.color_one);
        int bc = getResources().getColor(R.color.text_666);
        courseDetailParams.tv_ori_curri_intro.setTextColor(intro == 0 ? bc : cc);
        courseDetailParams.tv_ori_curri_anth.setTextColor(anth == 0 ? bc : cc);
        courseDetailParams.tv_ori_curri_comm.setTextColor(comm == 0 ? bc : cc);
        courseDetailParams.tv_ori_curri_lect.setTextColor(lect == 0 ? bc : cc);
        // If several flags are 1, the first in intro, anth, comm, lect order wins; if all are 0,
        // currentPlayPos keeps its old value.
        if (intro == 1) {
            courseDetailParams.currentPlayPos = 0;
        } else if (anth == 1) {
            courseDetailParams.currentPlayPos = 1;
        } else if (comm == 1) {
            courseDetailParams.currentPlayPos = 2;
        } else if (lect == 1) {
            courseDetailParams.currentPlayPos = 3;
        }
        // The price area is shown, via freePrice, only on the introduction tab.
        if (intro == 1) {
            courseDetailParams.freePrice();
        } else {
            courseDetailParams.showOrHidePriceArea(View.GONE, 0);
        }
        // Moves the pager to match a tab that was clicked rather than swiped.
        courseDetailParams.vp_ori_curri_detail.setCurrentItem(courseDetailParams.currentPlayPos);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The video's back arrow and the fullscreen icon both only toggle orientation;
            // finishing is left to img_bck.
            case R.id.img_back:
            case R.id.iv_bvv_detail_fullscreen:
                switchOrientation();
                break;
            case R.id.img_bck:
                finish();
                break;
            case R.id.img_collection: // 收藏
                courseDetailParams.collectCurri();
                break;
            case R.id.img_share: // 分享
                bdVideoView.videoParams.shareCurri();
                break;
            case R.id.tv_ori_c_add_shop:
                // The add-shop button passes false and the buy-now button passes true.
                courseDetailParams.purchaseImmediately(false);
                break;
            case R.id.tv_ori_c_buy_now :
                courseDetailParams.purchaseImmediately(true);
                break;
            case R.id.tv_ori_curri_anth:
                changeTvStatus(0, 1, 0, 0);
                break;
            case R.id.tv_ori_curri_comm:
                changeTvStatus(0, 0, 1, 0);
                break;
            case R.id.tv_ori_curri_intro:
                changeTvStatus(1, 0, 0, 0);
                break;
            case R.id.tv_ori_curri_lect:
                changeTvStatus(0, 0, 0, 1);
                break;
            default:
                break;
        }
    }

    // 切换横竖屏
    private void switchOrientation() {
        // An ori of 1 goes to landscape and sets 0; any other value goes to portrait and sets 1.
        // The portrait layout params are saved before landParams replace them, so the portrait
        // branch restores the saved object.
        if (courseDetailParams.ori == 1) {
            courseDetailParams.ori = 0;
            courseDetailParams.portParams = courseDetailParams.rl_ori_video_root.getLayoutParams();
            courseDetailParams.rl_ori_video_root.setLayoutParams(courseDetailParams.landParams);
            findViewById(R.id.fit_top).setVisibility(View.GONE);
            // 显示引导页
            ((ViewGroup) bdVideoView.checkbox_lock.getParent()).setVisibility(View.VISIBLE);
            // The lock checkbox is reset to unchecked on every switch, in both directions.
            bdVideoView.checkbox_lock.setChecked(false);
            // The touch guide appears only when LoginPrefs.showTouchGuide() returns true.
            if (LoginPrefs.showTouchGuide()) {
                bdVideoView.img_guide.setVisibility(View.VISIBLE);
            }
            bdVideoView.videoParams.videoLandscapeLayout.setVisibility(View.VISIBLE);
            // Hidden in landscape; onConfigurationChanged only decides it again when ori is
            // non-zero.
            courseDetailParams.ll_ori_curri_detail_buy.setVisibility(View.GONE);
            // 全屏
            int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            // Fullscreen flag and landscape orientation are set together here and both undone in
            // the portrait branch.
            getWindow().setFlags(flag, flag);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            courseDetailParams.ori = 1;
            courseDetailParams.rl_ori_video_root.setLayoutParams(courseDetailParams.portParams);
            findViewById(R.id.fit_top).setVisibility(View.VISIBLE);
            ((ViewGroup) bdVideoView.checkbox_lock.getParent()).setVisibility(View.GONE);
            bdVideoView.checkbox_lock.setChecked(false);
            bdVideoView.img_guide.setVisibility(View.GONE);
            bdVideoView.videoParams.videoLandscapeLayout.setVisibility(View.GONE);
            // The fullscreen lesson list is also hidden, since it only belongs to the landscape
            // layout.
            bdVideoView.videoParams.lvFullScreenCourseList.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In portrait the buy bar follows isSpri; in landscape it stays hidden.
        if (courseDetailParams.ori != 0) {
            if (courseDetailParams.isSpri) {
                courseDetailParams.ll_ori_curri_detail_buy.setVisibility(View.VISIBLE);
            } else {
                courseDetailParams.ll_ori_curri_detail_buy.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The introduction is fetched again on every resume, so it refreshes after returning from
        // another screen.
        courseDetailParams.getCurriIntroduct();
        bdVideoView.onResumePlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bdVideoView.onPausePlay();
        // Progress is saved to the EduProgress file on every pause, after playback is paused.
        M3u8ToLocal.saveEduProgress(courseDetailParams.appFilePath + "/EduProgress");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back returns to portrait and consumes the key; in portrait it turns
        // autoplay off and lets default handling close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (courseDetailParams.ori == 0) {
                switchOrientation();
                return true;
            } else {
                bdVideoView.videoParams.autoPlayNext = false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bdVideoView.onDestroy();
        // Clears the static course list when the screen is destroyed.
        CurriculumTools.mCourseList = null;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyLog.v(TAG, "onItemClick " + "POS = " + position + " id" + id);
        CurriAnthSummary cas = bdVideoView.videoParams.lvCourseAdapter.getItem(position);
        // Items with isSyllabus "1" are ignored. Other items play only when uploadFinish is "1"
        // after trimming; otherwise a toast says the lesson is not uploaded yet.
        if (!cas.isSyllabus.equals("1")) {
            if (!"1".equals(cas.uploadFinish.trim())) {
                Utils.showTextToast("课时暂未上传");
            } else {
                // Autoplay is turned off because this lesson was chosen by hand.
                bdVideoView.videoParams.autoPlayNext = false;
                bdVideoView.getM3u8Url(cas);
            }
        }

    }

    @Override
    public void updateFsList() {
        bdVideoView.updateList();
    }

    @Override
    public void notifyItemClick() {
        // Setting this lets hideCurriImg hide the cover image.
        bdVideoView.videoParams.courseSelected = true;
    }

    @Override
    public void getM3u8Url(CurriAnthSummary cas, boolean isAutoPlay) {
        bdVideoView.getM3u8Url(cas);
    }
}
