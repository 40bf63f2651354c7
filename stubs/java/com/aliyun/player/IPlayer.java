// Stand-in for the Aliyun player SDK's IPlayer (state constants and listener types), written from the app's calls.
package com.aliyun.player;

import android.graphics.Bitmap;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;

public interface IPlayer {
    int idle = 0, initialized = 1, prepared = 2, started = 3, paused = 4, stopped = 5, completion = 6, error = 7;

    interface OnPreparedListener { void onPrepared(); }
    interface OnErrorListener { void onError(ErrorInfo errorInfo); }
    interface OnLoadingStatusListener { void onLoadingBegin(); void onLoadingEnd(); void onLoadingProgress(int percent, float netSpeed); }
    interface OnCompletionListener { void onCompletion(); }
    interface OnInfoListener { void onInfo(InfoBean infoBean); }
    interface OnSeekCompleteListener { void onSeekComplete(); }
    interface OnRenderingStartListener { void onRenderingStart(); }
    interface OnSnapShotListener { void onSnapShot(Bitmap bitmap, int width, int height); }
    interface OnStateChangedListener { void onStateChanged(int newState); }
}
