/*
 * Declares a response type that is BaseResponse with Any as its payload type.
 */
package net.torrilor.msedu.http

class BaseTestResponse: BaseResponse<Any>()
