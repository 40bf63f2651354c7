/*
 * Lets the user type a coupon code, checks it on the server against the cart IDs from the intent,
 * and hands a valid code back to the caller. A blank entry is refused here with a toast and is
 * never sent. A successful reply is parsed into a status, msg and result wrapper. Status 1 with a
 * result returns the CouponCode under "CouponCode" with result code 1; any other status shows the
 * server's msg.
 */
package net.torrilor.msedu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.OnClickSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.apache.http.util.TextUtils;
import org.json.JSONObject;

public class OrderActivityCouponCode extends StatusBarFitActivity {

	// 优惠券
	@InjectSameId
	EditText edit_text;

	/**
	 * These are the cart IDs from the launching intent, forwarded unchanged to the code check;
	 * they are null if the extra is absent.
	 */
	String cartIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_coupon_code);
		R2d2Knife.injectSameId(this, R.id.class);
		cartIds = getIntent().getStringExtra("cartIds");
	}

	@OnClickSameId
	private void img_back() {
		finish();
	}

	@OnClickSameId
	private void tv_use() {
		final String code = edit_text.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			Utils.showTextToast("请输入优惠码！");
		} else {
			EduDataRequest.checkCouponCode(cartIds, code, new EduDataRequest.Callback() {
				@Override
				public void onResponse(boolean succ, String response, JSONObject jsObj) {
					Utils.showTextToast(response);
					MyLog.v("CouponCode", response);
					if (succ) {
						ResponseResult<Data> ret = new Gson().fromJson(response, new TypeToken<ResponseResult<Data>>() {
						}.getType());
						if (ret.data.status == 1 && ret.data.result != null) {
							Intent intent = new Intent();
							// The typed code is copied onto the result because OrderActivityV3
							// sends couponCode.code when it creates the order.
							ret.data.result.code = code;
							intent.putExtra("CouponCode", ret.data.result);
							setResult(1, intent);
							finish();
						} else {
							Utils.showTextToast(ret.data.msg);
						}
					}

				}

				// This is the shape of the reply's data field: status 1 with a result means the
				// code can be used, and msg holds the text shown otherwise.
				class Data {
					int status;
					String msg;
					CouponCode result;
				}
			});
		}
	}

	/**
	 * This is Serializable so it can travel as an intent extra. Gson fills every field from the
	 * server's result object as a string, except code, which is set locally after the check.
	 */
	public static class CouponCode implements Serializable {

		public String genreID;
		public String productid;
		public String value;
		public String endDate;
		public String type;
		public String productOwner;
		public String startDate;
		public String username;
		public String useDesc;
		public String total;
		public String name;
		public String number;
		public String code;
		public String plat;
		public String status;
		public String useTimes;
		public String times;
		public String limit;
		public String valueDesc;
		public String genreName;
	}
}
