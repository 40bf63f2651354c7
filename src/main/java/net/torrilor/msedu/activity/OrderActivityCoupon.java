/*
 * Shows the coupons that apply to the cart IDs passed in the intent, and returns the one the user
 * taps. The activity is the list's click listener. A view whose tag is a Coupon puts that coupon
 * in the result under "Coupon" with result code 1, then closes the screen.
 */
package net.torrilor.msedu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import make.more.r2d2.OnClickSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.Coupon;
import net.torrilor.msedu.dataview.CouponList;

/**
 * 选择优惠卷
 */
public class OrderActivityCoupon extends StatusBarFitActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_coupon);
		R2d2Knife.injectSameId(this, R.id.class);
		String cartIds = getIntent().getStringExtra("cartIds");
		((LinearLayout) findViewById(R.id.fit_top).getParent()).addView(new CouponList(this, cartIds, this).getView());
	}

	@OnClickSameId
	private void img_back() {
		finish();
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		// Taps on views without a Coupon tag are ignored, and the screen stays open.
		if (tag != null && tag instanceof Coupon) {
			Coupon coupon = (Coupon)tag;
			Intent intent = new Intent();
			intent.putExtra("Coupon", coupon);
			setResult(1, intent);
			finish();
		}
	}
}
