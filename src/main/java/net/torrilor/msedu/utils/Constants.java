/*
 * Fixed server addresses for ticket, session validation, account and profile requests.
 */
package net.torrilor.msedu.utils;

public interface Constants {
    String API_LOGIN_URL = "https://msedu.torrilor.net/v1/tickets";
    String API_LOGIN3_URL = "https://msedu.torrilor.net/v1/bindTickets";
    // 获取session
    String API_SESSION_URL = "https://msedu.torrilor.net/authentication/validate";
    // 忘记密码
    String API_Forgot_Password = "https://passport.torrilor.net/account/fpwd?action=forgotpassword&service=http%3A%2F%2Fmy.torrilor.net%2Fmy%2Fmycsdn";
    // 注册
    String API_REGISTER = "https://passport.torrilor.net/account/mobileregister?action=mobileRegisterView&service=http://www.torrilor.net/";
    // 获取用户资料
    String API_Get_Profile = "https://msedu.torrilor.net/api/v2/user/profile?username=";
}
