/*
 * Declares the passport host's account, bind, login and risk-check endpoints as Retrofit calls,
 * turned into a proxy by CSDNRetrofit.getService() over the shared OkHttp client. Each method
 * returns a Call wrapping LoginResponseResult, which does not extend BaseResponse, so these bodies
 * are parsed by plain Gson rather than MyGsonResponseBodyConverter. Methods with @Body have their
 * argument written as JSON by that same Gson; the others pass nothing from the app.
 */
package net.torrilor.msedu.http;

import net.torrilor.msedu.loginmodule.bean.passport.BindThird;
import net.torrilor.msedu.loginmodule.bean.passport.ChangePwdRequest;
import net.torrilor.msedu.loginmodule.bean.passport.CheckVerifyAliRequest;
import net.torrilor.msedu.loginmodule.bean.passport.CheckVerifyAliResponse;
import net.torrilor.msedu.loginmodule.bean.passport.CheckVerifyRequest;
import net.torrilor.msedu.loginmodule.bean.passport.DoChangeEmail;
import net.torrilor.msedu.loginmodule.bean.passport.DoChangeMobile;
import net.torrilor.msedu.loginmodule.bean.passport.HasPassword;
import net.torrilor.msedu.loginmodule.bean.passport.PhoneProfix;
import net.torrilor.msedu.loginmodule.bean.passport.RiskPassportRequest;
import net.torrilor.msedu.loginmodule.bean.passport.SendVerifyEmail;
import net.torrilor.msedu.loginmodule.bean.passport.SendVerifyNewPhone;
import net.torrilor.msedu.loginmodule.bean.passport.SentVerifyOld;
import net.torrilor.msedu.loginmodule.bean.passport.TokenResp;
import net.torrilor.msedu.loginmodule.bean.passport.UnbindRequest;
import net.torrilor.msedu.loginmodule.bean.passport.UserInfo;
import net.torrilor.msedu.loginmodule.bean.resp.LoginResponseResult;
import net.torrilor.msedu.loginmodule.http.UrlConstants;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Account endpoints on the passport host. The user is known from the JWT header; calls without a
 * body act on that user.
 */
public interface PassportService {
    /**
     * Follows UrlConstants.PASSPORT_HOST, so it names the online or test passport host as chosen
     * when UrlConstants loads; the trailing slash lets the relative paths below resolve under it.
     */
    String BASE_URL = UrlConstants.PASSPORT_HOST + "/";

    /**
     * data is a JSON array parsed into PhoneProfix[]; a missing or null data field leaves
     * getData() null.
     */
    @GET("v1/app/account/mobileAreaCode")
    Call<LoginResponseResult<PhoneProfix[]>> mobileAreaCode();

    @GET("v1/app/account/userInfo")
    Call<LoginResponseResult<UserInfo>> getUserInfo();

    @GET("v1/app/account/checkPwdStatus")
    Call<LoginResponseResult<HasPassword>> checkPwdStatus();

    /**
     * With data typed Object, Gson parses whatever it holds into generic maps, lists or
     * primitives; only code, status and message come back typed.
     */
    @POST("v1/app/account/doChangePwd")
    Call<LoginResponseResult<Object>> doChangePwd(@Body ChangePwdRequest body);

    @POST("v1/app/account/accountMerge")
    Call<LoginResponseResult<Object>> accountMerge();

    @POST("v1/app/account/cancellationSendVerifyCode")
    Call<LoginResponseResult<Object>> cancellationSendVerifyCode();

    /**
     * CheckVerifyRequest is the body of several check calls, each posting to its own path.
     */
    @POST("v1/app/account/cancellationUser")
    Call<LoginResponseResult<Object>> cancellationUser(@Body CheckVerifyRequest body);

    @POST("v1/app/account/changeEmailSendVerifyCode")
    Call<LoginResponseResult<Object>> changeEmailSendVerifyCode(@Body SentVerifyOld body);

    @POST("v1/app/account/changeEmailCheckVerifyCode")
    Call<LoginResponseResult<Object>> changeEmailCheckVerifyCode(@Body CheckVerifyRequest body);

    @POST("v1/app/account/sendNewEmailVerifyCode")
    Call<LoginResponseResult<Object>> sendNewEmailVerifyCode(@Body SendVerifyEmail body);

    @POST("v1/app/account/doChangeEmail")
    Call<LoginResponseResult<Object>> doChangeEmail(@Body DoChangeEmail body);

    @POST("v1/app/account/changeMobileSendVerifyCode")
    Call<LoginResponseResult<Object>> changeMobileSendVerifyCode();

    @POST("v1/app/account/changeMobileCheckVerifyCode")
    Call<LoginResponseResult<Object>> changeMobileCheckVerifyCode(@Body CheckVerifyRequest body);

    @POST("v1/app/account/sendNewMobileVerifyCode")
    Call<LoginResponseResult<Object>> sendNewMobileVerifyCode(@Body SendVerifyNewPhone body);

    @POST("v1/app/account/doChangeMobile")
    Call<LoginResponseResult<Object>> doChangeMobile(@Body DoChangeMobile body);

    @POST("v1/app/bind/sendBindVerifyCode")
    Call<LoginResponseResult<Object>> sendBindVerifyCode();

    @POST("v1/app/bind/checkBindVerifyCode")
    Call<LoginResponseResult<Object>> checkBindVerifyCode(@Body CheckVerifyRequest body);

    @POST("v1/app/bind/bindThirdAccount")
    Call<LoginResponseResult<Object>> bindThirdAccount(@Body BindThird body);

    @POST("v1/app/bind/unbind")
    Call<LoginResponseResult<Object>> unbind(@Body UnbindRequest body);

    /**
     * RiskPassportRequest is the body shared by this bind pair and by every risk call that takes a
     * body.
     */
    @POST("v1/app/bind/bindMobileSendVerifyCode")
    Call<LoginResponseResult<Object>> bindMobileSendVerifyCode(@Body RiskPassportRequest body);

    /**
     * Unlike the send-code calls, this check returns TokenResp as data, as do all four risk check
     * calls below.
     */
    @POST("v1/app/bind/bindMobileCheckAndBind")
    Call<LoginResponseResult<TokenResp>> bindMobileCheckAndBind(@Body RiskPassportRequest body);

    /**
     * The one endpoint here with its own request type and its own response type.
     */
    @POST("v1/app/login/checkCodeAndLogin")
    Call<LoginResponseResult<CheckVerifyAliResponse>> checkCodeAndLogin(@Body CheckVerifyAliRequest body);

    /**
     * This and the voice variant take no input from the app; the bind variants below carry a
     * RiskPassportRequest.
     */
    @POST("v1/app/risk/sendVerifyCode")
    Call<LoginResponseResult<Object>> riskSendVerifyCode();

    @POST("v1/app/risk/sendVoiceVerifyCode")
    Call<LoginResponseResult<Object>> riskSendVoiceVerifyCode();

    @POST("v1/app/risk/checkVerifyCode")
    Call<LoginResponseResult<TokenResp>> riskCheckVerifyCode(@Body RiskPassportRequest body);

    @POST("v1/app/risk/checkVoiceVerifyCode")
    Call<LoginResponseResult<TokenResp>> riskCheckVoiceVerifyCode(@Body RiskPassportRequest body);

    @POST("v1/app/risk/sendBindVerifyCode")
    Call<LoginResponseResult<Object>> riskSendBindVerifyCode(@Body RiskPassportRequest body);

    @POST("v1/app/risk/sendBindVoiceCode")
    Call<LoginResponseResult<Object>> riskSendBindVoiceCode(@Body RiskPassportRequest body);

    @POST("v1/app/risk/checkBindVerifyCode")
    Call<LoginResponseResult<TokenResp>> riskCheckBindVerifyCode(@Body RiskPassportRequest body);

    @POST("v1/app/risk/checkVoiceCodeAndBind")
    Call<LoginResponseResult<TokenResp>> riskCheckVoiceCodeAndBind(@Body RiskPassportRequest body);
}
