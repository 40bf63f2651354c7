/*
 * Shows the user's coupons on three ViewPager pages, unused, used and expired, each a CouponList
 * built with type 0, 1 or 2. Tabs above the pages switch between them, and
 * OnPageChangeListenerSlide moves a slider under them. Swipes and tab clicks both end in
 * changeTvStatus, which marks the chosen tab in white.
 */
package net.torrilor.msedu.activity;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.adapter.CurriDetailVpAdatper;
import net.torrilor.msedu.adapter.OnPageChangeListenerSlide;
import net.torrilor.msedu.dataview.CouponList;

public class CouponActivity extends StatusBarFitActivity implements View.OnClickListener{
	private static final String TAG = "CouponActivity";
	private ImageView ivBack;
	private TextView tv_new;
	private TextView tv_used;
	private TextView tv_expire;
	public View page_slider;
	private ViewPager view_pager;

	private CouponList listNew;
	private CouponList listUsed;
	private CouponList listExpire;

	/**
	 * Page views in tab order; a view's index here matches its CouponList type and the value
	 * stored in mCurrentTag.
	 */
	private List<View> lvv = new ArrayList<>();
	private CurriDetailVpAdatper adapter;

	private int mCurrentTag = 0; // 当前页：0 未使用，1 已使用，2 已过期

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_coupon);
		initView();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		tv_new = (TextView) findViewById(R.id.tv_new);
		tv_used = (TextView) findViewById(R.id.tv_used);
		tv_expire = (TextView) findViewById(R.id.tv_expire);
		view_pager = (ViewPager) findViewById(R.id.view_pager);
		page_slider = findViewById(R.id.page_slider);

		listNew = new CouponList(this, 0);
		listUsed = new CouponList(this, 1);
		listExpire = new CouponList(this, 2);
		lvv.add(listNew.getView());
		lvv.add(listUsed.getView());
		lvv.add(listExpire.getView());

		adapter = new CurriDetailVpAdatper(lvv);
		view_pager.setAdapter(adapter);
		// Beyond the slider movement, selecting a page records it in mCurrentTag and recolours the
		// tabs.
		view_pager.setOnPageChangeListener(new OnPageChangeListenerSlide(
				page_slider, new TextView[] { tv_new, tv_used, tv_expire }) {
			@Override
			public void onPageSelected(int arg0) {
				mCurrentTag = arg0;
				changeTvStatus(arg0);
			}
		});

		ivBack.setOnClickListener(this);
		tv_new.setOnClickListener(this);
		tv_used.setOnClickListener(this);
		tv_expire.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		// The pager is set back to page 0 only when mCurrentTag is already 0; any other chosen
		// page is left as it was when the activity resumes.
		if (mCurrentTag == 0)
			view_pager.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			finish();
		} else if (v.getId() == R.id.tv_new) {
			// setCurrentItem also fires onPageSelected when the page actually changes; the
			// explicit recolour also covers a click on the tab already shown.
			view_pager.setCurrentItem(0);
			changeTvStatus(0);
		} else if (v.getId() == R.id.tv_used) {
			view_pager.setCurrentItem(1);
			changeTvStatus(1);
		} else if (v.getId() == R.id.tv_expire) {
			view_pager.setCurrentItem(2);
			changeTvStatus(2);
		}
	}

	/**
	 * Colours the tab at index white and the other two text_dark_half; an index outside 0 to 2
	 * leaves all three dimmed.
	 */
	protected void changeTvStatus(int index) {
		int tvW = getResources().getColor(R.color.white);
		int tvB = getResources().getColor(R.color.text_dark_half);

		tv_new.setTextColor(index == 0 ? tvW : tvB);
		tv_used.setTextColor(index == 1 ? tvW : tvB);
		tv_expire.setTextColor(index == 2 ? tvW : tvB);
	}
}
