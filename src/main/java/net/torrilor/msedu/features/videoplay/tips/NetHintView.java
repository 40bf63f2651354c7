/*
 * Two-button prompt that TipsView shows for the NET status. init inflates view_tips_net and wires
 * both buttons: continue calls onAllowPlay and cancel calls onCancelClick on the listener set
 * through setOnTipsNetClickListener. TipsView registers a listener here that passes both callbacks
 * on to its own listener.
 */
package net.torrilor.msedu.features.videoplay.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.msedu.R;

public class NetHintView extends FrameLayout {
    private TextView tv_cancel;
    private TextView tv_continue_play;

    /**
     * Null until set; taps before then only run the instrumentation calls.
     */
    private TipsView.OnTipsNetClickListener mOnTipsNetClickListener;

    public void setOnTipsNetClickListener(TipsView.OnTipsNetClickListener onTipsNetClickListener) {
        mOnTipsNetClickListener = onTipsNetClickListener;
    }

    public NetHintView(Context context) {
        super(context);
        init();
    }

    public NetHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NetHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // Inflating with this as root attaches the layout's children to this view and returns
        // this, so the lookups below search those children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tips_net, this);

        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_continue_play = view.findViewById(R.id.tv_continue_play);
        tv_continue_play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The listener is read at tap time, so it can be set or replaced after init.
                if (mOnTipsNetClickListener != null) {
                    mOnTipsNetClickListener.onAllowPlay();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mOnTipsNetClickListener != null) {
                    mOnTipsNetClickListener.onCancelClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
