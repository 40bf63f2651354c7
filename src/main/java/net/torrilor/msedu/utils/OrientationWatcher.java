/*
 * Turns raw rotation angles from an OrientationEventListener into one-shot portrait/landscape
 * switch events. A single lazily created listener is shared by startWatch and startWatch2.
 * stopWatch disables it, and destroy also drops it so the next start builds a fresh one. The last
 * mode seen is kept in mCurrentScreenOrientation, which starts as Port, so the first event fires
 * only once the device is tilted into landscape. A null callback just skips notification, and the
 * mode is still updated.
 */
package net.torrilor.msedu.utils;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

/**
 * 屏幕方向改变监听器
 */
public class OrientationWatcher {
    private OrientationEventListener mOrientationEventListener;
    private Context mContext;
    /**
     * Last reported mode; each switch is checked against it so a crossing fires once, not on every
     * sensor tick.
     */
    private ScreenMode mCurrentScreenOrientation = ScreenMode.Port;
    private OnOrientationChangeListener mOnOrientationChangeListener;

    public OrientationWatcher(Context context) {
        this.mContext = context;
    }

    public void startWatch() {
        // Reuses an existing listener, so repeated calls never stack listeners; after destroy a
        // new one is built here.
        if (mOrientationEventListener == null) {
            mOrientationEventListener = new OrientationEventListener(mContext, SensorManager.SENSOR_DELAY_NORMAL) {

                @Override
                public void onOrientationChanged(int orientation) {
                    // Skips 0 and the negative value the listener reports when no angle can be
                    // found, such as when the device lies flat.
                    if (orientation <= 0) {
                        return;
                    }
                    // Landscape only in the narrow bands 81–99 and 261–279 degrees. Angles between
                    // those bands and the portrait zone change nothing. Example: 85 while in Port
                    // switches to Lands; 45 leaves the mode as is.
                    boolean isLandscape = (orientation < 100 && orientation > 80) ||
                            (orientation < 280 && orientation > 260);
                    // Portrait means within 10 degrees of upright (below 10 or above 350) or of
                    // upside down (171–189); e.g. 355 and 180 are portrait, 200 is not.
                    boolean isPortrait = !((orientation >= 10 && orientation <= 350) &&
                            ((orientation >= 190) || (orientation <= 170)));
                    if (isLandscape && mCurrentScreenOrientation == ScreenMode.Port) {
                        if (mOnOrientationChangeListener != null) {
                            // The callback receives Port, the mode being left, before the field
                            // changes to Lands.
                            mOnOrientationChangeListener.onChangeOrientation(ScreenMode.Port);//转屏
                        }
                        mCurrentScreenOrientation = ScreenMode.Lands;
                    } else if (isPortrait && mCurrentScreenOrientation == ScreenMode.Lands) {
                        if (mOnOrientationChangeListener != null) {
                            mOnOrientationChangeListener.onChangeOrientation(ScreenMode.Lands);//转屏
                        }
                        mCurrentScreenOrientation = ScreenMode.Port;
                    }
                }
            };
        }
        // Runs on every call, so startWatch also re-enables a listener that stopWatch disabled.
        mOrientationEventListener.enable();
    }

    /**
     * Same detection as startWatch, but enable happens only when the listener is created: after
     * stopWatch, calling this again leaves it disabled until destroy clears the field.
     */
    public void startWatch2() {
        if (mOrientationEventListener == null) {
            mOrientationEventListener = new OrientationEventListener(mContext, SensorManager.SENSOR_DELAY_NORMAL) {

                @Override
                public void onOrientationChanged(int orientation) {
                    if (orientation <= 0) {
                        return;
                    }
                    boolean isLandscape = (orientation < 100 && orientation > 80) ||
                            (orientation < 280 && orientation > 260);
                    boolean isPortrait = !((orientation >= 10 && orientation <= 350) &&
                            ((orientation >= 190) || (orientation <= 170)));
                    if (isLandscape && mCurrentScreenOrientation == ScreenMode.Port) {
                        if (mOnOrientationChangeListener != null) {
                            mOnOrientationChangeListener.onChangeOrientation(ScreenMode.Port);
                        }
                        mCurrentScreenOrientation = ScreenMode.Lands;
                    } else if (isPortrait && mCurrentScreenOrientation == ScreenMode.Lands) {
                        if (mOnOrientationChangeListener != null) {
                            mOnOrientationChangeListener.onChangeOrientation(ScreenMode.Lands);
                        }
                        mCurrentScreenOrientation = ScreenMode.Port;
                    }
                }
            };
            // 仅在新建监听器时启用
            mOrientationEventListener.enable();
        }
    }

    public void stopWatch() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
    }

    /**
     * Disables first, then releases the listener so the next start creates a new one.
     */
    public void destroy() {
        stopWatch();
        mOrientationEventListener = null;
    }

    /**
     * May be set before or after starting, since the field is read on each orientation event.
     */
    public void setOnOrientationChangeListener(OnOrientationChangeListener onOrientationChangeListener) {
        this.mOnOrientationChangeListener = onOrientationChangeListener;
    }

    public interface OnOrientationChangeListener {
        void onChangeOrientation(ScreenMode screenMode);
    }
}
