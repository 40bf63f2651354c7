/*
 * Overlay that shows a captured frame bitmap with a row of share buttons and a cancel button. init
 * inflates the layout, sizes the image, hides the overlay and wires the clicks. showView stores
 * the bitmap and makes the overlay visible; setPicPath may then attach a file path. A tap on a
 * share button maps the view id to a ShareType and passes it, the stored bitmap and the path to
 * the registered listener, while cancel only hides the overlay.
 */
package net.torrilor.msedu.features.videoplay.shot;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.uuzuche.lib_zxing.DisplayUtil;

import net.torrilor.msedu.R;
import net.torrilor.msedu.utils.ScreenUtils;

public class ShotView extends FrameLayout implements View.OnClickListener {

    private ImageView img_share_shot;
    private ImageView shot_cancel;
    private LinearLayout share_blink;
    private LinearLayout share_sina;
    private LinearLayout share_wx;
    private LinearLayout share_wx_circle;
    private LinearLayout share_qq;
    private LinearLayout share_qzone;
    private LinearLayout share_ding;

    /**
     * Null until setOnShareShotClickListener is called; while null, share taps do nothing beyond
     * the instrumentation calls.
     */
    private OnShareShotClickListener mOnShareShotClickListener;

    public void setOnShareShotClickListener(OnShareShotClickListener onShareShotClickListener) {
        mOnShareShotClickListener = onShareShotClickListener;
    }

    public interface OnShareShotClickListener {
        /**
         * picPath is null unless setPicPath was called after the latest showView.
         */
        void onShareShotClick(ShareType type, Bitmap shotBitmap,String picPath);
    }

    public ShotView(Context context) {
        super(context);
        init();
    }

    public ShotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Cleared by every showView, so a path only reaches the listener if it is set after the bitmap
     * is shown.
     */
    private String mPicPath = null;

    /**
     * Read only once in init to size the image, so changing it later does not resize anything.
     */
    private float mRate = 16.0f / 9.0f;

    private void init() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_video_shot, this);

        img_share_shot = view.findViewById(R.id.img_share_shot);
        shot_cancel = view.findViewById(R.id.shot_cancel);
        share_blink = view.findViewById(R.id.share_blink);
        share_sina = view.findViewById(R.id.share_sina);
        share_wx = view.findViewById(R.id.share_wx);
        share_wx_circle = view.findViewById(R.id.share_wx_circle);
        share_qq = view.findViewById(R.id.share_qq);
        share_qzone = view.findViewById(R.id.share_qzone);
        share_ding = view.findViewById(R.id.share_ding);


        // The cast to FrameLayout.LayoutParams holds only if the image's parent in view_video_shot
        // gives params of that type.
        LayoutParams layoutParams = (LayoutParams) img_share_shot.getLayoutParams();
        // Worked example: on a 1080 px wide screen where dip2px turns 112 dp into 336 px, (1080 -
        // 336) * 16 / 9 = 1322.67, which the int cast truncates to 1322.
        layoutParams.width = (int) (((float) ScreenUtils.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), (float) 112)) * mRate);
        img_share_shot.setLayoutParams(layoutParams);

        // Starts hidden; only showView makes the overlay visible.
        hideView();

        // inflate with this as root returns this view. Passing null still marks it clickable, so
        // taps on empty parts of the overlay are consumed instead of reaching views below.
        view.setOnClickListener(null);

        shot_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the handler body; new logic
                // belongs between them.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                hideView();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // All seven share buttons go to this class's onClick, which tells them apart by view id.
        share_blink.setOnClickListener(this);
        share_sina.setOnClickListener(this);
        share_wx.setOnClickListener(this);
        share_wx_circle.setOnClickListener(this);
        share_qq.setOnClickListener(this);
        share_qzone.setOnClickListener(this);
        share_ding.setOnClickListener(this);

    }

    /**
     * The latest bitmap from showView; null before the first show, and share taps are dropped
     * while it is null.
     */
    private Bitmap mShotBitmap;

    public void showView(Bitmap shotBitmap) {
        // Resetting the path here keeps a path from an earlier shot from being sent with a new
        // bitmap.
        mPicPath = null;
        this.mShotBitmap = shotBitmap;
        img_share_shot.setImageBitmap(shotBitmap);
        setVisibility(VISIBLE);
    }

    public void hideView() {
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Stays null for any id not in the switch, and the listener is then skipped.
        ShareType type = null;
        switch (v.getId())
        {
            case R.id.share_blink:
                type = ShareType.BLINK;
                break;
            case R.id.share_sina:
                type = ShareType.SINA;
                break;
            case R.id.share_wx:
                type = ShareType.WX;
                break;
            case R.id.share_wx_circle:
                type = ShareType.WXCIRCLE;
                break;
            case R.id.share_qq:
                type = ShareType.QQ;
                break;
            case R.id.share_qzone:
                type = ShareType.QZONE;
                break;
            case R.id.share_ding:
                type = ShareType.DING;
                break;
        }
        // All three must be present: listener, a recognised button, and a bitmap from showView.
        if (mOnShareShotClickListener != null && type != null && mShotBitmap != null) {
            mOnShareShotClickListener.onShareShotClick(type, mShotBitmap,mPicPath);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Must be called after showView, because showView clears the path.
     */
    public void setPicPath(String path) {
        mPicPath = path;
    }
}
