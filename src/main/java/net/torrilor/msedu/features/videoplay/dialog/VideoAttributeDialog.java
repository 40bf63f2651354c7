/*
 * A centered popup with an icon and a seek bar that shows either the music-stream volume or the
 * window brightness. The type string given at construction decides the icon and the bar's maximum.
 * The getTarget methods turn an offset into a clamped level, measured from the level given at
 * construction. updateProgress then moves the bar and, for volume, switches to the muted icon at
 * zero or below. getActivityBrightness supplies a starting brightness percent read from an
 * activity's window.
 */
package net.torrilor.msedu.features.videoplay.dialog;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import net.torrilor.msedu.R;

public class VideoAttributeDialog extends PopupWindow {

    private ImageView imgAttr;
    private SeekBar seekAttr;
    private Context mContext;
    private String mType;
    /**
     * Upper bound for getTargetVolume. Only the volume type replaces it with the stream maximum;
     * otherwise it stays 100.
     */
    private int mMax = 100;
    /**
     * Baseline for both getTarget methods. updateProgress does not change it, so each offset is
     * measured from the value given at construction.
     */
    private int mCurrentProgress;
    private int mVideoAttrW;
    private int mVideoAttrH;

    public VideoAttributeDialog(Context context, String type, int currentProgress) {
        mContext = context;
        mType = type;
        mCurrentProgress = currentProgress;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_video_attribute, null);
        view.measure(0, 0);
        setContentView(view);
        imgAttr = view.findViewById(R.id.img_attr);
        seekAttr = view.findViewById(R.id.seek_attr);
        mVideoAttrW = mContext.getResources().getDimensionPixelSize(R.dimen.video_attr_w);
        mVideoAttrH = mContext.getResources().getDimensionPixelSize(R.dimen.video_attr_h);
        setWidth(mVideoAttrW);
        setHeight(mVideoAttrH);

        // A type other than these two keeps the layout's icon and the bar's own maximum.
        if ("volume".equals(mType)) {
            imgAttr.setImageResource(R.mipmap.volume);
            mMax = getMaxVolume();
            seekAttr.setMax(mMax);
        } else if ("brightness".equals(mType)) {
            imgAttr.setImageResource(R.mipmap.brightness);
            seekAttr.setMax(100);
        }
        updateProgress(mCurrentProgress);
    }

    public int getMaxVolume() {
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        return am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 系统最大音量
    }

    public static int getActivityBrightness(Activity activity) {
        if (activity != null) {
            float brightness = activity.getWindow().getAttributes().screenBrightness;
            // A negative value, which the window uses when no brightness override is set, is below
            // 0.1 and so reads as 10 percent. A value of 0.6 reads as 60.
            if (brightness > 1f) {
                brightness = 1f;
            } else if (brightness < 0.1f) {
                brightness = 0.1f;
            }
            return (int) (brightness * 100);
        }
        // Without an activity the result is 0.
        return 0;
    }

    public int getTargetBrightnessPercent(int offPercent) {
        // The offset is subtracted, so a positive offset lowers the level. From 60, an offset of
        // -25 gives 85, and an offset of 70 gives 0 after clamping.
        int target = mCurrentProgress - offPercent;
        return target = target > 100 ? 100 : target < 0 ? 0 : target;
    }

    public int getTargetVolume(int offPercent) {
        int target = mCurrentProgress - offPercent;
        return target = target > mMax ? mMax : target < 0 ? 0 : target;
    }

    public void updateProgress(int progress) {
        if ("volume".equals(mType)) {
            if (progress <= 0) {
                imgAttr.setImageResource(R.mipmap.no_volume);
            } else {
                imgAttr.setImageResource(R.mipmap.volume);
            }
        }
        seekAttr.setProgress(progress);
    }

    public void show(View parent) {
        int[] locaiton = new int[2];
        parent.getLocationOnScreen(locaiton);
        showAtLocation(parent, Gravity.TOP | Gravity.LEFT,
                locaiton[0] + (parent.getRight() - parent.getLeft() - mVideoAttrW) / 2,
                locaiton[1] + (parent.getBottom() - parent.getTop() - mVideoAttrH) / 2);
    }
}
