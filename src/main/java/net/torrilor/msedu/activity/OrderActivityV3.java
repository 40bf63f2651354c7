/*
 * Runs checkout for the first course in CurriculumTools.mCOrder: it shows the course, applies a
 * coupon or a coupon code and C coins, then creates and pays the order. Each discount is picked in
 * a child activity launched with request code 101, 102 or 103. onActivityResult stores the pick in
 * coupon, couponCode or useC, and refreshNeedPay recomputes the amount due. A coupon and a coupon
 * code are never kept together, since choosing one nulls the other. Members cannot open any
 * picker. Once createOrder succeeds, order is set, the pickers refuse changes, and later taps on
 * pay call checkOrder with the stored order id.
 */
package net.torrilor.msedu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.OnClickSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.Coupon;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.bean.OrderDetailSummary;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

/**
 * 下单流程
 */
public class OrderActivityV3 extends AliWechatPayActivity {

	@InjectSameId
	TextView tv_name, tv_price, tv_coupon, tv_coupon_code, tv_c, tv_price_all, tv_need_pay;

	@InjectSameId
	ImageView img, img_right_coupon, img_right_c, img_right_coupon_code;

	@InjectSameId
	CheckBox checkbox_ali, checkbox_wechat;

	/**
	 * The course being bought; a blank EduSummary when the shared order list is empty.
	 */
	EduSummary summary;
	/**
	 * Null until the server creates the order; once set, it locks all discount choices and makes
	 * pay reuse its id.
	 */
	OrderDetailSummary<String> order;

	// 优惠券
	private Coupon coupon;
	private OrderActivityCouponCode.CouponCode couponCode;
	// C币
	private int useC = 0;
	/**
	 * Null means the balance has not been fetched yet, and layout_c uses that to trigger getMyC.
	 */
	private Integer myC;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_check_order_v3);
		R2d2Knife.injectSameId(this, R.id.class);
		if (CurriculumTools.mCOrder != null && CurriculumTools.mCOrder.size() > 0) {
			summary = CurriculumTools.mCOrder.get(0);
		} else {
			summary = new EduSummary();
		}
		intData();
	}

	private void intData() {
		tv_name.setText(summary.title);
		if (URLUtil.isHttpUrl(summary.courseImgUrl) || URLUtil.isHttpsUrl(summary.courseImgUrl)) {
			MSEDUApp.imageLoader.displayImage(summary.courseImgUrl, img, MSEDUApp.options);
		}
		// Pads a whole price for display, so "99" becomes "99.00" while "99.5" is kept as it is.
		String price = summary.rmb.indexOf(".") > 0 ? summary.rmb : summary.rmb + ".00";
		tv_price.setText(price);
		tv_price_all.setText("￥" + price);

		if (isMember()) {
			// 会员不能使用优惠券、C币
			img_right_coupon.setVisibility(View.INVISIBLE);
			img_right_coupon_code.setVisibility(View.INVISIBLE);
			img_right_c.setVisibility(View.INVISIBLE);
		} else
			getMyC(false);
		refreshNeedPay();
	}

	private boolean isMember() {
		return "member".equals(summary.type);
	}

	@OnClickSameId
	private void img_back() {
		finish();
	}

	@OnClickSameId
	private void layout_coupon() {
		if (isMember())
			Utils.showTextToast("本商品不能使用优惠券！");
		else if (order != null) {
			Utils.showTextToast("已产生订单，不可修改！");
		} else {
			// This is only a warning: the picker still opens, and a coupon chosen there clears
			// couponCode in onActivityResult.
			if (couponCode != null)
				Utils.showTextToast("优惠券和优惠码不能同时使用！");
			Intent intent = new Intent(this, OrderActivityCoupon.class);
			intent.putExtra("cartIds", summary.shoppingCartId);
			startActivityForResult(intent, 101);
		}
	}

	@OnClickSameId
	private void layout_coupon_code() {
		if (isMember())
			Utils.showTextToast("本商品不能使用优惠码！");
		else if (order != null) {
			Utils.showTextToast("已产生订单，不可修改！");
		} else {
			if (coupon != null)
				Utils.showTextToast("优惠券和优惠码不能同时使用！");
			Intent intent = new Intent(this, OrderActivityCouponCode.class);
			intent.putExtra("cartIds", summary.shoppingCartId);
			startActivityForResult(intent, 102);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_CANCELED) {
			if (requestCode == 101) {
				Coupon coupon = (Coupon) data.getSerializableExtra("Coupon");
				if (coupon != null) {
					this.coupon = coupon;
					couponCode = null;
					tv_coupon.setText("优惠 ￥" + coupon.value);
					tv_coupon_code.setText("不可用");
				}
			} else if (requestCode == 102) {
				OrderActivityCouponCode.CouponCode code = (OrderActivityCouponCode.CouponCode) data.getSerializableExtra("CouponCode");
				if (code != null) {
					couponCode = code;
					this.coupon = null;
					tv_coupon.setText("不可用");
					tv_coupon_code.setText("优惠 ￥" + couponCode.value);
					Utils.showTextToast("优惠码可用 " + couponCode.valueDesc + "元");
				}
			} else if (requestCode == 103) {
				useC = data.getIntExtra("useC", 0);
				tv_c.setText("抵扣 ￥");
				// Converts the coin count into a money amount with the same MULTIPLY ratio that
				// getNeedPay subtracts.
				tv_c.append(String.valueOf(useC / OrderActivityC.MULTIPLY));
			}
			refreshNeedPay();
		}
	}

	@OnClickSameId
	private void layout_c() {
		if (isMember())
			Utils.showTextToast("本商品不能使用C币抵扣！");
		else if (order != null) {
			Utils.showTextToast("已产生订单，不可修改！");
		} else if (myC == null) {
			// The wait dialog appears only under the same connection and session checks that
			// getMyC needs before it sends a request. getMyC(true) re-enters this method when the
			// balance arrives.
			if (Utils.isConnect(this) && !CurriIfCfg.SESSIONID.isEmpty())
				Utils.showDialog(this, "正在获取C币数量，请稍后...");
			getMyC(true);
		} else if (myC <= 0) {
			Utils.showTextToast("对不起，您的账户没有C币");
		} else {
			Intent intent = new Intent(this, OrderActivityC.class);
			intent.putExtra("myC", myC);
			// The coin picker gets the full price, not the price after a coupon or code.
			intent.putExtra("price", Float.parseFloat(summary.rmb));
			startActivityForResult(intent, 103);
		}
	}

	/**
	 * 从服务器获取我的C币余额
	 */
	private void getMyC(final boolean jump) {
		// No request is made when the balance is already known or the device is offline.
		if (myC == null && Utils.isConnect(this)) {
			if (!CurriIfCfg.SESSIONID.isEmpty())
				EduDataRequest.getMyCCount(new EduDataRequest.Callback() {
					@Override
					public void onResponse(boolean succ, String response, JSONObject jsObj) {
						Utils.dismissDialog();
						if (succ) {
							ResponseResult<String> ret = new Gson().fromJson(response, new TypeToken<ResponseResult<String>>() {
							}.getType());
							// The balance arrives as a string in data and is parsed to int; zero
							// or less is stored too, so myC stops being null.
							int cCount = Integer.parseInt(ret.data);
							if (cCount > 0) {
								myC = cCount;
								tv_c.setText("有" + String.valueOf(myC) + "C币");
								// jump is true only from layout_c. On re-entry layout_c finds myC
								// positive and opens the coin picker.
								if (jump)
									layout_c();
							} else {
								myC = cCount;
								tv_c.setText("没有C币");
								if (jump)
									Utils.showTextToast("对不起，您的账户没有C币");
							}
						} else
							Utils.showTextToast(response);
					}
				});
		}
	}

	/**
	 * Subtracts the coupon, the coupon code and the coin deduction from the price, and the result
	 * can go negative. For example, a price of 50 with a 30 coupon and 25 worth of coins gives -5.
	 */
	private float getNeedPay() {
		float all = Float.parseFloat(summary.rmb);
		if (coupon != null)
			all -= Float.parseFloat(coupon.value);
		if (couponCode != null)
			all -= Float.parseFloat(couponCode.value);
		if (useC > 0)
			all -= useC / OrderActivityC.MULTIPLY;
		return all;
	}

	private int getNeedC() {
		float all = Float.parseFloat(summary.rmb);
		if (coupon != null)
			all -= Float.parseFloat(coupon.value);
		if (couponCode != null)
			all -= Float.parseFloat(couponCode.value);
		// 需要花费的C币
		int needC = (int) (all * OrderActivityC.MULTIPLY + 0.9999);
		// The value is negative when the coupon or code alone exceeds the price, and it is clamped
		// to 0 here.
		return needC < 0 ? 0 : needC;
	}

	/**
	 * 重新计算需支付的金额
	 */
	private void refreshNeedPay() {
		float need = getNeedPay();
		if (need < 0)
			need = 0;
		tv_need_pay.setText("￥ ");
		tv_need_pay.append(String.valueOf(need));
	}

	@OnClickSameId
	private void layout_ali() {
		checkbox_ali();
	}

	@OnClickSameId
	private void layout_wechat() {
		checkbox_wechat();
	}

	@OnClickSameId
	private void checkbox_ali() {
		checkbox_ali.setChecked(true);
		checkbox_wechat.setChecked(false);
	}

	@OnClickSameId
	private void checkbox_wechat() {
		checkbox_wechat.setChecked(true);
		checkbox_ali.setChecked(false);
	}

	@OnClickSameId
	private void tv_pay_now() {
		String payType;
		float need = getNeedPay();
		// When the chosen coins overshoot what is left to pay, useC is trimmed to getNeedC before
		// the order is created.
		if (need < 0 && useC > 0) {
			int needC = getNeedC();
			if (useC > needC) {
				useC = needC;
				Utils.showCusToast("使用C币改为" + useC + "个");
			}
		}
		// "3" is used when nothing is left to pay. Otherwise "1" or "2" follows the checked box,
		// and with neither box checked the order is not created.
		if (need <= 0)
			payType = "3";
		else if (checkbox_ali.isChecked())
			payType = "1";
		else if (checkbox_wechat.isChecked())
			payType = "2";
		else {
			Utils.showTextToast("请选择支付方式！");
			return;
		}
		// The first tap creates the order, and later taps reuse its id.
		if (order == null)
			createOrder(payType);
		else
			checkOrder(order.id, payType);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Clears the shared list that onCreate reads the summary from, so a later checkout
			// does not pick up this course.
			CurriculumTools.mCOrder.clear();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Stores the order, publishes its number on LiveDetailActivity.ORDER_NUMBER, and hides the
	 * discount arrows to match the lock in the pickers.
	 */
	private void setOrderInfo(OrderDetailSummary<String> order) {
		this.order = order;
		LiveDetailActivity.ORDER_NUMBER = order.order_number;
		img_right_coupon.setVisibility(View.INVISIBLE);
		img_right_coupon_code.setVisibility(View.INVISIBLE);
		img_right_c.setVisibility(View.INVISIBLE);
	}

	private void createOrder(final String payType) {
		Utils.showDialog(this, "正在创建订单...");
		// Empty strings mean no coupon or no code, and the coin count is sent as text.
		EduDataRequest.createOrder(summary.shoppingCartId, coupon != null ? coupon.key : "", couponCode != null ? couponCode.code : "",
				String.valueOf(useC), new EduDataRequest.Callback() {
					@Override
					public void onResponse(boolean succ, String response, JSONObject jsObj) {
						Utils.dismissDialog();
						if (succ) {
							ResponseResult<OrderDetailSummary<String>> ret = new Gson().fromJson(response,
									new TypeToken<ResponseResult<OrderDetailSummary<String>>>() {
									}.getType());
							if (ret.data != null) {
								setOrderInfo(ret.data);
								// Result 1 tells the caller that an order now exists, before
								// payment is checked; a failed create sets -1.
								setResult(1);
								checkOrder(order.id, payType);
							}
						} else {
							setResult(-1);
							Utils.dismissDialog();
							if (!TextUtils.isEmpty(response)) {
								Utils.showTextToast(response);
							} else

								Utils.showTextToast("创建订单失败！");
						}
					}

				});
	}
}
