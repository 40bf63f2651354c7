/*
 * Fetches the Android HTTP-error-report setting asynchronously with Retrofit, stores it as JSON in
 * ApolloPrefs, and then starts HttpErrorUploader. The uploader is started on both success and
 * failure, so reporting goes on with whatever config was last stored.
 */
package net.torrilor.msedu.utils;

import com.csdn.libcsdnbase.utils.StringUtils;

import net.torrilor.msedu.features.coursevideo.ApolloConfig;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.bean.ApolloConfigBean;
import net.torrilor.msedu.loginmodule.bean.ResponseResult;
import net.torrilor.msedu.loginmodule.util.sp.ApolloPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApolloConfigUtil {


    public static void requestHttpErrorUpload() {
        Call<ResponseResult<ApolloConfig>> responseCall = CSDNRetrofit.getEduAcademyService().getApolloConfig("ANDROID", "httpErrorReportConfig");
        responseCall.enqueue(new Callback<ResponseResult<ApolloConfig>>() {
            @Override
            public void onResponse(Call<ResponseResult<ApolloConfig>> call, Response<ResponseResult<ApolloConfig>> response) {
                // Each level of the response is null-checked; a missing body, data or config, or
                // an empty JSON string, leaves the stored preference unchanged.
                if (response != null && response.body() != null && response.body().data != null) {
                    ApolloConfig apolloConfig = response.body().data;
                    if (apolloConfig.getHttpErrorReportConfig() != null) {
                        String config = TextHandleUtils.toJson(apolloConfig.getHttpErrorReportConfig());
                        if (StringUtils.isNotEmpty(config)) {
                            ApolloPrefs.setHttpErrorReportConfig(config);
                        }
                    }
                }
                // Started after any preference write on this path, whether or not a config was
                // saved.
                HttpErrorUploader.getInstance().startUploadLiveParams();
            }

            @Override
            public void onFailure(Call<ResponseResult<ApolloConfig>> call, Throwable t) {
                HttpErrorUploader.getInstance().startUploadLiveParams();
            }
        });

    }

    /**
     * Listener with one success method taking the ApolloConfigBean and one error method taking the
     * Throwable.
     */
    public interface OnConfigCallBackListener {
        void configRes(ApolloConfigBean data);

        void configError(Throwable throwable);
    }
}
