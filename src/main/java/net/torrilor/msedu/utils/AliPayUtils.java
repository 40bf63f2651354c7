/*
 * Builds the quoted key=value order string for a mobile payment request, and runs the blocking
 * payment call on a worker thread that reports its result through a Handler. The merchant fields
 * are static and shared, so values set by one getOrderInfo(AliPayOrderParams) call stay in effect
 * for every later order built in the process.
 */
package net.torrilor.msedu.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import net.torrilor.msedu.bean.AliPayOrderParams;

public class AliPayUtils {
	// 支付宝商户信息
	private static String kAliPay_Parther = "YOUR_ALIPAY_PARTNER_ID"; 
	private static String kAliPay_Seller = "seller@shop.example"; 
	private static String kAliPay_Notify_Url = "http://pay.shop.example/alipay/mobile_notify_url";
	private static String kAliPay_Return_Url = "http://pay.shop.example/alipay/return_url";
	// 支付宝支付返回码
	public static final int SDK_PAY_FLAG = 1;
	public static final int SDK_CHECK_FLAG = 2;
	
	/**
	 * Each merchant field is replaced only when the matching parameter is non-null and non-empty;
	 * otherwise the value from an earlier call, or the initial one, is kept.
	 */
	public static String getOrderInfo(AliPayOrderParams params){
		if( params.partner != null && !params.partner.isEmpty() ){
			kAliPay_Parther = params.partner;
		}
		if( params.seller_id != null && !params.seller_id.isEmpty() ) {
			kAliPay_Seller = params.seller_id;
		}
		if( params.notify_url != null && !params.notify_url.isEmpty() ) {
			kAliPay_Notify_Url = params.notify_url;
		}
		if( params.return_url != null && !params.return_url.isEmpty() ) {
			kAliPay_Return_Url = params.return_url;
		}
		return getOrderInfo( params.subject, params.body, params.price, params.orderId );
	}
	
	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public static String getOrderInfo(String subject, String body, String price, String orderId) {
		// 参数编码字符集
		String orderInfo = "_input_charset=\"utf-8\"";
		// 商品描述
		orderInfo += "&body=\"" + body + "\"";
		// Notify_URL
		orderInfo += "&notify_url=\"" + kAliPay_Notify_Url + "\"";
		// 业务订单号,唯一
		orderInfo += "&out_trade_no=\"" + orderId + "\"";
		// 合作伙伴ID
		orderInfo += "&partner=\"" + kAliPay_Parther + "\"";
		// 支付类型
		orderInfo += "&payment_type=\"1\"";
		// 服务返回URL
		orderInfo += "&return_url=\"" + kAliPay_Return_Url + "\"";
		// 签约支付宝账号或卖家支付宝账号
		orderInfo += "&seller_id=\"" + kAliPay_Seller + "\"";
		// 调用接口
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		// 商品的标题(订单名称)
		orderInfo += "&subject=\"" + subject + "\"";
		// 总金额(单位元)
		orderInfo += "&total_fee=\"" + price + "\"";

		// Each value is wrapped in double quotes and inserted as given, and the pairs are joined
		// with & in a fixed order.
		return orderInfo;
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public static String getSignType() {
		// Returned in the same quoted key=value form as the order fields.
		return "sign_type=\"RSA\"";
	}
	
	/**
	 * mContext must be an Activity because it is cast for PayTask, and pay blocks until the
	 * payment flow ends, hence the new thread. The result string arrives as a Message whose what
	 * is SDK_PAY_FLAG, on the handler's thread.
	 */
	public static void asyncPayThread(final Context mContext, final Handler payResultHandler, final String payInfo) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask((Activity) mContext);
				// 调用支付接口
				String result = alipay.pay(payInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				payResultHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
}
