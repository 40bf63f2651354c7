/*
 * Shows the user's live sign-ups on a two-page ViewPager with a sliding tab indicator. xUtils
 * ViewUtils.inject fills the @ViewInject fields and binds the @OnClick and @OnTabChange methods,
 * so it must run after setContentView and before init. init inflates two MyLiveListView pages and
 * builds the adapter, and setView attaches it and opens page 0. Only the first page loads at
 * start; the second loads when a page selection is first reported.
 */
package net.torrilor.msedu.activity;

import android.app.Activity;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnTabChange;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.adapter.OnPageChangeListenerSlide;
import net.torrilor.msedu.adapter.SeriesLiveViewPagerAdatper;
import net.torrilor.msedu.dataview.MyLiveListView;

public class MyLiveActivity extends StatusBarFitActivity{
	private final String TAG = "MyLiveActivity";
	@ViewInject(R.id.page_slider)
	public View page_slider;
	private Activity mActivity;
	@ViewInject(R.id.vp_my_sign_up_on_live)
	ViewPager vp_my_sign_up_on_live;
	public SeriesLiveViewPagerAdatper mSeriesLiveViewPagerAdatper;
	@ViewInject(R.id.tv_sign_up_on_live_doing)
	TextView tv_sign_up_on_live_doing;
	@ViewInject(R.id.tv_sign_up_on_live_finished)
	TextView tv_sign_up_on_live_finished;
	private MyLiveListView  mMyLiveListViewDoing;
	private MyLiveListView  mMyLiveListViewFinished;
	private List<View> mView = new ArrayList<View>();
	
	/**
	 * Page indices: the doing list is added to mView first and the finished list second.
	 */
	private static final int SIGN_UP_ON_LIVE_DOING = 0;
	private static final int SIGN_UP_ON_LIVE_FINISHED = 1;
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_live);
		// Must come before init, which uses the injected pager.
		ViewUtils.inject(this);
		init();
		setView();
	}
	
	private void init(){
		try{
			mActivity = this;
			// The cast requires the root of listview_my_live to be a MyLiveListView; both pages
			// come from the same layout.
			mMyLiveListViewDoing = (MyLiveListView)View.inflate(mActivity,R.layout.listview_my_live,null);
			mView.add(mMyLiveListViewDoing);
			mMyLiveListViewFinished = (MyLiveListView)View.inflate(mActivity,R.layout.listview_my_live,null);
			mView.add(mMyLiveListViewFinished);
			// Only the doing list loads now; the finished list waits for onPageSelected.
			mMyLiveListViewDoing.initIfNot();
			vp_my_sign_up_on_live.removeAllViews();
			for(int i = 0;i<mView.size();i++){
				vp_my_sign_up_on_live.addView(mView.get(i));
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		mSeriesLiveViewPagerAdatper = new SeriesLiveViewPagerAdatper(mView);
		mSeriesLiveViewPagerAdatper.notifyDataSetChanged();
	}
	
	private void setView(){
		setViewPagerView();
		vp_my_sign_up_on_live.setOnPageChangeListener(
		new OnPageChangeListenerSlide(page_slider, new TextView[]{
				tv_sign_up_on_live_doing,
				tv_sign_up_on_live_finished
		}){

			@Override
			public void onPageSelected(int position) {
				tabOnClick(position);
				// Runs on every page selection, so the finished list loads the first time either
				// page is selected.
				mMyLiveListViewFinished.initIfNot();
				
			}
			
		});
		// Opens the doing tab at start.
		tabOnClick(SIGN_UP_ON_LIVE_DOING);
	}
	
	private void setViewPagerView(){
		try{
			vp_my_sign_up_on_live.setAdapter(mSeriesLiveViewPagerAdatper);
			vp_my_sign_up_on_live.setCurrentItem(SIGN_UP_ON_LIVE_DOING);
			mSeriesLiveViewPagerAdatper.notifyDataSetChanged();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Bound by xUtils to the pager; it forwards the index to tabOnClick.
	 */
	@OnTabChange(R.id.vp_my_sign_up_on_live)
	public void SignUpOnLiveOnclick(int arg0){
		tabOnClick(arg0);
	}
	
	@OnClick(R.id.tv_sign_up_on_live_doing)
	public void SignUpOnLiveDoingOnclick(View view){
		try{
			tabOnClick(SIGN_UP_ON_LIVE_DOING);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	@OnClick(R.id.tv_sign_up_on_live_finished)
	public void SignUpOnLiveFinishedOnclick(View view){
		try{
			tabOnClick(SIGN_UP_ON_LIVE_FINISHED);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	@OnClick(R.id.iv_back)
	public void onBackClick(View v){
			finish();
	}
	
	/**
	 * Only moves the pager to the given index; any exception is printed, not thrown.
	 */
	private void tabOnClick(int whichTab){
		try{
			vp_my_sign_up_on_live.setCurrentItem(whichTab);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
}
