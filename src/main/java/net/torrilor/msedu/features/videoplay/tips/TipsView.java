/*
 * Container over the player that shows tip panels chosen by PlayStatus. updateTipsStatus is the
 * entry point: NET, LOADING and VIP each show their own panel, NORMAL and ERROR hide everything,
 * and every other status goes to PlayView. Each update shows one panel and hides the rest. Panels
 * are created on first need, added at full size and afterwards only toggled. Their callbacks are
 * relayed to listeners held here, so those listeners may be set before or after a panel exists.
 */
package net.torrilor.msedu.features.videoplay.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import net.torrilor.msedu.features.coursevideo.CourseDetail;
import net.torrilor.msedu.features.coursevideo.CoursePlayInfo;

public class TipsView extends RelativeLayout {
    /**
     * The last status accepted by updateTipsStatus; null before the first call.
     */
    private PlayStatus mStatus = null;
    private PlayView mPlayView;
    private NetHintView mNetHintView;
    private VipView mVipView;
    private LoadingView mLoadingView;

    private VipView.OnOpenVipClickListener mOnOpenVipClickListener;
    private OnTipsClickListener mTipsClickListener;
    private OnTipsNetClickListener mOnTipsNetClickListener;

    /**
     * -1 until setBuyState is called; passed unchanged to VipView.initBuyState.
     */
    private int mBuyState = -1;
    private CoursePlayInfo playInfo;
    private CourseDetail courseDetail;


    /**
     * None of the constructors builds a panel; each panel is created the first time its status
     * arrives.
     */
    public TipsView(Context context) {
        super(context);
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateTipsStatus(PlayStatus status) {
        // ERROR is sticky: once stored, every later update is ignored, and nothing in this class
        // clears it.
        if (mStatus == PlayStatus.ERROR) {
            return;
        }

        // Stored before branching, so getTipsStatus reports NORMAL or ERROR even though nothing is
        // shown.
        mStatus = status;
        //播放状态不需要展示
        if (status == PlayStatus.NORMAL || status == PlayStatus.ERROR) {
            hideAll();
            return;
        }
        //网络提示
        if (status == PlayStatus.NET) {
            hideLoadingView();
            hideVipView();
            hidePlayStatusView();
            showNetHintView();
        } else if (status == PlayStatus.LOADING) {
            hidePlayStatusView();
            hideVipView();
            hideNetHintView();
            showLoadingView();
        } else if (status == PlayStatus.VIP) {
            hideLoadingView();
            hideNetHintView();
            hidePlayStatusView();
            showVipView();
        } else {
            hideVipView();
            hideNetHintView();
            hideLoadingView();
            showPlayStatusView(status);
        }
    }

    private void hideAll() {
        hideVipView();
        hideLoadingView();
        hideNetHintView();
        hidePlayStatusView();
        // The container itself goes GONE as well; each show method sets it back to VISIBLE.
        setVisibility(GONE);
    }

    public PlayStatus getTipsStatus() {
        return mStatus;
    }

    private void showVipView() {
        setVisibility(VISIBLE);
        // Built and added only once. The relay reads mOnOpenVipClickListener at tap time, so a
        // listener set later still receives taps.
        if (mVipView == null) {
            mVipView = new VipView(getContext());
            mVipView.setOnOpenVipClickListener(new VipView.OnOpenVipClickListener() {
                @Override
                public void openVipClick() {
                    if (mOnOpenVipClickListener != null) {
                        mOnOpenVipClickListener.openVipClick();
                    }
                }
            });
            addSubView(mVipView);
        }
        if (mVipView.getVisibility() != VISIBLE) {
            mVipView.setVisibility(VISIBLE);
        }
        // Reapplied on every show so the panel reflects the latest setBuyState data.
        mVipView.initBuyState(mBuyState, playInfo, courseDetail);
    }

    public void hideVipView() {
        // VipView and PlayView are hidden with GONE, while the loading and network panels use
        // INVISIBLE. The show methods compare against VISIBLE, so they restore either.
        if (mVipView != null && mVipView.getVisibility() == VISIBLE) {
            mVipView.setVisibility(GONE);
        }
    }

    private void showPlayStatusView(PlayStatus status) {
        setVisibility(VISIBLE);
        if (mPlayView == null) {
            mPlayView = new PlayView(getContext());
            mPlayView.setTipsClickListener(new OnTipsClickListener() {
                @Override
                public void onPlayClick(PlayStatus status) {
                    if (mTipsClickListener != null) {
                        mTipsClickListener.onPlayClick(status);
                    }
                }

                @Override
                public void onNextClick() {
                    if (mTipsClickListener != null) {
                        mTipsClickListener.onNextClick();
                    }
                }

                @Override
                public void onReLoadClick() {
                    if (mTipsClickListener != null) {
                        mTipsClickListener.onReLoadClick();
                    }
                }
            });
            addSubView(mPlayView);
        } else if (mPlayView.getVisibility() != VISIBLE) {
            mPlayView.setVisibility(VISIBLE);
        }
        // Runs for both new and reused panels, so the controls always match the status passed in.
        mPlayView.updatePlayStatus(status);
    }

    private void hidePlayStatusView() {
        if (mPlayView != null && mPlayView.getVisibility() == VISIBLE) {
            mPlayView.setVisibility(GONE);
        }
    }

    private void showNetHintView() {
        setVisibility(VISIBLE);
        if (mNetHintView == null) {
            mNetHintView = new NetHintView(getContext());
            mNetHintView.setOnTipsNetClickListener(new OnTipsNetClickListener() {
                @Override
                public void onAllowPlay() {
                    if (mOnTipsNetClickListener != null) {
                        mOnTipsNetClickListener.onAllowPlay();
                    }
                }

                @Override
                public void onCancelClick() {
                    if (mOnTipsNetClickListener != null) {
                        mOnTipsNetClickListener.onCancelClick();
                    }
                }
            });
            addSubView(mNetHintView);
        } else if (mNetHintView.getVisibility() != VISIBLE) {
            mNetHintView.setVisibility(VISIBLE);
        }
    }

    private void showLoadingView() {
        setVisibility(VISIBLE);

        if (mLoadingView == null) {
            // Has no listener; it only displays.
            mLoadingView = new LoadingView(getContext());
            addSubView(mLoadingView);
        } else if (mLoadingView.getVisibility() != VISIBLE) {
            mLoadingView.setVisibility(VISIBLE);
        }
    }

    private void hideLoadingView() {
        if (mLoadingView != null && mLoadingView.getVisibility() == VISIBLE) {
            mLoadingView.setVisibility(INVISIBLE);
        }
    }

    private void hideNetHintView() {
        if (mNetHintView != null && mNetHintView.getVisibility() == VISIBLE) {
            mNetHintView.setVisibility(INVISIBLE);
        }
    }


    public void setOnOpenVipClickListener(VipView.OnOpenVipClickListener onOpenVipClickListener) {
        mOnOpenVipClickListener = onOpenVipClickListener;
    }

    private void addSubView(View view) {
        // Each panel fills the container and is centred; a panel added later draws above those
        // added earlier.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(view, layoutParams);
    }

    public void setTipsClickListener(OnTipsClickListener tipsClickListener) {
        mTipsClickListener = tipsClickListener;
    }

    public void updateLoadingProgress(int progress) {
        // progress is ignored. The call only makes the loading panel visible, without hiding other
        // panels or changing mStatus.
        showLoadingView();
        //loading视图不需要显示进度
    }

    /**
     * Keeps the data for a VipView created later and pushes it into an existing one at once, even
     * while that panel is hidden.
     */
    public void setBuyState(int buyState, CoursePlayInfo coursePlayInfo, CourseDetail mCourseDetail) {
        mBuyState = buyState;
        playInfo = coursePlayInfo;
        courseDetail = mCourseDetail;
        if (mVipView != null) {
            mVipView.initBuyState(buyState, playInfo, courseDetail);
        }
    }

    /**
     * Raised by PlayView taps and relayed through this view to the listener set with
     * setTipsClickListener.
     */
    public interface OnTipsClickListener {
        void onPlayClick(PlayStatus status);

        void onNextClick();

        void onReLoadClick();
    }

    /**
     * Raised by the NetHintView buttons and relayed through this view to the listener set with
     * setOnTipsNetClickListener.
     */
    public interface OnTipsNetClickListener {
        void onAllowPlay();

        void onCancelClick();
    }

    public void setOnTipsNetClickListener(OnTipsNetClickListener onTipsNetClickListener) {
        mOnTipsNetClickListener = onTipsNetClickListener;
    }

}
