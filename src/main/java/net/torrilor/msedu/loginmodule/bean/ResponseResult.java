package net.torrilor.msedu.loginmodule.bean;

import net.torrilor.msedu.http.BaseResponse;

/**
 * Generic envelope (code, msg, data) for responses whose payload type is given at the call site.
 */
public class ResponseResult<T> extends BaseResponse<T> {
}
