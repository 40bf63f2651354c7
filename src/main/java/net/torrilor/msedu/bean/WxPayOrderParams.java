/*
 * Holds the fields of a payment request built from the payment SDK's PayReq. covertExtData copies
 * every PayReq field except out_trade_no, which stays an empty string. OrderNum is static, so a
 * single order number is shared across the whole process.
 */
package net.torrilor.msedu.bean;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WxPayOrderParams {
	public static String OrderNum = "";//订单返回的订单号码
	
	public String appId = "";
	public String partnerId = "";
	public String prepayId = "";//微信返回的支付交易会话ID
	public String out_trade_no = "";
	public String nonceStr = "";//随机的噪音码
	public String timeStamp = "";//生成签名的时间戳
	public String packageValue = "";
	public String sign = "";
	
	public String extData = "";

	
	public static WxPayOrderParams covertExtData(PayReq req){
		WxPayOrderParams wx = new WxPayOrderParams();
		wx.appId = req.appId;
		wx.partnerId = req.partnerId;
		wx.prepayId = req.prepayId;
		wx.nonceStr = req.nonceStr;
		wx.timeStamp = req.timeStamp;
		wx.packageValue = req.packageValue;
		wx.sign = req.sign;
		wx.extData = req.extData;
		return wx;
	}
	
	@Override
	public String toString() {
		// Joins seven fields with commas and leaves out out_trade_no and extData.
		return appId + "," + partnerId + "," + prepayId + "," + nonceStr + "," + timeStamp + "," + packageValue + "," + sign;
	}
}
