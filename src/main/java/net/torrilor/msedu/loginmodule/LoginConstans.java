/*
 * Holds constant codes only, with no logic. Int codes come in three numbered groups: 1001–1010 for
 * login and binding routes, 0–5 for verification-code send purposes, and 90001–90003 for
 * phone-binding entry points. The String values describe user account status.
 */
package net.torrilor.msedu.loginmodule;

/**
 * Every field is public static final. No int value repeats within or across groups, so codes whose
 * comments read alike, such as 1006 and 1007 or 4 and 5, are still distinct values.
 */
public class LoginConstans {

    /**
     * 手机登录
     */
    public static final int PHONE_LOGIN = 1001;

    /**
     * 问天平台的账号登录{在绑定页选择账号登录}
     */
    public static final int ACCOUNT_LOGIN = 1002;

    /**
     * 第三方登录，秘钥过期，之后{设置绑定手机号}
     */
    public static final int BIND_PHONE_ACCOUNT_LOGIN = 1003;

    /**
     * 第三方登录，秘钥过期，之后{选择新账号页}
     */
    public static final int BIND_PHONE_THIRD_LOGIN = 1004;

    /**
     * 第三方登录，秘钥过期，之后{选择新手机绑定}
     */
    public static final int BIND_PHONE_THIRD_REGISTER = 1005;

    /**
     * 绑定页，登录选择，第三方连接、注册
     */
    public static final int BIND_PHONE_THIRD_CONNECT = 1006;

    /**
     * 绑定页，登录选择，第三方连接、注册
     */
    public static final int BIND_PHONE_THIRD_CONNECT_ACCOUNT = 1007;

    /**
     * 已有账号，绑定手机
     */
    public static final int BIND_ACCOUNT_PHONE_LOGIN = 1008;

    /**
     * 已有账号，三方登录
     */
    public static final int BIND_ACCOUNT_THIRD_CONNECT = 1009;

    /**
     * 1010、再手机验证码，滑块之后的注册流程
     */
    public static final int PHONE_SLIDER_REGISTER = 1010;

    /**
     * 登录
     */
    public static final int SEND_CODE_LOGIN = 0;

    /**
     * 通知绑定手机
     */
    public static final int SEND_CODE_BIND = 1;

    /**
     * 第三方登陆的
     */
    public static final int SEND_CODE_THIRD_BIND = 2;

    /**
     * 第三方注册
     */
    public static final int SEND_CODE_THIRD_REGISTER = 3;

    /**
     * 连接登录页切换问天平台账号
     */
    public static final int SEND_CODE_THIRD_CONNECT = 4;

    /**
     * 连接登录页切换问天平台账号
     */
    public static final int SEND_CODE_THIRD_CONNECT_BIND = 5;

    /**
     * 货币类型，从百战进入进行精准购买的时，fm-finish
     */
    public static final int BIND_PHONE_MAIN_NODE = 90001;

    /**
     * 货币类型从AlbumPlayActity 进入
     */
    public static final int BIND_PHONE_MAIN_NODE_AUDIO = 90002;

    /**
     * 货币类型从BC-OrdersActivity进入
     */
    public static final int BIND_PHONE_ORDER = 90003;
    /**
     * The five status values are separate exact strings. activateAndRisk is its own value rather
     * than a mix of two others, so code matching a status has to test it explicitly.
     */
    public static final String USER_STATUS_NORMAL = "normal";//用户状态正常
    public static final String USER_STATUS_RISKCONTROL = "riskControl";//用户状态风控
    public static final String USER_STATUS_DELETED = "deleted";//用户状态注销
    public static final String USER_STATUS_ACTIVATE = "activate";//用户状态未激活
    public static final String USER_STATUS_ACTIVATEANDRISK = "activateAndRisk";//用户状态风控&&未激活
}
