/*
 * Holds string keys, integer codes and a few mutable static fields that other parts of the program
 * share by name instead of repeating literals. None of it runs logic. The strings are matched by
 * exact, case-sensitive text, so two constants with the same text are interchangeable wherever
 * they are used, and several pairs below do share text. The final String and int fields are
 * compile-time constants that Java copies into every class that reads them, so a changed value
 * only reaches those classes once they are recompiled. Three fields are not final and act as
 * process-wide state that any caller may overwrite.
 */
package net.torrilor.msedu.utils;

/*
 * 特殊标识页面
 */
public class MarkUtils {

    public static final String ARTICLE_ID = "articleId"; // 文章ID
    public static final String ID_VIDEO = "videoId"; // 视频ID

    /**
     * URL and PUSH_URL further down hold the same text, "url", so in any map keyed by these
     * strings a value stored under one is read back under the other.
     */
    public static final String URL = "url"; // 专用于传URL
    public static final String DESC = "desc"; // 专用于传描述
    public static final String VIEWS = "views";
    public static final String AVATAR = "avatar"; // 专用于传首页ICO地址
    public static final String ID = "id"; // 专用于传ID
    public static final String NICKNAME = "nickname"; // 专用于传昵称
    public static final String REALNAME = "realname"; // 真实姓名

    public static final String URLNAME = "urlname"; // 题库中调整url需要用到

    public static final String CAN_REFRESH = "canRefresh";
    public static final String ISLATEST = "isLatest"; // 是否为最新papers.isLatest

    public static final String PAY_TYPE = "payType"; // 专用于传票务等购买类型

    public static final String CODE = "code"; // 传类别
    public static final String HOME_CODE = "home"; // 微首页
    public static final String NEWARTICLES_CODE = "newarticles"; // 最新文章
    public static final String WATCHERS_CODE = "watchers"; // 孤独旁观着
    /**
     * FRESH_CODE and BLIN_FRESH both hold "fresh", so an equals check on a received string cannot
     * tell which of the two constants produced it.
     */
    public static final String FRESH_CODE = "fresh"; // 新鲜事
    public static final String BLIN_RECOMMEND = "recommend"; // 推荐
    public static final String BLIN_HOT = "hot"; // 热门
    public static final String BLIN_FRESH = "fresh"; // 新鲜事
    public static final String BLIN_FOLLOW = "follow"; // 关注
    public static final String BLIN_COLLECT = "collect"; // 收藏
    public static final String NEW_CODE = "new"; // 最新
    public static final String MORE_CODE = "more"; // 更多

    public static final String APP = "app"; // app微聊开放地址
    public static final String COUNT = "count"; // 计数
    public static final String INDEX = "index"; // 指针
    public static final String TOAST_MESSAGE = "msg"; // 消息内容
    public static final String FILE_FILTER = "file_filter"; // 文件类型
    /**
     * These are plain int codes with no type of their own. The same numbers recur in unrelated
     * groups below: TYPE_BLINK, DING_CODE, I_FOLLOW_TA and MY_FANS_CODE are all 1. The compiler
     * will not catch a code from one group passed where another group is expected.
     */
    public static final int FROM_FOCUS = 1;//从关注页面传进来的type
    public static final int FROM_VIDEO = 2;//从视频页面传进来的type

    public static final String HOT_LIST = "hot_list";//JSON数组
    public static final String REFERER = "referer";//推荐人

    /**
     * The Constant DATA_EMPTY_CODE.
     */
    public static final String DATA_EMPTY_CODE = "null"; // 数据为空
    /**
     * DATA_EMPTY_CODE just above holds the four letters of the word null, not a null reference. x
     * == null and DATA_EMPTY_CODE.equals(x) therefore test different things, and a missing value
     * does not match this code.
     */
    public static final String NETERROR_CODE = "neterror"; // 网络错误

    public static final String USERNAME = "username"; // 用户名
    public static final String BIRTHDAY = "birthday"; // 生日
    public static final String SELFDESC = "selfdesc"; // 描述
    public static final String EDUDEGREE = "edudegree"; // 学位
    public static final String WORKSTARTDATE = "workstartdate"; // 开始工作日期
    public static final String YEARWEEK = "yearweek"; // 习惯
    public static final String INDUSTRYTYPE = "industrytype"; // 行业类型
    public static final String CURJOB = "curjob"; // 当前工作

    public static final String ADD_URL = "addUrl";
    public static final String ALIAS = "alias";

    public static final String RESULT_ADD_URL = "resultAddUrl";
    public static final String RESULT_AT = "resultAt";
    public static final String RESULT_TOPIC_ID = "result_topic_id";
    public static final String RESULT_TOPIC_TITLE = "result_topic_title";
    public static final String TOPIC_ID = "topicId";

    public static final String MESSAGEG = "message";
    public static final String MESSAGE_ID = "messageid";
    /**
     * TYPE, EPUB_RECOMMEND_TYPE and TYPE_LIVE_VIDEO all hold "type". When more than one of them is
     * written to the same map, the last write replaces the earlier ones.
     */
    public static final String TYPE = "type";
    public static final String REPORT_DESCRIPTION = "reportDescription";
    public static final String REPORT = "report";
    public static final String FEEDBACK = "feedback";
    public static final String DELETE = "delete";

    /**
     * TOPICID ("topicid") and TOPIC_ID ("topicId") differ only in the case of one letter.
     * String.equals is case-sensitive, so they are two separate keys and data stored under one is
     * not found under the other.
     */
    public static final String TOPICID = "topicid";
    public static final String TRACKING_CODE = "tracking_code";

    public static final String BLOG_COMMENT_ADD = "blogcommentadd";

    public static final String MODIFY_TYPE = "modify_type";
    public static final String MODIFY_DATA = "modify_data";

    public static final String FROM_MY_INFO = "from_my";
    public static final String IMAGE_PATH = "image_path";

    // 特殊标题的模式
    public static final String WAIT = "正在加载请稍后…";
    public static final String HIDE_TITLE_CLOSE = "hide.title.close";

    public static final String CAT_1 = "cat1";
    public static final String CAT_2 = "cat2";
    public static final String CATEGORY = "category";

    public static final String DIR_NAME = "dir_name";
    public static final String DIR_DESC = "dir_desc";
    public static final String DIR_INFO = "dir_info";
    public static final String LESSON_ID = "lesson_id";
    public static final String LESSON_LIST = "lesson_list";
    public static final String COURSE_ID = "course_id";
    /**
     * The text is "sub_courseid", with no underscore before "id", unlike COURSE_ID just above. A
     * retyped "sub_course_id" would not match, so refer to the constant.
     */
    public static final String SUB_COURSE_ID = "sub_courseid";
    public static final String TITLE = "title";
    public static final String TIME = "time";
    public static final String FROM = "from";
    public static final String FRAG_TITLE_NAME = "fragTitleName";
    public static final String SPECIAL_NAME = "special_name";
    public final static String GOODS_ID = "goods_id";
    public final static String USER_DATA = "user_data";
    public final static String TRANS_ENTITY = "trans_entity";
    /**
     * The field names and their texts differ here: CHILD_ID holds "child_cid" and PARENT_ID holds
     * "parent_cid". Anyone reading raw keys in stored or sent data has to map them back through
     * this list.
     */
    public final static String CHILD_ID = "child_cid";
    public final static String PARENT_ID = "parent_cid";
    public final static String COLUMN_ID = "column_id";
    public final static String IS_CAN_SHARE = "is_can_share";
    public final static String COLUMN_TOPICID = "column_topicid";
    public final static String IS_SHARE = "is_share";
    public final static String DIR_OPERATION = "dir_operation";
    /**
     * 作者视频
     */
    public final static String AUTHOR_VIDEO = "authorName";
    /**
     * json 串中是否购买
     */
    public final static String IS_BUY = "is_buy";
    /**
     * 是否是大会员
     */
    public final static String IS_BIG_MEMBER = "is_big_member";
    /**
     * 价格
     */
    public final static String PRICE = "price";
    /**
     * 判断 json 串中是否是会员
     */
    public final static String IS_MEMBER = "is_member";

    public final static String TASK_ID = "taskid";

    public final static String SEARCHCONTENT = "searchContent";

    /**
     * VIP引流到哪一个页面
     */
    public final static String VIP_FROM_REFER = "vip_from_refer";

    /**
     * VIP引流渠道
     */
    public final static String VIP_FROM_CHANNEL = "vip_from_channel";

    /**
     * The value starts with a capital letter ("IsPrivate"), unlike nearly every other key here. A
     * lower-case spelling is a different key.
     */
    public static final String ISPRIVATE = "IsPrivate";
    /**
     * 0 and 1 select between two publishing entry points. The same 0 and 1 are also used by
     * MY_FOLLOW_CODE and MY_FANS_CODE, so the numbers alone do not say which group a value belongs
     * to.
     */
    public static final int TYPE_PUBLISH = 0; // 直接点击发布按钮的类型
    public static final int TYPE_BLINK = 1; // 从详情点击评论的类型
    public final static String IS_PUBLISH_BLINK = "is_publish_blink";
    public final static String IS_FROM_SEARCH = "is_from_search";
    /**
     * The two codes are negatives of each other: 1 + (-1) == 0. Adding one and then the other
     * leaves a running total where it started.
     */
    public static final int DING_CODE = 1; // 顶
    public static final int CANCEL_DING_CODE = -1; // 取消顶
    public static final String BLINK = "blink";
    public static final String BLINK_TOPIC = "blink_topic";
    /**
     * The field names in this group start with BLIN, but the texts switch between underscored
     * "blink_detail" and camel-case "blinId", "blinRetweet". Copy the constant rather than a
     * guessed spelling.
     */
    public static final String BLIN_DETAIL = "blink_detail"; // 详情
    public static final String BLIN_ID = "blinId"; // 微聊id
    public static final String BLIN_RETWEET = "blinRetweet"; // 微聊转发
    public static final String BLIN_SHARE = "blinShare"; // 微聊分享
    public static final String BLIN_COMMENT_ID = "blinCommentId";//评论Id
    public static final String COMMENT_ID = "commentId";
    public static final String BLIN_ACTIVITY_LIST_RECOMMEND = "blin_activity_list_recommend";
    public static final String BLIN_ACTIVITY_SHOW_INDEX = "blinActivityShowIndex";
    public final static String GROUP_TRANS_DATA = "group_trans_data";
    public static final String DIR_ID = "dir_id";
    public final static String PUSH_SOURCE_ID = "sourceId"; // 客户端push过来的属性

    // 电子书相关
    public static final String EBOOK_PATH = "ebook_path";
    public static final String EPUB_CATALOGUE = "epub_catalogue";

    public static final String EPUB_CATEGORY = "epub_category";

    public static final String EPUB_HOME = "epub_home";
    public static final String EPUB_BACKGROUND = "epub_background";
    public static final String OPEN_POSITION = "open_position";
    public static final String OPEN_EPUB_TITLE = "open_epub_title";

    public static final String SEARCHTOPIC = "search_topic";
    public static final String ALL_TOPIC_TYPE = "all_topic_type";
    public static final String TOPIC_FROM_TYPE = "all_topic_from";

    /**
     * EPUB_RECOMMEND_TYPE is the same text as TYPE, so it cannot share a map with TYPE or
     * TYPE_LIVE_VIDEO without one value overwriting another.
     */
    public static final String EPUB_RECOMMEND_TYPE = "type"; // 推荐页类型
    public static final String EPUB_SHARE_IMAGE = "epubShareImage";
    public static final String TOPIC_ALL = "topic_all"; // 话题广场
    public static final String TOPIC_FOLLOW = "topic_follow"; // 关注话题
    public static final String TOPIC_TITLE = "topicTitle"; // 话题标题

    public static final String ALTER_BLINK = "alter_blink";
    public final static String ALTER_BLINK_STATUS = "alter_blink_status";

    public static final String ORDER = "order"; // 排序

    /**
     * The field name and the text differ: IS_SHOW_TITLE holds "isProgressView". Code that sees the
     * raw key must look it up here to find the constant.
     */
    public static final String IS_SHOW_TITLE = "isProgressView";

    public final static String EBOOK_FROM = "ebook_from"; // 来自哪里
    public final static String EBOOK_NAME = "ebook_name"; // 电子书名称
    public static final String EBOOK_CHAPTER_ID = "ebook_chapter_id";
    public final static String EBOOK_SEARCH_RESULT = "ebook_search_result"; // 书内搜索结果

    public final static String BLOG = "blog";
    public final static String BBS = "bbs";
    public final static String BBS_POST = "post";
    public final static String BBS_REPLY = "reply";
    public final static String CREATEPOST = "createpost";
    public final static String CREATETOPIC = "createtopic";
    public final static String FORUM = "forum";
    public final static String VIDEO = "video";
    public final static String AUDIO = "audio";
    public final static String AUDIO_FLOAT = "audio_float";

    public static final String LIVE_SHARE = "live_share"; // 直播分享
    /**
     * 直播查看类型有直播和回放
     */
    public final static String TYPE_LIVE_VIDEO = "type";

    public static final String BLOG_USER = "blogUser"; // 博客专家推荐

    public final static String LIVE_WATCH = "live_watch";
    public final static String LIVE_RESERVE_STATUS = "reserve";

    /**
     * PUSH_TITLE and PUSH_URL repeat the texts of TITLE and URL above, so push fields and general
     * fields with these names occupy the same keys.
     */
    public final static String PUSH_TITLE = "title";
    public final static String PUSH_BODY = "body";
    public final static String PUSH_URL = "url";

    public final static String PUSH_EXTRAS_INFO = "push_extras_info";
    public final static String PUSH_NEED_UPLOAD = "push_need_upload";

    public final static String WM_DATA = "wm_data"; // 推送微人数据

    public final static String WM_SECOND_DATA = "wm_second_data"; // 提交微人数据

    public static final String EXTERIOR_WAP = "exterior_wap";

    public final static String BLOG_INFO = "blog_info"; // 博客信息

    public final static String BLOG_DATA = "blog_data"; // 不带标签的博客信息

    public final static String SHARE_URL = "shareUrl"; // 分享链接

    public final static String BLOG_SHARE_IMAGE = "blogShareImage"; // 分享博客图片url

    /**
     * PUSH_SOURCE and UTM_SOURCE both hold "utm_source". Either can be used to read a value
     * written with the other.
     */
    public final static String PUSH_SOURCE = "utm_source";
    public final static String UTM_SOURCE = "utm_source"; // 渠道
    public final static String UTM_SOURCE_TIME = "utm_source_time"; //进入渠道时间
    public final static String UTM_PARAMS = "utm_params";
    public final static String PUSH_TEMPLATE_ID = "templateId"; // 模板ID
    public final static String USER_TAG = "push_tag";
    public final static String PUSH_PT = "pt";


    public final static String CLASSIFY = "classify";
    /**
     * "booklist" is a suffix of "buybooklist". A test with endsWith or contains on "booklist" also
     * matches MY_BUY_EBOOK; only equals tells the two apart.
     */
    public final static String MY_BUY_EBOOK = "buybooklist"; // 我购买的电子书列表
    public final static String MY_EBOOK_LIST = "booklist"; // 我的电子书列表

    /**
     * The red-packet and login codes below are upper-case texts. Like all keys here they match
     * only with the same case.
     */
    public final static String CUSTOM_PAGE_POPUP = "CUSTOM_PAGE_POPUP";//弹窗

    // 红包相关
    public final static String COMMON_REDPACKET = "COMMON_REDPACKET";  // 从红包 页面跳转
    public final static String FOLLOW_BY_REDPACKET = "FOLLOW_BY_REDPACKET";  // 关注公众号领红包
    public final static String COMMENT_BY_LUCKDRAW = "COMMENT_BY_LUCKDRAW";  // 评论获得抽奖机会【抽奖】
    public final static String FOLLOW_BY_LUCKDRAW = "FOLLOW_BY_LUCKDRAW";  // 关注我 获得抽奖机会【抽奖】
    public final static String ENDLIVEROOM_FOLLOWBUTTON = "ENDLIVEROOM_FOLLOWBUTTON";  // 直播间关注按钮
    public final static String LIVEROOM_FOLLOWCARD = "LIVEROOM_FOLLOWCARD";  // 直播间欢迎关注按钮
    public final static String SKIP_SPLASH = "skip_splash"; // 跳过开屏页

    // 注册
    public final static String LOGIN_SOURCE = "login_source";
    public final static String LOGIN_BANNER = "LOGIN_BANNER";// banner图片

    public static final String REFER_PATH = "refer_path";
    public static final String pathid = "pathid";

    public static final String LicenseKey = "YOUR_LICENSE_KEY";

    public static final String SHARE_MEDAL = "share_medal";

    public static final String MEDAL_NAME = "medal_name";
    public static final String MEDAL_LIST = "medal_list";
    public static final String MEDAL_IMAGE = "medal_image";
    public static final String MEDAL_DESC = "medal_desc";
    public static final String MEDAL_INFO = "medal_info";
    public static final String MEDAL_FROM = "medal_from";
    public static final String MEDAL_BLOG = "medal_blog";
    public static final String MEDAL_BLINK = "medal_blink";

    /**
     * These fields are not final. They start as false when the class loads and then hold whatever
     * value was last assigned, shared by every caller in the process. Nothing in this class ever
     * resets them, so a reader sees the most recent write from anywhere.
     */
    public static boolean isBlog = false;
    public static boolean isFinish = false;

    public static final String LIVE_MEDIA_EXPO = "liveroom_cornermarker_expo";//媒体曝光
    public static final String LIVE_MEDIA_CLICK = "liveroom_cornermarker_click";//媒体点击
    public static final String LIVE_MEDIA_CLOSE = "liveroom_cornermarker_close";//媒体关闭

    public static final String TEAM_BLINK_DYNAMIC = "team_blink_dynamic";//时间轴
    public static final String TEAM_BLINK_CHOICE = "team_blink_choice";//精选信息
    public static final String TEAM_SCREEN_ALL = "all";//查看全部成员
    public static final String TEAM_SCREEN_OWNER = "owner";//只看群主

    public static final String COURSE = "course";  //课程模块
    public static final String COLLEGE_LIST = "college_list";  //职教首页课程列表
    public static final String KEY_WORDS = "key_words";  //职教首页关键词
    public static final String COURSE_REMARK_LEVEL = "remark_level";  //课程星级
    public static final String COURSE_REMARK_CONTENT = "remark_content";  //课程评价


    /**
     * Shared mutable state like isBlog: it starts as NO_GUIDE and keeps the last NameGuideType any
     * caller assigned. The field can also be set to null, since it is not final.
     */
    public static NameGuideType isGuideName = NameGuideType.NO_GUIDE;

    /**
     * Four states, with NO_GUIDE as the initial value of isGuideName. Callers switching on this
     * enum have exactly these four cases to handle, plus null if the field is ever cleared.
     */
    public enum NameGuideType {
        NO_GUIDE, LOGIN, BLINK, COMMENT
    }

    /********************************
     * 第三方统计分析
     ***************************************/

    /************* 专题云课页 *****************************************************/
    public static final String COLLEGE_HOME = "college_home"; //专题， 云课首页
    /**
     * GROUP_APPLY holds "group_desc", the same text as GROUP_DESC below. Application text and
     * group description written to one map would therefore share one entry.
     */
    public final static String GROUP_APPLY = "group_desc";
    public static final String LIVE_FOCUS_FOLLOWED = "n_follow_inliveroom_followed";//关注后点击（直播进行中，只能关注）
    public static final String LIVE_FOCUS_EXPO = "n_inliveroom_follow_expo";
    public final static String LIVE_PLAY_NETWORK = "n_player_live_network";
    public final static String LIVE_PUSH_NETWORK = "n_push_live_network";
    public final static String LIVE_PLAY_TIME = "n_live_time";
    public static final String LIVE_DANMAKU_CLICK = "n_inliveroom_danmubutton_click";//弹幕点击
    public static final String LIVE_DETAIL_AVATAR_CLICK = "n_inliveroom_anchorimage_click";//直播间头像点击

    public static final int FEED_LIST_FRAGMENT = 1000;//微聊， 关注 随机生成的
    public static final int I_FOLLOW_TA = 1; //我关注了Ta
    public static final int I_TA_NO_FOLLOW = 0; //我和ta不关注
    public static final int I_TA_FOLLOW = 3; //我和ta互相关注
    public static final int TA_FOLLOW_I = 2; //ta关注了我
    /**
     * This field is a boxed Long, not a long, so it is not a compile-time constant and is not
     * inlined into callers. Because 10000 lies outside the -128..127 range that Long.valueOf
     * caches, comparing it with == against another Long compares objects. Use equals or
     * longValue().
     */
    public static final Long TENTHOUSAND_CODE = 10000L;

    /**
     * 0 and 1 here collide with I_TA_NO_FOLLOW and I_FOLLOW_TA above. A tab code and a relation
     * code with the same number are indistinguishable once stored as an int.
     */
    public static final int MY_FOLLOW_CODE = 0; //关注
    public static final int MY_FANS_CODE = 1; //粉丝

    public final static String GROUP_COVER = "group_cover";
    public final static String GROUP_PAGE = "group_page";
    public final static String GROUP_STATE = "group_state";
    public final static String GROUP_NAME = "group_name";
    /**
     * This is the second constant with the text "group_desc"; GROUP_APPLY above is the first.
     */
    public final static String GROUP_DESC = "group_desc";


    public static final String TRENDS = "trends"; //微聊首页热门推荐
    public static final String AREA = "area";
    public static final String CHANNEL = "channel";  //微聊首页频道
    public static final String REMIND = "remind";  //微聊详情消息提醒

    public static final String LIVE_COMMENT_CLICK = "live_comment_click";
    public static final String LIVE_FULL_SCREEN = "live_full_screen";//横竖屏切换
    public static final String LIVE_VIDEO_CLICK = "live_video_click";//视频点击
    public static final String LIVE_FOCUS_CLICK = "live_focus_click";//关注点击
    public static final String LIVE_AVATAR_CLICK = "live_avatar_click";//头像点击
    public static final String LIVE_VIDEO_WATCH = "live_video_watch";

    public final static String PHONE_CONTACTS = "phone_contacts"; //手机通讯录

    public final static String PAGE_NAME = "page_name";
    public final static String PAGE_USER = "page_user";

    public static final String ICO = "ico";
    public static final String PUBLISH_BLINK_AND_TOPIC = "publish_blink_and_topic";  // 发布微聊和话题



    public static final String LIVE_COMMENTARY_GUIDE = "LIVE_COMMENTARY_GUIDE";  // 直播解说指引
    public static final String LIVE_LIST_FOLLOW = "LIVE_LIST_FOLLOW";  // 列表页关注转化
    public static final String GUIDE_DURING_LIVE_FOLLOW = "GUIDE_DURING_LIVE_FOLLOW";  // 直播间指引关注转化
    public static final String LANDING_POP_UP_WINDOW_GUIDE = "LANDING_POP_UP_WINDOW_GUIDE";

    public final static String BOOK_MODE = "book_mode";
    public final static String IS_MYSELF = "is_myself";
    public static final String MY_RANK_INFO = "my_rank_info";

    /************************** 问答 ****************************************/
    public static final String COLLECT2COLLECT = "collect2collect"; // 从收藏中心点击收藏
    /**
     * COLLECT_BLOG ("BLOG") and COLLECT_BBS ("BBS") differ from BLOG ("blog") and BBS ("bbs") only
     * in case. They are separate strings under equals but equal under equalsIgnoreCase.
     */
    public final static String COLLECT_ASK = "ASK";
    public final static String COLLECT_BLOG = "BLOG";
    public final static String COLLECT_BBS = "BBS";
    public final static String COLLECT_DOWNLOAD = "DOWNLOAD";
    public static final String IS_XIAOMI_PUSH = "is_xiaomi_push"; // 小米通知
    /**
     * MSG_COUNT holds "MSG_COUNT" and is a different key from COUNT ("count"). Only the constant
     * chosen decides which one is read or written.
     */
    public static final String MSG_COUNT = "MSG_COUNT"; //消息提醒
    public static final String PROFILE_DYNAMIC = "profile_dynamic"; //我的动态

    public static final String BRIEF_INFO_CARD = "BRIEF_INFO_CARD";  // 简介卡

    public static final String QUESTION_ANSWER_ENTRY_POPUP = "QUESTION_ANSWER_ENTRY_POPUP";// 安卓启动页是弹出答题入口
    public static final String QUESTION_ANSWER_BUTTON_POPUP = "QUESTION_ANSWER_BUTTON_POPUP";// 答题入口按钮曝光
    public static final String QUESTION_ANSWER_ENTRY_CLICK = "QUESTION_ANSWER_ENTRY_CLICK";// 安卓启动页点击进入答题
    public static final String QUESTION_ANSWER_BUTTON_CLICK = "QUESTION_ANSWER_BUTTON_CLICK";// 答题入口按钮点击
    /**
     * The text is camel-case "pageKey", while the neighbouring PAGE_NAME and PAGE_USER use
     * underscores. A retyped "page_key" would not match.
     */
    public final static String PAGE_KEY = "pageKey";//H5 数据埋点pageKey
}
