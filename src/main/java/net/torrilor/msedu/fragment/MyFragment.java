/*
 * Builds the personal page: each section's RelativeLayout container is filled by a helper view
 * object created with the current activity, and every helper is asked to load again on each
 * onResume. The instance is retained, but onDestroyView drops the root view, so the next
 * onCreateView inflates a new layout and runs initView again, creating new helpers. Taps on
 * orders, cart and purchase history open their activities only when CurriIfCfg.SESSIONID is
 * non-empty and otherwise open the login screen; settings opens without that check.
 */
package net.torrilor.msedu.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.MyOrderActivity;
import net.torrilor.msedu.activity.PurchaseHistoryActivity;
import net.torrilor.msedu.activity.SetActivity;
import net.torrilor.msedu.activity.ShopingCartActivity;
import net.torrilor.msedu.activity.SwitchLoginActivity;
import net.torrilor.msedu.dataview.MyHeadView;
import net.torrilor.msedu.dataview.MyShopView;
import net.torrilor.msedu.dataview.MyTagView;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.ViewUtil;

public class MyFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "MyFragment";
    private View fgmView;
    private PullToRefreshScrollView prsv_my_fragment;//上拉刷新滚动视图
    private RelativeLayout rl_my_head;//个人信息父视图
    private RelativeLayout rl_my_curri_track;//我的课程父视图
    private RelativeLayout rl_my_sign_live;//我的报名直播父视图
    private RelativeLayout rlCollection;//我的收藏父视图
    private RelativeLayout rl_my_shopping;//购物车父视图
    private RelativeLayout rl_my_order;//我的订单父视图
    private RelativeLayout rl_my_buy_record;//购买记录父视图
    private RelativeLayout rl_my_set;//设置中心父视图
    private RelativeLayout rl_my_outline_curri;//我的离线课程父视图
    private MyHeadView myHeadView;//个人信息
    private MyTagView tagCurriTrack;//我的课程
    private MyTagView tagOutLine;//离线课程
    private MyTagView tagSignLive;//报名直播
    private MyTagView tagCollection;//我的收藏
    private MyShopView myShopView;//我的购物车
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The instance is retained across configuration changes; the view and its helpers are
    	// rebuilt for the new activity once the old view is destroyed.
    	setRetainInstance(true);
    	super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // fgmView is null on first creation and after every onDestroyView, so each new view
        // lifecycle inflates afresh and rebuilds the helpers against the current activity.
        if (fgmView == null) {
            // Passing the container with attachToRoot false gives the root its layout params while
            // leaving attachment to the fragment manager.
            fgmView = inflater.inflate(R.layout.fragment_my, container, false);
            initView();
        }
        // Detaches the root if it still has a parent, since adding a view that already has one
        // throws.
        ViewGroup parent = (ViewGroup) fgmView.getParent();
        if (parent != null) {
            parent.removeView(fgmView);
        }
        return fgmView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root is what makes the retained instance rebuild its view; otherwise the
        // next onCreateView would return the layout inflated for the previous activity.
        fgmView = null;
    }

    private void initView() {
        //绑定我的页面顶部滚动视图 
        prsv_my_fragment = (PullToRefreshScrollView) fgmView.findViewById(R.id.prsv_my_fragment);
        //设置刷新模式  
        prsv_my_fragment.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //隐藏Footer视图
        prsv_my_fragment.setFooterLayoutVisibility(View.INVISIBLE);
        
        //绑定个人信息视图
        rl_my_head = (RelativeLayout) fgmView.findViewById(R.id.rl_my_head);
        //初始化个人信息
        myHeadView = new MyHeadView(getActivity(),false);
        View headerView = myHeadView.getView();
        // From API 19 on, the header's top padding grows by the status bar height before it is
        // added to rl_my_head, so its content clears the status bar.
        if (Build.VERSION.SDK_INT > 18) { // 设置UI占用状态栏(让头部视图伸到状态栏去)
            headerView.setPadding(headerView.getPaddingLeft(),
            		headerView.getPaddingTop() + ViewUtil.getStatusBarHeight(getActivity()), headerView.getPaddingRight(),
            		headerView.getPaddingBottom());
        }
        // 设置控件背景色
        headerView.setBackgroundResource(R.color.status_bg);
        rl_my_head.addView(headerView);
       //绑定我的课程视图
        rl_my_curri_track = (RelativeLayout) fgmView.findViewById(R.id.rl_my_curri_track);
        //初始化我的课程视图
        tagCurriTrack = new MyTagView(getActivity(), MyTagView.TAG_CC,"课程跟踪",R.drawable.icon_my_2);
        rl_my_curri_track.addView(tagCurriTrack.getView());
        //绑定报名直播视图
        rl_my_sign_live = (RelativeLayout) fgmView.findViewById(R.id.rl_my_sign_live);
        //初始化报名直播视图
        tagSignLive = new MyTagView(getActivity(), MyTagView.TAG_MYSIGNUPONLIVE,"报名直播",R.drawable.icon_my_live);
        rl_my_sign_live.addView(tagSignLive.getView());
        //绑定我的收藏视图
        rlCollection = (RelativeLayout) fgmView.findViewById(R.id.rl_my_collection);
        //初始化我的收藏视图
        tagCollection = new MyTagView(getActivity(),MyTagView.TAG_CO,"我的收藏",R.drawable.icon_my_favorites_2);
        rlCollection.addView(tagCollection.getView());
        //绑定离线课程视图
        rl_my_outline_curri = (RelativeLayout) fgmView.findViewById(R.id.rl_my_outline_curri);
      //初始化离线课程视图
        tagOutLine = new MyTagView(getActivity(),MyTagView.TAG_OC,"离线缓存",R.drawable.icon_my_cache_2);
        rl_my_outline_curri.addView(tagOutLine.getView());
      //绑定购物车视图
       rl_my_shopping = (RelativeLayout) fgmView.findViewById(R.id.rl_my_shopping);
       //初始化购物车
       myShopView = new MyShopView(getActivity(),rl_my_shopping);
      //绑定我的订单视图
        rl_my_order = (RelativeLayout) fgmView.findViewById(R.id.rl_my_order);
        //绑定购买记录视图
        rl_my_buy_record = (RelativeLayout) fgmView.findViewById(R.id.rl_my_buy_record);
        //绑定设置中心视图
        rl_my_set = (RelativeLayout) fgmView.findViewById(R.id.rl_my_set);
        //设置各视图点击监听，监听是否登录 
        rl_my_order.setOnClickListener(this);
        // Only these four containers use this fragment as click listener, and onClick has one case
        // for each of their ids.
        rl_my_shopping.setOnClickListener(this);
       rl_my_buy_record.setOnClickListener(this);
       rl_my_set.setOnClickListener(this);
    }
  //页面展示时调用进行数据刷新
    @Override
    public void onResume() {
    	super.onResume();
    	// Runs on every resume, including returns from the activities opened here; the helpers
    	// exist by then because initView runs in onCreateView, which precedes onResume.
    	tagCurriTrack.reFresh();//我的课程
    	tagOutLine.showOutLine();//离线课程
    	myShopView.getShopNum();//我的购物车
    	tagCollection.reFresh();//我的收藏
    	tagSignLive.getMyReplayData();//报名直播
    	myHeadView.initData();//个人信息
    	MobclickAgent.onPageStart(TAG); //统计页面
    }
    
    @Override
    public void onPause() {    	
    	super.onPause();
    	MobclickAgent.onPageEnd(TAG);
    }
    //设置各视图点击监听，监听是否登录 
	@Override
	public void onClick(View v){
		// it stays null when login is required or the id matches no case, so then only the login
		// screen, or nothing, is started.
		Intent it = null;
		switch (v.getId()) {
		case R.id.rl_my_buy_record:
			// An empty session id is treated as logged out. Example: with SESSIONID empty, tapping
			// rl_my_buy_record calls loginEdu and PurchaseHistoryActivity is not started.
			if (CurriIfCfg.SESSIONID.isEmpty()) {
				loginEdu();
			}else {
				it = new Intent(getActivity(), PurchaseHistoryActivity.class);
			}			
			break;
		case R.id.rl_my_order:
			if (CurriIfCfg.SESSIONID.isEmpty()) {
				loginEdu();
			}else {
				it = new Intent(getActivity(), MyOrderActivity.class);
			}					
			break;
		case R.id.rl_my_set:
			// Settings is the one entry that opens without a session check.
			it = new Intent(getActivity(), SetActivity.class);
			break;
		case R.id.rl_my_shopping:
			if (CurriIfCfg.SESSIONID.isEmpty()) {
				loginEdu();
			}else {
				it = new Intent(getActivity(), ShopingCartActivity.class);
			}			
			break;
        }
		if (it != null) {
			getActivity().startActivity(it);
		}
	}
	
	//跳转到登录页面
    private void loginEdu() {
    	Intent it = new Intent(getActivity(), SwitchLoginActivity.class);
    	it.putExtra("myHeadView", true);
    	startActivity(it);
	}
}
