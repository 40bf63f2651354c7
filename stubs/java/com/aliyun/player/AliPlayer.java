// Stand-in for the Aliyun player SDK's AliPlayer, written from the app's calls: it prepares a source of a
// set length (10 minutes, or the source's "duration" query parameter in seconds), advances the position in
// real time on the main looper while started, and calls only the listeners that were set.
package com.aliyun.player;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import java.io.File;

/**
 * The SDK player decodes the source and renders it to the display; this stub decodes and draws
 * nothing and only counts time.
 */
public class AliPlayer implements IPlayer {
    public static final long DEFAULT_DURATION_MS = 10 * 60 * 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerConfig config = new PlayerConfig();
    private UrlSource source;
    private SurfaceHolder display;
    private int state = idle;
    private long duration, position;
    private float speed = 1f;
    private boolean rendered;
    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;
    private OnLoadingStatusListener loadingListener;
    private OnCompletionListener completionListener;
    private OnInfoListener infoListener;
    private OnSeekCompleteListener seekListener;
    private OnRenderingStartListener renderingListener;
    private OnSnapShotListener snapShotListener;
    private OnStateChangedListener stateListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != started) return;
            // Each tick moves the position by one second times the speed, capped at the duration.
            // At speed 2 the position goes from 0 to 2000 ms after one tick.
            position = Math.min(duration, position + (long) (1000 * speed));
            info(InfoCode.CurrentPosition, position);
            info(InfoCode.BufferedPosition, duration);
            if (position >= duration) {
                setState(completion);
                if (completionListener != null) completionListener.onCompletion();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    AliPlayer() {
    }

    public void setDataSource(UrlSource urlSource) {
        source = urlSource;
        setState(initialized);
    }

    public void prepare() {
        // Only the begin and end of loading are reported; the SDK also reports loading progress,
        // which this stub never sends.
        if (loadingListener != null) loadingListener.onLoadingBegin();
        handler.post(() -> {
            String uri = source == null ? null : source.getUri();
            if (uri == null || uri.isEmpty() || !uri.contains("://") && !new File(uri).isFile()) {
                setState(error);
                if (errorListener != null) errorListener.onError(new ErrorInfo(ErrorCode.ERROR_DATASOURCE, "source not found: " + uri));
                return;
            }
            try {
                duration = Long.parseLong(Uri.parse(uri).getQueryParameter("duration")) * 1000;
            } catch (RuntimeException e) {
                duration = DEFAULT_DURATION_MS;
            }
            position = 0;
            rendered = false;
            if (loadingListener != null) loadingListener.onLoadingEnd();
            setState(prepared);
            if (preparedListener != null) preparedListener.onPrepared();
        });
    }

    public void start() {
        if (state != prepared && state != paused && state != completion) return;
        if (position >= duration) position = 0;
        setState(started);
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
        if (!rendered) {
            rendered = true;
            handler.post(() -> {
                if (renderingListener != null && (state == started || state == paused)) renderingListener.onRenderingStart();
            });
        }
    }

    public void pause() {
        if (state != started) return;
        handler.removeCallbacks(tick);
        setState(paused);
    }

    public void stop() {
        handler.removeCallbacks(tick);
        position = 0;
        if (state != idle) setState(stopped);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = idle;
        preparedListener = null; errorListener = null; loadingListener = null; completionListener = null;
        infoListener = null; seekListener = null; renderingListener = null; snapShotListener = null; stateListener = null;
    }

    public void seekTo(long positionMs) {
        position = Math.max(0, Math.min(duration, positionMs));
        handler.post(() -> {
            info(InfoCode.CurrentPosition, position);
            if (seekListener != null) seekListener.onSeekComplete();
        });
    }

    public void setSpeed(float speed) { this.speed = speed; }

    /** Hands back a blank frame of the display's size (640x360 when it has none). */
    public void snapshot() {
        Rect frame = display != null ? display.getSurfaceFrame() : null;
        int w = frame != null && frame.width() > 0 ? frame.width() : 640;
        int h = frame != null && frame.height() > 0 ? frame.height() : 360;
        handler.post(() -> {
            if (snapShotListener != null) snapShotListener.onSnapShot(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), w, h);
        });
    }

    /**
     * Does nothing here, while the SDK redraws the current frame.
     */
    public void redraw() {
    }

    /**
     * The holder is read only to size snapshots, and no video is drawn on it.
     */
    public void setDisplay(SurfaceHolder holder) { display = holder; }

    public long getDuration() { return duration; }

    public PlayerConfig getConfig() { return config; }

    /**
     * The config, including its referrer, is stored but never used, because this stub makes no
     * requests.
     */
    public void setConfig(PlayerConfig config) { this.config = config; }

    public void setOnPreparedListener(OnPreparedListener l) { preparedListener = l; }

    public void setOnErrorListener(OnErrorListener l) { errorListener = l; }

    public void setOnLoadingStatusListener(OnLoadingStatusListener l) { loadingListener = l; }

    public void setOnCompletionListener(OnCompletionListener l) { completionListener = l; }

    public void setOnInfoListener(OnInfoListener l) { infoListener = l; }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) { seekListener = l; }

    public void setOnRenderingStartListener(OnRenderingStartListener l) { renderingListener = l; }

    public void setOnSnapShotListener(OnSnapShotListener l) { snapShotListener = l; }

    public void setOnStateChangedListener(OnStateChangedListener l) { stateListener = l; }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        if (stateListener != null) stateListener.onStateChanged(newState);
    }

    private void info(InfoCode code, long value) {
        if (infoListener != null) infoListener.onInfo(new InfoBean(code, value));
    }
}
