/*
 * Central table of server endpoints. Each URL is DOMAIN plus a path, and many choose through useV2
 * between a mobileedu path and an older api/edu path. Static initializers build them all when the
 * class is first loaded, in the order they are declared, so they see useV2 with its declared
 * value. The only runtime state is SESSIONID, which setSessionId sets as a ready-made query
 * fragment. Callers read the fields directly, and the private constructor keeps the class from
 * being instantiated.
 */
package net.torrilor.msedu.utils;

/**
 * Holds only static members. Some URLs, such as the cart, orderv2, live and teach_course ones, are
 * plain concatenations that ignore useV2, so the flag never moves them. EST and CURRI_SELECT are
 * the only URL fields not declared final, so other code can reassign them at runtime. Every other
 * URL is fixed once the class is loaded.
 */
public class CurriIfCfg {

    /**
     * Tag passed to MyLog in setSessionId; it only labels those log lines.
     */
    private static final String TAG = "CurriIfCfg";

    /**
     * Read only by the ternaries in the URL initializers below. Because it is not final, it is not
     * a compile-time constant, so each ternary runs once during class initialization, and setting
     * useV2 = false later leaves every built URL unchanged. Example: with true as declared,
     * CATEGORYS becomes DOMAIN + "/mobileedu/category/api/app/getCategory"; had it been false at
     * load time, it would be DOMAIN + "/api/edu/courses/catelist".
     */
    public static boolean useV2 = true;// 使用新url

    // 域名
    public static final String DOMAIN = "https://msedu.torrilor.net";
    // 登陆的域名
    public static final String C_HOST = "https://msedu.torrilor.net/uc/c";

    /**
     * Empty until setSessionId runs, so appending it to a URL before then changes nothing. After
     * the call it holds a whole query fragment with its leading question mark, not the bare id.
     */
    public static String SESSIONID = "";

    /**
     * Replaces the previous value on each call and does not check its argument, so null gives
     * "?SessionId=null" and an empty string gives "?SessionId=". Example: setSessionId("abc")
     * stores "?SessionId=abc". Because the fragment starts with '?', it makes a valid query only
     * when appended to a URL that has no query string yet.
     */
    public static void setSessionId(String sessionid) {
        // Logs the id as received; the next log line shows the stored fragment, so both forms
        // appear side by side.
        MyLog.i(TAG, "sessionid = " + sessionid);
        SESSIONID = "?SessionId=" + sessionid;
        MyLog.i(TAG, "SESSIONID = " + SESSIONID);
    }

    // 轮播图url
    public static final String CAROUSELS = DOMAIN
            + (useV2 ? "/mobileedu/carousel/api/app/getCarousel"
            : "/api/edu/recommend/carousels");

    // 精推课程列表
    public static String EST = DOMAIN
            + (useV2 ? "/mobileedu/course/api/app/course"
            : "/api/edu/recommend/allinone");

    // 课程筛选列表
    public static String CURRI_SELECT = DOMAIN
            + (useV2 ? "/mobileedu/course/api/app/courseList"
            : "/api/edu/courses/courselist");

    // 检查课程章节更新
    public static final String CHECK_ANTHOLOGYS_UPDATE = DOMAIN
            + (useV2 ? "/mobileedu/lesson/api/app/getM3u8Time"
            : "/api/edu/courses/m3u8_time");

    // 获得课程的所有章节url
    public static final String CURRI_ANTHOLOGYS = DOMAIN
            + (useV2 ? "/mobileedu/lesson/api/app/lessonDir"
            : "/api/edu/courses/lessons");

    // 是否已经购买某课程
    public static final String HASBUY_CURRI = DOMAIN
            + (useV2 ? "/mobileedu/my/api/app/hasBuy"
            : "/api/edu/order/hasbuy");

    // 获取视频token的url
    public static final String GET_TOKEN_INFO = DOMAIN
            + (useV2 ? "/mobileedu/lesson/api/app/getToken"
            : "/api/edu/Token/getToken");

    /**
     * Follows useV2 like GET_TOKEN_INFO. With the flag true as declared, it resolves to DOMAIN
     * plus the mobileedu lesson path ending in getAdToken; otherwise it uses the api/edu Token
     * path ending in getAdToken.
     */
    public static final String GET_ADTOKEN_INFO = DOMAIN
            + (useV2 ? "/mobileedu/lesson/api/app/getAdToken"
            : "/api/edu/Token/getAdToken");

    // 课程包列表
    public static final String PACKAGE_SELECT = DOMAIN
            + (useV2 ? "/mobileedu/combo/api/app/comboList"
            : "/api/edu/combos/combolist");

    // 课程包详情
    public static final String PACKAGE_DETAIL = DOMAIN
            + (useV2 ? "/mobileedu/combo/api/app/packageDetail"
            : "/api/edu/combos/packageDetail");

    // 获取一级和二级目录
    public static final String CATEGORYS = DOMAIN
            + (useV2 ? "/mobileedu/category/api/app/getCategory"
            : "/api/edu/courses/catelist");

    // 某课程详情
    public static final String CURRI_DETAIL = DOMAIN
            + (useV2 ? "/mobileedu/course/api/app/courseInfo"
            : "/api/edu/courses/courseinfo");

    // 获取全部讲师列表
    public static final String LECT_LIST = DOMAIN
            + (useV2 ? "/mobileedu/course/api/app/lecturerList"
            : "/api/edu/lecturer/list");

    // 获得讲师信息
    public static final String GET_LECT_INFO = DOMAIN
            + (useV2 ? "/mobileedu/lecturer/api/app/lecturerInfo"
            : "/api/edu/lecturer/info");

    // 获得讲师相关课程、课程包
    public static final String GET_LECT_PACKAGE = DOMAIN
            + (useV2 ? "/mobileedu/lecturer/api/app/lecuturerCombo"
            : "/api/edu/combos/lecuturercombos");

    // 获得讲师相关卡
    public static final String GET_LECT_CARDS = DOMAIN
            + (useV2 ? "/mobileedu/lecturer/api/app/lecturerVip"
            : "/api/edu/card/membercard");

    // 获得讲师全部信息
    public static final String GET_LECT_CURRIS = DOMAIN
            + "/api/edu/lecturer/allinfo";

    // 获得课程所有评论
    public static final String GET_CURRI_COMMENT = DOMAIN
            + (useV2 ? "/mobileedu/comment/api/app/getComment"
            : "/api/edu/comment/list2");

    // 有无提交课程评论
    public static final String HAS_COMMENT = DOMAIN
            + "/api/edu/comment/hascomment";

    // 是否可以评论该课程
    public static final String CAN_COMMENT = DOMAIN
            + (useV2 ? "/mobileedu/comment/api/app/canComment"
            : "/api/edu/comment/cancomment");

    // 对课程提交评论
    public static final String SEND_CURRI_COMMENT = DOMAIN
            + (useV2 ? "/mobileedu/comment/api/app/addComment"
            : "/api/edu/comment/add");

    // 删除某课程收藏
    public static final String COLLECTION_DELETE = DOMAIN
            + (useV2 ? "/mobileedu/fav/api/app/delFavorite"
            : "/api/edu/fav/del");

    // 获取收藏列表
    public static final String GET_COLLECTION = DOMAIN
            + (useV2 ? "/mobileedu/fav/api/app/myFavorite"
            : "/api/edu/fav/list");

    // 获取正在学习列表
    public static final String GET_LEARN = DOMAIN
            + (useV2 ? "/mobileedu/my/api/app/myStudyCourse"
            : "/api/edu/courses/myStudyCourse");

    // 课程搜索
    public static final String SEARCH = DOMAIN
            + (useV2 ? "/mobileedu/search/api/app/search"
            : "/api/edu/courses/search");

    // 查看往期直播
    public static final String MYREPLAY = DOMAIN
            + (useV2 ? "/mobileedu/my/api/app/my_playback_open_course"
            : "/api/edu/coursesv2/my_playback_open_course");

    // 添加收藏
    public static final String ADD_COLL = DOMAIN
            + (useV2 ? "/mobileedu/fav/api/app/addFavorite"
            : "/api/edu/fav/add");

    // ” 课程 “ 是否收藏
    public static final String IS_COLL = DOMAIN
            + (useV2 ? "/mobileedu/fav/api/app/hasFavorite"
            : "/api/edu/fav/isfav");

    // 意见反馈
    public static final String FEEDBACK = DOMAIN + "/api/feedback/add";

    // 获得用户订单
    public static final String GET_ORDER = DOMAIN + "/api/edu/order/myorder";

    // 购买历史
    public static final String PURCHASE_HISTORY = DOMAIN
            + (useV2 ? "/mobileedu/my/api/app/myBuyRecord"
            : "/api/edu/cart/buyrecord");

    /**
     * Both choices end in check_allow_status; useV2 only picks the mobileedu lesson prefix or the
     * api/edu coursesv2 prefix.
     */
    public static final String CheckAllowStatus = DOMAIN
            + (useV2 ? "/mobileedu/lesson/api/app/check_allow_status"
            : "/api/edu/coursesv2/check_allow_status");

    // 添加购物车url
    public static final String ADD_SHOPPING_V2 = DOMAIN
            + "/api/edu/cartv2/add";

    /**
     * Neither this nor ADD_SHOPPING_V2 reads useV2. They differ only in the last path segment, add
     * versus addv2, and both point at cartv2.
     */
    public static final String ADD_SHOPPING_V2V2 = DOMAIN
            + "/api/edu/cartv2/addv2";

    // 删除购物车
    public static final String DEL_SHOPPING_V2 = DOMAIN + "/api/edu/cartv2/del";

    // 获取购物车列表的url
    public static final String SHOPPING_V2 = DOMAIN + "/api/edu/cartv2/list";

    // 获取购物车数量的url
    public static final String SHOPPING_NUM_V2 = DOMAIN
            + "/api/edu/cartv2/cartcount";

    // 获取我的订单的url
    public static final String ORDER_V2 = DOMAIN + "/api/edu/orderv2/myorder";

    // 订单详情
    public static final String OrderDetailV2 = DOMAIN
            + "/api/edu/orderv2/orderdetail";

    // 订单状态
    public static final String OrderStateV2 = DOMAIN
            + "/api/edu/orderv2/orderstate";

    // 订单支付
    public static final String OrderPayV2 = DOMAIN + "/api/edu/orderv2/pay";

    // 在线充值
    public static final String OrderCPayV2 = DOMAIN + "/api/edu/orderv2/c_pay";

    // 取消订单
    public static final String CANCEL_ORDER = DOMAIN
            + "/api/edu/orderv2/cancelorder";

    // 同步观看记录
    public static final String SYNC_WATCH_RECORD = DOMAIN
            + "/mobileedu/lesson/api/app/updateWatchCourseRecord";

    // 上传轮播图点击日志
    public static final String CAROUSELS_LOG = DOMAIN
            + "/api/edu/log/addcarouselslog";

    // 获得章节url
    public static final String WATCH_ANTHOLOGY = DOMAIN
            + "/api/edu/coursesv2/viewlesson";

    // 直播列表
    public static final String LiveAll = DOMAIN
            + "/mobileedu/live/api/app/livingList";

    // 直播详情
    public static final String LiveDetail = DOMAIN
            + "/mobileedu/live/api/app/liveDetail";

    // 推荐相关直播
    public static final String LiveRecommend = DOMAIN
            + "/mobileedu/live/api/app/recommendLiveList";

    // 是否有直播权限
    public static final String LivesPower = DOMAIN
            + "/mobileedu/live/api/app/isLivePower";

    // 获取已预约直播列表
    public static final String LiveMySignup = DOMAIN
            + "/mobileedu/live/api/app/mysignup";

    // 直播预约前的检查（权益信息）
    public static final String LiveGetSignUpConfig = DOMAIN
            + "/mobileedu/live/api/app/getLiveSignUpConfig";

    // 预约直播
    public static final String LiveSignUp = DOMAIN
            + "/mobileedu/live/api/app/liveSignUp";

    // 直播预约结果
    public static final String LiveSignUpStatus = DOMAIN
            + "/mobileedu/live/api/app/getSignUpStatus";

    // my相关接口
    // 获得我的课程
    public static final String getMyCourse = DOMAIN
            + "/mobileedu/my/api/app/getMyCourse";

    // 获得我的讲师卡
    public static final String MyLecturerCard = DOMAIN
            + "/mobileedu/my/api/app/getMylecturerCard";

    // 获取会员信息
    public static final String GetMemberInfo = DOMAIN
            + "/mobileedu/member/api/app/getMemberInfo";

    // 消费优惠券
    public static final String ConsumeCoupon = DOMAIN
            + "/coupon/consume";


    // 学习任务列表
    public static final String TeachTaskList = DOMAIN
            + "/mobileedu/teach_course/api/app/getTeachTaskList";

    // 学习任务详情
    public static final String TeachTaskDetail = DOMAIN
            + "/mobileedu/teach_course/api/app/getTeachTaskDetail";

    // 学习任务课程列表
    public static final String TeachTaskCourseList = DOMAIN
            + "/mobileedu/teach_course/api/app/getTeachTaskCourseList";

    // 直播课
    public static final String TeachGetLiveList = DOMAIN
            + "/mobileedu/teach_course/api/app/getTeachLiveCourseList";

    // 获取课程问答列表
    public static final String TeachGetQuestionList = DOMAIN
            + "/mobileedu/teach_course/api/app/getTeachQuestionList";

    // 获取课程问答详情
    public static final String TeachGetQuestionDetail = DOMAIN
            + "/mobileedu/teach_course/api/app/getTeachQuestionDetail";

    // 获取课程答疑详情列表
    public static final String TeachGetAnswerList = DOMAIN
            + "/mobileedu/teach_course/api/app/getTeachAnswerList";

    // 课程回复课程问答
    public static final String TeachReply = DOMAIN
            + "/mobileedu/teach_course/api/app/replyTeachCourse";

    // 课程提问
    public static final String TeachAsk = DOMAIN
            + "/mobileedu/teach_course/api/app/createTeachQuestion";

    // 课程继续提问
    public static final String TeachQuestionMore = DOMAIN
            + "/mobileedu/teach_course/api/app/createTeachQuestionMore";

    // 课程提问 解决提问
    public static final String TeachSolveQuestion = DOMAIN
            + "/mobileedu/teach_course/api/app/solveTeachQuestion";

    // 上传图片
    public static final String TeachUpload = DOMAIN
            + "/mobileedu/upload/api/app/upload";

    // 课程详情
    public static final String TeachCourseDetail = DOMAIN
            + "/mobileedu/teach_course/api/app/getTeachCourseDetail";

    // 获取优惠券列表
    public static final String GetCouponList = DOMAIN
            + "/mobileedu/teach_course/api/app/getCouponList";

    // 领取优惠券
    public static final String GetCoupon = DOMAIN
            + "/mobileedu/coupon/api/app/drawCoupon";

    // 获取用户优惠券
    public static final String GetUserCoupon = DOMAIN
            + "/api/edu/orderv2/getUserCoupon";

    // 验证优惠券
    public static final String CheckCouponCode = DOMAIN
            + "/api/edu/orderv2/checkCouponCode";

    // 创建订单
    public static final String CreateOrder = DOMAIN
            + "/api/edu/orderv2/addorder";

    // 验证订单
    public static final String CheckOrder = DOMAIN
            + "/api/edu/orderv2/checkOrder";

    // 我的优惠券
    public static final String GetMyCoupon = DOMAIN
            + "/mobileedu/my/api/app/getMyCoupon";

    // 课程列表页面页标题
    public static final String GetCourseListActivityTitle = DOMAIN
            + "/mobileedu/course/api/app/GetCourseListActivityTitle";

    /**
     * Private and empty, so no instance can be made from outside; all access goes through the
     * static fields and setSessionId.
     */
    private CurriIfCfg() {
    }

}
