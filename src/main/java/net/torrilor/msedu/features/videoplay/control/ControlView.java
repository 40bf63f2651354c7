/*
 * Drives a video player's control overlay. It inflates the top and bottom bars, the seek bar, and
 * the speed, catalog, screenshot and trial-hint views. Each tap is forwarded to an optional
 * listener interface set by the host, with a null check before every call. The host pushes state
 * in through setters such as setVideoProgress, setDurationProgress, setPlayState and
 * updateScreenStatus, and each one stores a field and refreshes the matching views. Landscape mode
 * shows the extra controls and portrait hides them. Most taps restart a five-second timer on a
 * Handler whose message hides the bars, and clear() releases the screenshot bitmap and drops that
 * handler.
 */
package net.torrilor.msedu.features.videoplay.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.lang.ref.WeakReference;

import net.torrilor.msedu.analysis.utils.StringUtils;
import net.torrilor.msedu.R;
import net.torrilor.msedu.features.videoplay.entity.CSDNPlayParams;
import net.torrilor.msedu.utils.ScreenMode;
import net.torrilor.msedu.utils.TextHandleUtils;
import net.torrilor.msedu.utils.TimeFormater;

public class ControlView extends FrameLayout {
    private ImageView video_back, next, play, img_full, img_screen_shot, screen_shot;
    private LinearLayout small_shot_frame, ll_control_top, ll_control_bottom;
    private SeekBar video_seek;
    private TextView tv_video_catalog, tv_speed, tv_save_tag, tv_current_time, tv_duration_time, tv_video_title, tv_video_vip;
    private RelativeLayout rl_video_vip;

    /**
     * These are the playback, duration and buffered positions in whatever unit the host passes.
     * updateProgressPos casts each one to int for the seek bar and also formats them as time text.
     */
    private long mCurrentPos, mDuration, mBufferCurrentPos;
    /**
     * This is true between onStartTrackingTouch and onStopTrackingTouch. While it is set,
     * updateProgressPos leaves the current time and the thumb alone, so incoming playback
     * positions do not move the thumb under the user's finger.
     */
    private boolean mIsSeekbarTouching;
    private ScreenMode mCurrentScreenMode = ScreenMode.Port;
    /**
     * Only PLAYING and NOPLAYING change the play button icon. Any other value passed to
     * setPlayState leaves the icon as it was.
     */
    private int mPlayStatus = NOPLAYING;
    public static final int PLAYING = 1;
    public static final int NOPLAYING = 2;
    /**
     * This is the delay in milliseconds, the unit sendEmptyMessageDelayed takes, between the last
     * restart of the timer and the bars hiding.
     */
    private final int DISMISS_TIME = 5000;

    private OnPlayStatusClickListener mOnPlayStatusClickListener;
    private OnVideoBackClickListener mOnVideoBackClickListener;
    private OnNextPlayClickListener mOnNextPlayClickListener;
    private OnSpeedClickListener mOnSpeedClickListener;
    private OnShowCatalogClickListener mOnShowCatalogClickListener;
    private OnScreenModeClickListener mScreenModeClickListener;
    private OnScreenShotClickListener mOnScreenShotClickListener;
    private OnSeekClickListener mOnSeekClickListener;
    private OnOpenVipClickListener mOnOpenVipClickListener;

    /**
     * The bitmap is held weakly, so it can be collected once nothing else references it strongly.
     * The share tap passes whatever get() returns, which may be null.
     */
    private WeakReference<Bitmap> mShotBitmapRefernce;
    private HideControlHandler mHideControlHandler;
    private boolean mIsShowVipHint = false;

    /**
     * Messages with what 0 arrive here DISMISS_TIME after they are posted. Because the view is
     * held weakly, a pending message does not keep a detached view alive, and if the view has been
     * collected the message does nothing.
     */
    private class HideControlHandler extends Handler {

        private WeakReference<ControlView> mReference;

        public HideControlHandler(ControlView controlView) {
            mReference = new WeakReference<>(controlView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ControlView controlView = mReference.get();
            if (controlView != null) {
                controlView.hideView();
            }
        }
    }

    public TextView getTv_speed() {
        return tv_speed;
    }

    public void setTv_speed(TextView tv_speed) {
        this.tv_speed = tv_speed;
    }

    /**
     * Every constructor creates the hide handler before init(), because listeners installed there
     * call setShowTimer. A no-argument Handler binds to the looper of the thread that constructs
     * the view.
     */
    public ControlView(Context context) {
        super(context);
        mHideControlHandler = new HideControlHandler(this);
        init();
    }

    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHideControlHandler = new HideControlHandler(this);
        init();
    }

    public ControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHideControlHandler = new HideControlHandler(this);
        init();
    }

    private void init() {
        // Passing this as the root attaches the layout as children of this FrameLayout, so the
        // returned view is this view and each lookup below searches the inflated tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_video_control, this);
        video_back = view.findViewById(R.id.video_back);
        next = view.findViewById(R.id.next);
        play = view.findViewById(R.id.play);
        img_full = view.findViewById(R.id.img_full);
        video_seek = view.findViewById(R.id.video_seek);
        tv_video_catalog = view.findViewById(R.id.tv_video_catalog);
        tv_speed = view.findViewById(R.id.tv_speed);
        tv_current_time = view.findViewById(R.id.tv_current_time);
        tv_duration_time = view.findViewById(R.id.tv_duration_time);
        img_screen_shot = view.findViewById(R.id.img_screen_shot);
        screen_shot = view.findViewById(R.id.screen_shot);
        small_shot_frame = view.findViewById(R.id.small_shot_frame);
        tv_video_title = view.findViewById(R.id.tv_video_title);
        tv_save_tag = view.findViewById(R.id.tv_save_tag);
        ll_control_top = view.findViewById(R.id.ll_control_top);
        rl_video_vip = view.findViewById(R.id.rl_video_vip);
        tv_video_vip = view.findViewById(R.id.tv_video_vip);
        ll_control_bottom = view.findViewById(R.id.ll_control_bottom);

        // Tapping the thumbnail hides it and hands the bitmap to the share callback. If no shot
        // has been set yet, the reference is null and no callback fires.
        small_shot_frame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                small_shot_frame.setVisibility(GONE);
                if (mOnScreenShotClickListener != null && mShotBitmapRefernce != null) {
                    mOnScreenShotClickListener.onShareShotClick(mShotBitmapRefernce.get());
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // This only asks the listener for a capture. A bitmap appears in the thumbnail only when
        // it is passed to setShotImg.
        img_screen_shot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                setShowTimer();
                if (mOnScreenShotClickListener != null) {
                    mOnScreenShotClickListener.onShotClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Back forwards the current screen mode and, unlike most buttons, does not restart the
        // hide timer.
        video_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mOnVideoBackClickListener != null) {
                    mOnVideoBackClickListener.onBackClick(mCurrentScreenMode);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Each tap advances through mSpeedArrays and wraps around. From index 3 (2.0) the index
        // becomes 4, which is not below the length of 4, so it resets to 0 and the label shows
        // "1.0X". The label is set before the listener receives the rate, and reset() never
        // touches mSpeedPos.
        tv_speed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                setShowTimer();
                mSpeedPos += 1;
                if (mSpeedPos >= mSpeedArrays.length) {
                    mSpeedPos = 0;
                }
                tv_speed.setText(mSpeedArrays[mSpeedPos] + "X");
                if (mOnSpeedClickListener != null) {
                    mOnSpeedClickListener.onSpeedClick(mSpeedArrays[mSpeedPos]);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Dragging only updates the time label. The actual seek is reported once, on release,
        // through onSeekEnd with the final progress, which is in the same scale as
        // setMax(mDuration).
        video_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls from updateProgressPos arrive with fromUser false and are
                // ignored here, so playback updates neither restart the hide timer nor overwrite
                // the label twice.
                if (fromUser) {
                    setShowTimer();
                    tv_current_time.setText(TimeFormater.formatMs(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mOnSeekClickListener != null) {
                    mOnSeekClickListener.onSeekStart();
                }
                mIsSeekbarTouching = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mOnSeekClickListener != null) {
                    mOnSeekClickListener.onSeekEnd(seekBar.getProgress());
                }
                mIsSeekbarTouching = false;
                ASMProbeHelp.getInstance().trackViewOnClick(seekBar, false);
            }
        });
        // This reports the mode the view is showing now. The visible controls change only when the
        // host calls updateScreenStatus.
        img_full.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                setShowTimer();
                if (mScreenModeClickListener != null) {
                    mScreenModeClickListener.onScreenChangeClick(mCurrentScreenMode);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_video_catalog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                setShowTimer();
                if (mOnShowCatalogClickListener != null) {
                    mOnShowCatalogClickListener.onShowCatalogClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // This only notifies the listener. The icon changes when the host calls setPlayState, and
        // the hide timer is not restarted.
        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mOnPlayStatusClickListener != null) {
                    mOnPlayStatusClickListener.onPlayStatusClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Next, like the trial banner below, just forwards to its listener without restarting the
        // hide timer.
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mOnNextPlayClickListener != null) {
                    mOnNextPlayClickListener.onNextClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        rl_video_vip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mOnOpenVipClickListener != null) {
                    mOnOpenVipClickListener.onOpenVip();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The last two characters of the trial hint string are colored with the opaque ARGB value
        // #FFEE3333, using the range from length - 2 to length. For a six-character tip that
        // covers indices 4 to 6. Strings of two characters or fewer keep their plain resource
        // text.
        String tip = tv_video_vip.getResources().getString(R.string.tv_video_vip);
        if (StringUtils.isNotEmpty(tip) && tip.length() > 2) {
            tv_video_vip.setText(TextHandleUtils.changeColorForText(Color.parseColor("#FFEE3333"), tip, tip.length() - 2, tip.length()));
        }
    }

    /**
     * Nothing in this class makes the full-screen toggle visible again once it is hidden.
     */
    public void setImgFullGone() {
        img_full.setVisibility(GONE);
    }

    private void updatePlayBtStatus() {
        if (mPlayStatus == PLAYING) {
            play.setImageResource(R.mipmap.video_pause);
        } else if (mPlayStatus == NOPLAYING) {
            play.setImageResource(R.mipmap.video_play);
        }
    }

    /**
     * This records the mode and refreshes every mode-dependent view: catalog, speed, next,
     * screenshot, title and trial badge. The play icon and progress are left untouched.
     */
    public void updateScreenStatus(ScreenMode currentScreenMode) {
        mCurrentScreenMode = currentScreenMode;
        updateCatalogStatus();
        updateSpeedStatus();
        updateNextStatus();
        updateScreenShotStatus();
        updateVideoTitle();
        updateVipFlag();
    }

    /**
     * The flag is applied at once, but in portrait the badge stays hidden regardless. The stored
     * flag then takes effect when updateScreenStatus switches to landscape.
     */
    public void setShowVipHint(boolean isShowVipHint) {
        this.mIsShowVipHint = isShowVipHint;
        updateVipFlag();
    }

    /**
     * 是否显示试看-标签
     * 竖屏：不显示
     * 横屏：根据试看状态
     */
    private void updateVipFlag() {
        if (mCurrentScreenMode == ScreenMode.Lands) {
            if (this.mIsShowVipHint) {
                rl_video_vip.setVisibility(VISIBLE);
            } else {
                rl_video_vip.setVisibility(GONE);
            }
        } else {
            rl_video_vip.setVisibility(GONE);
        }
    }

    /**
     * The title is read from the static COURSE_TITLE at call time, so a title set after the switch
     * to landscape appears only on the next call. A value that StringUtils.isNotEmpty rejects is
     * shown as empty text.
     */
    public void updateVideoTitle() {
        if (mCurrentScreenMode == ScreenMode.Lands) {
            tv_video_title.setVisibility(VISIBLE);
            tv_video_title.setText(StringUtils.isNotEmpty(CSDNPlayParams.COURSE_TITLE) ? CSDNPlayParams.COURSE_TITLE : "");
        } else {
            tv_video_title.setVisibility(GONE);
        }
    }

    /**
     * Unlike updateVideoTitle, this shows the title in either screen mode.
     */
    public void setTitle() {
        tv_video_title.setVisibility(VISIBLE);
        tv_video_title.setText(StringUtils.isNotEmpty(CSDNPlayParams.COURSE_TITLE) ? CSDNPlayParams.COURSE_TITLE : "");
    }

    /**
     * Leaving landscape hides the screenshot thumbnail as well as the button.
     */
    private void updateScreenShotStatus() {
        if (mCurrentScreenMode == ScreenMode.Lands) {
            img_screen_shot.setVisibility(VISIBLE);
        } else {
            img_screen_shot.setVisibility(GONE);
            small_shot_frame.setVisibility(GONE);
        }
    }

    private void updateNextStatus() {
        if (mCurrentScreenMode == ScreenMode.Lands) {
            next.setVisibility(VISIBLE);
        } else {
            next.setVisibility(GONE);
        }
    }

    /**
     * This is the index into mSpeedArrays of the current rate. Until the first tap, this class
     * never sets the text of tv_speed.
     */
    private int mSpeedPos = 0;
    private float[] mSpeedArrays = new float[]{1.0f, 1.25f, 1.5f, 2.0f};

    public void updateSpeedStatus() {
        if (mCurrentScreenMode == ScreenMode.Lands) {
            tv_speed.setVisibility(VISIBLE);
        } else {
            tv_speed.setVisibility(GONE);
        }
    }

    public void updateCatalogStatus() {
        if (mCurrentScreenMode == ScreenMode.Lands) {
            tv_video_catalog.setVisibility(VISIBLE);
        } else {
            tv_video_catalog.setVisibility(GONE);
        }
    }

    /**
     * The max and the duration text refresh on every call, even during a drag. Current time,
     * progress and buffered (secondary) progress are skipped while the user holds the thumb. For
     * example, with mDuration at 90000 the bar max is 90000, and a position of 30000 puts the
     * thumb at one third.
     */
    public void updateProgressPos() {
        video_seek.setMax((int) mDuration);
        tv_duration_time.setText(TimeFormater.formatMs(mDuration));
        if (!mIsSeekbarTouching) {
            tv_current_time.setText(TimeFormater.formatMs(mCurrentPos));
            video_seek.setProgress((int) mCurrentPos);
            video_seek.setSecondaryProgress((int) mBufferCurrentPos);
        }
    }

    /**
     * The saved tag is hidden in every case, but a null bitmap changes nothing else. Otherwise the
     * previous shot is recycled first and the new one is shown. Since only a weak reference is
     * kept here, the ImageView's drawable is what keeps the bitmap reachable.
     */
    public void setShotImg(Bitmap bitmap) {
        tv_save_tag.setVisibility(GONE);
        if (bitmap != null) {
            clearBitmap();
            mShotBitmapRefernce = new WeakReference<>(bitmap);
            small_shot_frame.setVisibility(View.VISIBLE);
            screen_shot.setImageBitmap(mShotBitmapRefernce.get());
        }
    }

    /**
     * After this the old bitmap is recycled and must not be drawn or shared, so it is recycled
     * before the new one is stored.
     */
    private void clearBitmap() {
        if (mShotBitmapRefernce != null) {
            mShotBitmapRefernce.get().recycle();
            mShotBitmapRefernce.clear();
            mShotBitmapRefernce = null;
        }
    }

    /**
     * This releases the screenshot bitmap, removes the pending hide message and every other queued
     * callback, and then drops the handler.
     */
    public void clear() {
        clearBitmap();
        if (mHideControlHandler != null) {
            mHideControlHandler.removeMessages(0);
            mHideControlHandler.removeCallbacksAndMessages(null);
            mHideControlHandler = null;
        }
    }

    public void setVideoProgress(long currentPositoin) {
        mCurrentPos = currentPositoin;
        updateProgressPos();
    }

    /**
     * Unlike its siblings this takes an int, which is widened into the long buffered position.
     */
    public void setVideoBufferProgress(int bufferingPositoin) {
        mBufferCurrentPos = bufferingPositoin;
        updateProgressPos();
    }

    public void setDurationProgress(long duration) {
        mDuration = duration;
        updateProgressPos();
    }

    /**
     * Pass PLAYING or NOPLAYING so that updatePlayBtStatus picks an icon.
     */
    public void setPlayState(int playState) {
        mPlayStatus = playState;
        updatePlayBtStatus();
    }

    /**
     * This returns to position 0, shows the paused icon and ends any drag state. Duration,
     * buffered position, speed index and screen mode are kept, and the speed label's visibility is
     * recomputed from the mode.
     */
    public void reset() {
        mCurrentPos = 0;
        mPlayStatus = NOPLAYING;
        mIsSeekbarTouching = false;
        updateProgressPos();
        updateSpeedStatus();
        updatePlayBtStatus();
    }

    public long getVideoPosition() {
        return mCurrentPos;
    }

    public void saveSuccess() {
        tv_save_tag.setVisibility(VISIBLE);
    }

    /**
     * This is true if either bar is showing.
     */
    public boolean getViewVisibility() {
        return ll_control_top.getVisibility() == VISIBLE || ll_control_bottom.getVisibility() == VISIBLE;
    }

    public void hideView() {
        small_shot_frame.setVisibility(GONE);
        ll_control_bottom.setVisibility(GONE);
        ll_control_top.setVisibility(GONE);
    }

    /**
     * Both bars are shown only when the bottom bar is hidden. The timer restarts on every call, so
     * repeated calls keep the controls up.
     */
    public void showView() {
        if (ll_control_bottom.getVisibility() != VISIBLE) {
            ll_control_bottom.setVisibility(VISIBLE);
            ll_control_top.setVisibility(VISIBLE);
        }
        setShowTimer();
    }

    /**
     * This cancels any pending hide and, if this view itself is visible, schedules a new one
     * DISMISS_TIME later. While the view is not visible no hide is queued, so the bars keep their
     * current state. getVisibility checks only this view, not its parents.
     */
    private void setShowTimer() {
        mHideControlHandler.removeMessages(0);
        if (getVisibility() == VISIBLE) {
            mHideControlHandler.sendEmptyMessageDelayed(0, DISMISS_TIME);
        }
    }

    public void setOnPlayStatusClickListener(OnPlayStatusClickListener onPlayStatusClickListener) {
        mOnPlayStatusClickListener = onPlayStatusClickListener;
    }

    public void setOnVideoBackClickListener(OnVideoBackClickListener onVideoBackClickListener) {
        mOnVideoBackClickListener = onVideoBackClickListener;
    }

    public void setOnNextPlayClickListener(OnNextPlayClickListener onNextPlayClickListener) {
        mOnNextPlayClickListener = onNextPlayClickListener;
    }

    public void setOnSpeedClickListener(OnSpeedClickListener onSpeedClickListener) {
        mOnSpeedClickListener = onSpeedClickListener;
    }

    public void setOnShowCatalogClickListener(OnShowCatalogClickListener onShowCatalogClickListener) {
        mOnShowCatalogClickListener = onShowCatalogClickListener;
    }

    public void setScreenModeClickListener(OnScreenModeClickListener screenModeClickListener) {
        mScreenModeClickListener = screenModeClickListener;
    }

    public void setOnScreenShotClickListener(OnScreenShotClickListener onScreenShotClickListener) {
        mOnScreenShotClickListener = onScreenShotClickListener;
    }

    public void setOnSeekClickListener(OnSeekClickListener onSeekClickListener) {
        this.mOnSeekClickListener = onSeekClickListener;
    }

    public void setOnOpenVipClickListener(OnOpenVipClickListener onOpenVipClickListener) {
        this.mOnOpenVipClickListener = onOpenVipClickListener;
    }

    public interface OnPlayStatusClickListener {
        void onPlayStatusClick();
    }

    public interface OnVideoBackClickListener {
        void onBackClick(ScreenMode currentScreenMode);
    }

    public interface OnNextPlayClickListener {
        void onNextClick();
    }

    /**
     * The rate received is one of the values in mSpeedArrays: 1.0, 1.25, 1.5 or 2.0.
     */
    public interface OnSpeedClickListener {
        void onSpeedClick(float rate);
    }

    public interface OnShowCatalogClickListener {
        void onShowCatalogClick();
    }

    public interface OnScreenModeClickListener {
        void onScreenChangeClick(ScreenMode currentScreenMode);
    }

    /**
     * onShotClick asks for a capture. onShareShotClick gets the current thumbnail bitmap, which is
     * null once the weak reference has been cleared.
     */
    public interface OnScreenShotClickListener {
        void onShotClick();

        void onShareShotClick(Bitmap bitmap);
    }

    /**
     * onSeekEnd receives the seek bar progress, in the scale set through setDurationProgress.
     */
    public interface OnSeekClickListener {
        void onSeekStart();

        void onSeekEnd(int progress);
    }

    public interface OnOpenVipClickListener {
        void onOpenVip();
    }

}
