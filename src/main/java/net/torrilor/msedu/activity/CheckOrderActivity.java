/*
 * Shows the items of an order with their total, lets the user spend C coins and pick ALI_PAY or
 * WX_PAY, then creates a server order or reuses an existing one and starts payment. There are two
 * entry paths. Opening from the order list fills mMo from intent extras plus an orderdetail
 * request and locks every choice. A fresh checkout is built from the shared list
 * CurriculumTools.mCOrder and calls addorder on settlement. Payment outcomes return through
 * mHandler message 1, which verifies mOrder and sets the activity result to 1 or -1. The text
 * watcher, calPrice and the coin-balance callbacks share myC, myCRmb and totalPrice.
 */
package net.torrilor.msedu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.adapter.ShopingCartAdapter;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.bean.IntoCurriDetailInterface;
import net.torrilor.msedu.bean.MyOrder;
import net.torrilor.msedu.dataview.NetStatusPromptDialog;
import net.torrilor.msedu.utils.AliPayUtils;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.PayResult;
import net.torrilor.msedu.utils.PayResult.OrderStatuslistener;
import net.torrilor.msedu.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 订单支付界面
 * 
 */
public class CheckOrderActivity extends Activity implements
		OnCheckedChangeListener, OnClickListener, OnItemClickListener,
		IntoCurriDetailInterface {
	@SuppressWarnings("unused")
	private static final String TAG = "CheckOrderActivity";
	private TextView tvCNum;
	private RequestQueue mQueue = null;
	private ImageView ivAli, ivWx, ivBack, ivWxP, ivAliP;
	/**
	 * Holds ALI_PAY or WX_PAY once a mode is selected; an empty value means nothing is chosen,
	 * which goSettlement rejects.
	 */
	private String modeOfPayment = "";
	private RelativeLayout rlWx, rlAli, rlcb;
	private CheckBox cbUc;
	private TextView tvCRmb, tvFPrice, tvPaym, tvCW;
	private Button btnPay;
	private EditText  etUc;
	private static final String ALI_PAY = "1";
	private static final String WX_PAY = "2";
	/** 判断是C币支付 **/
	private static final String CSDN_PAY = "3";
	/**
	 * Number of C coins per unit of price: 100 coins divide to 5.0, and a price of 15.5 allows at
	 * most 310 coins.
	 */
	private static final float C_RMB_R = 20;
	/**
	 * Compared with the payType parsed from the addorder response; a match skips the external
	 * payment step.
	 */
	private static final int CSDN_PAY_TYPE_C = 3;
	private static final String NET_EXP = "网络异常,请稍后重试";
	private static final String NET_FAILURE = "获取C币失败,请稍后重试";
	private View vL, vM, vR;
	private LinearLayout llUc, llW;
	private ProgressBar pBar;
	private ShopingCartAdapter mScAdapter;
	private ListView lvCo;

	/**
	 * 支付渠道返回的订单号
	 */
	private String mOrder = "";
	/**
	 * 支付渠道
	 */
	private String mPayWay = "1";
	private String mPrice = "";
	private String mProduct_Name = "";
	private String mProduct_Des = "";
	private String mSign = "";
	/**
	 * Set only after the order verifies as paid; onKeyDown reads it to decide whether to report
	 * -1.
	 */
	private boolean ifPaySuccess = false;
	/**
	 * getMyC sends its request only while this is false; every failure path sets it back to false.
	 */
	private boolean isGetCOk = false;
	/** 是否来源订单列表 */
	private boolean isFromOL = false;
	private MyOrder mMo = new MyOrder();

	/** 我的C币数量 */
	private int myC = 100000;
	/** 我的C币金额 */
	private float myCRmb = 0, totalPrice = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_check_order);
		mQueue = Volley.newRequestQueue(this);
		// intData may queue the orderdetail request before any view is bound; Volley delivers the
		// response on the main thread after onCreate returns, so tvFPrice exists by then.
		intData();
		initView();
		// Needs the views from initView and the mMo fields from intData, so it must run after
		// both.
		initStatus();
		// Makes Alipay the selected mode unless initStatus chose the order's own, so
		// modeOfPayment is not empty from here on.
		if (modeOfPayment.isEmpty())
			selectMoP(ALI_PAY, View.GONE, View.VISIBLE);
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.openActivityDurationTrack(false);
	}

	private void intData() {
		Intent it = this.getIntent();
		// The extra key is spelled "formOrderList"; any caller must use that exact spelling.
		isFromOL = it.getBooleanExtra("formOrderList", false);
		if (isFromOL) {
			mMo.orderId = it.getStringExtra("mo.orderId");
			mMo.totalRmb = it.getStringExtra("mo.totalRmb");
			mMo.rmb = it.getStringExtra("mo.rmb");
			mMo.c = it.getStringExtra("mo.c");
			mMo.ticket = it.getStringExtra("mo.ticket");
			mMo.buyer = it.getStringExtra("mo.buyer");
			mMo.payStatus = it.getStringExtra("mo.payStatus");
			mMo.payType = it.getStringExtra("mo.payType");
			mMo.createTime = it.getStringExtra("mo.createTime");
			mMo.finishTime = it.getStringExtra("mo.finishTime");
			StringBuilder sbUrl = new StringBuilder("https://edu.example/api/edu/order/orderdetail"
					+ CurriIfCfg.SESSIONID);
			sbUrl.append("&orderId=" + mMo.orderId);
			StringRequest strReq = new StringRequest(Method.GET,
					sbUrl.toString(), mOOkListener(), mOErrListener());
			// The response is handled by mOOkListener; any failure closes the screen through
			// mOErrListener.
			mQueue.add(strReq);
		}
	}

	private Listener<String> mOOkListener() {
		return new Listener<String>() {

			@Override
			public void onResponse(String response) {
				// Closes the wait dialog that initStatus opens for orders whose payStatus is not
				// "2".
				if (Utils.ifDialogShow()) {
					Utils.dismissDialog();
				}
				MyLog.i(TAG, response);
				try {
					JSONObject jsObj = new JSONObject(response);
					if (2000 == jsObj.getInt("code")
							&& !jsObj.isNull("data")) {
						JSONObject jsData = jsObj.getJSONObject("data");
						// setmOrder also disables both payment icons and the coin input.
						setmOrder(jsData.getString("orderId"));
						mPayWay = jsData.getString("payType");
						// Formats with two decimals, so an rmb of 12.5 becomes "12.50", which is
						// shown and stored in mMo.rmb.
						mPrice = String.format("%.2f",
								jsData.getDouble("rmb"));
						mMo.rmb = mPrice;
						tvFPrice.setText(mMo.rmb);
						mProduct_Name = jsData.getString("product_name");
						mProduct_Des = jsData.getString("product_description");
						mSign = jsData.getString("sign");
						mMo.product_name = mProduct_Name;
						mMo.product_description = mProduct_Des;
						mMo.sign = mSign;
					} else {
						// A code other than 2000 or null data closes the screen, and so does any
						// parse error such as a missing key.
						Utils.showTextToast("核对订单失败");
						finish();
					}
				} catch (Exception e) {
					Utils.showTextToast("核对订单失败");
					finish();
				}
			}
		};
	}

	private ErrorListener mOErrListener() {
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (Utils.ifDialogShow()) {
					Utils.dismissDialog();
				}
				Utils.showTextToast("核对订单失败");
				finish();
			}
		};
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.iv_check_order_back);
		lvCo = (ListView) findViewById(R.id.lv_check_order);
		// The adapter reads the same static list that calPrice sums and createOrder encodes.
		mScAdapter = new ShopingCartAdapter(this, CurriculumTools.mCOrder,
				null, true);
		lvCo.setAdapter(mScAdapter);
		lvCo.setOnItemClickListener(this);
		cbUc = (CheckBox) findViewById(R.id.cb_check_order_u_c);
		tvCNum = (TextView) findViewById(R.id.tv_check_order_c_num);
		tvCRmb = (TextView) findViewById(R.id.tv_check_order_c_rmb);
		tvFPrice = (TextView) findViewById(R.id.tv_check_order_price);
		tvPaym = (TextView) findViewById(R.id.tv_check_order_pay_m);
		rlcb = (RelativeLayout) findViewById(R.id.rl_check_order_c_change);
		llUc = (LinearLayout) findViewById(R.id.ll_check_order_u_c);
		llW = (LinearLayout) findViewById(R.id.ll_check_order_get_c_wait);
		pBar = (ProgressBar) findViewById(R.id.pbar_check_order_get_c_wait);
		tvCW = (TextView) findViewById(R.id.tv_check_order_get_c_wait);
		ivWx = (ImageView) findViewById(R.id.iv_check_order_wx);
		vL = findViewById(R.id.v_check_order_l);
		vM = findViewById(R.id.v_check_order_m);
		vR = findViewById(R.id.v_check_order_r);

		rlWx = (RelativeLayout) findViewById(R.id.rl_check_order_wx);
		rlAli = (RelativeLayout) findViewById(R.id.rl_check_order_ali);

		ivAli = (ImageView) findViewById(R.id.iv_check_order_ali);

		ivWxP = (ImageView) findViewById(R.id.iv_check_order_wx_pay);
		ivAliP = (ImageView) findViewById(R.id.iv_check_order_ali_pay);
		btnPay = (Button) findViewById(R.id.btn_check_order_settlement);
		etUc = (EditText) findViewById(R.id.et_use_c);

		cbUc.setOnCheckedChangeListener(this);
		ivBack.setOnClickListener(this);
		ivWx.setOnClickListener(this);
		ivAli.setOnClickListener(this);
		btnPay.setOnClickListener(this);

		// 对输入进行约束，不可超过我的C币总数
		etUc.addTextChangedListener(tWatcher());
	}

	private void initStatus() {
		if (isFromOL) {
			// An order that already used coins shows the stored amount read-only. setText here
			// fires the text watcher, which recomputes myCRmb and the price before the line that
			// writes mMo.rmb into tvFPrice.
			if (!"0".equals(mMo.c)) {
				etUc.setText(mMo.c);
				showUseC(true);
				etUc.setEnabled(false);
				cbUc.setEnabled(false);
				tvCNum.setVisibility(View.GONE);
			} else {
				llUc.setVisibility(View.GONE);
			}
			tvFPrice.setText(mMo.rmb);
			// When payStatus is "2" the pay button is disabled and greyed. Otherwise a wait dialog
			// stays up until the orderdetail request ends.
			if ("2".equals(mMo.payStatus)) {
				btnPay.setEnabled(false);
				int color = this.getResources().getColor(R.color.text_mediu);
				btnPay.setTextColor(color);
			} else {
				Utils.showDialog(this, "请稍等,正在获取订单信息");
			}
			vL.setVisibility(View.GONE);
			vM.setVisibility(View.GONE);
			vR.setVisibility(View.GONE);
			// Selects the stored mode and hides the other row. Any other payType leaves
			// modeOfPayment empty, so onCreate then falls back to ALI_PAY.
			if (ALI_PAY.equals(mMo.payType)) {
				selectMoP(ALI_PAY, View.GONE, View.VISIBLE);
				rlWx.setVisibility(View.GONE);
			} else if (WX_PAY.equals(mMo.payType)) {
				selectMoP(WX_PAY, View.VISIBLE, View.GONE);
				rlAli.setVisibility(View.GONE);
			}
			ivWx.setEnabled(false);
			ivAli.setEnabled(false);
			tvPaym.setText("支付方式");
		}
	}

	/**
	 * @description 判断用户直接输入的C值超过我的C值的逻辑判断
	 */
	private TextWatcher tWatcher() {
		TextWatcher tw = new TextWatcher() {
			// Remembers the last value before an edit so that an over-limit entry can be rolled
			// back to it.
			int beforeTChanged = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				// Empty text leaves the previously remembered value in place.
				if (!s.toString().equals(""))
					beforeTChanged = Integer.parseInt(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
				int uc = 0;
				if (!s.toString().equals("")) {
					uc = Integer.parseInt(s.toString());
				}
				// With myC at 300, typing 500 shows a toast and restores the old value. That
				// setText re-enters this watcher with the old number, which passes the check and
				// recomputes the price.
				if (uc > myC) {
					Utils.showTextToast("您输入的C币数超过了你的C币总数");
					etUc.setText("" + beforeTChanged);
				} else {
					// Float division: 30 coins give 1.5.
					myCRmb = uc / C_RMB_R;
					tvCRmb.setText("" + myCRmb);
					calPrice();
				}
				// Moves the cursor back to the end, since setText would otherwise reset it.
				int len = etUc.getText().toString().length();
				etUc.setSelection(len);
			}
		};
		return tw;
	}

	@Override
	public void onResume() {
		super.onResume();
		calPrice();
		MobclickAgent.onPageStart("CheckOrderActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CheckOrderActivity");
		MobclickAgent.onPause(this);
	}

	protected void calPrice() {
		// Rebuilt from zero on every call, because it runs from onResume and on each coin edit.
		totalPrice = 0;
		for (EduSummary es : CurriculumTools.mCOrder) {
			float tRmb = 0;
			try {
				// An rmb that fails to parse counts as 0.
				tRmb = Float.parseFloat(es.rmb);
			} catch (Exception e) {
				e.printStackTrace();
			}
			totalPrice += tRmb;
		}
		// Items of 10.00 and 5.50 with 100 coins give myCRmb 5.0, so 10.50 is shown.
		totalPrice -= myCRmb;
		// When the coins cover nearly the whole price, the label is left unchanged and a toast
		// gives the coin limit, for example 15.5 × 20 = 310. The toast is skipped for orders from
		// the list.
		if (totalPrice < 0.01f) {
			if (!isFromOL)
				Utils.showTextToast("该订单最多可使用"
						+ (int) ((totalPrice + myCRmb) * C_RMB_R) + "C币支付");
		} else {
			DecimalFormat df = new DecimalFormat("0.00");
			tvFPrice.setText("" + df.format(totalPrice));
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		showUseC(isChecked);
	}

	private void showUseC(boolean isChecked) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lvCo.getLayoutParams();
		int bottom = 0;
		if (isChecked) {
			tvCRmb.setText("" + myCRmb);
			rlcb.setVisibility(View.VISIBLE);
			// Widens the list's bottom margin so the coin panel fits, scaled by getSdp; 165 is the
			// value used when the panel is hidden.
			bottom = (int) (225 * CurriculumTools.getSdp());
			// Fetches the balance each time the panel opens, guarded by isGetCOk.
			getMyC();
		} else {
			rlcb.setVisibility(View.GONE);
			bottom = (int) (165 * CurriculumTools.getSdp());
		}
		lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, bottom);
		lvCo.setLayoutParams(lp);
	}

	private void getMyC() {
		if (!isGetCOk) {
			if (Utils.isConnect(this)) {
				// With an empty SESSIONID nothing is sent and no message is shown.
				if (!CurriIfCfg.SESSIONID.isEmpty()) {
					StringBuilder url = new StringBuilder(
							"https://edu.example/uc/c" + CurriIfCfg.SESSIONID);
					MyLog.i(TAG, url.toString());
					StringRequest strReq = new StringRequest(Method.GET,
							url.toString(), getCListener(), errCListener());
					mQueue.add(strReq);
				}
			} else {
				Utils.showTextToast("网络异常,请检查您的网络状态");
			}
		}
	}

	private Listener<String> getCListener() {
		return new Listener<String>() {

			@Override
			public void onResponse(String response) {
				MyLog.i(TAG, response);
				try {
					JSONObject jsObj = new JSONObject(response);
					// Success requires code 2000 and non-null data. Other codes show the server's
					// message in the wait row.
					if (2000 == jsObj.getInt("code")) {
						if (jsObj.isNull("data")) {
							isGetCOk = false;
							setWait(View.VISIBLE, View.GONE, NET_FAILURE);
						} else {
							// If data is not an integer, getInt throws and the NET_EXP path below
							// runs.
							getMyCok(jsObj.getInt("data"));
						}
					} else {
						isGetCOk = false;
						setWait(View.VISIBLE, View.GONE,
								jsObj.getString("message"));
					}
				} catch (JSONException e) {
					isGetCOk = false;
					setWait(View.VISIBLE, View.GONE, NET_EXP);
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * @description 获取成功后的UI处理
	 */
	protected void getMyCok(int c) {
		myC = c;
		// A balance of 300 reads as exchangeable for ¥15.0.
		tvCNum.setText("您的账户里有" + myC + "C币，可兑换¥" + ((float) myC / C_RMB_R));
		// Hides the wait row; the text "200" is set but stays hidden.
		setWait(View.GONE, View.GONE, "200");
	}

	private ErrorListener errCListener() {
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				isGetCOk = false;
				setWait(View.VISIBLE, View.GONE, NET_EXP);
			}
		};
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_check_order_back)
			finish();
		else if (v.getId() == R.id.iv_check_order_wx) {
			selectMoP(WX_PAY, View.VISIBLE, View.GONE);
		} else if (v.getId() == R.id.iv_check_order_ali)
			selectMoP(ALI_PAY, View.GONE, View.VISIBLE);
		else if (v.getId() == R.id.btn_check_order_settlement) {
			goSettlement();
		}
	}

	/**
	 * Keeps modeOfPayment and mMo.payType in step. wxP and aliP are the visibilities of the two
	 * tick images.
	 */
	private void selectMoP(String mop, int wxP, int aliP) {
		modeOfPayment = mop;
		mMo.payType = modeOfPayment;
		ivWxP.setVisibility(wxP);
		ivAliP.setVisibility(aliP);
	}

	/**
	 * @description 点击结算按钮后的逻辑处理
	 */
	private void goSettlement() {
		if (modeOfPayment.isEmpty())
			Utils.showTextToast("请选择支付方式");
		else {
			Utils.showTextToast("立即支付中");
			// An existing order id, from the list or from an earlier addorder, is paid using
			// mMo.payType. Otherwise the order is created first and orderOKListener starts
			// payment.
			if (isFromOL || mOrder.length() > 0) {
				if (ALI_PAY.equals(mMo.payType)) {
					aliPay();
				} else if (WX_PAY.equals(mMo.payType)) {
					wxPay();
				}
			} else
				createOrder();
		}
	}

	private void createOrder() {
		StringBuilder gids = new StringBuilder();
		for (EduSummary es : CurriculumTools.mCOrder) {
			// Encodes each item as prefix-id with course→1, vip→2 and anything else→3, so course
			// 12 and vip 7 give "1-12,2-7,".
			gids.append(es.type.equals("course") ? "1" : es.type
					.equals("vip") ? "2" : "3");
			gids.append("-" + es.coursesId + ",");
		}
		// Removes the trailing comma.
		String goodsIds = gids.toString().substring(0,
				gids.toString().length() - 1);
		if (Utils.isConnect(this)) {
			if (CurriIfCfg.SESSIONID.isEmpty()) {
				// Errors reuse the coin wait row to show their message.
				setWait(View.VISIBLE, View.INVISIBLE, "登录状态异常,请重新登录");
			} else {
				StringBuilder sbUrl = new StringBuilder(
						"https://edu.example/api/edu/order/addorder" + CurriIfCfg.SESSIONID);
				sbUrl.append("&goodsIds=" + goodsIds + "&payType="
						+ modeOfPayment);
				// The entered coin count is sent as c only when the field is not empty.
				String uc = etUc.getText().toString().trim();
				if (uc.isEmpty())
					uc = "";
				else
					uc = "&c=" + uc;
				// 客户端传参数3
				sbUrl.append(uc + "&from=3");

				MyLog.i(TAG, sbUrl.toString());
				StringRequest strReq = new StringRequest(Method.GET,
						sbUrl.toString(), orderOKListener(), errListener());
				mQueue.add(strReq);
			}
		} else {
			setWait(View.VISIBLE, View.INVISIBLE, "网络异常,请检查您的网络状态");
		}
	}

	private Listener<String> orderOKListener() {
		return new Listener<String>() {

			@Override
			public void onResponse(String response) {
				MyLog.i(TAG, response);
				try {
					JSONObject jsObj = new JSONObject(response);
					if (2000 == jsObj.getInt("code")) {
						if (!jsObj.isNull("data")) {
							JSONObject jsData = jsObj.getJSONObject("data");
							// A result key means the server sent a message instead of an order, so
							// its content is shown and no payment starts.
							if (jsData.has("result")) {
								Utils.showTextToast(jsData.getString("content"));
							} else {
								setmOrder(jsData.getString("orderId"));
								mPayWay = jsData.getString("payType");
								// Posts message 1 with a fixed result string, so mHandler goes
								// straight to order verification with no external payment.
								if (Integer.parseInt(mPayWay) == CSDN_PAY_TYPE_C) {
									Message msg = Message.obtain();
									msg.what = 1;
									msg.obj = "resultStatus={9000}";
									mHandler.sendMessage(msg);
								} else {
									mPrice = String.format("%.2f",
											jsData.getDouble("payRmb"));
									mProduct_Name = jsData
											.getString("product_name");
									mProduct_Des = jsData
											.getString("product_description");
									mSign = jsData.getString("sign");
									// The payment route follows the payType from the server, not
									// modeOfPayment.
									if (WX_PAY.equals(mPayWay)) {
										wxPay();
									} else {
										aliPay();
									}
									Utils.showTextToast("创建订单成功");
								}
							}
						} else {
							Utils.showTextToast("生成订单失败");
						}
					} else {
						Utils.showTextToast("生成订单失败");
					}
				} catch (JSONException e) {
					Utils.showTextToast("生成订单失败");
					e.printStackTrace();
				}
			}
		};
	}

	private ErrorListener errListener() {
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Utils.showTextToast("网络异常");
			}
		};
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				PayResult payResult = new PayResult((String) msg.obj);
				// The flag is true only when mPayWay parses to CSDN_PAY_TYPE_C.
				payResult.isCsdnCoin = Integer.parseInt(mPayWay) == CSDN_PAY_TYPE_C;
				// Confirms mOrder with the server. On success it disables the button, sets result
				// 1 and finishes; on failure it sets -1 and stays open.
				payResult.verifyOrderStatus(CheckOrderActivity.this, mOrder,
						mQueue, new OrderStatuslistener() {

							@Override
							public void orderStatus(Boolean isSuccess) {
								if (isSuccess) {
									ifPaySuccess = true;
									btnPay.setEnabled(false);
									btnPay.setBackgroundColor(Color.GRAY);
									setResult(1);
									finish();
								} else
									setResult(-1);
							}
						});
				break;
			case 2:
				// Shows the message text as a short toast.
				Toast.makeText(CheckOrderActivity.this, "检查结果为：" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * @description 微信支付
	 */
	private void wxPay() {

	}

	/**
	 * @description 阿里支付
	 */
	private void aliPay() {
		// 订单
		String orderSpec = AliPayUtils.getOrderInfo(mProduct_Name,
				mProduct_Des, mPrice, mOrder);
		// Only the signature is URL-encoded; if encoding fails, the raw signature is used.
		String sign = mSign;
		MyLog.d(TAG, "mSign = \n" + mSign);
		MyLog.d(TAG, orderSpec);

		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 完整的符合支付宝参数规范的订单信息
		String payInfo = orderSpec + "&sign=\"" + sign + "\"&"
				+ AliPayUtils.getSignType();
		// The payment outcome returns to mHandler, which then runs verification.
		AliPayUtils.asyncPayThread(this, mHandler, payInfo);
	}

	public void setmOrder(String mOrder) {
		// A non-empty id locks both payment icons and the coin input so the order cannot change
		// after creation; a null or empty id is still stored.
		if (mOrder != null && mOrder.length() > 0) {
			findViewById(R.id.iv_check_order_wx).setEnabled(false);
			findViewById(R.id.iv_check_order_ali).setEnabled(false);
			etUc.setEnabled(false);
		}
		this.mOrder = mOrder;
	}

	/**
	 * rl is the visibility of the wait row, pbar is the visibility of its progress bar, and tvc is
	 * the message text.
	 */
	private void setWait(int rl, int pbar, String tvc) {
		llW.setVisibility(rl);
		pBar.setVisibility(pbar);
		tvCW.setText(tvc);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		EduSummary es = mScAdapter.getItem(position);
		// 这里标识为如果是vip的话直接进入VIP订购讲师的页面
		if (es.type.equals("course")) {
			// Courses whose totalCourses is "0" are not opened.
			if ("0".equals(es.totalCourses)) {
				Utils.showTextToast("课时暂未上传");
			} else {
				checkNetIsWifi(es);
			}
		} else {
			intoCurriDetail(es);
		}

	}

	/*
	 * 判断是否是Wifi
	 */
	private void checkNetIsWifi(EduSummary es) {
		if (Utils.isConnect(this)) {
			if (Utils.isWifi(this))
				intoCurriDetail(es);
			else {
				// On a non-wifi connection a prompt dialog appears when MSEDUApp.showNetStatusNote
				// is set; it receives this activity and es so it can open the detail page later.
				if (MSEDUApp.showNetStatusNote) {
					int theme = R.style.lect_vip_view_dialog;
					NetStatusPromptDialog nspDlog = new NetStatusPromptDialog(
							this, theme, Gravity.CENTER_HORIZONTAL
									| Gravity.CENTER_VERTICAL, true, true);
					nspDlog.setIntoCurriDetailInterface(this, es);
					nspDlog.show();
				} else
					intoCurriDetail(es);
			}
		} else {
			Utils.showTextToast("网络异常");
		}
	}

	@Override
	public void intoCurriDetail(EduSummary es) {
		Intent it = null;
		if (es.type.equals("course")) {
			it = new Intent(this, CurriculumDetailOriActivity.class);
		} else if (es.type.equals("package")) {
			it = new Intent(this, PackageDetailActivity.class);
		} else if (es.type.equals("vip")) {
			it = new Intent(this, LecturerDetailActivity.class);
		}
		// vip items pass ls. extras plus the ifFromCheckOrder flag; every other type passes the
		// es. extras.
		if (es.type.equals("vip")) {
			// 来自订单界面的标识
			it.putExtra("ifFromCheckOrder", true);
			it.putExtra("ls.teacherId", es.lecturerId);
			it.putExtra("ls.totalCourses", es.totalCourses);
			it.putExtra("ls.id", es.coursesId);
		} else {
			it.putExtra("es.courseImgUrl", es.courseImgUrl);
			it.putExtra("es.lecturerId", es.lecturerId);
			it.putExtra("es.coursesId", es.coursesId);
			it.putExtra("es.title", es.title);
			it.putExtra("es.rmb", es.rmb);
			it.putExtra("es.totalCourses", es.totalCourses);
			it.putExtra("es.totalTimeLong", es.totalTimeLong);
			it.putExtra("es.description", es.description);
			it.putExtra("es.schedule", es.schedule);
			it.putExtra("ifOutLine", false);
		}
		startActivity(it);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Going back without a verified payment reports -1 to the caller; after a success,
			// result 1 was already set before finish.
			if (!ifPaySuccess) {
				setResult(-1);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
