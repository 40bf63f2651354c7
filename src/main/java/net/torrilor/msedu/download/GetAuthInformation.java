/*
 * Requests playback credentials for a course lesson from the edu academy service and turns a
 * successful reply into a VidAuth. It passes either that VidAuth or an error message to the
 * listener. The request runs asynchronously, so the synchronized method holds its lock only while
 * queuing the call, and results arrive later through the Retrofit callback.
 */
package net.torrilor.msedu.download;

import android.text.TextUtils;

import com.aliyun.player.VidPlayerConfigGen;
import com.aliyun.player.source.VidAuth;

import net.torrilor.msedu.download.bean.AliyunPlayAuth;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.bean.ResponseResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAuthInformation {
    /**
     * 从服务器获取点播鉴权信息
     */
    public synchronized void getVideoPlayAuthInfo(String courseId, String lessonId, final OnGetPlayAuthInfoListener listener) {
        CSDNRetrofit.getEduAcademyService().getVidAuth(courseId, lessonId).enqueue(new Callback<ResponseResult<AliyunPlayAuth>>() {
            @Override
            public void onResponse(Call<ResponseResult<AliyunPlayAuth>> call, Response<ResponseResult<AliyunPlayAuth>> response) {
                try {
                    // A null body throws here and is caught below, which then reports the
                    // exception's message. A code other than 200, or missing data, reports the
                    // server's msg instead.
                    if (response.body().data != null && response.body().code == 200) {
                        AliyunPlayAuth aliyunPlayAuth = response.body().data;
                        VidAuth vidAuth = new VidAuth();
                        /**
                         * 这里设置了playDomain和mtsHlsUriToken 参数。用于配置点播加速域名和私有加密流。
                         */
                        if (!TextUtils.isEmpty(aliyunPlayAuth.playDomain)) {//当PlayDomain不为空的时候。
                            // The HLS token is applied only inside this branch, so a token that
                            // comes without a play domain is dropped.
                            VidPlayerConfigGen vidPlayerConfigGen = new VidPlayerConfigGen();//VidPlayerConfigGen类用于配置播放参数相关。
                            vidPlayerConfigGen.addPlayerConfig("PlayDomain", aliyunPlayAuth.playDomain);
                            if (!TextUtils.isEmpty(aliyunPlayAuth.mtsHlsUriToken)) {
                                vidPlayerConfigGen.setMtsHlsUriToken(aliyunPlayAuth.mtsHlsUriToken);

                            }
                            vidAuth.setPlayConfig(vidPlayerConfigGen);//配置到vidAuth下
                        }
                        vidAuth.setVid(aliyunPlayAuth.vid);
                        vidAuth.setPlayAuth(aliyunPlayAuth.vidAuth);
                        if (listener != null) {
                            listener.onGetPlayAuthSuccess(vidAuth);
                        }
                    } else {
                        if (listener != null) {
                            listener.onGetPlayAuthError(response.body().msg);
                        }
                    }
                } catch (Exception e) {
                    // This also catches exceptions thrown by the listener's success callback,
                    // which is then followed by an error callback carrying the body's msg.
                    if (listener != null) {
                        listener.onGetPlayAuthError(response.body() != null ? response.body().msg : e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<AliyunPlayAuth>> call, Throwable t) {
                if (listener != null) {
                    listener.onGetPlayAuthError(t.getMessage());
                }
            }
        });
    }

    /**
     * Receives one of the two callbacks per request, except when onGetPlayAuthSuccess throws, in
     * which case onGetPlayAuthError follows it.
     */
    public interface OnGetPlayAuthInfoListener {

        void onGetPlayAuthSuccess(VidAuth vidAuth);

        void onGetPlayAuthError(String errorMsg);

    }
}
