/*
 * Shows one course package: a header image, a price, a buy bar and a two-page pager with an
 * introduction page and the package's course list. The screen starts from summary fields passed in
 * the launching Intent, then replaces them with the server's package data, and also asks whether
 * the package is collected and whether it was bought. Each answer comes back in a callback that
 * updates shared fields: summary, getIfPkgColl and ifBuyPkg. initPackageSummary must run before
 * initView, because the course list's request URL is built from summary.coursesId.
 */
package net.torrilor.msedu.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.adapter.CurriDetailVpAdatper;
import net.torrilor.msedu.adapter.NoSGVAdapter;
import net.torrilor.msedu.adapter.OnPageChangeListenerSlide;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.bean.OperationResult;
import net.torrilor.msedu.bean.PkgTotalAnthsInterFace;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.dataview.CurriculumGView;
import net.torrilor.msedu.dataview.IntroduceView;
import net.torrilor.msedu.utils.BuyUtil;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.MemberStateUtil;
import net.torrilor.msedu.utils.ShareCollectUtils;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class PackageDetailActivity extends StatusBarFitActivity implements View.OnClickListener{

	protected static final String TAG = "PackageDetailActivity";
	//获取当前套餐是否被收藏   0:未获取  1：已收藏 -1：未收藏 -2：获取失败
	private int getIfPkgColl = 0;
	private ImageView ivBack;
	private ImageView ivPImg;
	private ImageView ivPc;
	private ImageView ivPs;
	
	private TextView tvPPrice;
	private TextView tvPintro;
	private TextView tvPc;
	
	private ViewGroup llBuyBar;
	private TextView tv_discount_pop;
	private TextView tvAddShop;
	private TextView tvBuyNow;
	
	public View page_slider;
	
	/**
	 * getPackageInfo replaces this object, so the course-count callback and the later click
	 * handlers always use whichever instance is current.
	 */
	private EduSummary summary = new EduSummary();
	private String mPkgId = "";
	private ViewPager vpPackage;
	private List<View> vpLv = new ArrayList<View>();
	private CurriDetailVpAdatper cvpAdapter;
	private IntroduceView piv;
	private CurriculumGView pcv;

	/**
	 * Once this is true, showOrHidePriceArea hides the buy bar whatever arguments it gets.
	 */
	private boolean ifBuyPkg = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_package_detail);
		
		// When started with a "cl.id" extra, initData is skipped, so the price and intro are only
		// shown after getPackageInfo succeeds and calls initData.
		if (getIntent().getStringExtra("cl.id") == null) {
			initPackageSummary();
			initView();
			initData();
		} else {
			initPackageSummary();
			initView();
		}

		// Both requests are sent on either branch, after initView, because their callbacks write
		// to the views.
		getPackageInfo();
		isPackageColl();
	}

	/**
	 * 初始化传递过来的套餐 概要信息
	 */
	private void initPackageSummary() {
		Intent it = getIntent();
		
		// mPkgId and summary.coursesId come from the same extra, and mPkgId is the id used by
		// every request here.
		if (it.getStringExtra("cl.id") == null) {
			mPkgId = it.getStringExtra("es.coursesId");
			summary.coursesId = it.getStringExtra("es.coursesId");
			summary.courseImgUrl = it.getStringExtra("es.courseImgUrl");
		} else {
			mPkgId = it.getStringExtra("cl.id");
			summary.coursesId = it.getStringExtra("cl.id");
			summary.courseImgUrl = it.getStringExtra("cl.img");
		}
		
		summary.goods_id = it.getStringExtra("es.goods_id");
		summary.title = it.getStringExtra("es.title");
		summary.totalCourses = it.getStringExtra("es.totalCourses");
		summary.totalTimeLong = it.getStringExtra("es.totalTimeLong");
		summary.rmb = it.getStringExtra("es.rmb");
		summary.description = it.getStringExtra("es.description");
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		
		ivBack = (ImageView)findViewById(R.id.img_bck);
		ivPImg = (ImageView)findViewById(R.id.iv_package_img);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// This gives the image a 16:10 shape from the screen width; for example, 1080 px wide
		// gives 1080*10/16 = 675 px tall.
		ivPImg.getLayoutParams().height = metric.widthPixels * 10 / 16;
		ivPc = (ImageView)findViewById(R.id.img_collection);
		ivPs = (ImageView)findViewById(R.id.img_share);
		
		tvPPrice = (TextView)findViewById(R.id.tv_p_d_price);
		tvPintro = (TextView)findViewById(R.id.tv_p_d_descr);
		tvPc = (TextView)findViewById(R.id.tv_p_d_c_list);
		
		llBuyBar = (ViewGroup) findViewById(R.id.ll_package_buy);
		tv_discount_pop = (TextView) findViewById(R.id.tv_discount_pop);
		tvAddShop = (TextView)findViewById(R.id.tv_package_add_shop);
		tvBuyNow = (TextView)findViewById(R.id.tv_package_buy_now);
		
		page_slider = (View)findViewById(R.id.page_slider);
		
		ivBack.setOnClickListener(this);
		ivPs.setOnClickListener(this);
		ivPc.setOnClickListener(this);
		tvPintro.setOnClickListener(this);
		tvPc.setOnClickListener(this);
		tvPc.setOnClickListener(this);
		tvPc.setOnClickListener(this);
		tvAddShop.setOnClickListener(this);
		tvBuyNow.setOnClickListener(this);
		
		vpPackage = (ViewPager)findViewById(R.id.vp_package_introduce);
		piv = new IntroduceView(this);
		pcv = new CurriculumGView(this, false, NoSGVAdapter.NOTE_PRICE);
		pcv.setSpecifyInterface(2);
		// The course list reports its total once it refreshes, and the intro page is then redrawn
		// with that count.
		pcv.setPkgTAI(pkgTotalAnth());
		
		// Only the query parameter name changes with the interface version; both forms send
		// summary.coursesId.
		if (CurriIfCfg.useV2) {
			pcv.setDateInterface(CurriIfCfg.PACKAGE_DETAIL+"?packageId="+summary.coursesId);
		} else {
			pcv.setDateInterface(CurriIfCfg.PACKAGE_DETAIL+"?combosId="+summary.coursesId);
		}
		
		// Page index 0 is the intro and 1 is the course list, which matches changeTv and the tab
		// clicks in onClick.
		vpLv.add(piv.getView());
		vpLv.add(pcv.getView());
		cvpAdapter = new CurriDetailVpAdatper(vpLv);
		vpPackage.setAdapter(cvpAdapter);
		vpPackage.setOnPageChangeListener(new OnPageChangeListenerSlide(page_slider, new TextView[]{tvPintro, tvPc}){
			@Override
			public void onPageSelected(int position) {
				changeTv(position);
			}});
		pcv.reFresh(true);

		ifBuyPkg();//查询当前套餐是否已购买
		// This passes the pager's current bottom margin, so the layout stays as it is unless the
		// bar must be hidden.
		showOrHidePriceArea(View.VISIBLE, ((RelativeLayout.LayoutParams) vpPackage.getLayoutParams()).bottomMargin);
	}

	//显示或者隐藏底部的购买按钮,同时调整帧布局margin中的下边距
	private void showOrHidePriceArea(int visibly, int bottomMargin){
		// If the user is offline or has already bought the package, the bar is gone and the margin
		// is 0, so the pager reaches the bottom of the screen.
		if (ifBuyPkg || !Utils.isConnect(this)){
			visibly = View.GONE;
			bottomMargin = 0;
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vpPackage.getLayoutParams();
		lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, bottomMargin);
		vpPackage.setLayoutParams(lp);
		
		llBuyBar.setVisibility(visibly);
	}
	
	//查询当前套餐是否已经购买
	private void ifBuyPkg(){
		
		// The purchase check runs only for a logged-in session; otherwise ifBuyPkg stays false and
		// the buy bar stays visible.
		if(!CurriIfCfg.SESSIONID.isEmpty()){
			
			EduDataRequest.isBoughtProduct(mPkgId, "package", new EduDataRequest.Callback() {				
				@Override
				public void onResponse(boolean succ, String response,
						JSONObject jsObj) {
					if(succ){
						ResponseResult<HasBuy> ret = new Gson().fromJson(response, new TypeToken<ResponseResult<HasBuy>>(){}.getType());
						// Only hasBuy equal to 1 hides the bar; any other value leaves it shown.
						if(ret.data.hasBuy == 1){
							ifBuyPkg = true;
							showOrHidePriceArea(View.GONE, 0);
						}
					}
					
				}
			});

			MemberStateUtil.refreshPop(this, tv_discount_pop);
		}
	}
	
	/**
	 * Gson target for the data object of the purchase-check response.
	 */
	public class HasBuy{
		int hasBuy;
	}
	
	//vp套餐课程刷新完成改变该套餐的课时总数
	private PkgTotalAnthsInterFace pkgTotalAnth(){
		return new PkgTotalAnthsInterFace() {
			
			@Override
			public void setPkgTAnthNum(int totalAnthNum) {
				// The course total is stored in totalTimeLong and then shown by redrawing the
				// intro page.
				summary.totalTimeLong = String.valueOf(totalAnthNum);
				piv.setSummary(summary);
			}
		};
	}
	
	/**
	 * 初始化界面数据
	 */
	private void initData(){

		// The image is only loaded for an http or https URL; otherwise the image view is left
		// unchanged.
		if(URLUtil.isHttpUrl(summary.courseImgUrl)||URLUtil.isHttpsUrl(summary.courseImgUrl)){
			MSEDUApp.imageLoader.displayImage(summary.courseImgUrl, ivPImg, MSEDUApp.options);
		}		
		
		tvPPrice.setText("¥ " +summary.rmb);
		piv.setSummary(summary);

		// This resets to the intro tab each time the data is applied, including after the server
		// response.
		changeTv(0);
		vpPackage.setCurrentItem(0);
		
	}
	
	/**
	 * 获取套餐详情信息
	 */
	private void getPackageInfo(){
		if(Utils.isConnect(this)){
			EduDataRequest.getPackageInfo(mPkgId, new EduDataRequest.Callback() {

				@Override
				public void onResponse(boolean succ, String response,
						JSONObject jsObj) {
					if(succ){						
						ResponseResult<EduSummary> ret = new Gson().fromJson(response, new TypeToken<ResponseResult<EduSummary>>(){}.getType());						
						// This replaces the whole summary, including goods_id used for buying;
						// mPkgId keeps the id from the Intent.
						summary = ret.data;
						initData();
					}else{						
						Utils.showTextToast(response);
					}
					
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()){
			case R.id.img_bck:
				finish();
				break;
			case R.id.img_collection:
				collectPackage();
				break;
			case R.id.img_share:
				sharePackage();
				break;
			case R.id.tv_p_d_descr:
				changeTv(0);
				vpPackage.setCurrentItem(0);
				break;
			case R.id.tv_p_d_c_list:
				changeTv(1);
				vpPackage.setCurrentItem(1);
				break;
			case R.id.tv_package_add_shop:
				purchaseImmediately(false);
				break;
			case R.id.tv_package_buy_now:
				purchaseImmediately(true);
				break;			
			default:
				 break;
		}
		
	}

	/**
	 * 套餐收藏
	 */
	private void collectPackage(){
		// The checks run in this order: login, status still pending, already collected, status
		// lookup failed. Only the -1 state reaches addCollection.
		if(CurriIfCfg.SESSIONID.isEmpty()){
			Utils.showTextToast("登录状态异常,请重新登录");
			return;
		}
		
		//如果获取当前套餐是否被自己收藏还没有收到结果
		if(getIfPkgColl == 0){
			Utils.showTextToast("请稍等,正在获取课程收藏状态");
			return;
		}
		
		if (getIfPkgColl == 1) {
			Utils.showTextToast("已经收藏过不能重复收藏");
			return;
		}
		
		// 获取当前套餐是否被自己收藏的请求失败,重新请求,不做收藏操作
		if(getIfPkgColl == -2){
			// A failed lookup is retried instead of collecting, so the user has to tap again after
			// the status arrives.
			isPackageColl();
			return;
		}
		
		addCollection();
	}
	
	/**
	 * 添加套餐收藏
	 */
	private void addCollection(){
		if(Utils.isConnect(this)){
			EduDataRequest.addPackageCollection(mPkgId, new EduDataRequest.Callback() {

				@Override
				public void onResponse(boolean succ, String response,
						JSONObject jsObj) {
					if(succ){
						ResponseResult<OperationResult> ret = new Gson().fromJson(response, new TypeToken<ResponseResult<OperationResult>>(){}.getType());
						// Success means the result string is "true"; any other result, or a failed
						// request, falls through to the failure toast.
						if(ret.data.result.equals("true")){
							getIfPkgColl = 1;
							ivPc.setImageResource(R.drawable.collection_true);
							Utils.showTextToast("收藏成功");
							return;
						}
					}
					Utils.showTextToast("收藏失败");
				}
			});
		}
	}

	/**
	 * Gson target for the data object of the collection-status response.
	 */
	class HasFav{
		public boolean hasFav;
	}
	
	/**
	 * 获取当前套餐是否被自己收藏
	 */
	private void isPackageColl(){
		// When offline nothing is sent and getIfPkgColl keeps its value, so collectPackage keeps
		// showing the waiting message while it is still 0.
		if(Utils.isConnect(this)){
			if(CurriIfCfg.SESSIONID.isEmpty()){
				getIfPkgColl = -2;
				return;
			}
			EduDataRequest.isPackageCollected(mPkgId, new EduDataRequest.Callback() {
				
				@Override
				public void onResponse(boolean succ, String response,
						JSONObject jsObj) {
					if(succ){
						ResponseResult<HasFav> ret = new Gson().fromJson(response, new TypeToken<ResponseResult<HasFav>>(){}.getType());
						if(ret.data.hasFav){
							getIfPkgColl = 1;
							ivPc.setImageResource(R.drawable.collection_true);
							return;
						}
						getIfPkgColl = -1;
					}else{
						getIfPkgColl = -2;
					}
				}
			});
		}
	}
	
	//套餐立即购买or加入购物车
	private void purchaseImmediately(boolean isPay){
		BuyUtil.buyNow(this, summary.goods_id, isPay);
	}
	
	/**
	 * 分享套餐
	 */
	private void sharePackage(){
		// The share URL comes from the course list: null means it has not loaded yet, and an empty
		// string means the package cannot be shared.
		String url = pcv.getSharePUrl();
		
		if(url == null){
			Utils.showTextToast("请稍等,正在获取套餐的分享地址");
			return;
		}else if(url.equals("")){
			Utils.showTextToast("套餐目前不能被分享");
			return;
		}
		
		ShareCollectUtils.shareContent(this, "套餐分享", url);
	}

	/**
	 * 根据vp当前页所在位置，改变简介及详情页两个textview的颜色
	 * @param i vp当前页所在位置  0 简介 1 详情
	 */
	private void changeTv(int i){
		// The selected tab label gets color_one and the other label gets text_666.
		int cc = getResources().getColor(R.color.color_one);
		int bc = getResources().getColor(R.color.text_666);
		tvPintro.setTextColor(0 == i ? cc : bc);
		tvPc.setTextColor(1 == i ? cc : bc);
	}
}
