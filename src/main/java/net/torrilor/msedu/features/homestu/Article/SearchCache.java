/*
 * Exposes the tracking ids of a search result; SearchAll implements all three getters.
 */
package net.torrilor.msedu.features.homestu.Article;

public interface SearchCache {
    //触点
    String getOps_request_misc();

    //请求id
    String getRequest_id();

    String getBiz_id();
}
