/*
 * Shows purchase history on three pager pages: bought courses, bought packages and VIP card
 * history, each tied by index to one tab label. mCurrentTag holds the selected page, and
 * reFreshData reloads only that page whenever a tab is chosen.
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
import net.torrilor.msedu.adapter.NoSGVAdapter;
import net.torrilor.msedu.adapter.OnPageChangeListenerSlide;
import net.torrilor.msedu.bean.VipCardHistoryView;
import net.torrilor.msedu.dataview.CurriculumGView;
import net.torrilor.msedu.utils.CurriIfCfg;

/**
 * 购买记录
 */
public class PurchaseHistoryActivity extends StatusBarFitActivity implements View.OnClickListener{


	private static final String TAG = "PurchaseHistoryActivity";
	private ImageView ivBack;
	private TextView tvC, tvP, tvV;
	public View page_slider;
	private ViewPager vpPh;
	private List<View> lvv = new ArrayList<View>();
	private CurriDetailVpAdatper vpAdapter;
	private VipCardHistoryView vchv;
	
	private int mCurrentTag = 0;
	private CurriculumGView cgc,cgp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_purchase_history);
		
		initView();		
	}
	
	private void initView(){
		ivBack = (ImageView)findViewById(R.id.iv_purchase_history_back);
		tvC = (TextView)findViewById(R.id.tv_p_h_curri);
		tvP = (TextView)findViewById(R.id.tv_p_h_package);
		tvV = (TextView)findViewById(R.id.tv_p_h_vip);
		vpPh = (ViewPager)findViewById(R.id.vp_purchase_history);
		page_slider = (View)findViewById(R.id.page_slider);
		
		cgc = new CurriculumGView(this, false, NoSGVAdapter.NOTE_PRICE);
		// Each list's request URL is the history endpoint plus the session id at creation time,
		// followed by a type parameter that picks courses or packages.
		cgc.setDateInterface(CurriIfCfg.PURCHASE_HISTORY + CurriIfCfg.SESSIONID +"&type=course");
		cgc.setRefMode(2);
		cgp = new CurriculumGView(this, true, NoSGVAdapter.NOTE_PRICE);
		cgp.setDateInterface(CurriIfCfg.PURCHASE_HISTORY + CurriIfCfg.SESSIONID +"&type=package");
		cgc.setRefMode(2);
		vchv = new VipCardHistoryView(this);
		lvv.add(cgc.getView());
		lvv.add(cgp.getView());
		lvv.add(vchv.getView());
		vpAdapter = new CurriDetailVpAdatper(lvv);
		vpPh.setAdapter(vpAdapter);
		
		vpPh.setOnPageChangeListener(new OnPageChangeListenerSlide(page_slider, new TextView[]{tvC, tvP, tvV}){
			@Override
			public void onPageSelected(int position) {
				// mCurrentTag must be set before changeTvStatus, because reFreshData decides which
				// page to reload from mCurrentTag, not from the argument.
				mCurrentTag = position;
				changeTvStatus(position);
			}});
		
		ivBack.setOnClickListener(this);
		tvC.setOnClickListener(this);
		tvP.setOnClickListener(this);
		tvV.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Coming back to this screen reloads only the course list, and only when it is the current
		// page.
		if(mCurrentTag == 0){
			vpPh.setCurrentItem(0);
			cgc.reFresh(true);
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.iv_purchase_history_back){
			finish();
		}else if(v.getId() == R.id.tv_p_h_curri){
			// When the page changes, setCurrentItem tells the page listener, which updates
			// mCurrentTag; changeTvStatus then recolors the labels and reloads that page.
			vpPh.setCurrentItem(0);
			changeTvStatus(0);
		}else if(v.getId() == R.id.tv_p_h_package){
			vpPh.setCurrentItem(1);
			changeTvStatus(1);
		}else if(v.getId() == R.id.tv_p_h_vip){
			vpPh.setCurrentItem(2);
			changeTvStatus(2);
		}
	}
	
	protected void changeTvStatus(int i){
		// The selected label is white and the other two use text_dark_half.
		int bc = getResources().getColor(R.color.text_dark_half);
		int wc = getResources().getColor(R.color.white);
		tvC.setTextColor(0 == i ? wc : bc);
		tvP.setTextColor(1 == i ? wc : bc);
		tvV.setTextColor(2 == i ? wc : bc);
		
		reFreshData();
	}
	
	//根据当前的选择信息刷新数据
	private void reFreshData(){
		if (mCurrentTag == 0) {
			cgc.reFresh(true);
		} else if (mCurrentTag == 1) {
			cgp.reFresh(true);
		} else if (mCurrentTag == 2) {
			vchv.reFresh(true);
		}
	}
}
