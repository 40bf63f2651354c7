/*
 * Retrofit interface for the CMS host, built by CSDNRetrofit.getCMSService(); its single call
 * returns the home page blocks.
 */
package net.torrilor.msedu.http;

import net.torrilor.msedu.features.homestu.HomeListResponse;
import net.torrilor.msedu.loginmodule.bean.ResponseResult;
import net.torrilor.msedu.loginmodule.http.UrlConstants;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CMSService {
    /**
     * Ends in a slash, as Retrofit requires of a base URL, so relative paths below resolve under
     * the host.
     */
    String BASE_URL = UrlConstants.CMS_HOST + "/";

    /**
     * Student home page blocks.
     */
    @GET("v1/app/home/list")
    Call<ResponseResult<HomeListResponse>> getHomeList();
}
