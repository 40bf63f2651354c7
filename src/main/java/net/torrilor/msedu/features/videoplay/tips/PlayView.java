/*
 * Play-state panel that TipsView creates, with a centre play icon, a hint text and left and right
 * text buttons. updatePlayStatus stores the status and sets which controls show and what the
 * buttons read. onClick uses that stored status to choose which listener callback a tap raises, so
 * the two methods must agree on the states they handle.
 */
package net.torrilor.msedu.features.videoplay.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.msedu.R;

public class PlayView extends FrameLayout implements View.OnClickListener {
    private TextView tvPlayHit;
    private TextView tvPlayRight;
    private TextView tvPlayLeft;
    private ImageView img_play;

    /**
     * Null until the first updatePlayStatus. A left-button tap while it is null raises nothing.
     */
    private PlayStatus mStatus;

    private TipsView.OnTipsClickListener mTipsClickListener;

    public void setTipsClickListener(TipsView.OnTipsClickListener tipsClickListener) {
        mTipsClickListener = tipsClickListener;
    }

    public PlayView(Context context) {
        super(context);
        init();
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tips_play_status, this);
        tvPlayHit = (TextView) view.findViewById(R.id.tv_play_hit);
        tvPlayRight = (TextView) view.findViewById(R.id.tv_play_right);
        tvPlayLeft = (TextView) view.findViewById(R.id.tv_play_left);
        img_play = (ImageView) view.findViewById(R.id.img_play);
        img_play.setOnClickListener(this);
        tvPlayLeft.setOnClickListener(this);
        tvPlayRight.setOnClickListener(this);
    }

    /**
     * NORMAL, LOADING, NET, ERROR and VIP match no branch: they are stored but leave visibility
     * and text as they were. TipsView does not route those statuses here.
     */
    public void updatePlayStatus(PlayStatus status) {
        mStatus = status;
        // FREE and START show only the play icon.
        if (status == PlayStatus.FREE || status == PlayStatus.START) {
            tvPlayHit.setVisibility(GONE);
            tvPlayRight.setVisibility(GONE);
            tvPlayLeft.setVisibility(GONE);
            img_play.setVisibility(VISIBLE);
        } else if (status == PlayStatus.CONTINUE) {
            tvPlayHit.setVisibility(VISIBLE);
            tvPlayRight.setVisibility(GONE);
            img_play.setVisibility(GONE);
            tvPlayLeft.setVisibility(VISIBLE);
            tvPlayLeft.setText("继续学习");
        } else if (status == PlayStatus.RELOADING) {
            tvPlayHit.setVisibility(GONE);
            tvPlayRight.setVisibility(GONE);
            img_play.setVisibility(GONE);
            tvPlayLeft.setVisibility(VISIBLE);
            tvPlayLeft.setText("重新加载");
        } else if (status == PlayStatus.FINISH_HAS_NEXT) {
            tvPlayHit.setVisibility(GONE);
            img_play.setVisibility(GONE);
            tvPlayRight.setVisibility(VISIBLE);
            tvPlayLeft.setVisibility(VISIBLE);
            tvPlayRight.setText("下一节");
            tvPlayLeft.setText("重新播放");
        } else if (status == PlayStatus.FINISH_NO_NEXT) {
            tvPlayHit.setVisibility(GONE);
            tvPlayRight.setVisibility(GONE);
            img_play.setVisibility(GONE);
            tvPlayLeft.setVisibility(VISIBLE);
            tvPlayLeft.setText("重新播放");
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            // The icon passes the stored status on unchanged, whatever it is.
            case R.id.img_play:
                if (mTipsClickListener != null) {
                    mTipsClickListener.onPlayClick(mStatus);
                }
                break;
            case R.id.tv_play_left:
                // In RELOADING the left button means reload. The other listed states reuse
                // onPlayClick with the status so the listener can tell continue from replay. For
                // null or any unlisted status the tap is ignored.
                if (mStatus == PlayStatus.RELOADING) {
                    if (mTipsClickListener != null) {
                        mTipsClickListener.onReLoadClick();
                    }
                } else if (mStatus == PlayStatus.FREE
                        || mStatus == PlayStatus.START
                        || mStatus == PlayStatus.CONTINUE
                        || mStatus == PlayStatus.FINISH_HAS_NEXT
                        || mStatus == PlayStatus.FINISH_NO_NEXT) {
                    if (mTipsClickListener != null) {
                        mTipsClickListener.onPlayClick(mStatus);
                    }
                }
                break;
            case R.id.tv_play_right:
                // Checked again here even though the button is only made visible in this state.
                if (mStatus == PlayStatus.FINISH_HAS_NEXT) {
                    if (mTipsClickListener != null) {
                        mTipsClickListener.onNextClick();
                    }
                }
                break;
        }
        // Runs for every clicked id, after the status handling.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        NBSActionInstrumentation.onClickEventExit();
    }
}
