/*
 * Shows an image popup sized to the screen. init fixes the poster's size, and initUrl supplies the
 * link and the image. A tap on the poster opens the link and then closes the popup, while the
 * close icon only closes it. showPoster and dismissPoster avoid showing on a destroyed Activity
 * and dismissing from a finishing one, and they swallow errors.
 */
package net.torrilor.msedu.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.kproduce.roundcorners.RoundImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.uuzuche.lib_zxing.DisplayUtil;

import net.torrilor.msedu.analysis.utils.StringUtils;
import net.torrilor.msedu.R;
import net.torrilor.msedu.loginmodule.util.CSDNUtils;
import net.torrilor.msedu.utils.EguanTrackUtils;
import net.torrilor.msedu.utils.GlideUtils;
import net.torrilor.msedu.utils.ScreenUtils;

public class PosterDialog extends Dialog implements View.OnClickListener {
    private ImageView imgPoster;
    private ImageView imgCancel;
    /**
     * Height divided by width; 4/3 makes the poster taller than it is wide.
     */
    private float mRate = 4.0f / 3.0f;//高宽比
    private Context mContext;
    private String mLinkUrl;


    public PosterDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }


    public PosterDialog(Context context) {
        this(context, R.style.AffirmDialog);
    }

    private void init() {
        setContentView(R.layout.dig_poster);
        // The cast requires the layout's img_poster to be a RoundImageView; after that it is held
        // as a plain ImageView.
        imgPoster = (RoundImageView) findViewById(R.id.img_poster);
        imgCancel = (ImageView) findViewById(R.id.img_cancel);
        // Width is the screen width minus 56dp on each side. Example: a 1080px screen where 56dp
        // is 168px gives 1080 - 336 = 744px wide and (int)(744 * 4/3) = 992px tall.
        int width = ScreenUtils.getScreenWidth(mContext) - DisplayUtil.dip2px(mContext, 56) * 2;
        int height = (int) (width * mRate);
        ViewGroup.LayoutParams layoutParams = imgPoster.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imgPoster.setLayoutParams(layoutParams);
        imgPoster.setOnClickListener(this);
        imgCancel.setOnClickListener(this);
    }


    /**
     * 弹出dialog
     */
    public void showPoster() {
        try {
            if (mContext != null && !this.isShowing()) {
                // With an Activity context, the popup is shown only while that Activity is not
                // destroyed; other contexts skip this check.
                if (mContext instanceof Activity) {
                    if (!((Activity) mContext).isDestroyed()) {
                        this.show();
                    }
                } else {
                    this.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭dialog
     */
    public void dismissPoster(){
        try {
            if (mContext != null) {
                if (mContext instanceof Activity) {
                    // While the Activity is finishing, the popup is not dismissed. Instead
                    // mContext is dropped, and from then on showPoster and dismissPoster both do
                    // nothing.
                    if (!((Activity) mContext).isFinishing()) {
                        if (this.isShowing()) {
                            this.dismiss();
                        }
                    } else {
                        mContext = null;
                    }
                } else {
                    if (this.isShowing()) {
                        this.dismiss();
                    }
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.img_cancel:
                dismissPoster();
                break;
            case R.id.img_poster:
                // Tracking and navigation run only when the link is not empty, and the popup
                // closes either way. The cast assumes mContext is an Activity.
                if (StringUtils.isNotEmpty(mLinkUrl)) {
                    EguanTrackUtils.op_module_click("首页弹窗");
                    CSDNUtils.goInnerOrOutWebView((Activity) mContext, mLinkUrl, null, null);
                }
                dismissPoster();
                break;
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The link is stored even when empty, in which case a tap on the poster only closes the popup.
     * The image is loaded only when pic_file is non-empty.
     */
    public void initUrl(String link_url, String pic_file) {
        mLinkUrl = link_url;
        if (StringUtils.isNotEmpty(pic_file)) {
            GlideUtils.newInstance().loadImage(mContext, pic_file, imgPoster);
        }
    }
}
