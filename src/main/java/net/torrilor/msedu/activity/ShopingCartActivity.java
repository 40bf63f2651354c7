/*
 * Shows the shopping cart through a ShopingCartListView that this activity creates and hosts, and
 * routes the header and footer controls to it. A toggle switches between checkout mode and delete
 * mode. The mode changes the labels, hides the total while deleting and decides whether the footer
 * button settles or deletes. The select-all box drives the list's selection and a price
 * recalculation, and a successful order result from a child activity makes the list reload.
 */
package net.torrilor.msedu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import net.torrilor.msedu.R;
import net.torrilor.msedu.dataview.ShopingCartListView;
import net.torrilor.msedu.utils.Utils;

public class ShopingCartActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Labels swapped by changeEditStatus: EDIT and CANCEL on the top text, SETTLEMENT and DELETE
	 * on the footer button.
	 */
	private static final String EDIT = "编辑";
	private static final String CANCEL = "取消";
	private static final String DELETE = "删除";
	private static final String SETTLEMENT = "去结算";
	/** 创建订单成功 */
	public static final int CREATE_ORDER_SUCCESS = 1;
	/** 校验订单完成 */
	public static final int CHECK_ORDER_OVER = 0;
	/** 创建订单失败 */
	public static final int CREATE_ORDER_FAILURE = -1;

	private ImageView ivBack;
	private TextView tvEdit;
	private Button btnSlm;
	private TextView tvAmoney;
	private CheckBox cbSall;
	private RelativeLayout rlSCart;
	private ShopingCartListView scLv;
	private LinearLayout llAmoney;
	/**
	 * False means checkout mode; only changeEditStatus flips it, and deleteOrSettlement reads it.
	 */
	private boolean isDeleteStatus = false;
	/**
	 * Both are set once in onCreate from the intent, and piPid stays empty unless the flag is
	 * true.
	 */
	private boolean isPurchaseImmediately = false;
	private String piPid = "";

	private String TAG = "ShopingCartActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shopping_cart);
		isPurchaseImmediately = getIntent().getBooleanExtra(
				"isPurchaseImmediately", false);
		if (isPurchaseImmediately) {
			piPid = getIntent().getStringExtra("productId");
		}
		initView();
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.openActivityDurationTrack(false);
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.iv_shop_cart_back);
		tvEdit = (TextView) findViewById(R.id.tv_shop_cart_delete);
		rlSCart = (RelativeLayout) findViewById(R.id.rl_shop_cart_list);
		scLv = new ShopingCartListView(ShopingCartActivity.this);
		rlSCart.addView(scLv.getView());
		cbSall = (CheckBox) findViewById(R.id.cb_shop_select_all);
		llAmoney = (LinearLayout) findViewById(R.id.ll_shop_cart_amount_money);
		tvAmoney = (TextView) findViewById(R.id.tv_shop_total_price);
		btnSlm = (Button) findViewById(R.id.btn_shop_cart_settlement);

		ivBack.setOnClickListener(this);
		tvEdit.setOnClickListener(this);
		btnSlm.setOnClickListener(this);
		cbSall.setOnCheckedChangeListener(this);

		if (isPurchaseImmediately) {
			// Hands the product id to the list before the first reFresh, so that first load
			// already runs in immediate-purchase mode.
			scLv.setPurchaseImmediately(piPid);
		}

		scLv.reFresh();
	}

	public void changePrice(String nPrice) {
		tvAmoney.setText(nPrice);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Manual page timing under TAG, paired with onPageEnd in onPause, because onCreate
		// switched off automatic per-activity tracking.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == R.id.iv_shop_cart_back) {
			finish();
		} else if (vid == R.id.tv_shop_cart_delete) {
			changeEditStatus();
		} else if (vid == R.id.btn_shop_cart_settlement) {
			deleteOrSettlement();
		}
	}

	private void deleteOrSettlement() {
		// An empty cart blocks both actions with a toast; otherwise the mode flag picks delete or
		// settle.
		if (scLv.shoppingCartIsEmpty()) {
			Utils.showTextToast("您的购物车是空的");
		} else {
			if (isDeleteStatus) {
				scLv.delCommodity();
			} else {
				scLv.settlement();
			}
		}
	}

	private void changeEditStatus() {
		isDeleteStatus = !isDeleteStatus;
		if (isDeleteStatus) {
			tvEdit.setText(CANCEL);
			btnSlm.setText(DELETE);
			// INVISIBLE rather than GONE keeps the footer's layout space while the total is
			// hidden.
			llAmoney.setVisibility(View.INVISIBLE);
		} else {
			tvEdit.setText(EDIT);
			btnSlm.setText(SETTLEMENT);
			llAmoney.setVisibility(View.VISIBLE);
		}
		// Every mode switch clears the selection. If the box was checked, setChecked(false) fires
		// onCheckedChanged, which also recalculates the price; if it was already unchecked, no
		// callback runs.
		scLv.isSelectAll(false);
		cbSall.setChecked(false);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Ignored on an empty cart; otherwise it selects or clears every row and recomputes the
		// total.
		if (!scLv.shoppingCartIsEmpty()) {
			scLv.isSelectAll(isChecked);
			scLv.calPrice();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads the cart only for request code 0 returned with result 1; any other pair leaves
		// the list as it is.
		if (requestCode == CHECK_ORDER_OVER) {
			if (resultCode == CREATE_ORDER_SUCCESS) {
				scLv.upDataCartList();
			}
		}
	}
}
