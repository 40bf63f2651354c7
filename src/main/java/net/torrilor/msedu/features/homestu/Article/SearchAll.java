/*
 * Holds one search result as public fields, with one class covering several result kinds such as
 * blog, course, ebook and blink entries. It implements SearchCache through getters for the request
 * id, biz id and ops_request_misc. getDescription prefers digest over description.
 */
package net.torrilor.msedu.features.homestu.Article;

import android.text.TextUtils;

import java.util.List;

public class SearchAll extends BaseDataBean implements SearchCache {
    public String id;
    public String type;
    public String title;
    public String description;
    public String url;
    public String routeUrl;
    public String price;
    public String isfree;
    public String views;
    public String pic;
    public String author;
    public String avatarUrl;
    public String nickname;
    public String realname;
    public String blogId;
    public String ops_request_misc;  //触点
    public String link_pic;
    public String link_text;
    public String request_id;
    public String biz_id;
    public String bestAnswerId;
    public String tag;
    public String sourcesize;
    public String sourcescore;
    public String fileaddr;
    public String fileaddr_prefix;
    public String originfile;
    public String firstChapterId;
    public String firstChapterName;
    public SearchBlinkContent blink_content;
    public int blink_type;

    public String so_type;
    //热门搜索词
    public List<SearchSuggest> suggest_data;

    public String user_name;
    public String status;
    public String ebookId;

    public String course_long; //课程时长
    public String view_num;
    public String course_count; //课程集数
    public String digest; //摘要内容
    public String updateTime;
    public String total; //搜索服务的总数据
    public String created_at;//搜索服务的创建日期

    /**
     * Relative time text that ArticleAdapter displays as is; no formatting happens in this class.
     */
    public String compareTimeNow;


    public String getOps_request_misc() {
        return ops_request_misc;
    }

    @Override
    public String getRequest_id() {
        return request_id;
    }

    @Override
    public String getBiz_id() {
        return biz_id;
    }

    /**
     * Returns description when digest is null or empty; for example digest "" and description "x"
     * gives "x", while digest "d" gives "d".
     */
    public String getDescription() {
        return TextUtils.isEmpty(digest) ? description : digest;
    }
}
