package net.torrilor.msedu.features.videoplay.gesture;

import android.app.Activity;
import android.view.View;

import net.torrilor.msedu.features.videoplay.dialog.DragSeekDialog;
import net.torrilor.msedu.features.videoplay.dialog.VideoAttributeDialog;

/**
 * The small dialogs shown over the player during a gesture: seek target, brightness and volume.
 * Each is created when its gesture starts, starting from the current value, and dropped when the
 * gesture ends; an update* call follows its show* call.
 */
public class GestureDialogManager {

    private final Activity mActivity;
    private DragSeekDialog mSeekDialog;
    private VideoAttributeDialog mBrightnessDialog;
    private VideoAttributeDialog mVolumeDialog;

    public GestureDialogManager(Activity activity) {
        mActivity = activity;
    }

    public void showDragSeekDialog(View parent, int position) {
        if (mSeekDialog == null) {
            mSeekDialog = new DragSeekDialog(mActivity, position);
        }
        if (!mSeekDialog.isShowing()) {
            mSeekDialog.show(parent);
        }
    }

    /** Shows the target of moving offset ms from position (the dialog damps and clamps it). */
    public void updateSeekDialog(long duration, long position, long offset) {
        mSeekDialog.updatePosition(mSeekDialog.getTargetPosition(duration, position, offset));
    }

    /** Returns the target position in ms, or -1 when no seek dialog was shown. */
    public int dismissSeekDialog() {
        if (mSeekDialog == null) {
            return -1;
        }
        int target = mSeekDialog.getFinalPosition();
        mSeekDialog.dismiss();
        mSeekDialog = null;
        return target;
    }

    public void showBrightnessDialog(View parent) {
        if (mBrightnessDialog == null) {
            mBrightnessDialog = new VideoAttributeDialog(mActivity, "brightness",
                    VideoAttributeDialog.getActivityBrightness(mActivity));
        }
        if (!mBrightnessDialog.isShowing()) {
            mBrightnessDialog.show(parent);
        }
    }

    /** percent: drag down as a share of the view; returns the brightness 0..100 to set. */
    public int updateBrightnessDialog(int percent) {
        int target = mBrightnessDialog.getTargetBrightnessPercent(percent);
        mBrightnessDialog.updateProgress(target);
        return target;
    }

    public void dismissBrightnessDialog() {
        if (mBrightnessDialog != null) {
            mBrightnessDialog.dismiss();
            mBrightnessDialog = null;
        }
    }

    public void showVolumeDialog(View parent, int volume) {
        if (mVolumeDialog == null) {
            mVolumeDialog = new VideoAttributeDialog(mActivity, "volume", volume);
        }
        if (!mVolumeDialog.isShowing()) {
            mVolumeDialog.show(parent);
        }
    }

    /** percent: drag down as a share of the view; returns the music stream volume index to set. */
    public int updateVolumeDialog(int percent) {
        // getMaxVolume() answers the stream's maximum index: a full drag spans the whole range.
        int target = mVolumeDialog.getTargetVolume(percent * mVolumeDialog.getMaxVolume() / 100);
        mVolumeDialog.updateProgress(target);
        return target;
    }

    public void dismissVolumeDialog() {
        if (mVolumeDialog != null) {
            mVolumeDialog.dismiss();
            mVolumeDialog = null;
        }
    }
}
