/*
 * Runs the payment of one order and closes the activity once it is paid. checkOrder first asks the
 * server whether the order can be paid. Type "3" then succeeds at once, while types "1" and "2" go
 * on to getPayInfo, which turns the server's order data into Alipay or WeChat parameters and
 * starts that SDK payment. An Alipay result comes back through mHandler and is verified with the
 * server before success(). A WeChat payment counts as done in onResume when the static
 * isWxPaySuccess flag is true.
 */
package net.torrilor.msedu.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.bean.AliPayOrderInterface;
import net.torrilor.msedu.bean.AliPayOrderParams;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.bean.WxPayOrderInterface;
import net.torrilor.msedu.bean.WxPayOrderParams;
import net.torrilor.msedu.utils.AliPayUtils;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.PayResult;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class AliWechatPayActivity extends StatusBarFitActivity {

	/**
	 * Public and static so code outside this activity can mark a WeChat payment as paid; onResume
	 * resets it to false before calling success(), so one flag causes only one success.
	 */
	public static boolean isWxPaySuccess = false;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				final PayResult payResult = new PayResult((String) msg.obj);

				payResult.isCsdnCoin = false;
				// The "正在支付" dialog shown by aliPay stays up until this check answers; success()
				// runs only when it reports success, otherwise the activity stays open.
				payResult.verifyOrderStatusV2(AliWechatPayActivity.this, mOrderNum, null,
						new PayResult.OrderStatusListener() {
							@Override
							public void orderStatus(Boolean isSuccess) {
								Utils.dismissDialog();
								if (isSuccess) {
									AliWechatPayActivity.this.success();
								}
							}
						});

				break;
			case 2:
				Toast.makeText(AliWechatPayActivity.this,
						"检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();

			default:
				break;
			}
		}
	};

	/**
	 * payType "1" reads the reply as Alipay order data and "2" as WeChat; a true status hands off
	 * to the SDK and returns with the dialog still shown. Every other path (failed request, false
	 * status, any other payType) dismisses the dialog and toasts the server's msg, or the default
	 * text when msg is null or empty.
	 */
	public void getPayInfo(final String orderid, final String payType) {
		Utils.showDialog(AliWechatPayActivity.this, "核对订单信息");
		EduDataRequest.getPayInfo(orderid, payType, new EduDataRequest.Callback() {
			@Override
			public void onResponse(boolean succ, String response, JSONObject jsObj) {
				String reason = null;
				if (succ) {
					if ("1".equals(payType)) {
						ResponseResult<AliPayOrderInterface> ret = new Gson().fromJson(
								response, new TypeToken<ResponseResult<AliPayOrderInterface>>() {
								}.getType());
						if (ret.data.status) {
							aliPay(getAliPayParams(ret.data));
							return;
						} else
							reason = ret.data.msg;
					} else if ("2".equals(payType)) {
						ResponseResult<WxPayOrderInterface> ret = new Gson().fromJson(response,
								new TypeToken<ResponseResult<WxPayOrderInterface>>() {
								}.getType());
						if (ret.data.status) {
							Utils.showDialog(AliWechatPayActivity.this, "正在支付");
							weiXinPay(getWxPayParams(ret.data));
							return;
						} else
							reason = ret.data.msg;
					}
				}

				Utils.dismissDialog();
				if (reason == null || "".equals(reason)) {
					reason = "核对支付信息失败";
				}
				Utils.showTextToast(reason);
			}
		});
	}

	/**
	 * Alipay trade number of the order being paid; aliPay sets it and the handler's case 1
	 * verifies against it.
	 */
	String mOrderNum;

	public void success() {
		LiveDetailActivity.PAY_SUCCESS = true;
		AliWechatPayActivity.this.finish();

	}

	/**
	 * Pay type "2" is sent to the server as "4", while "1" and "3" are sent unchanged; any other
	 * payType sends no request, so the callback never runs. A status of "1" or "true" lets type
	 * "3" finish through success() with no SDK step, and lets the others continue to getPayInfo.
	 */
	protected void checkOrder(final String orderid, final String payType) {
		EduDataRequest.Callback callback = new EduDataRequest.Callback() {
			public void onResponse(boolean succ, String response,
					org.json.JSONObject jsObj) {
				MyLog.d("checkOrder", response);

				Utils.dismissDialog();
				if (succ) {
					ResponseResult<CheckOrder> ret = new Gson().fromJson(
							response, new TypeToken<ResponseResult<CheckOrder>>() {
							}.getType());

					if ("1".equals(ret.data.status)
							|| "true".equals(ret.data.status)) {
						if ("3".equals(payType)) {
							Utils.dismissDialog();
							Utils.showTextToast("支付成功");
							AliWechatPayActivity.this.success();
						} else {
							getPayInfo(orderid, payType);
						}
						return;
					} else {
						Toast.makeText(AliWechatPayActivity.this.getApplicationContext(), ret.data.msg, Toast.LENGTH_LONG).show();
					}
				}
				Utils.showTextToast("数据错误");
			};
		};
		if (payType.equals("1")) {
			EduDataRequest.checkOrder(orderid, "1", callback);
		} else if (payType.equals("3")) {
			EduDataRequest.checkOrder(orderid, "3", callback);
		} else if (payType.equals("2")) {
			EduDataRequest.checkOrder(orderid, "4", callback);
		} 
	}

	/**
	 * Copies the WeChat fields into a PayReq and sends it through the app-wide MSEDUApp.api; the
	 * trade number is also kept in the static WxPayOrderParams.OrderNum.
	 */
	public static void weiXinPay(WxPayOrderParams params) {
		WxPayOrderParams.OrderNum = params.out_trade_no;
		PayReq request = new PayReq();
		request.appId = params.appId;
		request.partnerId = params.partnerId;
		request.prepayId = params.prepayId;
		request.nonceStr = params.nonceStr;
		request.timeStamp = params.timeStamp;
		request.packageValue = params.packageValue;
		request.sign = params.sign;
		request.extData = params.toString();
		MSEDUApp.api.sendReq(request);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (isWxPaySuccess) {
			isWxPaySuccess = false;
			success();
		}
	}

	/**
	 * Builds the Alipay order string as the AliPayUtils.getOrderInfo fields, then the URL-encoded
	 * signature in quotes, then the sign type; e.g. a sign "ab=" becomes &sign="ab%3D"&.
	 */
	private void aliPay(AliPayOrderParams params) {
		mOrderNum = params.out_trade_no;
		String orderParam = AliPayUtils.getOrderInfo(params);

		String encodedParam = "";
		// If UTF-8 encoding throws, the signature part stays empty.
		try {
			encodedParam = URLEncoder.encode(params.sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String orderInfo = orderParam + "&sign=" + "\"" + encodedParam + "\"&"
				+ AliPayUtils.getSignType();

		Utils.showDialog(this, "正在支付");
		// mHandler is passed on so the payment result can reach case 1 of its handleMessage.
		AliPayUtils.asyncPayThread(this, mHandler , orderInfo);
	}

	/**
	 * The WeChat fields come from two parts of the reply: signature, nonce, prepay id and
	 * timestamp from data, and package, app id, partner id and trade number from para.
	 */
	protected static WxPayOrderParams getWxPayParams(WxPayOrderInterface order) {
		WxPayOrderParams params = new WxPayOrderParams();
		
		params.sign = order.data.sign;
		params.nonceStr = order.data.noncestr;
		params.prepayId = order.data.prepayid;
		params.timeStamp = order.data.timestamp;
		params.packageValue = order.para.signPara.packageName;
		
		params.appId = order.para.signPara.appid;
		params.partnerId = order.para.signPara.partnerid;
		params.out_trade_no = order.para.prepayIdPara.out_trade_no;
		return params;
	}

	/**
	 * Only the signature comes from data and everything else comes from para; out_trade_no fills
	 * both out_trade_no and orderId, and total_fee becomes price.
	 */
	private AliPayOrderParams getAliPayParams(
			AliPayOrderInterface aliPayOrderInterface) {
		AliPayOrderParams params = new AliPayOrderParams();
		params.sign = aliPayOrderInterface.data.sign;
		params.subject = aliPayOrderInterface.para.subject;
		params.body = aliPayOrderInterface.para.body;
		params.price = aliPayOrderInterface.para.total_fee;
		params.out_trade_no = aliPayOrderInterface.para.out_trade_no;

		params.orderId = aliPayOrderInterface.para.out_trade_no;
		params.seller_id = aliPayOrderInterface.para.seller_id;
		params.partner = aliPayOrderInterface.para.partner;
		params.notify_url = aliPayOrderInterface.para.notify_url;
		params.return_url = aliPayOrderInterface.para.return_url;
		return params;
	}

	/**
	 * Gson target for checkOrder's data; status is a String and is compared with "1" or "true".
	 */
	private class CheckOrder {
		String code;
		String data;
		String msg;
		String status;
	}

}
