/*
 * Declares the call that fetches uni-app version info by posting a request object; the absolute
 * URL in its annotation makes Retrofit ignore BASE_URL.
 */
package net.torrilor.msedu.http;

import net.torrilor.msedu.loginmodule.http.UrlConstants;
import net.torrilor.uniapp.entity.UniAppInfoRequest;
import net.torrilor.uniapp.entity.UniAppInfoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GWService {
    String BASE_URL = UrlConstants.MINIPROGRAM_HOST + "/";


    /**
     * 查询 uni-app
     */
    @POST("https://app-gw.example/miniprogram/v1/version/queryVersionInfo")
    Call<UniAppInfoResponse> getUniAppInfo(@Body UniAppInfoRequest request);

}
