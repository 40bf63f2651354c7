/*
 * Builds the addresses of the app's web pages for the store, membership, orders and activities,
 * and opens each one in WebEduActivity through toWeb, which passes the address, a screen title and
 * an external-entry flag as intent extras. The host roots are picked from
 * BaseUrlPrefs.getWeburlServerStatus() when the class is initialized: true selects the release
 * hosts and false selects the test hosts. Most page helpers append a hash route or a query string
 * to one of these roots. A few pages use fixed absolute addresses that ignore the switch.
 * toGoodsDetail is the only path that clears cookies before it opens a page.
 */
package net.torrilor.msedu.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Locale;

import net.torrilor.msedu.base.WebEduActivity;
import net.torrilor.msedu.loginmodule.util.CSDNUtils;
import net.torrilor.msedu.loginmodule.util.sp.BaseUrlPrefs;

public class EduWeb {
    private static final String BASE_RELEASE = "https://webapp.eduportal.example/";
    private static final String BASE_DEBUG = "https://test-webapp.eduportal.example/";

    //======订单=========
    private static final String ORDER_MALL_BASE_RELEASE = "https://mall.eduportal.example/myorder";
    private static final String ORDER_MALL_BASE_DEBUG = "https://test-cms-mall.eduportal.example/myorder2";
    //=====学习会员开通
    private static final String BUY_STUDYVIP_URL_RELEASE = "https://vip.eduportal.example/studyvip";
    private static final String BUY_STUDYVIP_URL_DEBUG = "https://test-cms-vip.eduportal.example/p/203";
    //======学习会员权益url
    private static final String STUDYVIP_RIGHTS_URL_RELEASE = "https://vip.eduportal.example/studyvip-rights?utm_source=eduapp_studyvip";
    private static final String STUDYVIP_RIGHTS_URL_DEBUG = "https://test-cms-vip.eduportal.example/p/197";
    //========提问==========
    private static final String ASK_URL_RELEASE = "https://ask.eduportal.example/new";

    private static final String BUY_BASE_RELEASE = "https://order.eduportal.example/v2/m/submit";
    private static final String BUY_BASE_DEBUG = "http://test-order.eduportal.example/v2/m/submit";

    /**
     * Static initializers run once per class load, so changing the server preference later does
     * not move BASE or the other switched roots while the process keeps running.
     */
    private static String BASE = BaseUrlPrefs.getWeburlServerStatus() ?
                                         BASE_RELEASE :
                                         BASE_DEBUG;

    private static String BUY_BASE = BaseUrlPrefs.getWeburlServerStatus() ?
                                             BUY_BASE_RELEASE :
                                             BUY_BASE_DEBUG;
    //==================我的订单=========================
    private static String ORDER_MALL_BASE = BaseUrlPrefs.getWeburlServerStatus() ?
                                                    ORDER_MALL_BASE_RELEASE :
                                                    ORDER_MALL_BASE_DEBUG;
    public static String BUY_STUDYVIP_URL = BaseUrlPrefs.getWeburlServerStatus() ?
                                                    BUY_STUDYVIP_URL_RELEASE :
                                                    BUY_STUDYVIP_URL_DEBUG;
    //====学习会员权益url====
    public static String STUDYVIP_RIGHTS_URL = BaseUrlPrefs.getWeburlServerStatus() ?
                                                       STUDYVIP_RIGHTS_URL_RELEASE :
                                                       STUDYVIP_RIGHTS_URL_DEBUG;
    /**
     * Always the release address; no test counterpart is chosen for it.
     */
    public static String ASK_URL = ASK_URL_RELEASE;//发布问题

    public static final String GROUP_URL = "https://www.eduportal.example/apps/grouppay";// 训练营拉群
    /**
     * Relies on BASE being declared above it: static fields initialize in textual order, so BASE
     * already holds the chosen root here.
     */
    public static final String SLIDER_URL = BASE + "#/pages/proof/index";// 验证拖动
    /**
     * PATH_ values that start with '#' are hash routes appended to BASE; the others are complete
     * addresses used as they are.
     */
    private static final String PATH_MY_COURSE = "#/pages/my/course-list";// 我的课程
    private static final String PATH_COUPON = "#/pages/my/coupon";// 优惠券列表
    private static final String PATH_SIGN_IN = "#/pages/activity/checkin";
    private static final String PATH_INTERVIEW = "https://edu.eduportal.example/mobile/AppInterview";
    private static final String PATH_RANK = "https://blog.eduportal.example/rank/writing_rank";
    private static final String PATH_LOTTERY = "#/pages/activity/lucky-draw";
    private static final String PATH_VIP_PAGE = "#/pages/mall/index";
    private static final String PATH_ORDER_APP = "#/pages/mall/order-pay";

    public static void toMyCoupon(Context context) {
        toWeb(context, BASE + PATH_COUPON, "我的优惠券");
    }

    public static void toMoreLiveCourse(Context context, String url) {
        toWeb(context, url, "直播");
    }

    public static void toLiveCourse(Context context, String url) {
        toWeb(context, url, "直播详情");
    }

    public static void toMySign(Context context) {
        toWeb(context, BASE + PATH_SIGN_IN, "签到");
    }

    public static void toInterView(Context context) {
        toWeb(context, PATH_INTERVIEW, "面试题");
    }

    public static void toRank(Context context) {
        toWeb(context, PATH_RANK, "排行榜");
    }

    public static void toLottery(Context context) {
        toWeb(context, BASE + PATH_LOTTERY, "抽奖");
    }

    public static void toJoinTeam(Context context, String groupId) {
        // Example: groupId "12" gives GROUP_URL + "?groupId=12&autojoin=true". The id is inserted
        // verbatim, without URL encoding.
        toWeb(context, GROUP_URL + "?groupId=" + groupId + "&autojoin=true", "加入大本营");
    }

    public static void toVipPage(Context context, String referer, boolean is_super_vip) {
        // Example: referer "home" with is_super_vip true yields BASE +
        // "#/pages/mall/index?referer=home&is_default=1". With false, the is_default part is left
        // off.
        toWeb(context, BASE + PATH_VIP_PAGE +
                "?referer=" + referer +
                (is_super_vip ?
                         "&is_default=1" :
                         ""), "EduPortal会员中心");
    }

    public static boolean isVipPage(String url) {
        // A prefix test, so the VIP route still matches when a query string follows it. A null url
        // returns false.
        return url != null && url.startsWith(BASE + PATH_VIP_PAGE);
    }

    public static void buyCourse(Context context, int goods_id, String referer) {
        // product_id=0 and flag=3 are fixed. For example, goods_id 42 and referer "home" give
        // BUY_BASE + "?product_id=0&goods_id=42&flag=3&referer=home".
        toWeb(context, String.format(Locale.getDefault(), "%s?product_id=0&goods_id=%d&flag=3" +
                "&referer=%s", BUY_BASE, goods_id, referer), "确认订单");
    }

    public static void showCheckOrderPage(Context context, String product_id, String goods_id,
                                          String flag, String referer) {
        // All four values go through %s, so a null argument appears in the query as the text
        // "null".
        toWeb(context, String.format(Locale.getDefault(), "%s?product_id=%s&goods_id=%s&flag=%s&" +
                "referer=%s", BUY_BASE, product_id, goods_id, flag, referer), "确认订单");
    }

    public static void showBuyStudyVipPage(Context context) {
        toWeb(context, BUY_STUDYVIP_URL, "确认订单");
    }

    public static void showASKPage(Context context) {
        toWeb(context, ASK_URL, "");
    }

    public static void orderMall(Context context) {//跳转订单列表
        // Both flag values are sent in one parameter, separated by a comma.
        String url = ORDER_MALL_BASE + "?flag=3,27";
        toWeb(context, url, "订单");
    }

    public static void buyBook(Context context, String goods_id, String referer) {
        // Same checkout address as buyCourse, but with flag=13 and goods_id taken as a string.
        toWeb(context, String.format(Locale.getDefault(), "%s?product_id=0&goods_id=%s&flag=" +
                "13&referer=%s", BUY_BASE, goods_id, referer), "确认订单");
    }

    public static String getBaseUrl() {
        return BASE;
    }

    public static void buyVip(Context context, int product_id, int goods_id, int flag) {
        // Uses the checkout hash route under BASE rather than BUY_BASE. For example, (1, 2, 3)
        // gives BASE + "#/pages/mall/order-checkout?product_id=1&goods_id=2&flag=3".
        toWeb(context, String.format(Locale.getDefault(), "%s#/pages/mall/order-checkout?" +
                "product_id=%d&goods_id=%d&flag=%d", BASE, product_id, goods_id, flag), "确认订单");
    }

    /**
     * Shared launcher behind most helpers. It adds no intent flags, so the page opens in the task
     * of the context passed in.
     */
    public static void toWeb(Context context, String url, String title) {
        Intent intent = new Intent(context, WebEduActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("exterior_wap", true);//是否外部跳入的WAP
        context.startActivity(intent);
    }

    /**
     * Returns only the hash route and not BASE plus the route; the same holds for getPathSignIn
     * and getVipPath.
     */
    public static String getPathCoupon() {
        return PATH_COUPON;
    }

    public static String getPathSignIn() {
        return PATH_SIGN_IN;
    }

    public static String getVipPath() {
        return PATH_VIP_PAGE;
    }

    /**
     * Example: order number "A1" gives BASE + "#/pages/mall/order-pay?order_number=A1".
     */
    public static String getOrderPayPath(String orderNumber) {
        return BASE + PATH_ORDER_APP + "?order_number=" + orderNumber;
    }

    /**
     * 跳转新的Web页面，跳转前清除Cookie
     */
    public static void toGoodsDetail(Context context, String url) {
        // Unlike toWeb, no title extra is set. The url and exterior_wap keys match the ones toWeb
        // uses.
        Intent intent = new Intent(context, WebEduActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("exterior_wap", true);//是否外部跳入的WAP
        bundle.putString("url", url);
        intent.putExtras(bundle);
        // Runs before startActivity, so the cookies are already cleared when the page starts
        // loading.
        CSDNUtils.cleanCookieData();
        context.startActivity(intent);
    }
}
