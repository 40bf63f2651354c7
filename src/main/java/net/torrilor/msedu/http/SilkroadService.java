/*
 * Declares one search call that posts a request entity and gets back a ResponseResult holding a
 * list of search results.
 */
package net.torrilor.msedu.http;

import java.util.List;

import net.torrilor.msedu.features.homestu.Article.SearchAll;
import net.torrilor.msedu.features.homestu.Article.SearchVipRequestEntity;
import net.torrilor.msedu.loginmodule.bean.ResponseResult;
import net.torrilor.msedu.loginmodule.http.UrlConstants;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SilkroadService {
    String BASE_URL = UrlConstants.SILKROAD_HOST + "/";

    /**
     * This path has no leading slash, so Retrofit appends it to BASE_URL after that URL's trailing
     * slash.
     */
    @POST("api/v2/assemble/list/channel/app_search_result_v2")
    Call<ResponseResult<List<SearchAll>>> requestSearchResult(@Body SearchVipRequestEntity searchVipRequestEntity);

}
