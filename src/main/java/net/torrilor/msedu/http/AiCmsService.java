package net.torrilor.msedu.http;

import net.torrilor.msedu.features.home.HomePostionBean;
import net.torrilor.msedu.loginmodule.bean.ResponseResult;
import net.torrilor.msedu.loginmodule.http.UrlConstants;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Operating positions on the home page (posters, floating entry) and their exposure count.
 */
public interface AiCmsService {
    String BASE_URL = UrlConstants.AI_CMS_HOST + "/";

    /**
     * position 1 = bottom-right float, 2 = poster; type 1 = configured poster, 2 = new-user poster.
     */
    @GET("v1/app/position/data")
    Call<ResponseResult<HomePostionBean>> positionData(@Query("position") String position, @Query("type") String type);

    @POST("v1/app/position/exposure")
    Call<ResponseResult<HomePostionBean>> exposure(@Query("id") int id);
}
