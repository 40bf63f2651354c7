/*
 * Builds a pull-to-refresh list of the user's orders for one order status, and lets the user mark
 * orders and cancel them in one request. A fetch goes through EduDataRequest, and its callback
 * merges rows into molist, the list given to the adapter, then sets the wait panel. A delete sends
 * the marked ids over the shared Volley queue, and okListener hands the reply to getDelResult,
 * which drops the confirmed orders from molist. isDelAct ties the two paths together: while it is
 * set, setWait leaves the panel alone, and it is cleared by getDelResult or by any setWait call.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.OrderDetailActivityV3;
import net.torrilor.msedu.adapter.MyOrderAdapter;
import net.torrilor.msedu.bean.MyOrder;
import net.torrilor.msedu.bean.MyOrderGood;
import net.torrilor.msedu.bean.ReFreshOrderListInterface;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderListView implements AdapterView.OnItemClickListener {
	protected static final String TAG = "MyOrderListView";
	public static final String NO_P = "您没有购买过任何商品";
	public static final String NO_NP = "您没有待付款的订单";
	private static final String WAITING = "数据加载中...";
	private static final String NET_ERR = "服务器繁忙，请稍后...";
	private static final String SELECT_ORDER = "请先选择要删除的订单";
	private static final String OK_DEL = "删除成功";
	private static final String F_DEL = "删除失败";
	private static final String OP_EXP = "异常操作";
	private RequestQueue mQueue = null;
	private MyOrderAdapter moAdapter;
	private List<MyOrder> molist = new ArrayList<MyOrder>();
	private int mCurPage = 0;
	private int mPageSize = 16;
	private String mPSize = "&pagesize=" + mPageSize;
	private Activity mAct;
	private View mView;
	private PullToRefreshListView ptrLv;
	private RelativeLayout rlW;
	private View pBar;
	private TextView tvCW;
	private int orderStatus = 1;
	private String null_note = "";
	private boolean mPageFull = false;
	/**
	 * reFresh sends a request only while this is true and clears it once the request is sent; the
	 * response sets it back. A second call before the answer does nothing unless a caller sets the
	 * flag first.
	 */
	private boolean firstRefresh = true;
	// 标记是否进行写操作
	private boolean isDelAct = false;

	public MyOrderListView(Activity act) {
		mAct = act;
		mQueue = MSEDUApp.mQueue;
		mView = View.inflate(mAct, R.layout.view_my_order, null);
		initView();
	}

	public View getView() {
		return mView;
	}

	public void setRefOrderList(ReFreshOrderListInterface refOrderList, int objTag) {
		moAdapter.setRefOrderList(refOrderList);
		moAdapter.setObjTag(objTag);
	}

	private void initView() {
		ptrLv = (PullToRefreshListView) mView.findViewById(R.id.ptrlv_my_order);
		rlW = (RelativeLayout) mView.findViewById(R.id.rl_m_o_wait);
		pBar = mView.findViewById(R.id.pbar_m_o_wait);
		tvCW = (TextView) mView.findViewById(R.id.tv_m_o_wait);
		tvCW.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reFresh(true);
			}
		});
		moAdapter = new MyOrderAdapter(mAct, molist);
		ptrLv.setAdapter(moAdapter);
		// With PULL_FROM_END a pull-up calls onPullUpToRefresh, which merges a fetch into the
		// current list without clearing it.
		ptrLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		ptrLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Setting the gate first makes a user pull always send a request, even if an
				// earlier one has not answered.
				firstRefresh = true;
				reFresh(true);
				stoprefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				firstRefresh = true;
				reFresh(false);
				stoprefresh(refreshView);
			}

		});
		ptrLv.setOnItemClickListener(this);
	}

	public void setIsDelete(boolean isDel) {
		moAdapter.isDel = isDel;
		moAdapter.notifyDataSetChanged();
	}

	public void setIsSelect(boolean isSelectAll) {
		for (MyOrder myOrder : molist) {
			myOrder.isSelect = isSelectAll;
		}
		moAdapter.notifyDataSetChanged();
	}

	/**
	 * Without network or a session it only shows a message on the wait panel. With no order marked
	 * it shows a toast and sends nothing.
	 */
	public void delete() {
		
		if(Utils.isConnect(mAct)){	
			if (CurriIfCfg.SESSIONID.isEmpty()) {
				setWait(0, 8, "登录状态异常,请重新登录");
			} else {
				boolean noHasSelect = true;
				StringBuilder sbOids = new StringBuilder(
						"https://edu-api.example/api/edu/orderv2/cancelorder" + CurriIfCfg.SESSIONID);
				sbOids.append("&orderIds=");
				for (MyOrder myOrder : molist) {
					if (myOrder.isSelect) {
						noHasSelect = false;
						// Each id gets a trailing comma, e.g. ids 11 and 12 give
						// "&orderIds=11,12," and the last character is cut below.
						sbOids.append(myOrder.id + ",");
					}
				}
				if (noHasSelect) {
					Utils.showTextToast(SELECT_ORDER);
				}else {
					Utils.showDialog(mAct, "正在删除订单,请稍等");
					// Set before sending so the reply goes to getDelResult and setWait leaves the
					// wait panel untouched.
					isDelAct = true;
					// 去掉末尾多余的逗号
					String url = sbOids.toString().substring(0, sbOids.length() - 1);
					MyLog.i(TAG, url.replace(CurriIfCfg.SESSIONID, "***"));
					StringRequest strReq = new StringRequest(Request.Method.GET, url, okListener(true), errListener());
					mQueue.add(strReq);
				}
			}
		} else {
			setWait(0, 8, "网络异常,请检查您的网络状态");
		}
	}

	/**
	 * Status 5 selects the no-purchases message; every other status selects the no-pending-payment
	 * one.
	 */
	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
		if (5 == orderStatus) {
			null_note = NO_P;
		} else {
			null_note = NO_NP;
		}
	}

	public void setFirstRefresh() {
		this.firstRefresh = true;
	}

	/**
	 * Fetches all orders of orderStatus, not a page. With isRefresh the list is replaced;
	 * otherwise only orders not already contained are appended, so repeating a fetch adds nothing
	 * new.
	 */
	public void reFresh(boolean isRefresh) {
		if(Utils.isConnect(mAct)){
			if (CurriIfCfg.SESSIONID.isEmpty()) {
				setWait(0, 8, "登录状态异常,请重新登录");
			}else {
				if(firstRefresh) {			
					EduDataRequest.getOrderList(orderStatus, new EduDataRequest.Callback(){						
						@Override
						public void onResponse(boolean succ, String response, JSONObject jsObj) {
							firstRefresh = true;
							if (succ) {
								ResponseResult<List<MyOrder>> ret  = new Gson().fromJson(response,  
										new TypeToken<ResponseResult<List<MyOrder>>>(){}.getType()); 
								List<MyOrder> orderList = ret.data;
								if (orderList != null) {
									if (isRefresh) {
										molist.clear();
									}
									for (int i = 0; i < orderList.size(); i++) {
										if (!molist.contains(orderList.get(i))) {
											molist.add(orderList.get(i));
										}
									}
									moAdapter.notifyDataSetChanged();
								}
							}
							
							// Also runs when the request fails. Unless a delete is pending, an empty
							// list ends on the empty message, and a non-empty one hides the panel.
							if (!isDelAct && molist.isEmpty()) {
								setWait(0, 8, null_note);
							}else if (!isDelAct) {
								setWait(8, 0, WAITING);
							}
						}						
					});
					firstRefresh = false;
				}
			}
			
		}else{
			setWait(0, 8, "网络异常,请检查您的网络状态");
		}
	}

	/**
	 * A reply with code 2000 and a data array goes to getDelResult while a delete is pending. Null
	 * data, another code or unparsable JSON ends on a message via setWait, which also clears
	 * isDelAct.
	 */
	private Response.Listener<String> okListener(final boolean isRefresh) {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Utils.dismissDialog();
				MyLog.i(TAG, response);
				try {
					JSONObject jsObj = new JSONObject(response);
					if (2000 == jsObj.getInt("code")) {
						
						if (jsObj.isNull("data")) {
							setWait(0, 8, OP_EXP);
						} else {
							JSONArray jsArr = jsObj.getJSONArray("data");

							if (isDelAct) {
								getDelResult(jsArr);
							}
						}
					}else {
						setWait(0, 8, jsObj.getString("message"));
					}	
				} catch (JSONException e) {
					
					setWait(0, 8, NET_ERR);
					e.printStackTrace();
				}

			}
		};
	}

	/**
	 * Removes each order the server confirmed. Example:
	 * [{orderId:"11",result:true},{orderId:"12",result:false}] removes order 11 and toasts
	 * success, because one success is enough; failure shows only if none succeeded. An empty array
	 * shows the exception message, and a malformed item is skipped.
	 */
	protected void getDelResult(JSONArray jsArr) {
		int aLen = jsArr.length();
		boolean ifDeleteOk = false;
		if (aLen > 0) {
			List<String> mOrder = new ArrayList<String>();
			for (int i = 0; i < aLen; i++) {
				try {
					JSONObject jsMo = jsArr.getJSONObject(i);
					if (jsMo.getBoolean("result")) {
						mOrder.add(jsMo.getString("orderId"));
						ifDeleteOk = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			Iterator<MyOrder> ite = molist.iterator();
			while (ite.hasNext()) {
				MyOrder myOrder = ite.next();
				for (String string : mOrder) {
					if (myOrder.id.equals(string)) {
						ite.remove();
					}
				}
			}
			moAdapter.notifyDataSetChanged();

			if (ifDeleteOk) {
				Utils.showTextToast(OK_DEL);
			} else {
				Utils.showTextToast(F_DEL);
			}
		} else {
			Utils.showTextToast(OP_EXP);
		}
		// Ends the delete state so later fetch replies can update the wait panel again.
		isDelAct = false;
	}
	
	private Response.ErrorListener errListener(){
		return new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				if (Utils.ifDialogShow()) {
					Utils.dismissDialog();
				}
				setWait(0, 8, NET_ERR);
			}
		};
	}

	private void stoprefresh(final PullToRefreshBase<ListView> refreshView) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onRefreshComplete();
			}
		}, 2000);
	}

	/**
	 * rl and pbar are View visibility values, 0 VISIBLE and 8 GONE, so (0, 8, text) shows the
	 * panel with a message and no progress bar. During a delete the views stay as they are; the
	 * flag is cleared on every call.
	 */
	private void setWait(int rl, int pbar, String tvc) {		
		if (!isDelAct) {
			rlW.setVisibility(rl);
			pBar.setVisibility(pbar);
			tvCW.setText(tvc);
		}
		isDelAct = false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 点击每个条目，跳转到订单详情
		MyOrder mo = moAdapter.getItem(position - 1);
		// The goods go through the shared CurriculumTools.mCOrder list, cleared first so an
		// earlier tap leaves nothing behind; only the order id travels in the Intent.
		CurriculumTools.mCOrder.clear();
		Intent it = new Intent(mAct, OrderDetailActivityV3.class);
		it.putExtra("orderId", mo.id);
		List<MyOrderGood> moGoods =	mo.goods_info;
		int goodsLen = moGoods.size();
		for(int i=0;i<goodsLen;i++) {
			CurriculumTools.mCOrder.add(moGoods.get(i).covertEduSummary());
		}
		mAct.startActivity(it);
	}
}
