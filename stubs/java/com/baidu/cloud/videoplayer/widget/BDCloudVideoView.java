// Stand-in for the Baidu Cloud player SDK's BDCloudVideoView, written from the app's calls: a view that
// prepares a source of a set length (10 minutes, or the source's "duration" query parameter in seconds)
// and advances the position in real time on the main looper while playing. Positions are in seconds,
// as the app's callers read them.
package com.baidu.cloud.videoplayer.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.cloud.media.player.IMediaPlayer;

import java.io.File;

/**
 * Extends a plain View that renders nothing, unlike the SDK's view, which decodes the source and
 * shows its frames; here playback is only a position counter advanced by the main looper.
 */
public class BDCloudVideoView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IMediaPlayer player = new IMediaPlayer() {};
    private String path;
    private boolean prepared, playing, wantPlay;
    private long durationMs, positionMs;
    private float speed = 1f;
    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnErrorListener errorListener;
    private IMediaPlayer.OnInfoListener infoListener;
    private IMediaPlayer.OnBufferingUpdateListener bufferingListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            positionMs = Math.min(durationMs, positionMs + (long) (1000 * speed));
            if (positionMs >= durationMs) {
                playing = false;
                if (completionListener != null) completionListener.onCompletion(player);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public BDCloudVideoView(Context context) {
        super(context);
    }

    public BDCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The access key only unlocks the vendor's service; the stand-in needs none. */
    public static void setAK(String accessKey) {
    }

    public void setVideoPath(String videoPath) { setVideoPathWithToken(videoPath, null); }

    public void setVideoPathWithToken(String videoPath, String token) {
        stopPlayback();
        path = videoPath;
        handler.post(this::prepare);
    }

    private void prepare() {
        if (path == null || path.isEmpty() || !path.contains("://") && !new File(path).isFile()) {
            if (errorListener != null) errorListener.onError(player, 1, 0);
            return;
        }
        try {
            durationMs = Long.parseLong(Uri.parse(path).getQueryParameter("duration")) * 1000;
        } catch (RuntimeException e) {
            durationMs = 10 * 60 * 1000L;
        }
        positionMs = 0;
        prepared = true;
        if (preparedListener != null) preparedListener.onPrepared(player);
        if (bufferingListener != null) bufferingListener.onBufferingUpdate(player, 100);
        if (wantPlay) start();
    }

    public void start() {
        wantPlay = true;
        if (!prepared || playing) return;
        if (positionMs >= durationMs) positionMs = 0;
        playing = true;
        handler.postDelayed(tick, 1000);
    }

    public void pause() {
        wantPlay = false;
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void seekTo(int seconds) {
        positionMs = Math.max(0, Math.min(durationMs, seconds * 1000L));
    }

    public void stopPlayback() {
        handler.removeCallbacksAndMessages(null);
        prepared = playing = wantPlay = false;
        positionMs = durationMs = 0;
    }

    public void stopPlayback(boolean keepLastFrame) { stopPlayback(); }

    public boolean isPlaying() { return playing; }

    public int getDuration() { return (int) (durationMs / 1000); }

    public int getCurrentPosition() { return (int) (positionMs / 1000); }

    public void setSpeed(float speed) { this.speed = speed; }

    // Decoding, probing, scaling and the cache overlay have no effect on a stand-in that draws no frames.
    public void setDecodeMode(int mode) {
    }

    public void setMaxProbeTime(int ms) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void showCacheInfo(boolean show) {
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) { preparedListener = l; }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) { completionListener = l; }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) { errorListener = l; }

    /**
     * The info listener is stored but never called in this stub, whereas the SDK's player reports
     * info events such as the start and end of buffering through it.
     */
    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) { infoListener = l; }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) { bufferingListener = l; }
}
