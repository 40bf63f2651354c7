/*
 * Lets the user choose how many C coins to spend on an order. The balance myC and the price come
 * from the intent, and the most that can be used is price × 20, cut to an int and capped at myC.
 * Typed input is clamped to that cap and shown as a deduction of use_c / 20 yuan. Tapping tv_use
 * returns the amount as "useC" with result code 1. R2d2Knife binds fields and click methods to the
 * view ids that share their names.
 */
package net.torrilor.msedu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.OnClickSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.R;
import net.torrilor.msedu.utils.Utils;

public class OrderActivityC extends StatusBarFitActivity implements TextWatcher {

	public static final float MULTIPLY = 20f;
	/**
	 * 账户C数量
	 */
	int myC;
	/**
	 * 课程价格
	 */
	float price;

	@InjectSameId EditText edit_text;

	@InjectSameId TextView tv_deduction;

	@InjectSameId TextView tv_have_c;

	int use_c;

	@InjectSameId TextView tv_can_use_c;

	/**
	 * 最多可用多少C币
	 */
	int can_use_c;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_c);
		R2d2Knife.injectSameId(OrderActivityC.this, R.id.class);

		// Missing extras default to -1; a price of -1 gives a cap of -20.
		myC = getIntent().getIntExtra("myC" , -1);
		price = getIntent().getFloatExtra("price", -1f);

		tv_have_c.setText(String.valueOf(myC));

		/*
		 * 最多使用多少C，就是乘以20，最多最多等于我们的C币数量
		 */

		can_use_c = (int) (price * MULTIPLY);// 保留整数
		if(can_use_c > myC){
			can_use_c = myC;
		}

		tv_can_use_c.setText(String.valueOf(can_use_c));
		edit_text.addTextChangedListener(this);
	}

	@OnClickSameId
	private void img_back() {
		finish();
	}

	@OnClickSameId
	private void tv_use() {
		// A negative typed number leaves use_c below zero, so no result is set and the caller gets
		// the default result.
		if(use_c >= 0){
			Intent intent = new Intent();
			intent.putExtra("useC" , use_c);
			setResult(1 , intent);
		}
		finish();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		
		if(!TextUtils.isEmpty(s.toString())){
			try {
				use_c = Integer.parseInt(s.toString());
			} catch (NumberFormatException e) {
				// 超出int范围时按超过上限处理
				use_c = Integer.MAX_VALUE;
			}
			// Typing 100 with a cap of 66 sets the text to "66"; setText runs afterTextChanged
			// again, and that pass keeps 66.
			if(use_c > can_use_c){
				use_c = can_use_c;
				edit_text.setText(String.valueOf(can_use_c));
				Utils.showTextToast("最多只可使用" + can_use_c + "C币");
			}
			
			tv_deduction.setText("抵扣 ￥ ");
			// Float division: 66 shows as 3.3.
			tv_deduction.append(String.valueOf(use_c / MULTIPLY));
		}else{
			// An empty field counts as 0 coins.
			use_c = 0;
			tv_deduction.setText("抵扣 ￥ 0.00");
		}


	}
}
