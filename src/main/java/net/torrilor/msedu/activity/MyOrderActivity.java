/*
 * Shows the user's orders on a two-page ViewPager: page 0 holds the list built with status 1 (the
 * no-payment tab) and page 1 the list built with status 5 (the paid tab). Only page 0 offers edit
 * mode, which shows a bottom bar with a select-all checkbox and a delete button acting on the
 * current list. The activity also serves as ReFreshOrderListInterface: each list is given this
 * activity and a tag, and calls refreshOrderList with that tag to reload itself. The no-payment
 * list reloads on every resume; the paid list reloads when its page is selected or on a callback.
 */
package net.torrilor.msedu.activity;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.adapter.CurriDetailVpAdatper;
import net.torrilor.msedu.adapter.OnPageChangeListenerSlide;
import net.torrilor.msedu.bean.ReFreshOrderListInterface;
import net.torrilor.msedu.dataview.MyOrderListView;

public class MyOrderActivity extends StatusBarFitActivity implements OnClickListener, OnCheckedChangeListener, ReFreshOrderListInterface {

	private static final String TAG = "MyOrderActivity";
	private static final String EDIT = "编辑";
	private static final String CANCEL = "取消";
	/**
	 * Tags handed to each list in setRefOrderList and matched in refreshOrderList to pick the list
	 * to reload.
	 */
	private static final int MYONP = 1;
	private static final int MYOP = 2;
	private ImageView ivBack;
	private TextView tvDelete;
	private TextView tvNp;
	private TextView tvP;
	private ViewPager vpMo;
	public View page_slider;
	private CurriDetailVpAdatper vpAdapter;
	private List<View> vpList = new ArrayList<View>();
	private boolean isDel = false;
	private MyOrderListView myOnP;
	private MyOrderListView myOp;
	private RelativeLayout rlMDel;
	private CheckBox cBoxMDel;
	private Button btnMdel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_order);
		initView();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.iv_my_order_back);
		tvDelete = (TextView) findViewById(R.id.tv_my_order_delete);
		tvNp = (TextView) findViewById(R.id.tv_my_order_no_payment);
		tvP = (TextView) findViewById(R.id.tv_my_order_paid);
		rlMDel = (RelativeLayout) findViewById(R.id.rl_my_order_mdel);
		vpMo = (ViewPager) findViewById(R.id.vp_my_order);
		cBoxMDel = (CheckBox) findViewById(R.id.cbox_my_order_mdel);
		btnMdel = (Button) findViewById(R.id.btn_my_order_mdel);
		page_slider = (View) findViewById(R.id.page_slider);
		ivBack.setOnClickListener(this);
		tvDelete.setOnClickListener(this);
		tvNp.setOnClickListener(this);
		tvP.setOnClickListener(this);
		btnMdel.setOnClickListener(this);

		myOnP = new MyOrderListView(this);
		myOnP.setOrderStatus(1);
		// Registers this activity as the reload callback, tagged MYONP.
		myOnP.setRefOrderList(this, MYONP);
		myOp = new MyOrderListView(this);
		myOp.setOrderStatus(5);
		myOp.setRefOrderList(this, MYOP);
		vpList.add(myOnP.getView());
		vpList.add(myOp.getView());
		vpAdapter = new CurriDetailVpAdatper(vpList);
		vpMo.setAdapter(vpAdapter);
		vpMo.setOnPageChangeListener(new OnPageChangeListenerSlide(page_slider, new TextView[] { tvNp, tvP }) {
			@Override
			public void onPageSelected(int arg0) {
				changeTvStatus(arg0);
				// Page 0 shows the edit label; page 1 hides it, reloads the paid list on every
				// visit, hides the delete bar and resets the label.
				if (arg0 == 0) {
					tvDelete.setVisibility(View.VISIBLE);
				} else if (arg0 == 1) {
					tvDelete.setVisibility(View.INVISIBLE);
					myOp.reFresh(true);
					rlMDel.setVisibility(View.GONE);
					tvDelete.setText(EDIT);
				}
				// Delete mode is cleared on both lists whichever page was chosen.
				isDel = false;
				myOnP.setIsDelete(isDel);
				myOp.setIsDelete(isDel);
			}
		});
		cBoxMDel.setOnCheckedChangeListener(this);
	}

	/**
	 * Sets the active tab to white and the other to text_dark_half, and leaves delete mode through
	 * setDeleteStatus if it was on.
	 */
	protected void changeTvStatus(int tab) {
		int cc = getResources().getColor(R.color.white);
		int bc = getResources().getColor(R.color.text_dark_half);
		tvNp.setTextColor(tab == 0 ? cc : bc);
		tvP.setTextColor(tab == 1 ? cc : bc);
		if (isDel) {
			isDel = false;
			setDeleteStatus();
		}
	}

	/**
	 * In delete mode the current page-0 list drops any selection and shows the delete bar, and the
	 * label shows the cancel text; leaving it hides the bar and restores the edit text.
	 */
	private void setDeleteStatus() {
		if (vpMo.getCurrentItem() == 0) {
			myOnP.setIsDelete(isDel);
			myOnP.setIsSelect(false);
			if (isDel) {
				rlMDel.setVisibility(View.VISIBLE);
				tvDelete.setText(CANCEL);
			} else {
				rlMDel.setVisibility(View.GONE);
				tvDelete.setText(EDIT);
			}
		} else if (vpMo.getCurrentItem() == 1) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_my_order_back:
				finish();
				break;
			case R.id.tv_my_order_delete:
				isDel = !isDel;
				setDeleteStatus();
				break;
			case R.id.tv_my_order_no_payment:
				// Tab taps only move the pager; recoloring and mode reset happen in
				// onPageSelected.
				vpMo.setCurrentItem(0);
				break;
			case R.id.tv_my_order_paid:
				vpMo.setCurrentItem(1);
				break;
			case R.id.btn_my_order_mdel:
				// Deletes from whichever list is on the current page, using the selection made
				// through the list and the checkbox.
				delNPP();
				break;
		}
	}

	private void delNPP() {

		if (vpMo.getCurrentItem() == 0) {
			myOnP.delete();
		} else if (vpMo.getCurrentItem() == 1) {
			myOp.delete();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (vpMo.getCurrentItem() == 0) {
			myOnP.setIsSelect(isChecked);
		} else if (vpMo.getCurrentItem() == 1) {
			myOp.setIsSelect(isChecked);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate.
		myOnP.reFresh(true);
	}

	@Override
	public void refreshOrderList(int objTag) {
		if (MYONP == objTag) {
			myOnP.setFirstRefresh();
			myOnP.reFresh(true);
		} else if (MYOP == objTag) {
			myOp.setFirstRefresh();
			myOp.reFresh(true);
		}
	}

}
