/*
 * Sends named analytics events through EguanAnalysis. Each method builds a fresh property map with
 * generateMap, puts its arguments under fixed keys and calls track with an event name. A few
 * events pass no map, an empty map or null instead. Event names do not always follow method names
 * (course_payment_order sends n_course_place_order), and key names can differ from parameter
 * names, so reports must be matched against the strings written here. No state is kept between
 * calls.
 */
package net.torrilor.msedu.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.msedu.analysis.eguan.EguanAnalysis;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;

public class EguanTrackUtils {

    //用户登陆结果
    public static void signup(boolean isSucess, String code)
    {
        Map<String, Object> property = generateMap();
        // Sends only is_success, under the event name signup, which is the only fixed event name
        // here without the n_ prefix.
        property.put("is_success", isSucess);
        EguanAnalysis.track("signup", property);
    }

    public static void home_pageview() {
        Map<String, Object> property = generateMap();
        // Login state is read from LoginPrefs at call time and sent under is_Signin, with a
        // capital S that the receiving side must match.
        property.put("is_Signin", LoginPrefs.isLogin());
        EguanAnalysis.track("n_home_pageview", property);
    }

    public static void op_module_click(String op_module) {
        Map<String, Object> property = generateMap();
        property.put("is_Signin", LoginPrefs.isLogin());
        property.put("op_module", op_module);
        EguanAnalysis.track("n_op_module_click", property);
    }

    public static void home_content_click(String home_type, String content_type, String content_name) {
        Map<String, Object> property = generateMap();
        // Arguments are stored as given; a null argument becomes a null value, which HashMap
        // accepts.
        property.put("home_type", home_type);
        property.put("content_type", content_type);
        property.put("content_name", content_name);
        EguanAnalysis.track("n_home_content_click", property);
    }

    public static void setup_profile(boolean is_finished) {
        Map<String, Object> property = generateMap();
        property.put("is_finished", is_finished);
        EguanAnalysis.track("n_setup_profile", property);
    }

    public static void jg_module_click(String entrance_module) {
        Map<String, Object> property = generateMap();
        property.put("entrance_module", entrance_module);
        // The event name uses upper-case JG, unlike the lower-case names elsewhere.
        EguanAnalysis.track("n_JG_module_click", property);
    }

    public static void finished_profile() {
        // Uses the track overload that takes no property map.
        EguanAnalysis.track("n_finished_profile");
    }

    public static void n_push_click(String title, String url) {
        Map<String, Object> property = generateMap();
        // title and url are added only when non-empty, so the event leaves those keys out rather
        // than sending null or an empty string.
        if (!TextUtils.isEmpty(title))
            property.put("title", title);
        if (!TextUtils.isEmpty(url))
            property.put("url", url);
        EguanAnalysis.track("n_push_click", property);
    }

    //课程详情页  课程页
    public static void course_pageview(String author, String content_name, String content_id, float course_grading, float price, boolean is_member_free, boolean is_free, boolean is_purchased) {
        Map<String, Object> properties = generateMap();
        properties.put("author", author);
        properties.put("content_name", content_name);
        properties.put("content_id", content_id);
        properties.put("price", price);
        properties.put("is_member_free", is_member_free);
        properties.put("is_free", is_free);
        properties.put("is_purchased", is_purchased);
        // course_grading arrives here as a float, while course_video_pageview parses it from a
        // string; both send a Float under the same key.
        properties.put("course_grading", course_grading);
        EguanAnalysis.track("n_course_pageview", properties);
    }

    // 课程详情页  课程播放页  上滑下载按钮点击事件
    public static void n_playpage_download(String content_name, String content_id, boolean is_member_free, boolean is_free) {
        // Sends the same four keys as n_confirm_download below; only the event name tells the two
        // apart.
        Map<String, Object> properties = generateMap();
        properties.put("content_name", content_name);
        properties.put("content_id", content_id);
        properties.put("is_member_free", is_member_free);
        properties.put("is_free", is_free);
        EguanAnalysis.track("n_playpage_download", properties);
    }

    //课程待购详情页   下载按钮
    public static void n_confirm_download(String content_name, String content_id, boolean is_member_free, boolean is_free) {
        Map<String, Object> properties = generateMap();
        properties.put("content_name", content_name);
        properties.put("content_id", content_id);
        properties.put("is_member_free", is_member_free);
        properties.put("is_free", is_free);
        EguanAnalysis.track("n_confirm_download", properties);
    }

    //记录下载成功
    public static void n_lesson_download() {
        EguanAnalysis.track("n_lesson_download");
    }

    //记录用户签到
    public static void n_signed() {
        EguanAnalysis.track("n_signed");
    }

    //课程视频页   播放
    public static void course_video_pageview(String author, String content_name, String content_id, String course_grading, float price, boolean is_member_free, boolean is_free, boolean is_purchased) {
        Map<String, Object> properties = generateMap();
        properties.put("author", author);
        properties.put("content_name", content_name);
        properties.put("content_id", content_id);
        // Float.parseFloat turns "4.5" into 4.5f; a null or non-numeric grading throws before
        // track is reached, so no event is sent.
        properties.put("course_grading", Float.parseFloat(course_grading));
        properties.put("price", price);
        properties.put("is_member_free", is_member_free);
        properties.put("is_free", is_free);
        properties.put("is_purchased", is_purchased);
        EguanAnalysis.track("n_course_video_pageview", properties);
    }

    //课程待购页 下单购买点击事件
    public static void course_payment_order(String author, String content_name, String content_id, float price, boolean is_free) {
        Map<String, Object> properties = generateMap();
        properties.put("author", author);
        properties.put("content_name", content_name);
        properties.put("content_id", content_id);
        properties.put("price", price);
        properties.put("is_free", is_free);
        // Sent as n_course_place_order, a name that is not built from the method name.
        EguanAnalysis.track("n_course_place_order", properties);
    }

    /**
     * 上传易观平台统计结果
     */
    public static void UploadEguan(String key, Map<String, Object> map) {
        // Goes to trackNoSys with the caller's event name and map unchanged, without going through
        // generateMap.
        EguanAnalysis.trackNoSys(key, map);
    }

    /**
     * 生成键值对
     *
     * @return map
     */
    public static Map<String, Object> generateMap() {
        // A new HashMap on every call, so properties put for one event never appear in another.
        Map<String, Object> properties = new HashMap<String, Object>();
        return properties;
    }

    /*
     * 搜索页面

    */
    public static void n_search(String key_word, Boolean is_use_record, Boolean is_result) {
        Map<String, Object> properties = generateMap();
        properties.put("key_word", key_word);
        // The Boolean wrappers may be null and are then stored as null values.
        properties.put("is_use_record", is_use_record);
        properties.put("is_result", is_result);
        EguanAnalysis.track("n_search", properties);

    }

    /*
        搜索结果页面
    */

    public static void n_search_result_click(String key_word, String content_type, String content_name) {
        Map<String, Object> properties = generateMap();
        properties.put("key_word", key_word);
        properties.put("content_type", content_type);
        properties.put("content_name", content_name);
        EguanAnalysis.track("n_search_result_click", properties);
    }

    /*
       专题页面
       @param  content_name   专题名字
               is_free  是否免费
               is_purchased 是否购买
               author 讲师
               content_id 专题id
               price  价格
    */
    public static void n_column_pageview(String content_name, Boolean is_free, Boolean is_purchased, String author, String content_id, float price) {
        // price is boxed as a Float; is_free and is_purchased are Boolean objects and may be null.
        Map<String, Object> properties = generateMap();
        properties.put("content_name", content_name);
        properties.put("is_free", is_free);
        properties.put("is_purchased", is_purchased);
        properties.put("author", author);
        properties.put("content_id", content_id);
        properties.put("price", price);
        EguanAnalysis.track("n_column_pageview", properties);
    }

    /*
 专题文章页
 @param  content_name   专题名字
         author 讲师
         is_free  是否免费
         is_purchased 是否购买
         price  价格
         section_name 专题分类名 (解释：比如专栏下面有广场、技术（讲师）等类别，点进去聚合页就是type类别名)
         is_experience 是否试读
*/
    public static void n_column_article_pageview(String content_name, String author, Boolean is_free, Boolean is_purchased, float price, String section_name, Boolean is_experience) {
        // Sends the keys of n_column_pageview minus content_id, plus section_name and
        // is_experience.
        Map<String, Object> properties = generateMap();
        properties.put("content_name", content_name);
        properties.put("author", author);
        properties.put("is_free", is_free);
        properties.put("is_purchased", is_purchased);
        properties.put("price", price);
        properties.put("section_name", section_name);
        properties.put("is_experience", is_experience);
        EguanAnalysis.track("n_column_article_pageview", properties);
    }

    /*
       专题下单
       @param  content_name   专题名字
               is_free  是否免费
               author 讲师
               content_id 专题id
               price  价格
    */
    public static void n_column_place_order(String content_name, Boolean is_free, String author, String content_id, float price) {
        // Same keys as n_column_pageview except is_purchased.
        Map<String, Object> properties = generateMap();
        properties.put("content_name", content_name);
        properties.put("is_free", is_free);
        properties.put("author", author);
        properties.put("content_id", content_id);
        properties.put("price", price);
        EguanAnalysis.track("n_column_place_order", properties);
    }

    /**
     * 用户完成点赞、点踩等操作的事件。
     *
     * @param content_type   内容类型  点赞 课程 或者 文章列表 文章详情
     * @param content_name   内容名称（点赞\文章\课程名称）或文章id等
     * @param comment_object 评价对象（点赞\文章\课程）
     */
    public static void n_submit_goods(String content_type, String content_name, String comment_object) {
        Map<String, Object> properties = generateMap();
        properties.put("content_type", content_type);
        properties.put("content_name", content_name);
        properties.put("comment_object", comment_object);
        EguanAnalysis.track("n_submit_goods", properties);
    }

    /**
     * 用户触发分享操作的事件。
     *
     * @param content_type 内容类型
     * @param content_name 内容名称（名称\文章id）
     */
    public static void n_share(String content_type, String content_name) {
        Map<String, Object> properties = generateMap();
        properties.put("content_type", content_type);
        properties.put("content_name", content_name);
        EguanAnalysis.track("n_share", properties);
    }

    /**
     * 用户收藏文章或课程
     *
     * @param content_type 内容类型
     * @param content_name 内容名称（文章ID或者课程名称）
     */
    public static void n_collection(String content_type, String content_name) {
        // Sends the same keys as n_share; only the event name differs.
        Map<String, Object> properties = generateMap();
        properties.put("content_type", content_type);
        properties.put("content_name", content_name);
        EguanAnalysis.track("n_collection", properties);
    }

    /**
     * 课程列表页    任务列表
     *
     * @param field_type 三级领域名称或课程名称（我的页面全部课程，购买过的）
     * @param label      下面点的哪个按钮  比如高阶课程、项目实战   我的页面的   需要下载 需要观看进度    字典{“All”:"全部",“Video”:"全部视频",“Download”:"全部视频"}
     * @param index_type 按最受欢迎或最新
     * @param price_type 免费或者收费
     */
    public static void n_content_list_pageview(String field_type, String label, String index_type, String price_type) {
        Map<String, Object> properties = generateMap();
        properties.put("field_type", field_type);
        properties.put("label", label);
        properties.put("index_type", index_type);
        properties.put("price_type", price_type);
        EguanAnalysis.track("n_content_list_pageview", properties);
    }

    /**
     * 工作台 学习计划打卡
     */
    public static void n_learningplan_list_pageview() {
        // Sends an empty map, whereas the parameterless page events below pass null and the
        // earlier no-argument events use the overload without a map.
        EguanAnalysis.track("n_learningplan_list_pageview", generateMap());
    }




    /**
     * 视频播放记录
     */
    public static void learning_records_pageview() {

        // The event name n_learning_records differs from the method name, and null is passed as
        // the map.
        EguanAnalysis.track("n_learning_records", null);
    }

    /**
     * "我的" 订阅
     */

    public static void subscribe_pageview() {

        EguanAnalysis.track("n_subscribe", null);
    }

    /**
     * "我的" 页面
     */
    public static void mine_pageview() {

        EguanAnalysis.track("n_mine", null);
    }

    /**
     * 主页选择
     *
     * @param channel 类型名称 “home 首页、study 工作台、message 消息、mine 我的、search 搜索”
     */
    public static void n_mainpage_access(String channel) {
        Map<String, Object> map = generateMap();
        // channel is sent unchanged; the values listed in the doc comment are not enforced here.
        map.put("channel", channel);
        EguanAnalysis.track("n_mainpage_access", map);
    }


    /**
     * 未登录的首页直接点击登录按钮
     */
    public static void n_home_login_button() {

        EguanAnalysis.track("n_home_login_button", null);
    }

    public static void mine_function(String function_name) {
        Map<String, Object> map = generateMap();
        map.put("function_name", function_name);
        // Sent as n_mine_function, with function_name as the single key.
        EguanAnalysis.track("n_mine_function",map);
    }

    /**
     * 工作台 学习计划中学习课程
     *
     * @param content_name 课程名称
     * @param content_id   课程id
     */
    public static void study_course(String content_name, String content_id) {
        Map<String, Object> map = generateMap();
        map.put("content_name", content_name);
        map.put("content_id", content_id);
        EguanAnalysis.track("n_study_course",map);
    }

    /**
     * 播放成功后 点击课程、评论操作
     *
     * @param content_fun_name
     */
    public static void content_function(String content_fun_name) {

        Map<String, Object> map = generateMap();
        map.put("content_fun_name", content_fun_name);
        EguanAnalysis.track("n_content_function",map);
    }

    /**
     * "我的" --》订阅 栏里面 点击开通会员、以及其他

     * @param subscribe_type_name
     */

    public static void subscribe_type(String subscribe_type_name) {
        Map<String, Object> map = generateMap();
        // The name is lower-cased before sending, so "VIP" and "vip" report the same; a null name
        // throws NullPointerException and nothing is tracked.
        map.put("subscribe_type_name", subscribe_type_name.toLowerCase());
        EguanAnalysis.track("n_subscribe_type",map);
    }

    /**
     * 课程记录
     * @param content_name
     * @param content_id
     */
    public static void content_records(String content_name, String content_id) {
        Map<String, Object> map = generateMap();
        map.put("content_name", content_name);
        map.put("content_id", content_id);
        EguanAnalysis.track("n_content_records",map);
    }

    //vip开通页，课程的vip 点击事件
    public static void n_vip_open_button(String course_name,String course_id) {
        Map<String, Object> map = generateMap();
        // course_name and course_id are sent as content_name and content_id, the same keys the
        // course events use.
        map.put("content_name", course_name);
        map.put("content_id", course_id);
        EguanAnalysis.track("n_vip_open_button",map);
    }

    //课程订阅 点击事件
    public static void n_sub_course_button(String course_name,String course_id) {
        // Same keys as n_vip_open_button; only the event name differs.
        Map<String, Object> map = generateMap();
        map.put("content_name", course_name);
        map.put("content_id", course_id);
        EguanAnalysis.track("n_sub_course_button",map);
    }
    //企业用户详情页点击发购买需求按钮
    public static void n_goto_ask_button(String course_name,String course_id) {
        Map<String, Object> map = generateMap();
        map.put("content_name", course_name);
        map.put("content_id", course_id);
        EguanAnalysis.track("n_goto_ask_button",map);
    }
}
