/*
 * Shows a video downloaded for offline study and plays it from a path or URL. Surface, gesture and
 * control overlays are stacked over one AliPlayer, and the player's callbacks drive the view.
 * onStateChanged records the player state in mCurrentPlayState, and start, pause and the gesture
 * handlers check that field before they act. Once frames render, one handler pushes position and
 * buffer to the controls every second, and another sends a playback report every five seconds. The
 * host calls init with its Activity, then setPlayUrlSource, and forwards onResume, onStop and
 * onDestroy.
 */
package net.torrilor.msedu.features.videoplay.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;

import java.lang.ref.WeakReference;

import net.torrilor.msedu.analysis.utils.CsdnLog;
import net.torrilor.msedu.features.videoplay.control.ControlView;
import net.torrilor.msedu.features.videoplay.entity.CSDNPlayParams;
import net.torrilor.msedu.features.videoplay.gesture.GestureControl;
import net.torrilor.msedu.features.videoplay.gesture.GestureDialogManager;
import net.torrilor.msedu.features.videoplay.gesture.GestureView;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.bean.ResponseResult;
import net.torrilor.msedu.loginmodule.util.AppUtil;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.utils.ScreenMode;
import net.torrilor.msedu.utils.TimeFormater;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The view registers itself as every player listener it implements, so all player events arrive at
 * the methods below.
 */
public class DownLoadPlayerView extends RelativeLayout implements
        IPlayer.OnPreparedListener,
        IPlayer.OnErrorListener,
        IPlayer.OnLoadingStatusListener,
        IPlayer.OnCompletionListener,
        IPlayer.OnInfoListener,
        IPlayer.OnSeekCompleteListener,
        IPlayer.OnRenderingStartListener,
        IPlayer.OnStateChangedListener {
    /**
     * Created as the field is initialised, so it exists before initVideoView runs; onDestroy sets
     * it to null, and the timer methods check for that.
     */
    private ProgressUpdateTimer mProgressUpdateTimer = new ProgressUpdateTimer(this);
    private Activity mActivity;
    private AliPlayer mAliyunVodPlayer;
    private SurfaceView mSurfaceView;
    private ControlView mControlView;
    private GestureView mGestureView;
    private GestureDialogManager mGestureDialogManager;
    /**
     * Playback position in milliseconds, cached from CurrentPosition info events; gestures,
     * progress updates and reports read this value instead of asking the player.
     */
    private long mCurrentPosition;
    private long mBufferPosition;
    /**
     * True while the user drags or a seek is pending; it stops the once-a-second update from
     * pulling the progress bar back to the old position, and onSeekComplete clears it.
     */
    private boolean mIsSeek = false;
    private boolean mIsComplete = false;
    /**
     * Holds the last IPlayer state from onStateChanged; it is -1 until the first callback, so
     * start, pause and the gestures do nothing on the player before then.
     */
    private int mCurrentPlayState = -1;
    /**
     * Start offset in seconds; onPrepared multiplies it by 1000 and seeks there when it is above
     * zero.
     */
    private int mBreakPoint = -1;
    private String mCourseId;
    private String lessonId;
    private String mPathId;
    private Context mContext;
    /**
     * Created with the default Handler constructor, so it uses the looper of the thread that
     * builds the view and posts the periodic report there.
     */
    PlayReportHandler reportHandler = new PlayReportHandler();
    /**
     * Set to SystemClock.elapsedRealtime() each time the player reaches started; playReport sends
     * nothing while it is still -1.
     */
    private long mCurrentStartTime = -1L;

    public DownLoadPlayerView(Context context) {
        super(context);
        mContext = context;
        initVideoView();
    }

    public DownLoadPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initVideoView();
    }

    public DownLoadPlayerView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initVideoView();
    }

    /**
     * The order is needed: initAliyunVodPlayer reads mSurfaceView, and each addSubView stacks the
     * next child on top, so the surface is at the bottom, gestures in the middle and controls on
     * top.
     */
    private void initVideoView() {
        initSurfaceView();
        initAliyunVodPlayer();
        initOrientationWatcher();
        initGestureControl();
        initControl();
    }


    /**
     * updateVideoTitle runs before reset clears the controls. reset then stops the previous video,
     * and mBreakPoint 0 makes onPrepared start from the beginning. prepare works asynchronously:
     * playback starts in onPrepared, not here. An exception from the data source or prepare is
     * dropped, which leaves the view stopped.
     */
    public void setPlayUrlSource(String title, String path, String mCourseId, String lessonId, String mPathId) {
        mControlView.updateVideoTitle();
        this.mCourseId = mCourseId;
        this.lessonId = lessonId;
        this.mPathId = mPathId;
        reset();
        mBreakPoint = 0;
        try {
            if (mAliyunVodPlayer != null) {
                UrlSource urlSource = new UrlSource();
                urlSource.setUri(path);
                mAliyunVodPlayer.setDataSource(urlSource);
                mAliyunVodPlayer.prepare();
            }
        } catch (Exception e) {

        }

        if (!TextUtils.isEmpty(title)) {
            // The title goes into the shared static field first, and only then is setTitle called.
            CSDNPlayParams.COURSE_TITLE = title;
            mControlView.setTitle();
        }
        mControlView.getTv_speed().setVisibility(View.VISIBLE);
    }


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
            public void onHorizontalDistance(float firstX, float effectiveX) {
                // The drag distance maps to a seek offset as a share of the view width. For a
                // 600000 ms video, dragging 270 px on a 1080 px view gives 270 * 600000 / 1080 =
                // 150000 ms. The cast binds to the pixel difference only, so fractions of a pixel
                // are dropped before the multiplication.
                long duration = mAliyunVodPlayer.getDuration();
                long currentPosition = mCurrentPosition;
                long pos = 0;
                // pos stays 0 unless the player is started, paused or prepared, so the dialog
                // shows no offset before the media is ready.
                if (mCurrentPlayState == IPlayer.started || mCurrentPlayState == IPlayer.paused || mCurrentPlayState == IPlayer.prepared) {
                    pos = (long) (effectiveX - firstX) * duration / getWidth();
                }
                if (mGestureDialogManager != null) {
                    mGestureDialogManager.showDragSeekDialog(DownLoadPlayerView.this, (int) currentPosition);
                    mGestureDialogManager.updateSeekDialog(duration, currentPosition, pos);
                }
            }

            @Override
            public void onLeftVerticalDistance(float firstY, float effectiveY) {
                // Vertical travel becomes a percentage of 80 percent of the view height: on a 1000
                // px view a 400 px drag gives 400 * 100 / 800 = 50. The dialog turns this into the
                // brightness value to apply.
                float pos = ((effectiveY - firstY) * 100) / (getHeight() * 0.8f);
                if (mGestureDialogManager != null) {
                    mGestureDialogManager.showBrightnessDialog(DownLoadPlayerView.this);
                    int targetValue = mGestureDialogManager.updateBrightnessDialog((int) (pos));
                    // Brightness changes only after init has supplied the Activity, even though
                    // the dialog is still shown.
                    if (mActivity != null) {
                        setBrightness(mActivity, targetValue);
                    }
                }
            }

            @Override
            public void onRightVerticalDistance(float firstY, float effectiveY) {
                // Same scaling as the brightness gesture; the dialog starts from the current
                // music-stream volume and returns the index that is written back.
                float pos = ((effectiveY - firstY) * 100) / (getHeight() * 0.8f);

                float volume = getCurrentVolume();
                if (mGestureDialogManager != null) {
                    mGestureDialogManager.showVolumeDialog(DownLoadPlayerView.this, (int) volume);
                    int targetVolume = mGestureDialogManager.updateVolumeDialog((int) (pos));
                    setCurrentVolume(targetVolume);
                    CsdnLog.i("CSDN_VOLUME", "volume:" + volume + "   targetVolume:" + targetVolume);
                }
            }

            @Override
            public void onGestureEnd() {
                if (mGestureDialogManager != null) {
                    if (mAliyunVodPlayer == null) {
                        return;
                    }
                    mGestureDialogManager.dismissBrightnessDialog();
                    mGestureDialogManager.dismissVolumeDialog();
                    int targetProgress = mGestureDialogManager.dismissSeekDialog();
                    // The target is clamped to one second before the end, so a drag past the end
                    // still seeks. For a 600000 ms video, a target of 605000 becomes 599000.
                    if (targetProgress >= mAliyunVodPlayer.getDuration()) {
                        targetProgress = (int) (mAliyunVodPlayer.getDuration() - 1000);
                    }
                    // A negative result from dismissing the seek dialog means no seek is made.
                    if (targetProgress >= 0) {
                        // seekToProgress also starts playback, and setting mIsSeek afterwards
                        // keeps the progress bar still until onSeekComplete.
                        seekToProgress(targetProgress);
                        mIsSeek = true;
                    }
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
     * The brightness is a 0 to 100 value, scaled to the 0 to 1 window fraction: 60 becomes 0.6. It
     * affects only this Activity's window.
     */
    public void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lpa = activity.getWindow().getAttributes();
        lpa.screenBrightness = Float.valueOf(brightness) * (1f / 100);
        activity.getWindow().setAttributes(lpa);
    }

    public int getCurrentVolume() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void setCurrentVolume(int targetVolume) {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // FLAG_PLAY_SOUND makes the system play a feedback sound when the volume changes.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, AudioManager.FLAG_PLAY_SOUND);
    }


    /**
     * Toggles on the recorded state: started pauses, and paused or prepared starts. In any other
     * state the tap has no effect.
     */
    private void changePlayState() {
        if (mCurrentPlayState == IPlayer.started) {
            pause();
        } else if (mCurrentPlayState == IPlayer.paused
                || mCurrentPlayState == IPlayer.prepared
        ) {
            start();
        }
    }

    /**
     * Builds the control overlay only once. The full-screen button is hidden for this offline
     * view.
     */
    private void initControl() {
        if (mControlView == null) {
            mControlView = new ControlView(getContext());
            mControlView.setImgFullGone();
            mControlView.setOnNextPlayClickListener(new ControlView.OnNextPlayClickListener() {
                @Override
                public void onNextClick() {

                }

            });

            // snapshot works asynchronously; the result image reaches onShareShotClick through the
            // control view.
            mControlView.setOnScreenShotClickListener(new ControlView.OnScreenShotClickListener() {
                @Override
                public void onShotClick() {
                    if (mAliyunVodPlayer != null) {
                        mAliyunVodPlayer.snapshot();
                    }
                }

                @Override
                public void onShareShotClick(Bitmap bitmap) {
                    // A null bitmap shows a short toast and returns; with a valid image, playback
                    // pauses.
                    if (bitmap == null) {
                        Toast.makeText(getContext(), "截图过期", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    pause();
                }
            });
            mControlView.setOnSeekClickListener(new ControlView.OnSeekClickListener() {
                @Override
                public void onSeekEnd(int position) {
                    Log.i("VIDEO_CSDN", "onSeekEnd:" + position);
                    mControlView.setVideoProgress(position);
                    // Once playback has completed, releasing the seek bar only moves the bar and
                    // does not restart the player.
                    if (mIsComplete) {
                        mIsSeek = false;
                    } else {
                        mIsSeek = true;
                        seekToProgress(position);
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
                @Override
                public void onBackClick(ScreenMode screenMode) {
                }
            });
            // Any screen-mode button closes the host Activity instead of rotating; the cast needs
            // mContext to be an Activity.
            mControlView.setScreenModeClickListener(new ControlView.OnScreenModeClickListener() {
                @Override
                public void onScreenChangeClick(ScreenMode screenMode) {
                    ((Activity) mContext).finish();
                }
            });
            mControlView.setOnShowCatalogClickListener(new ControlView.OnShowCatalogClickListener() {
                @Override
                public void onShowCatalogClick() {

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

                }
            });

            if (mControlView != null) {
                mControlView.hideView();
                addSubView(mControlView);
            }
        }
    }

    /**
     * Seeks in milliseconds, then calls start, so paused playback resumes after a seek; start only
     * takes effect in prepared, paused or started.
     */
    private void seekToProgress(int position) {
        if (mAliyunVodPlayer == null) {
            return;
        }
        mAliyunVodPlayer.seekTo(position);
        start();
    }

    /**
     * Toggles orientation: portrait asks for landscape, and landscape asks for portrait. The
     * controls are told the new mode. If the context is not an Activity, nothing changes.
     */
    public void changeScreenMode(ScreenMode screenMode) {
        Context context = getContext();
        if (context instanceof Activity) {
            ScreenMode targetScreen = ScreenMode.Port;
            if (screenMode == ScreenMode.Port) {
                targetScreen = ScreenMode.Lands;
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (screenMode == ScreenMode.Lands) {
                targetScreen = ScreenMode.Port;
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (mControlView != null) {
                mControlView.updateScreenStatus(targetScreen);
            }
        }
    }


    private void initAliyunVodPlayer() {
        // The player is built with the application context, so it does not hold the Activity
        // itself.
        mAliyunVodPlayer = AliPlayerFactory.createAliPlayer(getContext().getApplicationContext());
        mAliyunVodPlayer.setOnPreparedListener(this);
        mAliyunVodPlayer.setOnErrorListener(this);
        mAliyunVodPlayer.setOnLoadingStatusListener(this);
        mAliyunVodPlayer.setOnCompletionListener(this);
        mAliyunVodPlayer.setOnInfoListener(this);
        mAliyunVodPlayer.setOnInfoListener(this);
        mAliyunVodPlayer.setOnSeekCompleteListener(this);
        mAliyunVodPlayer.setOnRenderingStartListener(this);
        mAliyunVodPlayer.setOnStateChangedListener(this);
        mAliyunVodPlayer.setDisplay(mSurfaceView.getHolder());
    }


    private void initSurfaceView() {
        mSurfaceView = new SurfaceView(getContext().getApplicationContext());
        addSubView(mSurfaceView);
        // The player's display follows the surface lifecycle. A new holder is attached when the
        // surface is created, a redraw follows a size change, and the display is detached before
        // the surface is destroyed.
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.setDisplay(surfaceHolder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.setDisplay(null);
                }
            }
        });
    }

    private void addSubView(View callbackView) {
        addView(callbackView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The control shows the playing state at once. The player itself starts only in prepared,
     * paused or started; before preparation only the icon changes, and onPrepared starts playback
     * later.
     */
    public void start() {
        if (mAliyunVodPlayer == null) {
            return;
        }

        if (mControlView != null) {
            mControlView.setPlayState(ControlView.PLAYING);
        }

        if (mCurrentPlayState == IPlayer.prepared
                || mCurrentPlayState == IPlayer.paused
                || mCurrentPlayState == IPlayer.started) {
            mAliyunVodPlayer.start();
        }
    }

    /**
     * The control always shows not playing, even without a player, but the player pauses only when
     * it is started.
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
     * Clears the seek and completion flags and hides both overlays before stopping, so stale
     * progress from the last video is not shown.
     */
    private void reset() {
        mIsSeek = false;
        mIsComplete = false;
        if (mGestureView != null) {
            mGestureView.hideView();
        }
        if (mControlView != null) {
            mControlView.hideView();
            mControlView.reset();
        }
        stop();
    }

    /**
     * This is the only writer of mCurrentPlayState; the start time is recorded each time playback
     * reaches started.
     */
    @Override
    public void onStateChanged(int i) {
        mCurrentPlayState = i;
        Log.e("CSDN_VIDEO_STATUS", "status:" + i);

        if (i == IPlayer.started) {
            mCurrentStartTime = SystemClock.elapsedRealtime();
        }
        Log.e("CSDN_VIDEO_STATUS", "status:" + i);
    }

    public void init(Activity activity) {
        mActivity = activity;
    }

    /**
     * Skips the progress refresh while a seek is in progress, then always schedules the next tick.
     * The loop runs until stopVideoProgressTimer removes the pending message.
     */
    private void handleProgressUpdateMessage() {
        if (mAliyunVodPlayer != null) {
            if (mControlView != null) {
                if (!mIsSeek) {
                    mControlView.setVideoProgress(mCurrentPosition);
                    mControlView.setVideoBufferProgress((int) mBufferPosition);
                }
            }
        }
        startVideoProgressTimer();
    }

    /**
     * Removing pending messages first keeps one tick queued, so calling this again does not double
     * the update rate.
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
     * Shows the controls, then applies the recorded state again: started resumes playback, and
     * paused only updates the control icon.
     */
    public void onResume() {
        if (mControlView != null) {
            mControlView.showView();
        }
        resumePlayerState();
    }

    public void onStop() {
        savePlayerState();
    }


    /**
     * Pausing on stop leaves mCurrentPlayState at paused, so resumePlayerState keeps the video
     * paused on return.
     */
    private void savePlayerState() {
        if (mAliyunVodPlayer == null) {
            return;
        }
        pause();
    }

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
     * The player is stopped before it is released, and timers and report messages are cleared
     * before their fields are set to null. After this call the view cannot be used again.
     */
    public void onDestroy() {
        stop();
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.release();
        }
        if (mControlView != null) {
            mControlView.clear();
        }

        stopVideoProgressTimer();
        mProgressUpdateTimer = null;
        mAliyunVodPlayer = null;
        mSurfaceView = null;
        mControlView = null;
        mGestureView = null;
        // Pending reports are removed before the field is set to null, because handleMessage
        // dereferences reportHandler to post the next report.
        reportHandler.removeCallbacksAndMessages(null);
        reportHandler = null;
    }

    private void initOrientationWatcher() {

    }

    /**
     * Called once the media prepared by setPlayUrlSource is ready. A positive mBreakPoint seeks
     * there, and seekToProgress starts playback. Otherwise playback starts from the beginning.
     */
    @Override
    public void onPrepared() {
        if (mAliyunVodPlayer == null) {
            return;
        }
        Log.i("VIDEO_CSDN", "onPrepared 准备完成");
        if (mBreakPoint > 0) {
            // mBreakPoint is in seconds: a value of 90 seeks to 90000 ms.
            seekToProgress(mBreakPoint * 1000);
            return;
        }
        start();
    }

    /**
     * A playback error resets the view and stops the progress loop; the report loop keeps posting,
     * but playReport sends only while the state is started.
     */
    @Override
    public void onError(ErrorInfo errorInfo) {
        reset();
        stopVideoProgressTimer();
    }

    /**
     * Marks completion so later seek-bar releases do not seek. It stops the progress loop and
     * hides both overlays.
     */
    @Override
    public void onCompletion() {
        mIsComplete = true;
        stopVideoProgressTimer();
        if (mGestureView != null) {
            mGestureView.hideView();
        }
        if (mControlView != null) {
            mControlView.hideView();
        }
    }

    /**
     * Only the CurrentPosition and BufferedPosition codes are kept, both in milliseconds; all
     * other info events are ignored.
     */
    @Override
    public void onInfo(InfoBean infoBean) {
        if (infoBean.getCode() == InfoCode.CurrentPosition) {
            mCurrentPosition = infoBean.getExtraValue();
        } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
            mBufferPosition = infoBean.getExtraValue();
        }
    }

    @Override
    public void onLoadingBegin() {

    }

    @Override
    public void onLoadingProgress(int i, float v) {

    }

    @Override
    public void onLoadingEnd() {
    }


    /**
     * Ends the seek lock set by gestures or the seek bar, so the next progress tick updates the
     * bar again.
     */
    @Override
    public void onSeekComplete() {
        mIsSeek = false;
    }


    /**
     * The first frame on screen starts the progress loop, shows the overlays and sets the bar's
     * duration. Because getDuration is read here, the bar gets its length only after rendering
     * begins.
     */
    @Override
    public void onRenderingStart() {
        startVideoProgressTimer();
        if (mControlView != null && mAliyunVodPlayer != null) {
            mControlView.setPlayState(ControlView.PLAYING);
            if (mGestureView != null) {
                mGestureView.showView();
            }
            mControlView.showView();
            mControlView.setDurationProgress(mAliyunVodPlayer.getDuration());
        }
        // Clearing pending messages first keeps a single report chain, even when rendering starts
        // again after a seek or a new source; the first report follows five seconds later.
        reportHandler.removeCallbacksAndMessages(null);
        reportHandler.sendMessageDelayed(reportHandler.obtainMessage(), 5000);

    }

    /**
     * Calls back into the view through a weak reference and does nothing if the reference is
     * cleared; each handled message updates progress and reschedules itself.
     */
    private class ProgressUpdateTimer extends Handler {
        private WeakReference<DownLoadPlayerView> mReference;

        public ProgressUpdateTimer(DownLoadPlayerView aliyunVodPlayerView) {
            mReference = new WeakReference<>(aliyunVodPlayerView);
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
     * Each message sends one report and queues the next one five seconds later, so after
     * onRenderingStart the chain runs until onDestroy removes the messages.
     */
    private class PlayReportHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            playReport();
            reportHandler.sendMessageDelayed(reportHandler.obtainMessage(), 5000);
        }
    }

    /**
     * Reports only when the network is available, the state is started, a start time is recorded,
     * a player exists and the user is logged in. Otherwise that round is skipped and the loop
     * simply continues.
     */
    private void playReport() {
        if (!AppUtil.isNetworkAvailable())
            return;
        if (mCurrentPlayState == IPlayer.started && mCurrentStartTime != -1 && mAliyunVodPlayer != null) {
            try {
                if (LoginPrefs.isLogin()) {
                    JSONObject object = new JSONObject();
                    // Both the course and product fields use mPathId when it is not empty, and
                    // fall back to mCourseId otherwise.
                    object.put("courseId", TextUtils.isEmpty(mPathId) ? mCourseId : mPathId);
                    object.put("productId", TextUtils.isEmpty(mPathId) ? mCourseId : mPathId);
                    object.put("lessonId", lessonId);
                    // The cast applies to mCurrentPosition before the division, so 125400 ms is
                    // sent as 125 seconds; the total time is cut down the same way.
                    object.put("recordTime", (int) mCurrentPosition / 1000);
                    object.put("reportType", "3");
                    object.put("videoTotalTime", (int) mAliyunVodPlayer.getDuration() / 1000);
                    CsdnLog.v("playReport", "   mCurrentPosition:" + TimeFormater.formatMs(mCurrentPosition) + "   getDuration:" + TimeFormater.formatMs(mAliyunVodPlayer.getDuration()));
                    final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
                    RequestBody requestBody = RequestBody.create(JSON, object.toString());
                    // The request runs asynchronously, and both the response and any failure are
                    // ignored, so a failed report is not sent again.
                    CSDNRetrofit.getEduAcademyService().playReport(requestBody).enqueue(new Callback<ResponseResult<Object>>() {
                        @Override
                        public void onResponse(Call<ResponseResult<Object>> call, Response<ResponseResult<Object>> response) {
                        }

                        @Override
                        public void onFailure(Call<ResponseResult<Object>> call, Throwable t) {
                        }
                    });
                }

            } catch (Exception e) {
            }


        }
    }

}
