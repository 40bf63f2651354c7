/*
 * Plays course lesson videos with an AliPlayer drawn on a SurfaceView, with overlay views stacked
 * above it for cover, tips, gestures, controls, the lesson list and screenshots. A lesson is
 * chosen by sectionIndex and chapterIndex through setAuth, playNext or the tips buttons, and each
 * path ends in requestVideoInfo. requestVideoInfo checks whether the lesson is free or playable
 * and what network is in use, then initAuthAndPrepareAsync gets a play URL from the server or uses
 * a downloaded file and prepares the player. The player's callbacks update mCurrentPlayState,
 * positions and the tips overlay, and onPrepared resumes at the saved breakpoint. After rendering
 * starts, a one-second handler refreshes the progress bar and a five-second handler reports
 * progress; watch time is sent on pause, stop, completion, error and onStop. The host calls
 * init(activity), initPlayList, initPlayPos and setPlayState, then the lifecycle methods onResume,
 * onStop and onDestroy.
 */
package net.torrilor.msedu.features.videoplay.player;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.torrilor.msedu.analysis.utils.StringUtils;
import net.torrilor.msedu.R;
import net.torrilor.msedu.analysis.utils.CsdnLog;
import net.torrilor.msedu.base.MyApplication;
import net.torrilor.msedu.download.LessonInfoBean;
import net.torrilor.msedu.features.coursevideo.CourseDetail;
import net.torrilor.msedu.features.coursevideo.CourseItem;
import net.torrilor.msedu.features.coursevideo.CoursePlayInfo;
import net.torrilor.msedu.features.videoplay.ChapterChangeEvent;
import net.torrilor.msedu.features.videoplay.control.ControlView;
import net.torrilor.msedu.features.videoplay.control.VideoLessonView;
import net.torrilor.msedu.features.videoplay.cover.CoverView;
import net.torrilor.msedu.features.videoplay.entity.CSDNPlayParams;
import net.torrilor.msedu.features.videoplay.gesture.GestureControl;
import net.torrilor.msedu.features.videoplay.gesture.GestureDialogManager;
import net.torrilor.msedu.features.videoplay.gesture.GestureView;
import net.torrilor.msedu.features.videoplay.shot.ShareType;
import net.torrilor.msedu.features.videoplay.shot.ShotView;
import net.torrilor.msedu.features.videoplay.tips.PlayStatus;
import net.torrilor.msedu.features.videoplay.tips.TipsView;
import net.torrilor.msedu.features.videoplay.tips.VipView;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.bean.ResponseResult;
import net.torrilor.msedu.loginmodule.http.DataRequest;
import net.torrilor.msedu.loginmodule.http.UrlConstants;
import net.torrilor.msedu.loginmodule.util.AppUtil;
import net.torrilor.msedu.loginmodule.util.ToastUtils;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.utils.BitmapUtils;
import net.torrilor.msedu.utils.NetWatcher;
import net.torrilor.msedu.utils.OrientationWatcher;
import net.torrilor.msedu.utils.ScreenMode;
import net.torrilor.msedu.utils.TimeFormater;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Full-size player view that registers itself as every AliPlayer listener, so player events arrive
 * here and change the overlays and the shared playback fields below.
 */
public class CSDNVodPlayerView extends RelativeLayout implements IPlayer.OnPreparedListener, IPlayer.OnErrorListener,
        IPlayer.OnLoadingStatusListener, IPlayer.OnCompletionListener, IPlayer.OnInfoListener,
        IPlayer.OnSeekCompleteListener, IPlayer.OnRenderingStartListener, IPlayer.OnSnapShotListener,
        IPlayer.OnStateChangedListener {

    /**
     * Context given to the constructor; the volume methods use it to look up the AudioManager.
     */
    private Context mContext;

    private SurfaceView mSurfaceView;
    private ControlView mControlView;
    private CoverView mCoverView;
    private TipsView mTipsView;
    private GestureView mGestureView;
    private ShotView mShotView;
    private VideoLessonView mVideoLessonView;
    /**
     * Created in the constructor and released and set to null in onDestroy, which is why most
     * methods and callbacks check it for null first.
     */
    private AliPlayer mAliyunVodPlayer;
    private NetWatcher mNetWatcher;
    private OrientationWatcher mOrientationWatcher;
    private GestureDialogManager mGestureDialogManager;
    /**
     * Self-rescheduling handler that refreshes the progress bar once a second after
     * onRenderingStart starts it.
     */
    private ProgressUpdateTimer mProgressUpdateTimer = new ProgressUpdateTimer(this);
    /**
     * Remote source for the current lesson, set only by the network branch of
     * initAuthAndPrepareAsync and cleared by reset(); null tells prepareAuthAndStart and
     * cancelAuthAndStart that nothing has been prepared yet.
     */
    private UrlSource urlSource;

    /**
     * 阿里云播放器相关设置
     */
    // SDK的播放 -- 播放错误状态
    private boolean mIsError;
    /**
     * True from the moment the user starts dragging until onSeekComplete, so the progress timer
     * doesn't move the bar back to the old position in the meantime.
     */
    private boolean mIsSeek = false;
    /**
     * Set by onCompletion and cleared by reset, rePlay and reTry; while set, dragging the bar
     * moves it without seeking.
     */
    private boolean mIsComplete = false;
    /**
     * Last state reported by onStateChanged, -1 before the first one; start, pause, gestures and
     * reporting all decide from this value.
     */
    private int mCurrentPlayState = -1;

    /**
     * Current and buffered positions in milliseconds, filled by onInfo and read by the progress
     * timer and the reports.
     */
    private long mCurrentPosition;
    private long mBufferPosition;

    // 回调
    private VipView.OnOpenVipClickListener mOnOpenVipClickListener;
    private ShotView.OnShareShotClickListener mOnShareShotClickListener;
    private ControlView.OnVideoBackClickListener mOnVideoBackClickListener;
    private NetConnectedListener mNetConnectedListener;

    private OnUpdateLessonListener mOnUpdateLessonListener;

    private List<CourseItem> mLessonsBeans;

    /**
     * Screenshot file names are this prefix followed by the current time in milliseconds.
     */
    public String SHOT_SAVE_FILE_NAME = "ScreenShot";
    private Activity mActivity;
    /**
     * elapsedRealtime of the latest start, or -1 when no watch span is open; syncTimeRecord turns
     * it into a watched duration and resets it.
     */
    private long mCurrentStartTime = -1;

    /**
     * Resume point in seconds used by onPrepared. playNext and rePlay set -2 to mean start from
     * zero, which the play-info response turns into 0; any other value is replaced by the server's
     * record time.
     */
    private int mBreakPoint = -1;

    // 课程信息
    private CourseDetail courseDetail;
    // 是否购买状态
    private int mBuyState = -1;

    /**
     * List type passed to initPlayList.
     */
    private int isSyllabus; // 章节列表类型

    /**
     * Position of the current lesson: -2 means none chosen yet, and a section of -1 means the
     * course has lessons without chapters, read from the first item of mLessonsBeans.
     */
    private int sectionIndex = -2;
    private int chapterIndex = -2;

    /**
     * Lesson position saved before a switch; it is restored when the new lesson is not a video and
     * sent in ChapterChangeEvent together with the new position.
     */
    private int oldSectionIndex = -2;
    private int oldChapterIndex = -2;

    private CoursePlayInfo playInfo;

    /**
     * Handler behind the five-second progress report loop started in onRenderingStart.
     */
    PlayReportHandler reportHandler = new PlayReportHandler();

    /**
     * Whether the user may play non-free lessons, set by setPlayState; together with the lesson's
     * free flag it decides between playing and showing the VIP tip.
     */
    private boolean mPlayState; // 当前视频是否可以播放


    /**
     * Each constructor stores the context and builds the player and overlays through
     * initVideoView.
     */
    public CSDNVodPlayerView(Context context) {
        super(context);
        mContext = context;
        initVideoView();
    }

    public CSDNVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initVideoView();
    }

    public CSDNVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initVideoView();
    }

    /**
     * The surface is made before the player so setDisplay gets a holder, and views are added
     * bottom to top: RelativeLayout draws later children above earlier ones, so tips, lesson list
     * and shot view sit over the video. The tips view's initFirstVideoState runs here before any
     * lesson list exists and returns early.
     */
    private void initVideoView() {
        initSurfaceView();
        initAliyunVodPlayer();
        initNetWatcher();
        initOrientationWatcher();
        initGestureControl();
        initControl();
        initCover();
        initTipsView();
        initLessons();
        initShotView();
    }

    /**
     * The watcher reports the detected mode to changeScreenMode, which switches to the other
     * orientation.
     */
    private void initOrientationWatcher() {
        if (mOrientationWatcher == null) {
            mOrientationWatcher = new OrientationWatcher(getContext());
            mOrientationWatcher.setOnOrientationChangeListener(screenMode -> changeScreenMode(screenMode));
        }
    }

    private void initLessons() {
        if (mVideoLessonView == null) {
            mVideoLessonView = new VideoLessonView(getContext());
            addSubView(mVideoLessonView);
        }

    }

    /**
     * Shot view share clicks are passed on to the listener the host set with
     * setOnShareShotClickListener.
     */
    private void initShotView() {
        if (mShotView != null) {
            return;
        }
        mShotView = new ShotView(getContext());
        mShotView.setOnShareShotClickListener(
                new ShotView.OnShareShotClickListener() {
                    @Override
                    public void onShareShotClick(ShareType shareType, Bitmap bitmap, String picPath) {
                        if (mOnShareShotClickListener != null) {
                            mOnShareShotClickListener.onShareShotClick(shareType, bitmap, picPath);
                        }
                    }
                });
        addSubView(mShotView);
    }

    /**
     * The dialog manager needs an Activity; without one, the drag gestures compute values but show
     * no dialog and change neither brightness nor volume.
     */
    private void initGestureControl() {
        Context context = getContext();
        if (context instanceof Activity) {
            mGestureDialogManager = new GestureDialogManager((Activity) context);
        }
        mGestureView = new GestureView(getContext());
        addSubView(mGestureView);
        mGestureView.hideView();
        mGestureView.setOnGestureControlListener(new GestureControl.OnGestureControlListener() {
            @Override
            public void onHorizontalDistance(float downPos, float currentPos) {
                long duration = mAliyunVodPlayer.getDuration();
                long position = mCurrentPosition;
                long targetPos = 0;

                // 1.首先设置允许拖动的条件
                if (mCurrentPlayState == IPlayer.prepared || mCurrentPlayState == IPlayer.paused || mCurrentPlayState == IPlayer.started) {
                    // Horizontal drag mapped onto the duration by view width; with width 1000 px,
                    // duration 600000 ms and a 250 px drag, (long)250 * 600000 / 1000 gives 150000
                    // ms. The offset stays 0 unless the player is prepared, paused or started.
                    targetPos = (long) (currentPos - downPos) * duration / getWidth();
                }

                // 2.显示 dialog
                if (mGestureDialogManager != null) {
                    mGestureDialogManager.showDragSeekDialog(CSDNVodPlayerView.this, (int) position);
                    mGestureDialogManager.updateSeekDialog(duration, position, targetPos);
                }

            }

            @Override
            public void onLeftVerticalDistance(float downPos, float currentPos) {
                // Vertical travel as a percentage of 80% of the view height; a height of 1000 with
                // a travel of -400 gives 100 * -400 / 800 = -50. Screen y grows downward, so an
                // upward drag is negative.
                int percent = (int) (100 * (currentPos - downPos) / (getHeight() * 0.8f));
                if (mGestureDialogManager != null) {
                    mGestureDialogManager.showBrightnessDialog(CSDNVodPlayerView.this);
                    int targetBrightness = mGestureDialogManager.updateBrightnessDialog(percent);
                    if (mActivity != null) {
                        setBrightness(mActivity, targetBrightness);
                    }
                }
            }

            @Override
            public void onRightVerticalDistance(float downPos, float currentPos) {
                // Same percentage as for brightness; the manager turns it into a target volume for
                // the music stream, starting from the current level.
                int percent = (int) (100 * (currentPos - downPos) / (getHeight() * 0.8f));
                float volume = getCurrentVolume();
                if (mGestureDialogManager != null) {
                    mGestureDialogManager.showVolumeDialog(CSDNVodPlayerView.this, (int) volume);
                    int targetVolume = mGestureDialogManager.updateVolumeDialog(percent);
                    setCurrentVolume(targetVolume);
                    CsdnLog.i("CSDN_VOLUME", "volume:" + volume + "   targetVolume:" + targetVolume);
                }
            }

            @Override
            public void onGestureEnd() {
                if (mGestureDialogManager == null || mAliyunVodPlayer == null) {
                    return;
                }
                mGestureDialogManager.dismissBrightnessDialog();
                mGestureDialogManager.dismissVolumeDialog();
                // The seek dialog returns the target position; a target at or beyond the end is
                // pulled back one second, so with duration 600000 a target of 600500 becomes
                // 599000. A negative target skips the seek.
                int targetPosition = mGestureDialogManager.dismissSeekDialog();
                if (targetPosition >= mAliyunVodPlayer.getDuration()) {
                    targetPosition = (int) (mAliyunVodPlayer.getDuration() - 1000);
                }
                if (targetPosition >= 0) {
                    seekToProgress(targetPosition);
                    // Marked after the seek call so the progress timer keeps off the bar until
                    // onSeekComplete.
                    mIsSeek = true;
                }
            }

            @Override
            public void onSingleTap() {
                if (mControlView != null) {
                    if (!mControlView.getViewVisibility()) {
                        mControlView.showView();
                    } else {
                        mControlView.hideView();
                    }
                }
            }

            @Override
            public void onDoubleTap() {
                changePlayState();
            }
        });
    }

    /**
     * 设置当前 Activity 的亮度
     */
    public void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lpa = activity.getWindow().getAttributes();
        lpa.screenBrightness = Float.valueOf(brightness) * (1f / 100);
        activity.getWindow().setAttributes(lpa);
    }

    /**
     * 获取当前音量大小
     */
    public int getCurrentVolume() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 设置当前音量大小
     */
    public void setCurrentVolume(int volume) {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
    }


    /**
     * Toggles between playing and paused; a prepared player is started, and any other state (idle,
     * stopped, completed, error) is ignored.
     */
    private void changePlayState() {
        if (mCurrentPlayState == IPlayer.started) {
            pause();
        } else if (mCurrentPlayState == IPlayer.paused) {
            start();
        } else if (mCurrentPlayState == IPlayer.prepared) {
            start();
        }
    }

    private void initControl() {
        if (mControlView == null) {
            mControlView = new ControlView(getContext());
            mControlView.setOnNextPlayClickListener(new ControlView.OnNextPlayClickListener() {
                @Override
                public void onNextClick() {
                    // Next only works once a lesson list is set; at the last lesson it shows a
                    // toast instead.
                    if (mLessonsBeans != null) {
                        if (!isHasNext()) {
                            Toast.makeText(getContext(), R.string.video_play_last, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        playNext();
                    }
                }
            });

            mControlView.setOnScreenShotClickListener(new ControlView.OnScreenShotClickListener() {
                @Override
                public void onShotClick() {
                    // 截图
                    if (mAliyunVodPlayer != null) {
                        // The snapshot comes back later through onSnapShot.
                        mAliyunVodPlayer.snapshot();
                    }
                }

                @Override
                public void onShareShotClick(Bitmap bitmap) {
                    // A null bitmap means there is no snapshot to share; otherwise playback pauses
                    // before the share view covers the video.
                    if (bitmap == null) {
                        Toast.makeText(getContext(), "截图过期", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // 暂停播放
                    pause();
                    if (mShotView != null) {
                        mShotView.showView(bitmap);
                    }
                }
            });

            mControlView.setOnSeekClickListener(new ControlView.OnSeekClickListener() {
                @Override
                public void onSeekEnd(int progress) {
                    Log.i("VIDEO_CSDN", "onSeekEnd:" + progress);
                    mControlView.setVideoProgress(progress);
                    // After completion the bar moves but no seek is made, and mIsSeek is cleared
                    // so the progress timer takes over again.
                    if (mIsComplete) {
                        mIsSeek = false;
                    } else {
                        mIsSeek = true;
                        seekToProgress(progress);
                    }
                }

                @Override
                public void onSeekStart() {
                    mIsSeek = true;
                }
            });

            mControlView.setOnPlayStatusClickListener(new ControlView.OnPlayStatusClickListener() {
                @Override
                public void onPlayStatusClick() {
                    changePlayState();
                }
            });

            mControlView.setOnVideoBackClickListener(new ControlView.OnVideoBackClickListener() {
                // In landscape the back button returns to portrait; only in portrait does it reach
                // the host listener.
                @Override
                public void onBackClick(ScreenMode mode) {
                    if (mode == ScreenMode.Lands) {
                        changeScreenMode(mode);
                    } else {
                        if (mOnVideoBackClickListener != null) {
                            mOnVideoBackClickListener.onBackClick(mode);
                        }
                    }
                }
            });

            mControlView.setScreenModeClickListener(new ControlView.OnScreenModeClickListener() {
                @Override
                public void onScreenChangeClick(ScreenMode mode) {
                    changeScreenMode(mode);
                }
            });

            mControlView.setOnShowCatalogClickListener(new ControlView.OnShowCatalogClickListener() {
                @Override
                public void onShowCatalogClick() {
                    if (mVideoLessonView != null) {
                        mVideoLessonView.showView();
                    }
                }
            });

            mControlView.setOnSpeedClickListener(new ControlView.OnSpeedClickListener() {
                @Override
                public void onSpeedClick(float speed) {
                    if (mAliyunVodPlayer != null) {
                        mAliyunVodPlayer.setSpeed(speed);
                    }
                }
            });
            mControlView.setOnOpenVipClickListener(new ControlView.OnOpenVipClickListener() {
                @Override
                public void onOpenVip() {
                    if (mOnOpenVipClickListener != null) {
                        mOnOpenVipClickListener.openVipClick();
                    }
                }
            });

            // Controls start hidden and appear in onRenderingStart once video is drawn.
            if (mControlView != null) {
                mControlView.hideView();
                addSubView(mControlView);
            }
        }
    }

    /**
     * Saves a snapshot under the prefix plus the current millis. From API 23 on it saves only when
     * write permission is already granted and does nothing otherwise; below API 23 it always
     * tries. On success the path goes to the shot view for sharing.
     */
    private void saveShotPic(Bitmap bitmap) {
        String saveFileNameFile = SHOT_SAVE_FILE_NAME + new Date().getTime();
        if (Build.VERSION.SDK_INT >= 23) {
            int checkPermissions = ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkPermissions == PackageManager.PERMISSION_GRANTED) {
                //有读写sd卡的权限
                boolean isSaved = BitmapUtils.saveBitmap(mActivity, bitmap, saveFileNameFile);
                if (isSaved) {
                    if (mControlView != null) {
                        mControlView.saveSuccess();
                    }
                    // The stored path is BitmapUtils.SDPATH followed by the file name.
                    mShotView.setPicPath(BitmapUtils.SDPATH + saveFileNameFile);
                }
            }
        } else {
            boolean isSaved = BitmapUtils.saveBitmap(mActivity, bitmap, saveFileNameFile);
            if (isSaved) {
                if (mControlView != null) {
                    mControlView.saveSuccess();
                }
                mShotView.setPicPath(BitmapUtils.SDPATH + saveFileNameFile);
            }
        }
    }

    /**
     * 拖动播放进度
     */
    private void seekToProgress(int progress) {
        if (mAliyunVodPlayer == null) {
            return;
        }
        mAliyunVodPlayer.seekTo(progress);
        start();
    }

    /**
     * Treats the argument as the current mode and requests the other orientation. An open shot
     * view consumes the call and is only closed; an open lesson list is closed and the switch goes
     * on. Without an Activity nothing rotates.
     */
    public void changeScreenMode(ScreenMode screenMode) {
        if (mShotView != null && mShotView.getVisibility() == VISIBLE) {
            mShotView.hideView();
            return;
        }
        if (mVideoLessonView != null && mVideoLessonView.getVisibility() == VISIBLE) {
            mVideoLessonView.hideView();
        }
        Context context = getContext();
        if (!(context instanceof Activity)) {
            return;
        }
        ScreenMode nextMode = ScreenMode.Port;
        if (screenMode == ScreenMode.Port) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            nextMode = ScreenMode.Lands;
        } else if (screenMode == ScreenMode.Lands) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            nextMode = ScreenMode.Port;
        }
        if (mControlView != null) {
            mControlView.updateScreenStatus(nextMode);
        }
    }

    private void initTipsView() {
        if (mTipsView == null) {
            mTipsView = new TipsView(getContext());
            // At this point mBuyState is -1 and playInfo and courseDetail are null, unless set
            // later through setBuyStatus.
            mTipsView.setBuyState(mBuyState, playInfo, courseDetail);
            initFirstVideoState();
            mTipsView.setTipsClickListener(new TipsView.OnTipsClickListener() {
                @Override
                public void onPlayClick(PlayStatus status) {
                    // After a finished video the play button replays the lesson; in any other
                    // status it loads the current lesson again.
                    if (status == PlayStatus.FINISH_HAS_NEXT || status == PlayStatus.FINISH_NO_NEXT) {
                        rePlay();
                    } else {
                        requestVideoInfo();
                    }
                }

                @Override
                public void onNextClick() {
                    playNext();
                }

                @Override
                public void onReLoadClick() {
                    reTry();
                }
            });

            mTipsView.setOnTipsNetClickListener(new TipsView.OnTipsNetClickListener() {
                @Override
                public void onAllowPlay() {
                    // Called when the user agrees to play on mobile data at the NET prompt.
                    if (mTipsView != null) {
                        mTipsView.updateTipsStatus(PlayStatus.LOADING);
                    }
                    prepareAuthAndStart();
                }

                @Override
                public void onCancelClick() {
                    cancelAuthAndStart();
                }
            });

            mTipsView.setOnOpenVipClickListener(new VipView.OnOpenVipClickListener() {
                @Override
                public void openVipClick() {
                    if (mOnOpenVipClickListener != null) {
                        mOnOpenVipClickListener.openVipClick();
                    }
                }
            });
            addSubView(mTipsView);
        }
    }

    /**
     * Picks the tip to show before playback, and only when the player is absent or not started:
     * START if the user may play, FREE for a free lesson, VIP when play info is known; otherwise
     * the tip is left as it is. A lesson it can't resolve leaves the tip unchanged.
     */
    private void initFirstVideoState() {
        if (mAliyunVodPlayer == null || mCurrentPlayState != IPlayer.started) {
            if (mLessonsBeans == null || mLessonsBeans.size() < 0) {
                return;
            }
            LessonInfoBean currentLesson = getCurrentLesson();
            if (currentLesson == null) {
                return;
            }
            if (mPlayState) {
                if (mTipsView != null) {
                    mTipsView.updateTipsStatus(PlayStatus.START);
                }
            } else {
                if (currentLesson.getIsFreeReal().equals("1")) {
                    if (mTipsView != null) {
                        mTipsView.updateTipsStatus(PlayStatus.FREE);
                    }
                } else {
                    if (playInfo != null) {
                        if (mTipsView != null) {
                            mTipsView.updateTipsStatus(PlayStatus.VIP);
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves the lesson at the current indices; section -1 reads from the first item. Unset or
     * out-of-range indices throw inside the try and give null, so callers must handle null.
     */
    public LessonInfoBean getCurrentLesson() {
        try {
            if (sectionIndex != -2 && mLessonsBeans != null) {
                if (sectionIndex == -1) {
                    return mLessonsBeans.get(0).getLessonList().get(chapterIndex);
                } else {
                    CourseItem courseItemList = mLessonsBeans.get(sectionIndex);
                    if (courseItemList != null && courseItemList.getLessonList() != null) {
                        return courseItemList.getLessonList().get(chapterIndex);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取下一个章节播放下标
     */
    public boolean isHasNext() {
        try {
            if (sectionIndex == -2 || mLessonsBeans == null) {
                return false;
            }
            //只有课时，章为-1；否则都是有章
            if (sectionIndex == -1) {
                //只有课时
                return mLessonsBeans.get(0).getLessonList().size() - 1 > chapterIndex;
            } else {
                //有章；同时有章节和课程、有章和课时
                if (mLessonsBeans.size() - 1 > sectionIndex) {  //有下一章
                    return true;
                } else {
                    //本章内是否有下一课
                    CourseItem courseItemList = mLessonsBeans.get(sectionIndex);
                    if (courseItemList != null && courseItemList.getLessonList() != null) {
                        return courseItemList.getLessonList().size() - 1 > chapterIndex;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置下一个章节的默认播放位置
     */
    public boolean incrementIndex() {
        try {
            if (!isHasNext()) {
                return false;
            }
            int position = sectionIndex;
            int chapter = chapterIndex;
            LessonInfoBean currentLesson = getCurrentLesson();
            if (currentLesson == null) {
                Toast.makeText(getContext(), R.string.lesson_error, Toast.LENGTH_SHORT).show();
                return true;
            }
            //防止下一节为图文或者练习题
            if (!currentLesson.getMaterialType().equals("VIDEO")) {
                sectionIndex = oldSectionIndex;
                chapterIndex = oldChapterIndex;
                ToastUtils.showCenterToast("下一节为图文课/练习题，请到电脑端学习！继续播放，请切换其他视频课程");
                return true;
            }
            if (position != -2 && chapter != -2 && mLessonsBeans != null) {
                //只有课时，章为-1；否则都是有章
                if (position == -1) {
                    //只有课时
                    chapter = chapter + 1;
                    setAuth(position, chapter);
                    return true;
                } else {
                    //有章
                    CourseItem courseItemList = mLessonsBeans.get(position);
                    return checkIndex(courseItemList, position, chapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Records the current position as the old one, so a later revert and ChapterChangeEvent know
     * which lesson was playing before the switch.
     */
    private void resetOldPos() {
        oldSectionIndex = sectionIndex;
        oldChapterIndex = chapterIndex;
    }

    /**
     * 获取有章的下一个播放下标
     */
    private boolean checkIndex(CourseItem courseItemList, int position, int chapter) {
        try {
            if (courseItemList != null && courseItemList.getLessonList() != null && courseItemList.getLessonList().size() > 0) {
                if (chapter < courseItemList.getLessonList().size() - 1) {
                    //表示该章节内有下一节课，可以播放下一节课
                    resetOldPos();
                    chapter = chapter + 1;
                    setAuth(position, chapter);
                    return true;
                } else {
                    //表示该章节内无下一节课
                    if (position < mLessonsBeans.size() - 1) {
                        //有下一章节，可以播放下一章节的第一节课
                        position = position + 1;
                        chapter = -1;  //新章节的重置
                        return checkIndex(mLessonsBeans.get(position), position, chapter);
                    } else {
                        //无下一章节，无法播放下一节课
                        return false;
                    }
                }
            } else {
                //该章节无视频
                if (position < mLessonsBeans.size() - 1) {
                    //有下一章节，可以播放下一章节的第一节课
                    position = position + 1;
                    chapter = -1;  //新章节的重置
                    return checkIndex(mLessonsBeans.get(position), position, chapter);
                } else {
                    //无下一章节，无法播放下一节课
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Sets the breakpoint to -2 so the next lesson starts at zero rather than at the server's
     * record time.
     */
    private void playNext() {
        if (mLessonsBeans != null && mLessonsBeans.size() > 0 && isHasNext()) {
            //播放下一节
            mBreakPoint = -2;
            boolean isPlay = incrementIndex();
            if (!isPlay) {
                ToastUtils.showTextToast("已经最后章节了");
            }
        }
    }

    /**
     * Cancel at the mobile-data prompt: with no source prepared it shows the pre-play tip again;
     * otherwise it restores the overlays and leaves playback paused.
     */
    private void cancelAuthAndStart() {
        if (urlSource == null) {
            initFirstVideoState();
        } else {
            if (mTipsView != null) {
                mTipsView.updateTipsStatus(PlayStatus.NORMAL);
            }
            if (mControlView != null) {
                mControlView.showView();
            }
            if (mGestureView != null) {
                mGestureView.showView();
            }
        }
    }

    /**
     * Agreement at the mobile-data prompt: with no source prepared it fetches and prepares the
     * lesson; otherwise it restores the overlays and resumes.
     */
    private void prepareAuthAndStart() {
        if (urlSource == null) {
            initAuthAndPrepareAsync();
        } else {
            if (mTipsView != null) {
                mTipsView.updateTipsStatus(PlayStatus.NORMAL);
            }
            if (mControlView != null) {
                mControlView.showView();
            }
            if (mGestureView != null) {
                mGestureView.showView();
            }
            start();
        }
    }

    // 重播
    public void rePlay() {
        mIsComplete = false;
        mIsSeek = false;
        if (mTipsView != null) {
            mTipsView.updateTipsStatus(PlayStatus.LOADING);
        }
        if (mControlView != null) {
            mControlView.reset();
        }
        mBreakPoint = -2;
        requestVideoInfo();
    }

    /**
     * Unlike rePlay it keeps mBreakPoint, so a reload after an error resumes at the server's
     * record time.
     */
    public void reTry() {
        mIsSeek = false;
        mIsComplete = false;
        if (mControlView != null) {
            mControlView.reset();
        }
        if (mAliyunVodPlayer != null) {
            requestVideoInfo();
        }
    }


    // 请求课程视频信息
    private void requestVideoInfo() {
        mIsError = false;
        if (StringUtils.isNotEmpty(CSDNPlayParams.COURSE_COVER)) {
            mCoverView.setCoverImg(CSDNPlayParams.COURSE_COVER);
            mCoverView.setVisibility(VISIBLE);
        }
        if (sectionIndex == -2 || chapterIndex == -2) {
            Toast.makeText(getContext(), R.string.lesson_no_finish, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mLessonsBeans == null) {
            return;
        }
        LessonInfoBean currentLesson = getCurrentLesson();
        if (currentLesson == null) {
            Toast.makeText(getContext(), R.string.lesson_error, Toast.LENGTH_SHORT).show();
            return;
        }
        //防止下一节为图文或者练习题
        if (!currentLesson.getMaterialType().equals("VIDEO")) {
            sectionIndex = oldSectionIndex;
            chapterIndex = oldChapterIndex;
            ToastUtils.showCenterToast("下一节为图文课/练习题，请到电脑端学习！继续播放，请切换其他视频课程");
            return;
        }
        // The VIP hint is shown for free lessons when the user may not play the whole course.
        if ("1".equals(currentLesson.getIsFreeReal()) && !mPlayState) {
            mControlView.setShowVipHint(true);
        } else {
            mControlView.setShowVipHint(false);
        }

        // Stored in the shared CSDNPlayParams fields, which the play-info request and the progress
        // reports read later.
        CSDNPlayParams.LESSON_ID = currentLesson.getLessonId();
        CSDNPlayParams.COURSE_TITLE = currentLesson.getLessonTitle();

        mControlView.updateVideoTitle();
        // Tells subscribers about the switch with both the new and the previous position.
        EventBus.getDefault().post(new ChapterChangeEvent(sectionIndex, chapterIndex, oldSectionIndex, oldChapterIndex));
        if (mVideoLessonView != null) {
            mVideoLessonView.updateLesson(sectionIndex, chapterIndex);
        }

        if (StringUtils.isEmpty(CSDNPlayParams.COURSE_ID)) {
            Toast.makeText(getContext(), R.string.lesson_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(CSDNPlayParams.LESSON_ID)) {
            Toast.makeText(getContext(), R.string.lesson_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // Stops the old video, clears urlSource and hides controls before the new lesson is
        // loaded.
        reset();
        if ("1".equals(currentLesson.getIsFreeReal()) || mPlayState) {
            if (mTipsView != null) {
                mTipsView.updateTipsStatus(PlayStatus.LOADING);
            }
            //免费或可播放的课程，已下载的直接播放
            if (currentLesson.getStatus() != null && currentLesson.getStatus() == LessonInfoBean.Status.Complete && !TextUtils.isEmpty(currentLesson.getSavePath())) {
                initAuthAndPrepareAsync();
            } else {
                //移动网络下先提示
                if (NetWatcher.is4GConnected(getContext())) {
                    mTipsView.updateTipsStatus(PlayStatus.NET);
                } else {
                    initAuthAndPrepareAsync();
                }
            }
        } else {
            //付费的课程
            if (mTipsView != null) {
                if (mGestureView != null) {
                    mGestureView.hideView();
                }

                mTipsView.updateTipsStatus(PlayStatus.VIP);

            }
            if (mControlView != null) {
                mControlView.hideView();
            }
        }
    }

    /**
     * Clears pending report messages and stops the player, then prepares either the downloaded
     * file or a URL fetched from the server. The local branch keeps its source in a local
     * variable, so the urlSource field stays null for downloaded lessons.
     */
    private void initAuthAndPrepareAsync() {
        reportHandler.removeCallbacksAndMessages(null);
        stop();
        LessonInfoBean currentLesson = getCurrentLesson();
        if (currentLesson.getStatus() != null && currentLesson.getStatus() == LessonInfoBean.Status.Complete && !TextUtils.isEmpty(currentLesson.getSavePath())) {
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(currentLesson.getSavePath());
            try {
                // When online, the play info is fetched only for the record time; local playback
                // starts whether the request succeeds or fails, and offline it starts at once.
                if (AppUtil.isNetworkAvailable()) {
                    CSDNRetrofit.getEduAcademyService().getCoursePlayInfo(CSDNPlayParams.COURSE_ID, CSDNPlayParams.SUB_COURSE_ID, CSDNPlayParams.LESSON_ID).enqueue(new retrofit2.Callback<ResponseResult<CoursePlayInfo>>() {

                        @Override
                        public void onResponse(Call<ResponseResult<CoursePlayInfo>> call, Response<ResponseResult<CoursePlayInfo>> response) {
                            try {
                                if (response.body() != null && response.body().data != null && response.body().code == 200) {
                                    CoursePlayInfo playInfo = response.body().data;
                                    // Same breakpoint rule as the network branch: -2 becomes 0,
                                    // and any other value takes the server's record time in
                                    // seconds, so a record time of "125" makes onPrepared seek to
                                    // 125000 ms.
                                    if (mBreakPoint != -2) {
                                        mBreakPoint = Integer.parseInt(playInfo.getLessonInfo().getRecordTime());
                                    } else {
                                        mBreakPoint = 0;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            prepareLocal(urlSource);
                        }

                        @Override
                        public void onFailure(Call<ResponseResult<CoursePlayInfo>> call, Throwable t) {
                            prepareLocal(urlSource);
                        }
                    });
                } else {
                    prepareLocal(urlSource);
                }
            } catch (Exception e) {

            }
        } else {
            // Streaming needs the network, so offline only a toast is shown.
            if (!AppUtil.isNetworkAvailable()) {
                ToastUtils.showTextToast(
                        MyApplication.getInstance().getResources().getString(R.string.network_error));
                return;
            }
            CSDNRetrofit.getEduAcademyService().getCoursePlayInfo(CSDNPlayParams.COURSE_ID, CSDNPlayParams.SUB_COURSE_ID, CSDNPlayParams.LESSON_ID).enqueue(new retrofit2.Callback<ResponseResult<CoursePlayInfo>>() {
                @Override
                public void onResponse(Call<ResponseResult<CoursePlayInfo>> call, Response<ResponseResult<CoursePlayInfo>> response) {
                    try {
                        // A code other than 200 or an exception while reading the body shows the
                        // reload tip; a response without play info changes nothing.
                        if (response.body().data != null && response.body().code == 200) {
                            CoursePlayInfo playInfo = response.body().data;
                            if (playInfo.getPlayInfo() != null) {
                                String playCover = playInfo.getPlayInfo().getPlayCover();

                                if (mBreakPoint != -2) {
                                    // 从上次的观看进度开始播放
                                    mBreakPoint = Integer.parseInt(playInfo.getLessonInfo().getRecordTime());
                                } else {
                                    mBreakPoint = 0;
                                }

                                mCoverView.setCoverImg(playCover);

                                // The field urlSource is set here, which tells prepareAuthAndStart
                                // later that a source exists; preparing ends in onPrepared.
                                urlSource = new UrlSource();
                                urlSource.setUri(playInfo.getPlayInfo().getPlayUrl());
                                if (mAliyunVodPlayer != null) {
                                    mAliyunVodPlayer.setDataSource(urlSource);
                                    mAliyunVodPlayer.prepare();
                                }
                            }

                        } else {
                            if (mTipsView != null) {
                                mTipsView.updateTipsStatus(PlayStatus.RELOADING);
                            }
                        }
                    } catch (Exception e) {
                        if (mTipsView != null) {
                            mTipsView.updateTipsStatus(PlayStatus.RELOADING);
                        }
                    }

                }

                @Override
                public void onFailure(Call<ResponseResult<CoursePlayInfo>> call, Throwable t) {
                }
            });
        }
    }

    /** Plays a downloaded lesson's local file, if the player is still there. */
    private void prepareLocal(UrlSource source) {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setDataSource(source);
            mAliyunVodPlayer.prepare();
            ToastUtils.showCenterToast("正在播放已下载视频");
        }
    }

    private void initCover() {
        mCoverView = new CoverView(getContext());
        addSubView(mCoverView);
    }

    /**
     * Uses the application context and sets the referrer before any playback, then makes this view
     * every listener and binds the surface holder; surfaceCreated binds the holder again once it
     * exists.
     */
    private void initAliyunVodPlayer() {
        mAliyunVodPlayer = AliPlayerFactory.createAliPlayer(getContext().getApplicationContext());
        PlayerConfig config = mAliyunVodPlayer.getConfig();
        config.mReferrer = UrlConstants.PLAYER_CONFIG_REFERRER;
        mAliyunVodPlayer.setConfig(config);

        mAliyunVodPlayer.setOnPreparedListener(this);
        mAliyunVodPlayer.setOnErrorListener(this);
        mAliyunVodPlayer.setOnLoadingStatusListener(this);
        mAliyunVodPlayer.setOnCompletionListener(this);
        mAliyunVodPlayer.setOnInfoListener(this);
        mAliyunVodPlayer.setOnInfoListener(this);
        mAliyunVodPlayer.setOnSeekCompleteListener(this);
        mAliyunVodPlayer.setOnRenderingStartListener(this);
        mAliyunVodPlayer.setOnSnapShotListener(this);
        mAliyunVodPlayer.setOnStateChangedListener(this);

        mAliyunVodPlayer.setDisplay(mSurfaceView.getHolder());
    }


    /**
     * Binds the player to the surface when it is created, redraws on size changes and unbinds when
     * the surface goes away, so the player never draws into a destroyed surface.
     */
    private void initSurfaceView() {
        mSurfaceView = new SurfaceView(getContext().getApplicationContext());
        addSubView(mSurfaceView);

        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.setDisplay(null);
                }
            }
        });
    }

    /**
     * The change listener holds the view through a weak reference; the connected listener passes
     * events on to mNetConnectedListener.
     */
    private void initNetWatcher() {
        Context context = getContext();
        mNetWatcher = new NetWatcher(context);
        mNetWatcher.setNetChangeListener(new MyNetChangeListener(this));
        mNetWatcher.setNetConnectedListener(new MyNetConnectedListener(this));
    }

    /**
     * Every overlay fills the whole player.
     */
    private void addSubView(View v) {
        addView(v, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Marks the controls as playing first, then starts the player only in the prepared, paused or
     * started state; in idle or stopped it calls nothing but still records the first start time.
     */
    public void start() {
        if (mAliyunVodPlayer == null) {
            return;
        }

        if (mControlView != null) {
            mControlView.setPlayState(ControlView.PLAYING);
        }

        if (mCurrentPlayState == IPlayer.paused || mCurrentPlayState == IPlayer.prepared) {
            mAliyunVodPlayer.start();
        } else if (mCurrentPlayState == IPlayer.started) {
            mAliyunVodPlayer.start();
        }
        playYGUpdate();
    }

    /**
     * Records the elapsedRealtime of the first start only; later calls keep it while it isn't -1.
     */
    public void playYGUpdate() {
        if (mIsYGUpdate == -1) {
            mIsYGUpdate = SystemClock.elapsedRealtime();
        }
    }

    /**
     * The control icon is set to not playing even when the player is gone, but the player is
     * paused only while started.
     */
    public void pause() {
        if (mControlView != null) {
            mControlView.setPlayState(ControlView.NOPLAYING);
        }
        if (mAliyunVodPlayer == null) {
            return;
        }
        if (mCurrentPlayState == IPlayer.started) {
            mAliyunVodPlayer.pause();
        }
    }

    private void stop() {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.stop();
        }
        if (mControlView != null) {
            mControlView.setPlayState(ControlView.NOPLAYING);
        }
    }

    /**
     * Clears seek, completion and source, hides gestures and controls and stops the player;
     * requestVideoInfo and onError use it before loading again.
     */
    private void reset() {
        mIsSeek = false;
        mIsComplete = false;
        urlSource = null;
        if (mGestureView != null) {
            mGestureView.hideView();
        }
        if (mControlView != null) {
            mControlView.hideView();
            mControlView.reset();
        }
        stop();
    }

    public VideoLessonView getVideoLessonView() {
        return mVideoLessonView;
    }

    public void setBaseInfo() {
        mCoverView.setCoverImg(CSDNPlayParams.COURSE_COVER);
    }

    /**
     * The lesson list view gets its own ArrayList copy, while this view keeps the list it was
     * given for its index lookups.
     */
    public void initPlayList(String courseName, List<CourseItem> beanList, int listType, boolean isBuy) {
        mLessonsBeans = beanList;
        this.isSyllabus = listType;
        if (mVideoLessonView != null) {
            List<CourseItem> lists = new ArrayList<>();
            lists.addAll(beanList);
            mVideoLessonView.initLesson(courseName, lists,listType,isBuy);
        }
        initFirstVideoState();
    }

    /**
     * resetOldPos runs first, so the comparison is against the lesson being played; picking that
     * same lesson returns without reloading. Otherwise playback pauses and the new lesson is
     * loaded.
     */
    public void setAuth(int section, int chapter) {
        resetOldPos();
        if (oldSectionIndex == section && oldChapterIndex == chapter) {
            //选中的课程和正在播放的课程是同一节课程
            return;
        }
        this.sectionIndex = section;
        this.chapterIndex = chapter;
        pause();
        requestVideoInfo();
    }

    /**
     * Changing the permission reruns initFirstVideoState so the pre-play tip matches.
     */
    public void setPlayState(boolean isPlay) {
        this.mPlayState = isPlay;
        initFirstVideoState();
    }

    /**
     * Sets the starting lesson without loading it; it only updates the pre-play tip.
     */
    public void initPlayPos(int section, int chapter) {
        this.sectionIndex = section;
        this.chapterIndex = chapter;
        initFirstVideoState();
    }

    /**
     * The tips view is updated only once it exists; initFirstVideoState runs before it gets the
     * new buy state.
     */
    public void setBuyStatus(int isBuy, CoursePlayInfo playInfo, CourseDetail courseDetail) {
        mBuyState = isBuy;
        this.playInfo = playInfo;
        this.courseDetail = courseDetail;
        if (mTipsView != null) {
            initFirstVideoState();
            mTipsView.setBuyState(isBuy, playInfo, courseDetail);
        }
    }

    @Override
    public void onSnapShot(Bitmap bitmap, int i1, int i2) {
        if (bitmap != null) {
            Log.e("CSDN_VIDEO", "截屏成功 发起分享");
            mControlView.setShotImg(bitmap);
            saveShotPic(bitmap);
        }
    }

    /**
     * A start opens both watch spans; pause, stop, completion or error closes them and syncs the
     * watch record.
     */
    @Override
    public void onStateChanged(int i) {
        mCurrentPlayState = i;
        Log.e("CSDN_VIDEO_STATUS", "status:" + i);
        if (i == IPlayer.started) {
            mCurrentStartTime = SystemClock.elapsedRealtime();
            mAliStartTime = SystemClock.elapsedRealtime();
        } else if (i == IPlayer.paused || i == IPlayer.stopped || i == IPlayer.completion || i == IPlayer.error) {
            upLoadAli();
            syncTimeRecord();
        }
    }

    public void init(Activity activity) {
        this.mActivity = activity;
    }

    public int getCurrentPlayStatus() {
        return mCurrentPlayState;
    }


    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }


    /**
     * Holds the view through a weak reference and, once the view is gone, drops ticks without
     * rescheduling.
     */
    private class ProgressUpdateTimer extends Handler {

        private WeakReference<CSDNVodPlayerView> mReference;

        public ProgressUpdateTimer(CSDNVodPlayerView view) {
            mReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mReference != null) {
                if (mReference.get() != null) {
                    mReference.get().handleProgressUpdateMessage();
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Shows position and buffer unless a seek is in progress, then always schedules the next tick,
     * so the loop runs until stopVideoProgressTimer is called on error, completion or destroy.
     */
    private void handleProgressUpdateMessage() {
        if (mAliyunVodPlayer != null && mControlView != null && !mIsSeek) {
            mControlView.setVideoProgress(mCurrentPosition);
            mControlView.setVideoBufferProgress((int) mBufferPosition);
        }
        startVideoProgressTimer();
    }

    /**
     * Earlier ticks are removed first, so repeated calls from onRenderingStart leave one pending
     * tick.
     */
    private void startVideoProgressTimer() {
        if (mProgressUpdateTimer != null) {
            mProgressUpdateTimer.removeMessages(0);
            mProgressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
        }
    }

    private void stopVideoProgressTimer() {
        if (mProgressUpdateTimer != null) {
            mProgressUpdateTimer.removeMessages(0);
        }
    }

    /**
     * Restarts the watchers and shows the controls unless a tip covers the video; a paused player
     * clears its tip before the play state is applied again.
     */
    public void onResume() {
        if (mNetWatcher != null) {
            mNetWatcher.startWatch();
        }
        if (mOrientationWatcher != null) {
            mOrientationWatcher.startWatch();
        }
        if (mControlView != null && mTipsView != null && mTipsView.getVisibility() != VISIBLE) {
            mControlView.showView();
        }
        if (mTipsView != null && mCurrentPlayState == IPlayer.paused) {
            mTipsView.updateTipsStatus(PlayStatus.NORMAL);
        }
        resumePlayerState();
    }

    private long mIsYGUpdate = -1;

    /**
     * Stops the watchers, pauses the player and closes the open watch spans so the watched time is
     * synced when the view leaves the screen.
     */
    public void onStop() {
        if (mNetWatcher != null) {
            mNetWatcher.stopWatch();
        }
        if (mOrientationWatcher != null) {
            mOrientationWatcher.stopWatch();
        }
        savePlayerState();
        upLoadAli();
        syncTimeRecord();
    }

    private long mAliStartTime = -1;
    private int mTotalTime = -1;

    /**
     * Closes the span opened in onStateChanged by setting mAliStartTime back to -1, so a second
     * call before the next start does nothing.
     */
    private void upLoadAli() {
        if (mAliStartTime != -1) {
            long watchedSeconds = (SystemClock.elapsedRealtime() - mAliStartTime) / 1000;
            mAliStartTime = -1;
        }
    }

    private void savePlayerState() {
        if (mAliyunVodPlayer == null) {
            return;
        }
        pause();
    }

    /**
     * Applies the remembered state again: started calls start, paused calls pause so the control
     * icon matches.
     */
    private void resumePlayerState() {
        if (mAliyunVodPlayer == null) {
            return;
        }
        if (mCurrentPlayState == IPlayer.paused) {
            pause();
        } else if (mCurrentPlayState == IPlayer.started) {
            start();
        }
    }

    /**
     * Stops the player before releasing it and then nulls the fields, so later callbacks and timer
     * ticks exit at their null checks; pending report messages are removed before the handler is
     * dropped.
     */
    public void onDestroy() {
        stop();
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.release();
        }
        if (mControlView != null) {
            mControlView.clear();
        }
        if (mOrientationWatcher != null) {
            mOrientationWatcher.destroy();
        }
        stopVideoProgressTimer();
        mProgressUpdateTimer = null;
        mAliyunVodPlayer = null;
        mSurfaceView = null;
        mControlView = null;
        mTipsView = null;
        mGestureView = null;
        mShotView = null;
        if (mNetWatcher != null) {
            mNetWatcher.stopWatch();
        }
        mNetWatcher = null;
        reportHandler.removeCallbacksAndMessages(null);
        reportHandler = null;
    }


    public void setOnUpdateLessonListener(OnUpdateLessonListener onUpdateLessonListener) {
        this.mOnUpdateLessonListener = onUpdateLessonListener;
    }


    /**
     * Callback that receives a lesson position.
     */
    public interface OnUpdateLessonListener {
        void onUpdateLessonCallback(int position);
    }

    public void setOnShareShotClickListener(ShotView.OnShareShotClickListener listener) {
        mOnShareShotClickListener = listener;
    }

    public void setOnVideoBackClickListener(ControlView.OnVideoBackClickListener listener) {
        mOnVideoBackClickListener = listener;
    }

    public void setOnOpenVipClickListener(VipView.OnOpenVipClickListener listener) {
        mOnOpenVipClickListener = listener;
    }

    /**
     * Host callback for reconnection and loss of the network, passed on by MyNetConnectedListener.
     */
    public interface NetConnectedListener {

        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        mNetConnectedListener = listener;
    }

    /**
     * Static with a weak reference, so the watcher doesn't keep a destroyed view alive.
     */
    private static class MyNetChangeListener implements NetWatcher.NetChangeListener {

        private WeakReference<CSDNVodPlayerView> viewWeakReference;

        public MyNetChangeListener(CSDNVodPlayerView view) {
            viewWeakReference = new WeakReference<>(view);
        }

        @Override
        public void onWifiTo4G() {
            CSDNVodPlayerView view = viewWeakReference.get();
            if (view != null) {
                view.onWifiTo4G();
            }
        }

        @Override
        public void on4GToWifi() {
            CSDNVodPlayerView view = viewWeakReference.get();
            if (view != null) {
                view.on4GToWifi();
            }
        }

        @Override
        public void onNetDisconnected() {
            CSDNVodPlayerView view = viewWeakReference.get();
            if (view != null) {
                view.onNetDisconnected();
            }
        }
    }

    /**
     * Reads mNetConnectedListener at call time, so a listener set after setup is still used.
     */
    private class MyNetConnectedListener implements NetWatcher.NetConnectedListener {
        public MyNetConnectedListener(CSDNVodPlayerView view) {

        }

        @Override
        public void onReNetConnected(boolean isReconnect) {
            if (mNetConnectedListener != null) {
                mNetConnectedListener.onReNetConnected(isReconnect);
            }
        }

        @Override
        public void onNetUnConnected() {
            if (mNetConnectedListener != null) {
                mNetConnectedListener.onNetUnConnected();
            }
        }
    }

    /**
     * Moving to mobile data pauses and hides the overlays; the NET prompt appears only if
     * mCurrentPlayState already reads paused.
     */
    private void onWifiTo4G() {
        Log.e("CSDNVodPlayerView", "onWifiTo4G");
        pause();
        if (mGestureView != null) {
            mGestureView.hideView();
        }
        if (mControlView != null) {
            mControlView.hideView();
        }
        if (mTipsView != null && mCurrentPlayState == IPlayer.paused) {
            mTipsView.updateTipsStatus(PlayStatus.NET);
        }
    }

    /**
     * Back on Wi-Fi, playback continues only if the NET prompt is still showing.
     */
    private void on4GToWifi() {
        Log.e("CSDNVodPlayerView", "on4GToWifi");
        if (mTipsView != null && mTipsView.getTipsStatus() == PlayStatus.NET) {
            prepareAuthAndStart();
        }
    }

    private void onNetDisconnected() {

    }


    /**
     * Needs the network, an open span, a player and a logged-in user. It sends the position in
     * seconds and the span length; started at elapsedRealtime 100000, called at 190000 at position
     * 305400 ms, it sends 90 seconds watched and record 305, then closes the span.
     */
    private void syncTimeRecord() {
        if (!AppUtil.isNetworkAvailable()) {
            return;
        }
        if (mCurrentStartTime != -1 && mAliyunVodPlayer != null && LoginPrefs.isLogin()) {
            long viewTime = System.currentTimeMillis();// 观看时间
            long recordSec = 0;
            long currentTime = SystemClock.elapsedRealtime();
            int record = (int) (mCurrentPosition / 1000);// 观看进度
            if (mCurrentStartTime != 0) {
                recordSec = (int) ((currentTime - mCurrentStartTime) / 1000);// 观看时长
            }
            CsdnLog.v("SyncTime", "   viewTime:" + viewTime + "   record_time:" + record + "   record_sec:" + recordSec);
            DataRequest.syncWatchRecord(CSDNPlayParams.LESSON_ID, CSDNPlayParams.COURSE_ID, viewTime, (int) recordSec, record);
            mCurrentStartTime = -1;
        }
    }

    /**
     * A breakpoint above zero seeks to breakpoint * 1000 ms and plays from there; -1, 0 and -2 all
     * start from the beginning.
     */
    @Override
    public void onPrepared() {
        if (mAliyunVodPlayer == null) {
            return;
        }
        Log.i("VIDEO_CSDN", "onPrepared 准备完成");

        int pos = mBreakPoint;
        if (pos > 0) {
            seekToProgress(pos * 1000);
        } else {
            start();
        }
    }

    /**
     * Resets the view, stops the progress loop and shows the reload tip, whose button calls reTry.
     */
    @Override
    public void onError(ErrorInfo errorInfo) {
        mIsError = true;
        reset();
        stopVideoProgressTimer();
        if (mTipsView != null) {
            mTipsView.updateTipsStatus(PlayStatus.RELOADING);
        }
    }

    @Override
    public void onLoadingBegin() {
        if (mTipsView != null) {
            mTipsView.updateTipsStatus(PlayStatus.LOADING);
        }
    }

    /**
     * After an error the reload tip stays, because the loading callbacks check mIsError.
     */
    @Override
    public void onLoadingEnd() {
        if (mTipsView != null && !mIsError) {
            mTipsView.updateTipsStatus(PlayStatus.NORMAL);
        }
    }

    @Override
    public void onLoadingProgress(int i, float v) {
        if (mTipsView != null && !mIsError) {
            mTipsView.updateLoadingProgress(i);
        }
    }

    /**
     * Hides lesson list, gestures and controls and stops the progress loop, then offers replay
     * together with next when isHasNext is true.
     */
    @Override
    public void onCompletion() {
        mIsComplete = true;
        if (mVideoLessonView != null) {
            mVideoLessonView.hideView();
        }
        stopVideoProgressTimer();
        if (mGestureView != null) {
            mGestureView.hideView();
        }
        if (mControlView != null) {
            mControlView.hideView();
        }
        if (mTipsView == null) {
            return;
        }

        if (!isHasNext()) {
            mTipsView.updateTipsStatus(PlayStatus.FINISH_NO_NEXT);
        } else {
            mTipsView.updateTipsStatus(PlayStatus.FINISH_HAS_NEXT);
        }
    }

    /**
     * Positions come in milliseconds; the progress timer and the reports read them.
     */
    @Override
    public void onInfo(InfoBean infoBean) {
        if (infoBean.getCode() == InfoCode.CurrentPosition) {
            mCurrentPosition = infoBean.getExtraValue();
        }
        if (infoBean.getCode() == InfoCode.BufferedPosition) {
            mBufferPosition = infoBean.getExtraValue();
        }
    }

    @Override
    public void onSeekComplete() {
        mIsSeek = false;
    }

    /**
     * The first drawn frame hides the cover and tip, starts the progress loop, queues the first
     * report in 5 seconds and shows the controls with the duration. initAuthAndPrepareAsync
     * removes pending report messages before a new lesson.
     */
    @Override
    public void onRenderingStart() {
        if (mCoverView != null) {
            mCoverView.hide();
        }
        // 隐藏加载动画
        if (mTipsView != null) {
            mTipsView.updateTipsStatus(PlayStatus.NORMAL);
        }
        startVideoProgressTimer();

        //启动上报定时器
        reportHandler.sendMessageDelayed(reportHandler.obtainMessage(), 5000);

        if (mControlView != null && mAliyunVodPlayer != null) {
            mControlView.setPlayState(ControlView.PLAYING);
            if (mGestureView != null) {
                mGestureView.showView();
            }
            mControlView.showView();
            mControlView.setDurationProgress(mAliyunVodPlayer.getDuration());
        }

    }

    //定时更新播放记录
    private class PlayReportHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            playReport();
            reportHandler.sendMessageDelayed(this.obtainMessage(), 5000);
        }
    }


    private CourseDetail.CourseInfoBean mDetailBean;

    // 上报播放记录
    private void playReport() {
        if (!AppUtil.isNetworkAvailable()) {
            return;
        }
        if (mCurrentPlayState == IPlayer.started && mCurrentStartTime != -1 && mAliyunVodPlayer != null && LoginPrefs.isLogin()) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The sub-course id is used as courseId when set, else the course id; productId is
                // always the course id.
                jsonObject.put("courseId", TextUtils.isEmpty(CSDNPlayParams.SUB_COURSE_ID) ? CSDNPlayParams.COURSE_ID : CSDNPlayParams.SUB_COURSE_ID);
                jsonObject.put("productId", CSDNPlayParams.COURSE_ID);
                jsonObject.put("lessonId", CSDNPlayParams.LESSON_ID);
                // The position is cast to int before the division, so 65300 ms is sent as 65
                // seconds; the total time is worked out the same way.
                jsonObject.put("recordTime", (int) mCurrentPosition / 1000);
                jsonObject.put("reportType", "3");
                jsonObject.put("videoTotalTime", (int) mAliyunVodPlayer.getDuration() / 1000);
                CsdnLog.v("playReport", "   mCurrentPosition:" + TimeFormater.formatMs(mCurrentPosition) + "   getDuration:" + TimeFormater.formatMs(mAliyunVodPlayer.getDuration()));
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), jsonObject.toString());
                CSDNRetrofit.getEduAcademyService().playReport(requestBody).enqueue(new retrofit2.Callback<ResponseResult<Object>>() {
                    @Override
                    public void onFailure(Call<ResponseResult<Object>> call, Throwable t) {
                    }

                    @Override
                    public void onResponse(Call<ResponseResult<Object>> call, Response<ResponseResult<Object>> response) {
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    /**
     * Stores the course info object given by the host.
     */
    public void setVideoDetail(CourseDetail.CourseInfoBean detailBean) {
        this.mDetailBean = detailBean;
    }
}
