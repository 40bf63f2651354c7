/*
 * Names the actions a mini-program sends to native code. UniappEventImpl.onEventReceive switches
 * on these strings with String.equals, so each value must match exactly, including case, as in
 * "BIExposetrack".
 */
package net.torrilor.msedu.uniapp.constant;

/**
 * Interface fields are implicitly public static final, so these are compile-time constants that
 * can serve as switch case labels.
 */
public interface UniAppEvent {
    /*
     跳转路由页面
     */
    String ACTION_OPEN_ROUTE_URL = "openRouteUrl";
    /**
     * 唤起小程序
     */
    String ACTION_BACK_UNI_APP = "backMiniApp";

    /**
     * 返回
     */
    String ACTION_BACK = "backAction";

    /**
     *设置标题栏 前进后退
     */
    String ACTION_NAV_SETTING = "NavigationSetting";

    /*
    通知原生刷新ref标识
     */
    String ACTION_CHANGE_REF = "changeRef";

    /*
    通知原生刷新登录状态
     */
    String ACTION_REFRESH_LOGIN_STATUS = "refreshLoginStatus";


    /*
     ali 日志上报
     */
    String ACTION_ALI_REPORT_URL = "aliReportUrl";
    /*
    投票功能
     */
    String ACTION_VOTE_MOTHED = "voteMethod";
    /*
    分享功能
     */
    String ACTION_SHARE_METHOD = "shareMethod";
    /*
    打开原生分享页面
     */
    String ACTION_OPEN_SHARE_URL = "openShareUrl";
    /*
    登录状态
     */
    String ACTION_LOGIN_STATUS_URL = "loginStatusUrl";

    /**
     * 埋点 曝光
     */
    String  ACTION_BI_EXPOSE_TRACK = "BIExposetrack";

    /**
     * 埋点 点击
     */
    String  ACTION_BI_CLICK_TRACK = "BIClicktrack";

    /**
     *  忆观 页面上报
     */
    String  ACTION_YIGUAN_REPORT_URL = "yiguanReportUrl";
}
