/*
 * Lists the coupons that can be claimed for an item, with type and item_id taken from the intent
 * extras, and claims one when its view is clicked. The CouponList view is appended to the parent
 * layout of fit_top, with this activity as its click listener. onClick acts only on views whose
 * tag is a Coupon.
 */
package net.torrilor.msedu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.OnClickSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.Coupon;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.dataview.CouponList;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class CouponGetActivity extends StatusBarFitActivity implements View.OnClickListener{

	@InjectSameId
	TextView tv_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_coupon);
		// Binds the annotated tv_title field and img_back method using R.id; it must run after
		// setContentView and before tv_title is used.
		R2d2Knife.injectSameId(this, R.id.class);
		
		tv_title.setText("领取优惠券");
		
		String type = getIntent().getStringExtra("type");
		String item_id = getIntent().getStringExtra("item_id");
		
		LinearLayout vg = (LinearLayout) findViewById(R.id.fit_top).getParent();
		vg.addView(new CouponList(this, type, item_id, this).getView());
	}
	
	@OnClickSameId
	private void img_back() {
		finish();
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		// Clicks on views without a Coupon tag, such as other clickable parts of the list, are
		// ignored.
		if (tag == null || (!(tag instanceof Coupon)))
			return;
		
		Coupon coupon = (Coupon) tag;
		EduDataRequest.GetCoupon(coupon.number, new EduDataRequest.Callback() {
			
			@Override
			public void onResponse(boolean succ, String response, JSONObject jsObj) {
					if (succ) {
						ResponseResult<Data> ret = new Gson().fromJson(response, new TypeToken<ResponseResult<Data>>(){}.getType());
						// Any non-zero status counts as claimed and closes the screen; zero shows
						// the server's msg instead.
						if (ret.data.status != 0) {
							Utils.showTextToast("领券成功");
							CouponGetActivity.this.finish();
						} else {
							Utils.showTextToast(ret.data.msg);
						}
					} else
						Utils.showTextToast("领券失败");
			}
		});
	}
	
	/**
	 * Gson target for the data part of the claim reply.
	 */
	class Data {
		int status;
		String msg;
	}

}
