/*
 * Declares the message endpoints: unread counts and the message list, each posting a map body as
 * an Observable, plus a Call that removes a push token.
 */
package net.torrilor.msedu.http;

import io.reactivex.Observable;

import java.util.Map;

import net.torrilor.msedu.features.msg.MsgListResponse;
import net.torrilor.msedu.features.msg.UnReadResponse;
import net.torrilor.msedu.loginmodule.bean.ResponseResult;
import net.torrilor.msedu.loginmodule.bean.SendCommentResponse;
import net.torrilor.msedu.loginmodule.http.UrlConstants;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The token removal path starts with a slash, so Retrofit resolves it from the host root and drops
 * any path that BASE_URL carries.
 */
public interface NotifyService {
    String BASE_URL = UrlConstants.NOTIFY_HOST + "/";

    /**
     * (-1、未读全部消息列表，-2 未读系统消息，-3 未读普通消息)
     */
    @POST("v1/web/message/view/unread")
    Observable<UnReadResponse> getMsgUnread(@Body Map<String, String> map);

    /**
     * 消息列表
     */
    @POST("v1/web/message/view/message")
    Observable<MsgListResponse> getMsgAll(@Body Map<String, String> map);


    /*
    // 移除推送 token
     */
    @POST("/app/v1/push/removeTokenInfo")
    Call<ResponseResult<SendCommentResponse>> removeTokenInfo(@Body RequestBody body);

}
