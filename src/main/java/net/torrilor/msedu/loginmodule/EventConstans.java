/*
 * Declares identifiers as public static final String constants with literal values, grouped under
 * the existing section comments and with no methods or state. Most values spell exactly the field
 * name, but several do not: open_push, close_push, searchuser, the K/k page keys and the dotted
 * blink keys. A search by field name and a search by text can therefore find different places.
 * Each constant is a compile-time constant, so the Java compiler copies its text into every class
 * that uses it, and an edited value reaches those classes only once they are recompiled too.
 */
package net.torrilor.msedu.loginmodule;

/**
 * Every member is static, so an instance would carry no data and callers read the constants
 * through the class name. Since the values are literals, any of them can serve as a case label in
 * a switch on a String. Two constants with equal text refer to the same interned String object.
 */
public class EventConstans {

    //C端统计埋点----首页
    public static final String blog_detail = "blog_detail";//博客详情页
    /**
     * Texts starting with bbs_detail_from_ further down extend this value with a source suffix,
     * for example bbs_detail_from_fav, so a prefix test against bbs_detail matches all of them as
     * well.
     */
    public static final String bbs_detail = "bbs_detail";//论坛详情页
    public static final String blog_share_qr_code = "blog_share_qr_code";//博客详情页分享二维码
    /**
     * Appending "_success" to blog_share_qr_code gives exactly this value. Later pairs use the
     * opposite order, putting success_ first, as click_forwarding and success_forwarding do, so a
     * suffix test for _success does not catch those.
     */
    public static final String blog_share_qr_code_success = "blog_share_qr_code_success";//博客详情页分享二维码成功

    //C端首页埋点
    public static final String home_= "home_";//首页-头条
    /**
     * The category texts here are the prefix held by home_ followed by a category word: "home_" +
     * "arch" gives "home_arch", equal to home_arch. home_ and home_home share the same existing
     * comment, but only home_home holds a full category text; the bare prefix ends in an
     * underscore.
     */
    public static final String home_home = "home_home";//首页-头条
    public static final String home_arch = "home_arch";//首页-架构
    /**
     * home_fresh and home_newarticles carry the same existing comment, yet their texts differ, so
     * each one matches only its own value and neither stands in for the other.
     */
    public static final String home_fresh = "home_fresh";//首页-最新
    public static final String home_newarticles = "home_newarticles";//首页-最新
    public static final String home_search = "home_search";//首页-搜索
    public static final String home_banner_click = "home_banner_click";//首页-轮播banner点击
    public static final String home_web = "home_web";//首页-web
    public static final String home_ai = "home_ai";//首页-人工智能
    public static final String home_blockchain = "home_blockchain";//首页-区块链
    public static final String home_cloud = "home_cloud";//首页-云计算
    public static final String home_db = "home_db";//首页-数据库
    public static final String home_iot = "home_iot";//首页-物联网
    public static final String home_fund = "home_fund";//首页-基础结构
    public static final String home_lang = "home_lang";//首页-开发语言
    public static final String home_mobile = "home_mobile";//首页-移动开发
    public static final String home_ops = "home_ops";//首页-运维
    public static final String home_sec = "home_sec";//首页-网络安全
    public static final String home_game = "home_game";//首页-游戏开发
    public static final String home_avi = "home_avi";//首页-音视频
    public static final String home_engineering = "home_engineering";//首页-产品与工程
    public static final String home_career = "home_career";//首页-职业与发展
    public static final String home_other= "home_other";//首页-其他
    /**
     * Unlike its neighbours it has no home_ prefix, so it cannot be produced by appending a
     * category word to home_.
     */
    public static final String all_category = "all_category";//全部分类入口
    public static final String home_news = "home_news";//首页-资讯

    //首页各分类进入博客详情
    public static final String blog_detail_from_home_ = "blog_detail_from_home_";
    /**
     * Each value in this block is "blog_detail_from_" followed by the matching home_ value:
     * "blog_detail_from_" + "home_arch" gives "blog_detail_from_home_arch". The prefix field above
     * is this text with the category word cut off, ending in an underscore.
     */
    public static final String blog_detail_from_home_home = "blog_detail_from_home_home";
    public static final String blog_detail_from_home_arch = "blog_detail_from_home_arch";
    /**
     * Here the suffix is fresh_news rather than home_fresh's fresh. Appending fresh to
     * blog_detail_from_home_ gives blog_detail_from_home_fresh, which no constant in this class
     * holds, so this value has to be used as written.
     */
    public static final String blog_detail_from_home_fresh_news = "blog_detail_from_home_fresh_news";
    /**
     * The suffix newarticles matches home_newarticles, so this value is the blog_detail_from_
     * prefix followed by home_newarticles' text.
     */
    public static final String blog_detail_from_home_newarticles = "blog_detail_from_home_newarticles";
    public static final String blog_detail_from_home_web = "blog_detail_from_home_web";
    public static final String blog_detail_from_home_ai = "blog_detail_from_home_ai";
    public static final String blog_detail_from_home_blockchain = "blog_detail_from_home_blockchain";
    public static final String blog_detail_from_home_cloud = "blog_detail_from_home_cloud";
    public static final String blog_detail_from_home_db = "blog_detail_from_home_db";
    public static final String blog_detail_from_home_iot = "blog_detail_from_home_iot";
    public static final String blog_detail_from_home_fund = "blog_detail_from_home_fund";
    public static final String blog_detail_from_home_lang = "blog_detail_from_home_lang";
    public static final String blog_detail_from_home_mobile = "blog_detail_from_home_mobile";
    public static final String blog_detail_from_home_ops = "blog_detail_from_home_ops";
    public static final String blog_detail_from_home_sec = "blog_detail_from_home_sec";
    public static final String blog_detail_from_home_game = "blog_detail_from_home_game";
    public static final String blog_detail_from_home_avi = "blog_detail_from_home_avi";
    public static final String blog_detail_from_home_engineering = "blog_detail_from_home_engineering";
    public static final String blog_detail_from_home_career = "blog_detail_from_home_career";
    public static final String blog_detail_from_home_other = "blog_detail_from_home_other";
    public static final String blog_detail_from_home_news = "blog_detail_from_home_news";


    //无网或无数据状态页
    public static final String nodata_blink_networkError = "nodata_blink_networkError";
    /**
     * The network-error variant below appends _networkError with a capital E, as
     * nodata_blink_networkError does. String comparison is case-sensitive, so a lower-case
     * networkerror would match neither.
     */
    public static final String nodata_homelist = "nodata_homelist";//首页-列表页点击跳转后的上次缓存状态页
    public static final String nodata_homelist_networkError = "nodata_homelist_networkError";//首页-列表页点击跳转后的无网状态页

    //C端首页是否关注
    public static final String communication_friends_follow = "communication_friends_follow";//通讯录精选[未关注]用户（红色关注）
    /**
     * Spelled noFollow with a capital F, while xinxian_click_nofollow and popularblogger_nofollow
     * use lower case. Because the values are compared as exact text, these spellings are distinct
     * and must be kept as written.
     */
    public static final String communication_friends_noFollow = "communication_friends_noFollow";//通讯录精选[已关注]用户（灰）
    public static final String xinxian_click_follow = "xinxian_click_follow";//精选-关注（红色关注）
    public static final String xinxian_click_nofollow = "xinxian_click_nofollow";//精选-已关注（灰）
    public static final String popularblogger_follow = "popularblogger_follow";//人气博主[未关注]头像（红色关注）
    public static final String popularblogger_nofollow = "popularblogger_nofollow";//人气博主[已关注]头像（灰）

    //C端底tab
    public static final String tabbar_home = "tabbar_home";//底tab-首页 （刷新+点击+更多）
    /**
     * The bottom-tab set is spread out: tabbar_home sits just above and tabbar_mine sits apart
     * under the mine header. Scanning this block alone therefore misses one of the tabs.
     */
    public static final String tabbar_follow = "tabbar_follow";//底tab-关注（关注列表+精选列表+获取更多）
    public static final String tabbar_blink = "tabbar_blink";//底tab-Blink（热门、推荐、点赞、评论Tab+关注+点赞+评论+转发+查看评论+纯文字+纯图片+图文）
    public static final String tabbar_bbs = "tabbar_bbs";//底tab-bbs（精华、热帖、忽略+点击+回复）
    public static final String tabbar_msg = "tabbar_msg";//底tab-消息
    /**
     * Although declared under the bottom-tab header, the entries from here down to
     * bind_third_party_account are, by their own comments, about sign-in, registration and account
     * binding.
     */
    public static final String phone_number_login = "phone_number_login";//手机号登录注册CSDN
    public static final String account_password_login = "account_password_login";//账号密码登录CSDN
    public static final String wechat_login = "wechat_login";//微信登录
    public static final String qq_login = "qq_login";//QQ登录
    public static final String forget_password = "forget_password";//忘记密码
    public static final String registered_button = "registered_button";//注册按钮
    public static final String csdn_account_association = "csdn_account_association";// 绑定CSDN账号
    public static final String phone_number_association = "phone_number_association";//手机号码关联CSDN账号
    public static final String bind_third_party_account = "bind_third_party_account";//绑定第三方账号（QQ、微信。微博等）


    //我的
    //C端我的
    public static final String tabbar_mine = "tabbar_mine";//底tab-我的
    /**
     * The value is the two letters me with no prefix, so it does not match prefix tests for mine_
     * that catch the constants below.
     */
    public static final String me = "me";//我的
    public static final String mine_news_center = "mine_news_center";//我的-消息中心
    public static final String mine_footprint = "mine_footprint";//我的-足迹
    /**
     * Its comment lists many settings actions, yet several of them have their own constants later,
     * such as clear_cache, privacy_settings, log_out, cancel_account, change_password and
     * change_phone. A settings action can therefore be identified either by this shared value or
     * by its own value.
     */
    public static final String mine_settings = "mine_settings";//设置（修改密码、绑定账号、绑定手机号、编辑资料、通用设置、清除缓存、隐私设置、黒名单设置、退出登录、注销账号）
    public static final String mine_bbs = "mine_bbs";//我的-bbs
    public static final String mine_blog = "mine_blog";//我的-博客
    public static final String mine_blink = "mine_blink";//个人首页blinktabTab栏
    public static final String mine_follow = "mine_follow";//关注列表点击关注
    public static final String mine_fans = "mine_fans";//粉丝列表关注or点击头像取消关注
    public static final String product_feedback="product_feedback";//产品反馈
    /**
     * mine_fav_blog and mine_fav_bbs share the same comment but have different texts.
     * mine_collection, declared with the h5 entries, is a third separate value for the collection
     * page.
     */
    public static final String mine_fav_blog = "mine_fav_blog";//收藏
    public static final String mine_fav_bbs = "mine_fav_bbs";//收藏
    /**
     * The six profile edits in this run all use the modify_ prefix. The account changes declared
     * later (password, phone, email) use change_ instead, so one prefix test does not cover both
     * groups.
     */
    public static final String modify_head = "modify_head";//修改头像
    public static final String modify_nickname = "modify_nickname";//修改昵称
    public static final String modify_gender = "modify_gender";//修改性别
    public static final String modify_company = "modify_company";//修改公司
    public static final String modify_school = "modify_school";//修改学校
    public static final String modify_signature = "modify_signature";//修改签名
    public static final String mine_followAndFans_add_friends = "mine_followAndFans_add_friends";//手机通讯录添加好友
    public static final String mine_private_articles = "mine_private_articles";//我的创作-私密文章
    /**
     * share_homepage and share_rankinglist separate share from the page with an underscore. The
     * later sharehomepage_to_app and sharerankinglist_to_app join the words with none, so these
     * two texts are not prefixes of those.
     */
    public static final String share_homepage = "share_homepage";//个人主页-首页分享入口
    public static final String share_rankinglist = "share_rankinglist";//排行榜分享

    //h5--wap_link_page
    public static final String forwarding_picture_text = "forwarding_picture_text";//转发出去图文
    public static final String forwarding_text = "forwarding_text";//转发出去文字
    public static final String forwarding_link = "forwarding_link";//转发出去链接
    /**
     * These three mirror the forwarding_ entries just above. forwarding_picture_text,
     * forwarding_text and forwarding_link pair with picture_text_blink, text_blink and link_blink,
     * which put the content type first and end in _blink.
     */
    public static final String picture_text_blink = "picture_text_blink";//发blink图文
    public static final String text_blink = "text_blink";//发blink文字
    public static final String link_blink = "link_blink";//发blink链接
    public static final String video = "video";

    //h5埋点
    public static final String wap_to_app = "wap_to_app";//h5分享页面唤起注册及下载
    /**
     * Declared under the h5 header, though its comment places it in the mine section, near
     * mine_fav_blog and mine_fav_bbs.
     */
    public static final String mine_collection="mine_collection";//我的--我的收藏
    public static final String feed_to_blog_detail = "feed_to_blog_detail";
    public static final String click_comment_blink="click_comment_blink";//Blink-评论
    /**
     * The bbs search-result entries are split. This hot_a_week value stands here, while the other
     * seven hot/relevance and time-window combinations for bbs are declared together near the end
     * of the class.
     */
    public static final String bbs_detail_from_search_hot_a_week = "bbs_detail_from_search_hot_a_week";
    public static final String bbs_compush_click = "bbs_compush_click";
    public static final String bbs_compush_merge_click = "bbs_compush_merge_click";
    /**
     * The compush click values are also split: blog_compush_click is declared much further down,
     * away from this merge variant, and the blink pair is declared with the blink entries.
     */
    public static final String blog_compush_merge_click = "blog_compush_merge_click";

    /**
     * Four values forming two success/click pairs that differ only in their middle word. Each must
     * be matched in full, because every one of them starts with mi_.
     */
    public static final String mi_getuipush_success = "mi_getuipush_success";
    public static final String mi_getuipush_click = "mi_getuipush_click";
    public static final String mi_mipush_success = "mi_mipush_success";
    public static final String mi_mipush_click = "mi_mipush_click";

    /**
     * This text differs from open_push's value, mine_settings_push_notice_on. Despite the similar
     * wording, the two never compare equal.
     */
    public static final String push_notice_open = "push_notice_open";
    public static final String comments_notice = "comments_notice";
    public static final String others_from_comments_notice = "others_from_comments_notice";
    public static final String reply_blink_comment ="reply_blink_comment";
    public static final String praise_notice = "praise_notice";
    public static final String others_from_praise_notice = "others_from_praise_notice";
    public static final String blog_detail_from_praise_notice = "blog_detail_from_praise_notice";
    public static final String follow_praise_blog_users = "follow_praise_blog_users";
    public static final String nofollow_praise_blog_users = "nofollow_praise_blog_users";
    public static final String view_praise_blog_users = "view_praise_blog_users";
    public static final String click_add_follow_others_fans = "click_add_follow_others_fans";
    public static final String blog_detail_from_fav = "blog_detail_from_fav";
    public static final String blog_detail_from_follow = "blog_detail_from_follow";
    /**
     * The comment-send texts differ in number: this one and send_bbs_comments end in the plural
     * comments, while send_blink_comment ends in the singular.
     */
    public static final String send_blog_comments = "send_blog_comments";

    public static final String blog_detail_from_comments_blog_notice = "blog_detail_from_comments_blog_notice";
    public static final String share_blog = "share_blog";
    public static final String search_history = "search_history";
    /**
     * Mixes camelCase searchHistory into an underscore name, unlike search_history just above. Any
     * case-insensitive or normalised comparison would merge texts that exact comparison keeps
     * apart.
     */
    public static final String remove_searchHistory_all = "remove_searchHistory_all";
    public static final String search_content = "search_content";
    /**
     * Distinct from click_scan and click_scan_qr_code declared with the scan entries; the word
     * search in the middle keeps this value from matching them.
     */
    public static final String click_search_scan = "click_search_scan";
    public static final String click_cancel_follow_mine_fans = "click_cancel_follow_mine_fans";
    /**
     * The search results follow one pattern for each result type: search_result_X,
     * others_from_search_X and X_detail_from_search. The user type has no detail entry; instead it
     * has follow and unfollow actions.
     */
    public static final String search_result_user = "search_result_user";
    public static final String others_from_search_user = "others_from_search_user";
    public static final String click_add_follow_by_search = "click_add_follow_by_search";
    public static final String click_cancel_follow_by_search = "click_cancel_follow_by_search";
    public static final String search_result_blog = "search_result_blog";
    public static final String others_from_search_blog = "others_from_search_blog";
    public static final String blog_detail_from_search = "blog_detail_from_search";
    /**
     * These eight values combine two orderings, hot and relevance, with four windows, a_week,
     * three_months, six_months and all_time. Example: "blog_detail_from_search_" + "relevance" +
     * "_" + "six_months" gives the six-month relevance value.
     */
    public static final String blog_detail_from_search_hot_a_week = "blog_detail_from_search_hot_a_week";
    public static final String blog_detail_from_search_hot_six_months = "blog_detail_from_search_hot_six_months";
    public static final String blog_detail_from_search_hot_three_months = "blog_detail_from_search_hot_three_months";
    public static final String blog_detail_from_search_hot_all_time = "blog_detail_from_search_hot_all_time";
    public static final String blog_detail_from_search_relevance_a_week = "blog_detail_from_search_relevance_a_week";
    public static final String blog_detail_from_search_relevance_six_months = "blog_detail_from_search_relevance_six_months";
    public static final String blog_detail_from_search_relevance_three_months = "blog_detail_from_search_relevance_three_months";
    public static final String blog_detail_from_search_relevance_all_time = "blog_detail_from_search_relevance_all_time";
    public static final String search_result_bbs = "search_result_bbs";
    public static final String others_from_search_bbs ="others_from_search_bbs";
    public static final String bbs_detail_from_search = "bbs_detail_from_search";
    //baidu search
    public static final String search_blog_results_baidu_0 = "search_blog_results_baidu_0";
    /**
     * The first value of this run ends in 0, while the others end in the two-digit 01 to 05.
     * Formatting index 0 with two digits, as String.format("%02d", 0) does, yields 00, which no
     * value here contains; formatting 1 without padding yields 1, not 01.
     */
    public static final String search_blog_results_baidu_01 = "search_blog_results_baidu_01";
    public static final String search_blog_results_baidu_02 = "search_blog_results_baidu_02";
    public static final String search_blog_results_baidu_03 = "search_blog_results_baidu_03";
    public static final String search_blog_results_baidu_04 = "search_blog_results_baidu_04";
    public static final String search_blog_results_baidu_05 = "search_blog_results_baidu_05";
    //csdn search
    public static final String search_blog_results_0 = "search_blog_results_0";
    /**
     * Same numbering as the run above, 0 then 01 to 05, but with no extra word between results and
     * the number, so search_blog_results_01 never equals its counterpart in the run above.
     */
    public static final String search_blog_results_01 = "search_blog_results_01";
    public static final String search_blog_results_02 = "search_blog_results_02";
    public static final String search_blog_results_03 = "search_blog_results_03";
    public static final String search_blog_results_04 = "search_blog_results_04";
    public static final String search_blog_results_05 = "search_blog_results_05";
    public static final String follow_search = "follow_search";

    public static final String bbs_life = "bbs_life";
    public static final String bbs_tech = "bbs_tech";
    /**
     * The praise_ values name the target first and then a detail such as floor_reply or small/big.
     * The notice-side praise values use other forms, such as praise_notice and praise_blink.
     */
    public static final String praise_bbs_floor = "praise_bbs_floor";
    public static final String praise_bbs_floor_reply = "praise_bbs_floor_reply";
    public static final String praise_blog_small = "praise_blog_small";
    public static final String praise_blog_big = "praise_blog_big";
    /**
     * Each praisepush value has a merge_click variant made by inserting merge_ before click. The
     * same pattern appears in the compush entries.
     */
    public static final String blink_praisepush_click = "blink_praisepush_click";
    public static final String blink_praisepush_merge_click = "blink_praisepush_merge_click";
    public static final String blog_praisepush_click = "blog_praisepush_click";
    public static final String blog_praisepush_merge_click = "blog_praisepush_merge_click";
    public static final String getpush_follow_click = "getpush_follow_click";
    //菜单功能
    public static final String auto_identify_link = "auto_identify_link";
    public static final String unable_identify_link = "unable_identify_link";
    public static final String unsupported_link = "unsupported_link";
    public static final String click_auto_identify_link = "click_auto_identify_link";
    /**
     * The mine_ and others_ bbs posting and reply values form a two-by-two grid. The
     * bbs_detail_from_ values declared near the end cover mine_reply, mine_post and others_post,
     * and bbs_detail_from_others_reply is declared with the bbs comment entries.
     */
    public static final String mine_bbs_posting="mine_bbs_posting";
    public static final String mine_bbs_reply="mine_bbs_reply";
    public static final String others_bbs_posting="others_bbs_posting";
    public static final String others_bbs_reply="others_bbs_reply";
    public static final String blog_detail_from_mine_footprint="blog_detail_from_mine_footprint";
    public static final String others_from_mine_footprint="others_from_mine_footprint";
    public static final String blog_detail_from_related_recommendation_blog="blog_detail_from_related_recommendation_blog";
    public static final String clear_cache = "clear_cache";
    public static final String privacy_settings = "privacy_settings";
    public static final String log_out = "log_out";
    public static final String cancel_account = "cancel_account";
    public static final String fresh_refresh_frequency="fresh_refresh_frequency";
    /**
     * The pv/click pairs are not spelled alike: first_screen_ad_click is singular, while
     * blog_detail_ad_clicks is plural. The exact text must be used for each.
     */
    public static final String first_screen_ad_pv = "first_screen_ad_pv";
    public static final String first_screen_ad_click = "first_screen_ad_click";
    public static final String blog_detail_ad_pv = "blog_detail_ad_pv";
    public static final String blog_detail_ad_clicks = "blog_detail_ad_clicks";
    public static final String report_blog = "report_blog";
    public static final String report_blink = "report_blink";
    public static final String report_comment = "report_comment";
    public static final String blog_detail_from_others_recent_news = "blog_detail_from_others_recent_news";
    /**
     * The blink page-view values put pv last, as in blink_recom_pv and blink_wonder_pv.
     * blink_total_number and blink_follow_rec follow no such suffix rule.
     */
    public static final String blink_total_number = "blink_total_number";
    public static final String blink_follow_rec = "blink_follow_rec";
    public static final String blink_recom_pv = "blink_recom_pv";
    public static final String blink_wonder_pv = "blink_wonder_pv";
    public static final String blink_xinxian_pv = "blink_xinxian_pv";
    public static final String blink_praise_list_click_follow = "blink_praise_list_click_follow";
    public static final String blink_follow_pv = "blink_follow_pv";
    public static final String new_fans_notice = "new_fans_notice";
    /**
     * The fans-notice follow and unfollow texts use different verbs, focus and attention, rather
     * than the add_follow and cancel_follow words used elsewhere. A search for either of those
     * words misses these.
     */
    public static final String focus_click_from_fans_notice = "focus_click_from_fans_notice";
    public static final String cancel_attention_from_fans_notice = "cancel_attention_from_fans_notice";
    /**
     * The field name and the text differ here: the value is mine_settings_push_notice_on, not
     * open_push. A search for open_push text finds no match in the values.
     */
    public static final String open_push = "mine_settings_push_notice_on";
    /**
     * Like open_push, the value is mine_settings_push_notice_off, so the name close_push appears
     * only in code that refers to the field.
     */
    public static final String close_push = "mine_settings_push_notice_off";
    /**
     * These three per-type switches keep close_push_ in their text, unlike close_push itself,
     * whose text starts with mine_settings_.
     */
    public static final String close_push_comment = "close_push_comment";
    public static final String close_push_fans = "close_push_fans";
    public static final String close_push_like = "close_push_like";
    public static final String system_notice = "system_notice";
    /**
     * The night-mode and phone-lookup switches each come as an off/on pair that differs only in
     * its last word.
     */
    public static final String night_mode_off = "night_mode_off";
    public static final String night_mode_on = "night_mode_on";
    public static final String change_password = "change_password";
    public static final String change_phone = "change_phone";
    public static final String change_email = "change_email";
    public static final String invite_communication_friends = "invite_communication_friends";
    public static final String add_communication_friends = "add_communication_friends";
    public static final String search_user_add_communication_friends = "search_user_add_communication_friends";
    /**
     * An on/off pair whose texts differ only in the final word. The spelling of the stem must be
     * copied exactly, since the values are compared character by character.
     */
    public static final String fine_me_by_call_phone_number_on = "fine_me_by_call_phone_number_on";
    public static final String fine_me_by_call_phone_number_off = "fine_me_by_call_phone_number_off";
    /**
     * The others_ and mine_ list, Category and Column values use camelCase after the prefix. The
     * blog_detail_from_ entries near the share sections reuse them: "blog_detail_from_" +
     * "mine_blogCategory" gives that constant's text.
     */
    public static final String others_blog_list = "others_blog_list";
    public static final String others_blogCategory = "others_blogCategory";
    public static final String others_blogColumn = "others_blogColumn";
    public static final String mine_blog_list = "mine_blog_list";
    public static final String mine_blogCategory = "mine_blogCategory";
    public static final String mine_blogColumn = "mine_blogColumn";
    /**
     * The bare value others is also the common prefix of every others_ and others_from_ text
     * below. A startsWith("others") test therefore matches all of them.
     */
    public static final String others = "others";
    public static final String others_blink = "others_blink";
    public static final String others_from_blink_follow = "others_from_blink_follow";
    public static final String others_from_blog_detail = "others_from_blog_detail";
    public static final String others_from_blog_detail_comment = "others_from_blog_detail_comment";
    public static final String others_from_blog_detail_recommend = "others_from_blog_detail_recommend";
    public static final String others_from_home_all_list = "others_from_home_all_list";
    public static final String others_from_blink_comment = "others_from_blink_comment";
    public static final String others_from_blink_xinxian = "others_from_blink_xinxian";
    /**
     * The fav sources here are fav_blog and fav_bbs, while the detail-page sources use the form
     * blog_detail_from_fav and bbs_detail_from_fav.
     */
    public static final String others_from_fav_blog = "others_from_fav_blog";   //收藏的博客
    public static final String others_from_fav_bbs = "others_from_fav_bbs";  //收藏的帖子
    public static final String others_from_mine_fans = "others_from_mine_fans";
    public static final String others_from_mine_follow = "others_from_mine_follow";
    public static final String others_from_others_fans = "others_from_others_fans";
    public static final String others_from_others_follow = "others_from_others_follow";
    public static final String others_video = "others_video";
    public static final String click_five_star="click_five_star";
    public static final String others_from_fans_blog_notice = "others_from_fans_blog_notice";
    /**
     * The reply variant appends _rep to the comment-delete text, so a prefix test on blink_del_com
     * matches both values.
     */
    public static final String blink_del_com = "blink_del_com";
    public static final String blink_del_com_rep = "blink_del_com_rep";


    //视频直播
    public static final String live = "live";
    /**
     * livedetail joins its words with no underscore, unlike the other _detail values in this
     * class, and agoraLive further down uses camelCase.
     */
    public static final String livedetail = "livedetail";
    public static final String ask = "ask";

    //用户搜索
    public static final String searchuser = "search.user";
    //发布blink
    public static final String exit_blink_send = "exit_blink_send";

    /**
     * Forms a pair with blog_compush_merge_click, declared with the h5 entries. Their texts differ
     * only by the inserted merge_.
     */
    public static final String blog_compush_click = "blog_compush_click";

    /**
     * The four fresh_total_blog_ values end in share, praise, fav and comment, each in the
     * singular.
     */
    public static final String fresh_total_blog_share = "fresh_total_blog_share";
    public static final String fresh_total_blog_praise = "fresh_total_blog_praise";
    public static final String fresh_total_blog_fav = "fresh_total_blog_fav";
    public static final String fresh_total_blog_comment = "fresh_total_blog_comment";
    /**
     * These texts are "blog_detail_from_" followed by mine_blog_list or others_blog_list, the list
     * values declared in the profile section.
     */
    public static final String blog_detail_from_mine_blog_list = "blog_detail_from_mine_blog_list";
    public static final String blog_detail_from_others_blog_list = "blog_detail_from_others_blog_list";
    public static final String send_blink_firstlogin = "send_blink_firstlogin";
    public static final String copy_comment = "copy_comment";
    public static final String agoraLive = "agoraLive";
    public static final String click_send_blink = "click_send_blink";
    public static final String download = "download";
    public static final String audio_listening = "audio_listening";
    public static final String audio_blogdetail = "audio_blogdetail";
    public static final String adjust_category = "adjust_category";


    /**
     * The share_blog_by_ run uses seven channel suffixes. share_bbs_by_ and
     * Recommend_to_friends_by_ reuse the same seven, so adding a channel means adding one constant
     * to each run.
     */
    public static final String share_blog_by_dingding = "share_blog_by_dingding";
    public static final String share_blog_by_weixin = "share_blog_by_weixin";
    public static final String share_blog_by_pengyouquan = "share_blog_by_pengyouquan";
    public static final String share_blog_by_qq = "share_blog_by_qq";
    public static final String share_blog_by_qqzone = "share_blog_by_qqzone";
    public static final String share_blog_by_weibo = "share_blog_by_weibo";
    public static final String share_blog_by_copy_the_link = "share_blog_by_copy_the_link";
    /**
     * The reply texts name the content type, as reply_others_blog_comments and
     * reply_others_bbs_comments do. send_reply_others_comments further down names none, so it
     * differs from send_reply_others_bbs_comments.
     */
    public static final String reply_others_blog_comments = "reply_others_blog_comments";

    /**
     * share_bbs is also the prefix of every share_bbs_by_ value, as share_blog is for
     * share_blog_by_.
     */
    public static final String share_bbs = "share_bbs";
    public static final String share_bbs_by_dingding = "share_bbs_by_dingding";
    public static final String share_bbs_by_weixin = "share_bbs_by_weixin";
    public static final String share_bbs_by_pengyouquan = "share_bbs_by_pengyouquan";
    public static final String share_bbs_by_qq = "share_bbs_by_qq";
    public static final String share_bbs_by_qqzone = "share_bbs_by_qqzone";
    public static final String share_bbs_by_weibo = "share_bbs_by_weibo";
    public static final String share_bbs_by_copy_the_link = "share_bbs_by_copy_the_link";
    public static final String reply_others_bbs_comments = "reply_others_bbs_comments";


    public static final String send_bbs_comments = "send_bbs_comments";

    public static final String send_reply_others_bbs_comments = "send_reply_others_bbs_comments";
    public static final String bbs_detail_from_others_reply = "bbs_detail_from_others_reply";

    /**
     * comment_blog, comment_bbs and comment_blink name the action before the content type.
     * send_blog_comments and send_bbs_comments put the action send first and end in the plural.
     */
    public static final String view_comments = "view_comments";
    public static final String comment_blog = "comment_blog";
    public static final String send_reply_others_comments = "send_reply_others_comments";


    public static final String comment_bbs = "comment_bbs";

    public static final String copy_blink = "copy_blink";
    public static final String copy_blink_comment = "copy_blink_comment";
    public static final String fav_blink = "fav_blink";


    /**
     * These texts begin with a capital R. Because comparison is case-sensitive,
     * recommend_to_friends in lower case matches none of them.
     */
    public static final String Recommend_to_friends_by_dingding = "Recommend_to_friends_by_dingding";
    public static final String Recommend_to_friends_by_weixin = "Recommend_to_friends_by_weixin";
    public static final String Recommend_to_friends_by_pengyouquan = "Recommend_to_friends_by_pengyouquan";
    public static final String Recommend_to_friends_by_qq = "Recommend_to_friends_by_qq";
    public static final String Recommend_to_friends_by_qqzone = "Recommend_to_friends_by_qqzone";
    public static final String Recommend_to_friends_by_weibo = "Recommend_to_friends_by_weibo";
    public static final String Recommend_to_friends_by_copy_the_link = "Recommend_to_friends_by_copy_the_link";
    public static final String Recommend_to_friends = "Recommend_to_friends";



    /// blink
    public static final String Blink = "Blink";
    /**
     * Blink and Blink_rank start with a capital B, while blinkweekrank and every other blink value
     * start in lower case.
     */
    public static final String Blink_rank = "Blink_rank";
    public static final String blinkweekrank = "blinkweekrank";
    public static final String blink_anony = "blink_anony";
    public static final String blink_compush_click = "blink_compush_click";
    public static final String blink_compush_merge_click = "blink_compush_merge_click";
    public static final String blink_praise_comment = "blink_praise_comment";
    public static final String topic_detail = "topic_detail";
    public static final String blink_detail = "blink_detail";
    public static final String delete_blink = "delete_blink";
    /**
     * A toggle pair: cancel_ is prefixed to praise_blink, as cancel_collect_blog is to
     * collect_blog.
     */
    public static final String praise_blink = "praise_blink";
    public static final String cancel_praise_blink = "cancel_praise_blink";
    public static final String comment_blink = "comment_blink";
    /**
     * The forwarding values come in click/success pairs. success_ replaces click_ in the first
     * pair and is prefixed to forwarding_blog_to_blink in the second.
     */
    public static final String click_forwarding = "click_forwarding";
    public static final String success_forwarding = "success_forwarding";
    public static final String forwarding_blog_to_blink = "forwarding_blog_to_blink";
    public static final String success_forwarding_blog_to_blink = "success_forwarding_blog_to_blink";
    public static final String click_share_all = "click_share_all";
    public static final String click_three_points = "click_three_points";
    public static final String click_link_blink = "click_link_blink";
    public static final String click_blink_waplink = "click_blink_waplink";
    public static final String click_blink_follow_recom = "click_blink_follow_recom";
    /**
     * The share_photo_blink_ run has six suffixes: two channels are shortened compared with the
     * share_blog_by_ run, and there is no copy_the_link entry. Its texts do not line up one-to-one
     * with the seven-channel runs.
     */
    public static final String share_photo_blink = "share_photo_blink";
    public static final String share_photo_blink_ding = "share_photo_blink_ding";
    public static final String share_photo_blink_weixin = "share_photo_blink_weixin";
    public static final String share_photo_blink_pyq = "share_photo_blink_pyq";
    public static final String share_photo_blink_qq = "share_photo_blink_qq";
    public static final String share_photo_blink_qqzone = "share_photo_blink_qqzone";
    public static final String share_photo_blink_weibo = "share_photo_blink_weibo";
    public static final String save_share_photo_blink = "save_share_photo_blink";
    public static final String add_picture = "add_picture";
    public static final String click_blink_ppt = "click_blink_ppt";
    /**
     * select_ and deselect_ differ only by the de prefix, so a suffix test on select_sync_to_blink
     * matches both.
     */
    public static final String select_sync_to_blink = "select_sync_to_blink";
    public static final String deselect_sync_to_blink = "deselect_sync_to_blink";
    public static final String add_link = "add_link";
    public static final String add_link_text = "add_link_text";
    public static final String cancel_collect_blog = "cancel_collect_blog";
    public static final String collect_blog = "collect_blog";
    /**
     * The four blog_detail_from_ values are that prefix followed by the mine_/others_ blogCategory
     * and blogColumn values from the profile section, camelCase included.
     */
    public static final String blog_detail_from_mine_blogCategory = "blog_detail_from_mine_blogCategory";
    public static final String blog_detail_from_mine_blogColumn = "blog_detail_from_mine_blogColumn";
    public static final String blog_detail_from_others_blogCategory = "blog_detail_from_others_blogCategory";
    public static final String blog_detail_from_others_blogColumn = "blog_detail_from_others_blogColumn";

    public static final String user_recommend = "user_recommend";
    public static final String follow_add_com_friends = "follow_add_com_friends";

    /**
     * The scan values go from tapping scan, to the QR scan, to a successful sign-in by scan. Only
     * the last starts with log_in_success_.
     */
    public static final String click_scan = "click_scan";
    public static final String click_scan_qr_code = "click_scan_qr_code";
    public static final String log_in_success_scan_qr_code = "log_in_success_scan_qr_code";

    public static final String click_original_blink_by_message = "click_original_blink_by_message";

    public static final String click_hot_word = "click_hot_word";
    /**
     * bbs_posting_success appends _success to this text, the same pairing used by
     * blog_share_qr_code.
     */
    public static final String bbs_posting = "bbs_posting";
    public static final String bbs_posting_success = "bbs_posting_success";
    /**
     * The page keys here use dotted blink. text instead of underscores, and the field names differ
     * from their values. The first six fields start with a capital K and the rest with a
     * lower-case k, and kBlinkCommentPageKey is declared on its own at the end of the class.
     */
    public static final String KBlinkPraisePageKey = "blink.praise";//全部赞过内容
    public static final String KBlinkDetailPageKey = "blink.detail";
    public static final String KBlinkFavPageKey = "blink.fav";
    public static final String KBlinkHotPageKey = "blink.hot";
    public static final String KBlinkRecommentPageKey = "blink.recommend";
    public static final String KBlinkTopicPageKey = "blink.topic";
    public static final String kBlinkClickFollowPageKey = "blink.clickfollow";
    public static final String kBlinkCommentDetailPageKey = "blink.commentDetail";
    public static final String kBlinkFollowPageKey = "blink.follow";
    public static final String kBlinkFreshPageKey = "blink.fresh";
    public static final String kBlinkPKUserPageKey = "blink.pkUser";
    public static final String kBlinkPostPageKey = "blink.post";
    public static final String kBlinkSharePageKey = "blink.share";


    //我的标签数据
    public static final String mine_gitchat = "mine_gitchat";

    //分享排行榜到应用（第三方app）
    public static final String sharerankinglist_to_app = "sharerankinglist_to_app";
    /**
     * The word joins sharehomepage and sharerankinglist with no underscore, unlike share_homepage
     * and share_rankinglist. The two pairs have no shared prefix.
     */
    public static final String sharehomepage_to_app = "sharehomepage_to_app";

    /**
     * share_photo_blog_to_app appends _to_app to this text. save_photo names no content type,
     * unlike save_share_photo_blink.
     */
    public static final String share_photo_blog = "share_photo_blog";
    public static final String share_photo_blog_to_app = "share_photo_blog_to_app";
    public static final String save_photo = "save_photo";

    public static final String share_medal = "share_medal";


    /**
     * These page keys use camelCase or dotted values that differ from their field names:
     * kHisPageKey holds hisPage, and kblogdetailKey holds blog.detail. They are found in code only
     * by the field name or by the exact text.
     */
    public static final String kHisPageKey = "hisPage";
    public static final String kFansPageKey = "fansPage";
    public static final String kFocusPageKey = "focusPage";
    public static final String kAddFriendPageKey = "addFriendPage";
    public static final String kAddressBookPageKey = "addressBookPage";
    public static final String kMessageFansPageKey = "message.fans";
    public static final String kblogdetailKey = "blog.detail";
    /**
     * Shares its text with blog_detail, declared first in the class. Equal literals are interned,
     * so blog_detail == BLOG_DETAIL is true, and a lookup from text back to a constant cannot tell
     * the two apart.
     */
    public static final String BLOG_DETAIL = "blog_detail";

    /**
     * Ends in the singular comment, unlike send_blog_comments and send_bbs_comments, so the three
     * send texts do not share a common suffix.
     */
    public static final String send_blink_comment = "send_blink_comment";

    ///////////////////////////////////////blink新埋点
    public static final String click_add_follow = "click_add_follow";
    /**
     * The follow values are "click_add_follow_" or "click_cancel_follow_" followed by a source,
     * for example "click_add_follow_" + "recom". The grid is spread out: add for others_fans and
     * cancel for mine_fans, plus the by_search pair, are declared earlier in the class.
     */
    public static final String click_add_follow_blog_detail = "click_add_follow_blog_detail";
    public static final String click_add_follow_mine_fans = "click_add_follow_mine_fans";
    public static final String click_add_follow_mine_follow = "click_add_follow_mine_follow";
    public static final String click_add_follow_others = "click_add_follow_others";
    public static final String click_add_follow_others_follow = "click_add_follow_others_follow";
    public static final String click_add_follow_recom = "click_add_follow_recom";
    public static final String click_cancel_follow = "click_cancel_follow";
    public static final String click_cancel_follow_blog_detail = "click_cancel_follow_blog_detail";
    public static final String click_cancel_follow_mine_follow = "click_cancel_follow_mine_follow";
    public static final String click_cancel_follow_others = "click_cancel_follow_others";
    public static final String click_cancel_follow_others_fans = "click_cancel_follow_others_fans";
    public static final String click_cancel_follow_others_follow = "click_cancel_follow_others_follow";
    public static final String click_cancel_follow_recom = "click_cancel_follow_recom";
    /**
     * Pairs with blog_detail_from_others_recent_news, declared in the menu section; the two texts
     * differ only in their first word.
     */
    public static final String bbs_detail_from_others_recent_news = "bbs_detail_from_others_recent_news";

    /**
     * bbs_detail_from_others_reply, the fourth combination with these three, is declared with the
     * bbs comment entries.
     */
    public static final String bbs_detail_from_mine_reply = "bbs_detail_from_mine_reply";
    public static final String bbs_detail_from_others_post = "bbs_detail_from_others_post";
    public static final String bbs_detail_from_mine_post = "bbs_detail_from_mine_post";
    /**
     * These seven, together with bbs_detail_from_search_hot_a_week declared with the h5 entries,
     * form the same eight ordering and window combinations used for blog search results.
     */
    public static final String bbs_detail_from_search_relevance_a_week = "bbs_detail_from_search_relevance_a_week";
    public static final String bbs_detail_from_search_relevance_six_months = "bbs_detail_from_search_relevance_six_months";
    public static final String bbs_detail_from_search_relevance_three_months = "bbs_detail_from_search_relevance_three_months";
    public static final String bbs_detail_from_search_relevance_all_time = "bbs_detail_from_search_relevance_all_time";
    public static final String bbs_detail_from_search_hot_six_months = "bbs_detail_from_search_hot_six_months";
    public static final String bbs_detail_from_search_hot_three_months = "bbs_detail_from_search_hot_three_months";
    public static final String bbs_detail_from_search_hot_all_time = "bbs_detail_from_search_hot_all_time";
    /**
     * Pairs with blog_detail_from_fav; the two texts differ only in the bbs/blog prefix.
     */
    public static final String bbs_detail_from_fav = "bbs_detail_from_fav";
    /**
     * Belongs with the dotted blink. page keys declared above, but stands apart at the end of the
     * class. Its text blink.comment differs from kBlinkCommentDetailPageKey's blink.commentDetail.
     */
    public static final String kBlinkCommentPageKey = "blink.comment";
}
