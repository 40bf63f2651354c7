/*
 * Wraps a BDCloudVideoView into a course-lesson player with its own control bar, seek bar, speed
 * popup and full-screen lesson list. A lesson enters through getM3u8Url, which picks a cached
 * local file or an online URL, then setM3u8Url and startNewPlay. startNewPlay posts EVENT_PLAY to
 * EventHandler, which opens the stream and moves the status to PREPARING; onPrepared, onCompletion
 * and onError then move it on. An optional ad runs first through startPlayAd, and when the ad ends
 * or fails the main lesson starts. The lesson being played is shared with other code through
 * static fields of M3u8ToLocal and CurriculumTools, and the host screen drives onPausePlay,
 * onResumePlay and onDestroy.
 */
package net.torrilor.msedu.dataview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Locale;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.BaiduVideoViewParams;
import net.torrilor.msedu.bean.CurriAnthSummary;
import net.torrilor.msedu.bean.CurriculumDetailParams;
import net.torrilor.msedu.bean.OperationResult;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.bean.Token;
import net.torrilor.msedu.listener.VideoViewTouchListener;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.M3u8ToLocal;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.NetStateUtil;
import net.torrilor.msedu.utils.RecordLogInfo;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class BaiduVideoView implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
		IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, CompoundButton.OnCheckedChangeListener {

	protected static final String TAG = "BaiduVideoView";

	/**
	 * Host activity; the player callbacks use it to post UI work to the main thread with
	 * runOnUiThread.
	 */
	private Activity context;

    private View mView;
	public LinearLayout layout_touch_control;

    private Button tv_replay, tv_next;

    public CheckBox checkbox_lock;
    public ImageView img_guide;

    /**
     * Holds the bound child views and the current play state (URLs, token, resume position, flags)
     * that nearly every method here reads or writes.
     */
    public BaiduVideoViewParams videoParams;

    public CurriculumDetailParams courseDetailParams;

    /**
     * Set by stopCurriPlay and cleared when EventHandler starts a stream; while set, onCompletion
     * does not show the replay/next panel.
     */
    private boolean pendingTask = false;
    /**
     * True from EVENT_PLAY_AD until the ad completes or fails; it keeps syncWatchRecord and the
     * resume seek in onPrepared from acting on the ad.
     */
    private boolean adPlaying;

    public BDCloudVideoView videoView;

    private EventHandler mEventHandler;
    /**
     * EVENT_* codes go to mEventHandler and the other codes go to mUIHandler, so EVENT_PLAY_AD and
     * UI_EVENT_UPDATE_CURRPOSITION can share the value 1 without clashing.
     */
    private final int EVENT_PLAY = 0;
    private final int EVENT_PLAY_AD = 1;
    private final int UI_EVENT_UPDATE_CURRPOSITION = 1;
    private final int PLAY_NEXT = 2;
    private final int HIDE_CTRL = 3;
    private final int HIDE_LIST = 4;

    public static enum PLAYER_STATUS {
        PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED
    }

    /**
     * Moves IDLE to PREPARING in EventHandler, to PREPARED in onPrepared, and back to IDLE on
     * completion, error or a finished ad; stop and restart calls stop the player only when it is
     * not IDLE.
     */
    private PLAYER_STATUS mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
    /**
     * Monitor that onError and onCompletion notify, waking one thread waiting on it, if any.
     */
    public final Object SYNC_Playing = new Object();
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates this object.
     */
    @SuppressLint("HandlerLeak")
    Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UI_EVENT_UPDATE_CURRPOSITION:
                    // Redraws the time labels and seek bar, then posts itself again after 200 ms,
                    // so the refresh goes on until something removes UI_EVENT_UPDATE_CURRPOSITION.
                    int currPosition = videoView.getCurrentPosition();
                    int duration = videoView.getDuration();
                    videoParams.tvCurrentTime.setText(getTimeStr(currPosition));
                    videoParams.tvDuration.setText(getTimeStr(duration));
                    videoParams.seekBar.setMax(duration);
                    videoParams.seekBar.setProgress(currPosition);

                    mUIHandler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION, 200);
                    break;
                case PLAY_NEXT:
                    MyLog.i(TAG, "play next video....");
                    videoParams.imgPlay.setImageResource(R.drawable.play_curriculum);

                    // Resets the play icon first, because the next lesson is started by the course
                    // list and not by this class.
                    courseDetailParams.courseListView.autoPlayNextVideo();
                    break;
                case HIDE_CTRL:
                    // Controls are hidden only while the full-screen lesson list is closed;
                    // otherwise the hide is pushed back another 10.5 s.
                    if (videoParams.lvFullScreenCourseList.getVisibility() == View.GONE) {
                        videoParams.playControlLayout.setVisibility(View.GONE);
                        if (popSpeed != null)
                            popSpeed.dismiss();
                    } else {
                        hideVideoController(10500);
                    }
                    break;
                case HIDE_LIST:
                    videoParams.lvFullScreenCourseList.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the layout and the player, binds the child views into videoParams, then starts the
     * 5.5 s list and 6 s controller auto-hide timers.
     */
    public BaiduVideoView(Activity context, CurriculumDetailParams cdp) {
        this.context = context;
        this.courseDetailParams = cdp;
        videoParams = new BaiduVideoViewParams(context, this);
        mView = View.inflate(context, R.layout.view_baidu_video_view, null);

        BDCloudVideoView.setAK("YOUR_BAIDU_CLOUD_AK");
        videoView = new BDCloudVideoView(context);
        videoView.setVideoScalingMode(3);
        videoView.setMaxProbeTime(5000);
        videoView.setDecodeMode(0);
        // Must come before setOnListener, which reads the views that videoParams binds here.
        videoParams.setView(mView, videoView);

        // Uses the main looper, so play requests always run on the UI thread whatever thread calls
        // startNewPlay.
        mEventHandler = new EventHandler(context.getMainLooper());

        hideAnthLv(5500);
        hideVideoController(6000);

		// Looked up before setOnListener, which hides this layout.
		layout_touch_control = (LinearLayout) mView.findViewById(R.id.layout_touch_control);

        setOnListener();
        tv_replay = (Button) mView.findViewById(R.id.tv_replay);
        tv_next = (Button) mView.findViewById(R.id.tv_next);
        tv_replay.setOnClickListener(this);
        tv_next.setOnClickListener(this);

        checkbox_lock = (CheckBox) mView.findViewById(R.id.checkbox_lock);
        checkbox_lock.setOnCheckedChangeListener(this);
        img_guide = (ImageView) mView.findViewById(R.id.img_guide);
        img_guide.setVisibility(View.GONE);
        img_guide.setOnClickListener(this);

        ((ViewGroup) checkbox_lock.getParent()).setVisibility(View.GONE);
        ((ViewGroup) tv_next.getParent()).setVisibility(View.GONE);
    }

    /**
     * Routes taps, touches and the seek bar to this object and registers it for every player
     * callback it implements.
     */
    private void setOnListener() {
        this.videoParams.layout_video_holder.setOnClickListener(this);
		this.videoParams.layout_video_holder.setOnTouchListener(new VideoViewTouchListener(context, this));
		this.layout_touch_control.setVisibility(View.GONE);
        this.videoParams.imgPlay.setOnClickListener(this);
        this.videoParams.imgCache.setOnClickListener(this);
        this.videoParams.imgFullScreen.setOnClickListener(this);
        this.videoParams.tv_speed.setOnClickListener(this);
        this.videoParams.tvCourseList.setOnClickListener(this);
        this.videoParams.seekBar.setOnSeekBarChangeListener(this);
        this.videoView.setOnPreparedListener(this);
        this.videoView.setOnCompletionListener(this);
        this.videoView.setOnErrorListener(this);
        this.videoView.setOnInfoListener(this);
        this.videoView.setOnBufferingUpdateListener(this);

        videoParams.lvFullScreenCourseList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Any scroll of the full-screen list restarts its 5 s auto-hide, so the list stays
                // open while the user browses it.
                hideAnthLv(5000);
            }
        });
    }

    public View getView() {
        return mView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the lock box hides the landscape bar and the play button's container;
        // unchecking shows them again.
        if (isChecked) {
            videoParams.videoLandscapeLayout.setVisibility(View.GONE);
            ((ViewGroup) videoParams.imgPlay.getParent()).setVisibility(View.GONE);
        } else {
            videoParams.videoLandscapeLayout.setVisibility(View.VISIBLE);
            ((ViewGroup) videoParams.imgPlay.getParent()).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_guide:
                img_guide.setVisibility(View.GONE);
                break;
            case R.id.tv_replay:
                // Clearing both stored positions to 0 makes onPrepared skip the resume seek, since
                // that needs currentPlayPos > 0.
                M3u8ToLocal.mLastCas.playprogress = 0;
                videoParams.currentPlayPos = 0;
                mEventHandler.sendEmptyMessage(EVENT_PLAY);
                ((ViewGroup) tv_next.getParent()).setVisibility(View.GONE);
                break;
            case R.id.tv_next:
                mUIHandler.sendEmptyMessage(PLAY_NEXT);
                ((ViewGroup) tv_next.getParent()).setVisibility(View.GONE);
                break;
            case R.id.iv_bvv_detail_cache:
                // The cache call runs only through NetStateUtil's goon callback, after its network
                // check.
                NetStateUtil.checkNet(context, new NetStateUtil.Listener() {
                    @Override
                    public void goon() {
                        videoParams.cacheCurri(courseDetailParams.isFree);
                    }
                });
                break;
            case R.id.layout_video_holder:
                // A tap on the video closes an open lesson list first; only when the list is
                // already closed does it toggle the controls.
                if (videoParams.lvFullScreenCourseList.getVisibility() == View.VISIBLE) {
                    videoParams.lvFullScreenCourseList.setVisibility(View.GONE);
                } else {
                    showControll();
                }
                break;
            case R.id.iv_bvv_play:
                playOrPause();
                break;
            case R.id.tv_bvv_full_screen_anth_list:
                showAnths();
                break;
            case R.id.tv_speed:
                // The speed popup is made once and reused; choosing a speed updates the label and
                // the player rate together.
                if (popSpeed == null) {
                    popSpeed = new PopSpeed(context, new PopSpeed.SpeedResetListener() {
                        @Override
                        public void onReset(String speedStr, float speed) {
                            videoParams.tv_speed.setText(speedStr);
                            videoView.setSpeed(speed);
                        }
                    });
                }
                popSpeed.showPop(videoParams.tv_speed, videoParams.tv_speed.getText().toString());
                // Restarts the controller timer so the bar stays up while the popup is in use.
                hideVideoController(6000);
                break;
            default:
                break;
        }
    }

    /**
     * Opening the list hides the control bar and arms the list's 5 s auto-hide; opening or
     * closing, the controller timer is restarted.
     */
    private void showAnths() {
        if (videoParams.lvFullScreenCourseList.getVisibility() == View.GONE) {
            videoParams.lvFullScreenCourseList.setVisibility(View.VISIBLE);
            videoParams.playControlLayout.setVisibility(View.GONE);
            hideAnthLv(5000);
        } else {
            videoParams.lvFullScreenCourseList.setVisibility(View.GONE);
        }
        hideVideoController(6000);
    }

    /**
     * Removes any pending hide first, so repeated calls only push the deadline back and never
     * stack up.
     */
    private void hideVideoController(int delayMillis) {
        mUIHandler.removeMessages(HIDE_CTRL);
        mUIHandler.sendEmptyMessageDelayed(HIDE_CTRL, delayMillis);
    }

    private void hideAnthLv(int delayMillis) {
        mUIHandler.removeMessages(HIDE_LIST);
        mUIHandler.sendEmptyMessageDelayed(HIDE_LIST, delayMillis);
    }

    /**
     * On pause it saves the position into M3u8ToLocal before pausing; on play it hides the cover
     * image. Either way the watch record is synced.
     */
    public void playOrPause() {
        if (videoView.isPlaying()) {
            M3u8ToLocal.mLastCasProgress = videoView.getCurrentPosition();
            videoView.pause();
            videoParams.imgPlay.setImageResource(R.drawable.play_curriculum);
            syncWatchRecord();
        } else {
            if (videoParams.imgShowLayout.getVisibility() == View.VISIBLE) {
                videoParams.imgShowLayout.setVisibility(View.GONE);
            }
            videoParams.imgPlay.setImageResource(R.drawable.play_pause);
            videoView.start();
            syncWatchRecord();
        }
    }

    /**
     * Needs the shared last lesson and no ad playing; it sends the course id, lesson id and
     * current player position.
     */
    private void syncWatchRecord() {
        if (M3u8ToLocal.mLastCas != null && videoView != null && !adPlaying) {
            EduDataRequest.syncWatchRecord(M3u8ToLocal.mLastCas.courseId, M3u8ToLocal.mLastCas.lessonId, videoView.getCurrentPosition());
        }
    }

    /**
     * Toggles the control bar; hiding it also closes the lesson list, and showing it arms the 6 s
     * auto-hide.
     */
    private void showControll() {
        if (videoParams.playControlLayout.getVisibility() == View.VISIBLE) {
            videoParams.playControlLayout.setVisibility(View.GONE);
            videoParams.lvFullScreenCourseList.setVisibility(View.GONE);
        } else {
            videoParams.playControlLayout.setVisibility(View.VISIBLE);
            hideVideoController(6000);
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        RecordLogInfo.rBdvLi("onPrepared");
        RecordLogInfo.rBdvLi("m3u8 = " + videoParams.m3u8Url);
        MyLog.e(TAG, "onPrepared");
        mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARED;
        // The position refresh loop starts even when there is no main URL; only the UI steps below
        // need one.
        mUIHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
        if (null == videoParams.m3u8Url || videoParams.m3u8Url.isEmpty()) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoParams.imgPlay.setImageResource(R.drawable.play_pause);
                videoParams.imgShowLayout.setVisibility(View.GONE);

                // Resumes at currentPlayPos only if it is above 0 and more than 10 from the lesson
                // length; with timeLong 600 and position 595 the gap is 5, so playback starts from
                // the beginning.
                int timeLong = Integer.parseInt(M3u8ToLocal.mLastCas.timeLong);
                if (!adPlaying && (videoParams.currentPlayPos > 0 && timeLong - videoParams.currentPlayPos > 10)) {
                    videoView.seekTo(videoParams.currentPlayPos);
                }

                // If the host paused while the stream was preparing, playback is paused at once
                // and needResume is set so onResumePlay restarts it.
                if (onPause) {
                    M3u8ToLocal.mLastCasProgress = videoView.getCurrentPosition();
                    videoView.pause();
                    videoParams.imgPlay.setImageResource(R.drawable.play_curriculum);

                    needResume = true;
                } else {
                    syncWatchRecord();
                }
            }
        });
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        MyLog.e(TAG, "onPlayingBufferCache percent = " + percent);
    }

    /**
     * Returns true for every info code without acting on any of them.
     */
    @Override
    public boolean onInfo(final IMediaPlayer mp, int what, final int extra) {
        switch (what) {
            default:
                break;
        }
        return true;
    }

    // 播放失败
    @Override
    public boolean onError(final IMediaPlayer mp, int what, int extra) {
        RecordLogInfo.rBdvLi("onError");
        RecordLogInfo.rBdvLi("m3u8 = " + videoParams.m3u8Url);
        MyLog.e(TAG, "onError");

        // firstPlay suppresses the failure toast for the first error only; it is cleared below, so
        // later errors show the toast.
        if (!videoParams.firstPlay) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.showTextToast("课时播放失败");
                    videoParams.imgPlay.setImageResource(R.drawable.play_curriculum);
                }
            });
        }
        videoParams.firstPlay = false;
        synchronized (SYNC_Playing) {
            SYNC_Playing.notify();
        }
        mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
        // A failed ad does not block the lesson: the refresh loop is stopped and the main stream
        // is started on the UI thread.
        if (adPlaying) {
            adPlaying = false;
            mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startNewPlay();
                }
            });
        }
        return true;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        RecordLogInfo.rBdvLi("onCompletion");
        RecordLogInfo.rBdvLi("m3u8 = " + videoParams.m3u8Url);
        MyLog.e(TAG, "onCompletion");

        synchronized (SYNC_Playing) {
            SYNC_Playing.notify();
        }
        // Three cases: the ad ended, so the lesson starts; the stream ended without ever reaching
        // PREPARED, which is shown as a failure; or the lesson ended normally.
        if (adPlaying) {
            adPlaying = false;
            mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
            mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startNewPlay();
                }
            });
        } else if (mPlayerStatus != PLAYER_STATUS.PLAYER_PREPARED) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.showTextToast("课时播放失败");
                    videoParams.imgPlay.setImageResource(R.drawable.play_curriculum);
                }
            });
        } else {
            // Sync happens before the status goes IDLE so the final position is recorded, then the
            // replay/next panel is shown unless stopCurriPlay marked a pending stop.
            syncWatchRecord();
            mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
            mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);

            if (!pendingTask) {
                ((ViewGroup) tv_next.getParent()).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and for the refresh loop's setProgress, so the time label follows
        // both.
        this.videoParams.tvCurrentTime.setText(getTimeStr(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the refresh loop during a drag so it does not move the thumb under the finger.
        mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to the thumb position when the drag ends, then restarts the refresh loop.
        int seekPos = seekBar.getProgress();
        videoView.seekTo(seekPos);
        MyLog.e(TAG, "seek to " + seekPos);
        mUIHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
    }

    /**
     * 将秒数转换为时间字符串
     */
    public String getTimeStr(int second) {
        String str;

        // Splits the value into hours, minutes and seconds; 3725 gives 01:02:05, while 125 has
        // zero hours and gives 02:05.
        int hh = second / 3600;
        int mm = second % 3600 / 60;
        int ss = second % 60;

        if (hh != 0) {
            str = String.format(Locale.CHINA, "%02d:%02d:%02d", hh, mm, ss);
        } else {
            str = String.format(Locale.CHINA, "%02d:%02d", mm, ss);
        }
        return str;
    }

    /**
     * Opens the main or ad stream on the main looper; while the host is paused any message is
     * dropped, not held, so the play request is lost.
     */
    public class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (!onPause) {
                ((ViewGroup) tv_next.getParent()).setVisibility(View.GONE);
                switch (msg.what) {
                    case EVENT_PLAY:
                        RecordLogInfo.rBdvLi("handleMessage EVENT_PLAY");
                        RecordLogInfo.rBdvLi("m3u8 = " + videoParams.m3u8Url);
                        MyLog.e(TAG, "EVENT_PLAY videoParams.m3u8Url = " + videoParams.m3u8Url);

                        if (videoParams.token != null) {
                            // The main stream uses the token's main value and the ad stream uses
                            // its ad value; after either setM3u8Url the token object is present,
                            // so these branches are the ones taken.
                            videoView.setVideoPathWithToken(videoParams.m3u8Url, videoParams.token.getToken());
                        } else {
                            videoView.setVideoPath(videoParams.m3u8Url);
                        }
                        videoView.showCacheInfo(true);
                        videoView.start();

                        // Reaching PREPARED is left to the onPrepared callback; clearing
                        // pendingTask lets the next completion show the replay/next panel again.
                        mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARING;
                        pendingTask = false;
                        break;
                    case EVENT_PLAY_AD:
                        adPlaying = true;
                        RecordLogInfo.rBdvLi("handleMessage EVENT_PLAY_AD");
                        RecordLogInfo.rBdvLi("adM3u8 = " + videoParams.adM3u8);

                        if (videoParams.token != null) {
                            videoView.setVideoPathWithToken(videoParams.adM3u8, videoParams.token.getAdToken());
                        } else {
                            videoView.setVideoPath(videoParams.adM3u8);
                        }
                        videoView.showCacheInfo(true);
                        videoView.start();

                        mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARING;
                        pendingTask = false;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * A lesson with cacheStatus 3 and a non-empty local path plays from that file with no token;
     * otherwise online play needs a network, and paid lessons also need a session and a purchase.
     */
    public void getM3u8Url(CurriAnthSummary cas) {
        if (!cas.m3u8UrlLocal.isEmpty() && cas.cacheStatus == 3) {
            CurriculumTools.CurM3u8 = cas.m3u8UrlLocal;
            M3u8ToLocal.anthM3u8Url = cas.m3u8UrlLocal;

            syncPlayCasPos(cas);

            setM3u8Url(cas.m3u8UrlLocal, cas.playprogress, null);
            MyLog.v(TAG, "local url = " + cas.m3u8UrlLocal + " url = " + cas.m3u8Url);
        } else if (Utils.isConnect(context)) {
            // Lessons with isFree "2" go straight to the URL request; every other value goes
            // through the login and purchase checks.
            if (cas.isFree.equals("2")) {
                syncPlayCasPos(cas);
            } else {
                syncPlayCasPos(cas);
                if (CurriIfCfg.SESSIONID.isEmpty()) {
                    Utils.showTextToast("收费课时登录并购买后才能观看");
                    videoParams.autoPlayNext = true;
                    return;
                }
                // With no purchase state loaded yet, it hands off to checkBuyAnth and returns
                // without playing.
                if (videoParams.hasBuy == null) {
                    videoParams.checkBuyAnth(cas);
                    return;
                } else {
                    if (videoParams.hasBuy.hasBuy != 1) {
                        Utils.showTextToast("收费课时购买后才能观看");
                        videoParams.autoPlayNext = true;
                        return;
                    }
                    // A bought lesson of type "lock" still does not play; the server's message is
                    // shown.
                    if ("lock".equals(videoParams.hasBuy.type)) {
                        Utils.showTextToast(videoParams.hasBuy.msg);
                        return;
                    }
                }
            }
            // Requests the online play URL for this course and lesson.
            videoParams.getWatchAnthologyUrl(cas, cas.courseId, cas.lessonId);
        } else {
            Utils.showTextToast("网络异常,请检查您的网络状态");
        }
    }

    /**
     * Records the lesson as M3u8ToLocal.mLastCas right away, which syncWatchRecord and onPrepared
     * read, and posts the title and list highlights to the UI thread.
     */
    private void syncPlayCasPos(final CurriAnthSummary cas) {
        M3u8ToLocal.mLastCas = cas;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoParams.tvFullScreen.setText(cas.aTitle);
                videoParams.lvCourseAdapter.notifyDataSetChanged(cas);
                courseDetailParams.courseListView.setAdpaterCurriPos(cas);
            }
        });
    }

    /**
     * Runs once, guarded by updateCourseList; it clears the list and copies the shared course list
     * into it only when that list is non-empty.
     */
    public void updateList() {
        if (!videoParams.updateCourseList) {
            videoParams.courseList.clear();
            if (null != CurriculumTools.mCourseList && !CurriculumTools.mCourseList.isEmpty()) {
                videoParams.courseList.addAll(CurriculumTools.mCourseList);
                videoParams.lvCourseAdapter.notifyDataSetChanged();
            }
            videoParams.updateCourseList = true;
        }
    }

    /**
     * Plays a lesson with no ad: it stores a new token, the URL and the resume position, then
     * restarts playback.
     */
    public void setM3u8Url(String m3u8Url, int lastPosition, String tokenStr) {
        MyLog.i(TAG, "m3u8Url: " + m3u8Url + " ; lastPosition = " + lastPosition);
        videoParams.token = new Token();
        videoParams.token.setToken(tokenStr);
        videoParams.m3u8Url = m3u8Url;
        videoParams.currentPlayPos = lastPosition;
        startNewPlay();
    }

    /**
     * Stores the lesson data, then fetches an ad token; only a successful reply with a non-null
     * token starts the ad, and after that onCompletion or onError starts the lesson.
     */
    public void setM3u8Url(final String adM3u8Url, final String m3u8Url, int lastPosition, String tokenStr) {
        MyLog.i(TAG, "m3u8Url: " + m3u8Url + " ; lastPosition = " + lastPosition);
        videoParams.adM3u8 = adM3u8Url;
        videoParams.token = new Token();
        videoParams.token.setToken(tokenStr);
        videoParams.m3u8Url = m3u8Url;
        videoParams.currentPlayPos = lastPosition;
        EduDataRequest.getAdToken(adM3u8Url, new EduDataRequest.Callback() {
            @Override
            public void onResponse(boolean succ, String response, JSONObject jsObj) {
                if (succ) {
                    ResponseResult<OperationResult.Token> result =
                            new Gson().fromJson(response, new TypeToken<ResponseResult<OperationResult.Token>>() {
                            }.getType());
                    if (result.data.token != null) {
                        videoParams.token.setAdToken(result.data.token);
                        startPlayAd();
                    }
                }
            }
        });
    }

    /**
     * Stops any active stream and replaces a pending ad request with one new EVENT_PLAY_AD, so
     * repeated calls play the ad once.
     */
    public void startPlayAd() {
        if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
            M3u8ToLocal.mLastCasProgress = videoView.getCurrentPosition();
            videoView.stopPlayback();
        }
        if (mEventHandler.hasMessages(EVENT_PLAY_AD)) {
            mEventHandler.removeMessages(EVENT_PLAY_AD);
        }
        mEventHandler.sendEmptyMessage(EVENT_PLAY_AD);
    }

    /**
     * Same pattern as startPlayAd for the main stream: it saves the position, stops any active
     * stream, and leaves only one pending EVENT_PLAY.
     */
    public void startNewPlay() {
        RecordLogInfo.rBdvLi("startNewPlay()");
        RecordLogInfo.rBdvLi("m3u8 = " + videoParams.m3u8Url);
        if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
            M3u8ToLocal.mLastCasProgress = videoView.getCurrentPosition();
            videoView.stopPlayback();
        }

        if (mEventHandler.hasMessages(EVENT_PLAY)) {
            mEventHandler.removeMessages(EVENT_PLAY);
        }
        mEventHandler.sendEmptyMessage(EVENT_PLAY);
    }

    PopSpeed popSpeed;

    /**
     * Set between onPausePlay and onResumePlay; EventHandler drops play requests while it is set.
     */
    boolean onPause = false;
    /**
     * Set when playback was paused by the host or during preparing, so onResumePlay knows to
     * restart.
     */
    boolean needResume = false;

    public void onResumePlay() {
        onPause = false;
        // Restarts only a prepared, paused, unfinished stream that the host paused; a stream still
        // preparing is left to onPrepared.
        if (!videoParams.playEnd && needResume && !videoView.isPlaying() && mPlayerStatus == PLAYER_STATUS.PLAYER_PREPARED) {
            videoView.start();
            syncWatchRecord();
            videoParams.imgPlay.setImageResource(R.drawable.play_pause);
            if (videoParams.imgShowLayout.getVisibility() == View.VISIBLE && !videoParams.showCourseImg) {
                videoParams.imgShowLayout.setVisibility(View.GONE);
            }
        }
        // Shows the course cover once: an http URL goes to the image loader, any other value is
        // decoded as a local file, and the flag is then cleared.
        if (courseDetailParams.courseImgUrl != null && videoParams.showCourseImg) {
            videoParams.imgShowLayout.setVisibility(View.VISIBLE);
            if (courseDetailParams.courseImgUrl.startsWith("http")) {
                MSEDUApp.imageLoader.displayImage(courseDetailParams.courseImgUrl, videoParams.courseImgView, MSEDUApp.optEdu);
            } else {
                Bitmap bm = BitmapFactory.decodeFile(courseDetailParams.courseImgUrl);
                videoParams.courseImgView.setImageBitmap(bm);
            }
            videoParams.showCourseImg = false;
        }
    }

    public void onPausePlay() {
        onPause = true;
        // Only an active, playing stream saves its position to the three shared fields, pauses and
        // syncs; otherwise needResume is cleared so resume does nothing.
        if (videoView.isPlaying() && mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
            videoParams.currentPlayPos = videoView.getCurrentPosition();
            M3u8ToLocal.mLastCasProgress = videoParams.currentPlayPos;
            CurriculumTools.CurLastPostion = videoParams.currentPlayPos;
            videoView.pause();
            syncWatchRecord();
            needResume = true;
        } else {
            needResume = false;
        }
    }

    public void onDestroy() {
        stopCurriPlay();
    }

    public void stopCurriPlay() {
        // Saves the position and sets pendingTask before stopping, so a completion callback caused
        // by the stop does not show the replay/next panel.
        if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
            videoParams.currentPlayPos = videoView.getCurrentPosition();
            M3u8ToLocal.mLastCasProgress = videoView.getCurrentPosition();
            pendingTask = true;
            videoView.stopPlayback(false);
        }
        // Also drops a queued play request and the position refresh loop, so nothing restarts or
        // touches the views after the stop.
        if (mEventHandler.hasMessages(EVENT_PLAY)) {
            mEventHandler.removeMessages(EVENT_PLAY);
        }
        if (mUIHandler.hasMessages(UI_EVENT_UPDATE_CURRPOSITION)) {
            mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
        }
    }

}
