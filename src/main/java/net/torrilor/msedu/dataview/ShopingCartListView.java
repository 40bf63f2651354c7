/*
 * Drives the shopping-cart page of ShopingCartActivity, keeping the cart items in a list that its
 * adapter shares. Items are loaded from the server only while isFirstRefresh is set, and the
 * selected total is pushed to the activity through calPrice. In buy-now mode the chosen product is
 * preselected and priced right after loading. Delete sends the selected cart ids and drops those
 * rows locally. Settlement copies the selected items into CurriculumTools.mCOrder and opens order
 * detail, and upDataCartList later removes them and finishes the activity once the cart is empty.
 */
package net.torrilor.msedu.dataview;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.OrderDetailActivity;
import net.torrilor.msedu.activity.ShopingCartActivity;
import net.torrilor.msedu.adapter.ShopingCartAdapter;
import net.torrilor.msedu.bean.CommoditySummary;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class ShopingCartListView {
	protected static final String TYPE_P = "package";
	protected static final String TYPE_C = "course";
	protected static final String TYPE_V = "vip";
	private static final String TAG = "ShopingCartListView";
	/**
	 * Passed by reference to the adapter, so each change here is followed by notifyDataSetChanged.
	 */
	private List<EduSummary> mScartList = new ArrayList<>();
	/**
	 * reFresh only sends a request while this is true. Any response clears it, and settlement sets
	 * it again so the next reFresh reloads.
	 */
	private boolean isFirstRefresh = true;
	private ShopingCartAdapter mScAdapter;
	private ShopingCartActivity mAct;
	private View mView;
	private RelativeLayout rlW;
	private View pBar;
	private TextView tvCW;
	private ListView lvShop;
	/**
	 * Set only by setPurchaseImmediately and never cleared in this class, so buy-now preselection
	 * applies to every later load.
	 */
	private boolean isPurchaseImmediately = false;
	private String mPiPid = "";
	
	public ShopingCartListView(ShopingCartActivity act) {
		mAct = act;
		mView = View.inflate(mAct, R.layout.view_shop_cart_list, null);
		initView();
	}
	
	
	@SuppressWarnings("unchecked")
	private void initView() {
		rlW = (RelativeLayout)mView.findViewById(R.id.rl_shop_cart_wait);
		pBar = (View)mView.findViewById(R.id.pbar_shop_cart_wait);
		tvCW = (TextView)mView.findViewById(R.id.tv_shop_cart_wait);
		
		lvShop = (ListView)mView.findViewById(R.id.lv_shop_cart);
		mScAdapter = new ShopingCartAdapter(mAct,mScartList,this,false);
		lvShop.setAdapter(mScAdapter);
	}
	
	public View getView(){
		return mView;
	}


	/**
	 * With no network or no session, the overlay shows the reason and no request is made.
	 */
	public void reFresh() {
		if (Utils.isConnect(mAct)) {
			if (CurriIfCfg.SESSIONID.isEmpty()) {
				setWait(View.VISIBLE,View.GONE,"登录状态异常,请重新登录");
			}else {
				if (isFirstRefresh) {
					EduDataRequest.getShoppingCartList(new EduDataRequest.Callback() {
						@Override
						public void onResponse(boolean succ, String response, JSONObject jsObj) {
							List<CommoditySummary> list = null;
							if (succ) {
								ResponseResult<List<CommoditySummary>>
								ret = new Gson().fromJson(response
										, new TypeToken<ResponseResult<List<CommoditySummary>>>() {}.getType());
								// A null data field counts as a load failure, the same as an
								// unsuccessful request.
								list = ret.getData();
							}
							
							if (list != null) {
								// The old items are cleared only when the new list is non-empty.
								// An empty reply shows the empty-cart message over whatever was
								// listed.
								if (!list.isEmpty()) {
									mScartList.clear();
									for (int i = 0; i < list.size(); i++) {
										EduSummary es = list.get(i).convertEduSummary();
										if (isPurchaseImmediately && es.coursesId.equals(mPiPid)) {
											//if buy now & this commodity id is include , set select state directly
											es.isSelect = true;
										}
										mScartList.add(es);
									}
									mScAdapter.notifyDataSetChanged();
									if (isPurchaseImmediately) {//if buy now , cal price
										calPrice();
									}
									// Hides the overlay and leaves its progress bar visible for
									// the next time the overlay is shown.
									setWait(View.GONE,View.VISIBLE,"");
								}else {
									setWait(View.VISIBLE,View.GONE,"您的购物车是空的");
								}
							}else {
								setWait(View.VISIBLE,View.GONE,"加载购物车失败");
							}
							// Cleared even after a failed load, so a failure is not retried until
							// settlement sets the flag again.
							isFirstRefresh = false;
						}
					});
				}
			}
		}else {//no net
			setWait(View.VISIBLE,View.GONE,"网络异常,请检查您的网络状态");
		}
	}

	
	//是否是立即购买
	public void setPurchaseImmediately(String piPid){
		isPurchaseImmediately = true;
		mPiPid = piPid;
	}
	/**
	 * 全选事件响应
	 * @param isSelected 是否全选
	 */
	public void isSelectAll(boolean isSelected) {
		// This only changes the selection, so calPrice must run separately for the total to
		// follow.
		for (EduSummary cs : mScartList) {
			cs.isSelect = isSelected;
		}
		mScAdapter.notifyDataSetChanged();
	}

	public void calPrice() {
		float tp = 0;
		for (EduSummary es : mScartList) {
			if (es.isSelect) {
				// rmb must parse as a float. Selected prices 19.9 and 0.1 give about 20.0, shown
				// as "20.00".
				tp += Float.valueOf(es.rmb);
			}
		}
		DecimalFormat df = new DecimalFormat("0.00"); 
		// An empty selection (tp = 0) or any sum below 0.01 is sent as the fixed "0.00".
		if (tp< 0.01f) {
			mAct.changePrice("0.00");
		}else {
			mAct.changePrice(df.format(tp));
		}
	}
	
	
	public void delCommodity() {
		if (Utils.isConnect(mAct)) {
			if (CurriIfCfg.SESSIONID.isEmpty()) {
				Utils.showTextToast("登录状态异常,请重新登录");
			}else {
				boolean isSelect = false;
				// Each id is appended with a trailing comma. For example, ids 5 and 8 build
				// "&cartIds=5,8,", and deleteCharAt below trims it to "&cartIds=5,8".
				StringBuilder sbPids = new StringBuilder("&cartIds=");
				for (EduSummary es : mScartList) {
					if (es.isSelect) {
						isSelect = true;
						sbPids.append(es.shoppingCartId + ",");
					}
				}
				if (!isSelect) {
					Utils.showTextToast("请先选择要删除的商品");
				}else {
					StringBuilder sbUrl = new StringBuilder("https://api.shop.example/api/edu/cartv2/del" + CurriIfCfg.SESSIONID);
					// deleteCharAt changes sbPids itself, so the logged value is the trimmed one.
					sbUrl.append(sbPids.deleteCharAt(sbPids.length() - 1).toString());
					// the session id in the url is kept out of the log
					MyLog.i(TAG, sbPids.toString());
					Utils.showDialog(mAct, "正在删除选中的商品");
					EduDataRequest.delShoppingCartCommodity(sbUrl.toString(), new EduDataRequest.Callback() {
						
						@Override
						public void onResponse(boolean succ, String response, JSONObject jsObj) {
							Utils.dismissDialog();
							String msg = null;
							if (succ) {
								try {
									// Status 1 gives the local success message, and any other
									// status shows the server's msg. In both cases the selected
									// rows are removed. If the data object or a key is missing,
									// the exception is swallowed, no row is removed and no toast
									// appears.
									if (1 == jsObj.getJSONObject("data").getInt("status")) {
										msg = "删除成功";
									}else {
										msg = jsObj.getJSONObject("data").getString("msg");
									}
									Iterator<EduSummary>
									ite = mScartList.iterator();
									while (ite.hasNext()) {
										EduSummary es = ite.next();
										if (es.isSelect) {
											ite.remove();
										}
									}
								} catch (Exception e) {
								}
								mScAdapter.notifyDataSetChanged();
								if (mScartList.isEmpty()) {
									setWait(View.VISIBLE,View.GONE,"您的购物车是空的");
								}
							}
							if (msg != null) {//清除后弹出提示
								Utils.showTextToast(msg);
							}
						}
					});
				}
			}
		}else {//no net
			Utils.showTextToast("网络异常,请检查您的网络状态");
		}
	}
	
	public void settlement() {
		boolean isSelect = false;
		// mCOrder is static and shared, so it is emptied before the current selection is copied
		// in.
		CurriculumTools.mCOrder.clear();
		for (EduSummary es : mScartList) {
			if (es.isSelect) {
				isSelect = true;
				CurriculumTools.mCOrder.add(es);
			}
		}
		if (!isSelect) {
			Utils.showTextToast("请先选择要结算的商品");
		}else {
			Intent it = new Intent(mAct,OrderDetailActivity.class);
			mAct.startActivityForResult(it, 0);
			// Makes the next reFresh reload the cart from the server after the order screen
			// returns.
			isFirstRefresh = true;
		}
	}


	/**
	 * Drops the selected items and finishes the activity if nothing is left. calPrice still runs
	 * afterwards and sends "0.00" for an empty cart.
	 */
	public void upDataCartList() {
		Iterator<EduSummary>
		ite = mScartList.iterator();
		while (ite.hasNext()) {
			EduSummary es = ite.next();
			if (es.isSelect) {
				ite.remove();
			}
		}
		if (mScartList.isEmpty()) {
			mAct.finish();
		}else {
			mScAdapter.notifyDataSetChanged();
		}
		calPrice();
	}
	
	/**
	 * Arguments are the overlay visibility, the progress bar visibility, and the overlay message.
	 */
	private void setWait(int rl, int pbar,String tvc){
		rlW.setVisibility(rl);
		pBar.setVisibility(pbar);
		tvCW.setText(tvc);
	}

	public boolean shoppingCartIsEmpty() {
		return mScartList.isEmpty();
	}
}
