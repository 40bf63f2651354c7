/*
 * Shows the details of one already-placed order and lets the user choose between the ali and
 * wechat checkboxes before paying. onCreate first fills the header from entry 0 of the shared
 * CurriculumTools.mCOrder list, or from an empty summary. If an "orderId" extra is present, it
 * then fetches the order. The result is stored through setOrderInfo, its goods replace mCOrder,
 * and refreshSummary runs again to fill in discounts, totals and status. tv_pay_now turns the
 * checkboxes, or a zero amount due, into a pay type string and passes it to the inherited
 * checkOrder.
 */
package net.torrilor.msedu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.OnClickSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.bean.MyOrderGood;
import net.torrilor.msedu.bean.OrderDetailSummary;
import net.torrilor.msedu.bean.OrderDetailSummary.GoodsInfo;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;
import net.torrilor.msedu.volleyrequest.EduDataRequest.Callback;

import org.json.JSONObject;

public class OrderDetailActivityV3 extends AliWechatPayActivity {
	@InjectSameId
	CheckBox checkbox_ali;
	@InjectSameId
	CheckBox checkbox_wechat;
	@InjectSameId
	ImageView img;
	@InjectSameId
	TextView tv_name;
	@InjectSameId
	TextView tv_price;
	@InjectSameId
	TextView tv_coupon;
	@InjectSameId
	ImageView img_right_c;
	@InjectSameId
	TextView tv_c;
	@InjectSameId
	ImageView img_right_coupon;
	@InjectSameId
	ImageView img_right_coupon_code;
	@InjectSameId
	TextView tv_price_all;
	@InjectSameId
	TextView tv_need_pay;
	@InjectSameId
	TextView tv_coupon_code;
	@InjectSameId
	TextView tv_pay_now;
	@InjectSameId
	LinearLayout layout_ali;
	@InjectSameId
	LinearLayout layout_wechat;
	@InjectSameId
	View divider_pay_1;
	@InjectSameId
	View divider_pay_2;

	String orderId;
	/**
	 * Null until the detail request succeeds; the pay and discount-row handlers treat null as "not
	 * loaded yet".
	 */
	OrderDetailSummary<GoodsInfo> order;
	EduSummary summary;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_check_order_v3);
		R2d2Knife.injectSameId(this, R.id.class);
		refreshSummary();
		intOrder();
	}

	/**
	 * Runs twice: once from onCreate while order is still null, filling only title, image and
	 * price, and again after the order loads, when the order block below overrides the totals.
	 */
	private void refreshSummary() {
		if (CurriculumTools.mCOrder != null && CurriculumTools.mCOrder.size() > 0) {
			summary = CurriculumTools.mCOrder.get(0);
		} else {
			summary = new EduSummary();
		}
		tv_name.setText(summary.title);
		// The image is only requested for http or https URLs; any other value leaves img as laid
		// out.
		if (URLUtil.isHttpUrl(summary.courseImgUrl) || URLUtil.isHttpsUrl(summary.courseImgUrl)) {
			MSEDUApp.imageLoader.displayImage(summary.courseImgUrl, img, MSEDUApp.options);
		}

		String price;
		// Adds two decimals only when the price has no dot after its first character, e.g. "199"
		// becomes "199.00" while "199.5" is kept as is.
		if (summary.rmb.indexOf(".") > 0) {
			price = summary.rmb;
		} else {
			price = summary.rmb + ".00";
		}
		tv_price.setText(price);
		tv_price_all.setText("￥" + price);

		// Once an order is loaded, its server-side totals replace the locally formatted price in
		// tv_price_all.
		if (order != null) {
			// An empty or non-positive deduction shows the "not used" text; a positive one is
			// shown using the server string as given.
			if (TextUtils.isEmpty(order.coupon_ac_dedu_price)) {
				tv_coupon.setText("未使用");
			} else {
				Float coupon_price = Float.parseFloat(order.coupon_ac_dedu_price);
				if (coupon_price > 0.f) {
					tv_coupon.setText("优惠 ￥" + order.coupon_ac_dedu_price);
				} else {
					tv_coupon.setText("未使用");
				}
			}
			if (TextUtils.isEmpty(order.coupon_code_ac_dedu_price)) {
				tv_coupon_code.setText("未使用");
			} else {
				Float coupon_code_price = Float.parseFloat(order.coupon_code_ac_dedu_price);
				if (coupon_code_price > 0.f) {
					tv_coupon_code.setText("优惠 ￥" + order.coupon_code_ac_dedu_price);
				} else {
					tv_coupon_code.setText("未使用");
				}
			}
			// Only the exact string "0" counts as no coins used; any other value is shown as a
			// count plus the deducted price.
			if ("0".equals(order.cb_num)) {
				tv_c.setText("未使用");
			} else {
				tv_c.setText(order.cb_num + "C币抵扣 ￥" + order.cb_price);
			}

			tv_price_all.setText("￥ ");
			tv_price_all.append(order.total_price);

			tv_need_pay.setText("￥ ");
			tv_need_pay.append(order.real_price);

			Float realPrice = Float.parseFloat(order.real_price);
			// When nothing is owed, both payment rows and their dividers are hidden, because
			// tv_pay_now then sends type "3" without needing a method.
			if (realPrice <= 0f) {
				layout_ali.setVisibility(View.GONE);
				layout_wechat.setVisibility(View.GONE);
				divider_pay_1.setVisibility(View.GONE);
				divider_pay_2.setVisibility(View.GONE);
			}

			// Any status other than the unpaid string locks all pay controls and shows the status
			// on the button. pay_type "1" checks ali; any other value checks wechat.
			if (!"未支付".equals(order.order_status)) {
				tv_pay_now.setText(order.order_status);
				tv_pay_now.setEnabled(false);
				checkbox_ali.setClickable(false);
				checkbox_wechat.setClickable(false);
				layout_ali.setClickable(false);
				layout_wechat.setClickable(false);
				if ("1".equals(order.pay_type)) {
					checkbox_ali.setChecked(true);
					checkbox_wechat.setChecked(false);
				} else {
					checkbox_ali.setChecked(false);
					checkbox_wechat.setChecked(true);
				}
			}
		}

	}

	private void intOrder() {
		orderId = getIntent().getStringExtra("orderId");
		// Without an id, no request is made and order stays null, so the discount rows ignore taps
		// and pay only shows a wait toast.
		if (orderId == null || orderId.isEmpty()) {
			return;
		}

		Utils.showDialog(this, "数据加载中...");
		EduDataRequest.orderDetail(orderId, new Callback() {

			@Override
			public void onResponse(boolean succ, String response, JSONObject jsObj) {
				// The loading dialog is closed before the result is checked, so it is dismissed on
				// both success and failure.
				Utils.dismissDialog();

				if (succ) {
					Gson gson = new Gson();
					ResponseResult<OrderDetailSummary<GoodsInfo>> ret = gson.fromJson(response,
							new TypeToken<ResponseResult<OrderDetailSummary<GoodsInfo>>>() {
					}.getType());
					// order is stored before refreshSummary runs so that the redraw sees it. When
					// goods_info.e is null or empty, mCOrder is left as it is and the view is not
					// redrawn.
					setOrderInfo(ret.data);
					List<MyOrderGood> moGoods = ret.data.goods_info.e;
					if (moGoods != null && !moGoods.isEmpty()) {
						// mCOrder is rebuilt from the server goods, and refreshSummary then
						// displays the first one.
						CurriculumTools.mCOrder.clear();
						int goodsLen = moGoods.size();
						for (int i = 0; i < goodsLen; i++) {
							CurriculumTools.mCOrder.add(moGoods.get(i).covertEduSummary());
						}
						refreshSummary();
					}
				} else {
					Utils.showTextToast("网络异常");
					OrderDetailActivityV3.this.finish();
				}
			}
		});

	}

	@OnClickSameId
	private void img_back() {
		finish();
	}

	@OnClickSameId
	private void layout_coupon() {
		// Before loading, these rows do nothing; after loading, they only report that the order
		// can no longer be changed.
		if (order == null) {
			return;
		}
		Utils.showTextToast("已产生订单，不可修改！");
	}

	@OnClickSameId
	private void layout_coupon_code() {
		if (order == null) {
			return;
		}
		Utils.showTextToast("已产生订单，不可修改！");
	}

	@OnClickSameId
	private void layout_c() {
		if (order == null) {
			return;
		}
		Utils.showTextToast("已产生订单，不可修改！");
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
		// Forcing both states, rather than toggling, keeps exactly one method checked; the layout
		// rows delegate here.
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
		// The pay type is "1" or "2" from the checkboxes, or "3" whenever real_price is at most
		// zero, e.g. "0.00" gives "3" whatever is checked.
		if (order == null) {
			Utils.showCusToast("正在检查订单详情，请稍后...");
			return;
		}
		Float realPrice = Float.parseFloat(order.real_price);
		String payType;
		if (realPrice <= 0f) {
			payType = "3";
		} else {
			if (checkbox_ali.isChecked()) {
				payType = "1";
			} else if (checkbox_wechat.isChecked()) {
				payType = "2";
			} else {
				Utils.showTextToast("请选择支付方式！");
				return;
			}
		}
		checkOrder(order.id, payType);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key clears the shared mCOrder list; img_back finishes without clearing it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CurriculumTools.mCOrder.clear();
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Hides the arrows on the three discount rows, since an existing order's discounts cannot be
	 * edited.
	 */
	private void setOrderInfo(OrderDetailSummary<GoodsInfo> order) {
		this.order = order;
		img_right_coupon.setVisibility(View.INVISIBLE);
		img_right_coupon_code.setVisibility(View.INVISIBLE);
		img_right_c.setVisibility(View.INVISIBLE);
	}
}
