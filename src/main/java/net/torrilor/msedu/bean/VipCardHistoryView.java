/*
 * Shows the user's purchased VIP cards in a pull-to-refresh list and opens the lecturer detail
 * screen for a tapped card. The constructor inflates the layout and wires the list, its adapter
 * and the pull listener. The adapter reads the shared vchLv list, which reFresh fills from paged
 * server responses. Each pull sets firstRefresh and calls reFresh, which sends one request and
 * then clears firstRefresh, so later calls do nothing until the next pull.
 */
package net.torrilor.msedu.bean;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.LecturerDetailActivity;
import net.torrilor.msedu.adapter.VipCardHistoryAdapter;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class VipCardHistoryView implements AdapterView.OnItemClickListener {
	
	protected static final String TAG = "VipCardHistoryView";

	private View mView;
	private Activity mAct;
	
	private PullToRefreshListView ptrLv;
	private VipCardHistoryAdapter vchAdapter;
	private List<LecturerVipCard> vchLv = new ArrayList<LecturerVipCard>();
	private RelativeLayout rlW;
	private View pBar;
	private TextView tvCW;
	
	/**
	 * mCurPage is the page last requested. mPageFull records whether that page returned at least
	 * mPageSize items, which decides whether the next load moves on to the following page.
	 */
	private int mCurPage = 0;
	private int mPageSize = 16;
	private boolean mPageFull = false;
	
	/**
	 * Gate for reFresh: only a call made while this is true sends a request, and it is cleared as
	 * soon as the request is sent, not when the response arrives.
	 */
	public boolean firstRefresh = true;
	
	public VipCardHistoryView(Activity act){
		mAct = act;
		mView = View.inflate(mAct, R.layout.view_vip_card_history, null);
		
		initView();
	}

	public View getView(){
		return mView;
	}
	
	private void initView() {
		ptrLv = (PullToRefreshListView) mView.findViewById(R.id.ptrlv_purchase_history_vip_card);
		
		rlW = (RelativeLayout) mView.findViewById(R.id.rl_p_h_vip_wait);
		pBar = mView.findViewById(R.id.pbar_p_h_vip_wait);
		tvCW = (TextView) mView.findViewById(R.id.tv_p_h_vip_wait);
		
		vchAdapter = new VipCardHistoryAdapter(mAct, vchLv);
		
		ptrLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		ptrLv.setOnRefreshListener(oRfListener2());
		ptrLv.setAdapter(vchAdapter);
		ptrLv.setOnItemClickListener(this);
		
	}

	public void reFresh(boolean ifClear) {
		if(Utils.isConnect(mAct)){
			if(CurriIfCfg.SESSIONID.isEmpty()){
				Utils.showTextToast("登录状态异常,请重新登录");
			}else{
				if(firstRefresh){
					// Example: reFresh(true) asks for page 1. If 16 cards come back, mPageFull
					// becomes true and the next pull asks for page 2; if that page gives 5, the
					// following pull asks for page 2 again.
					mCurPage = (ifClear?1:(mPageFull?(mCurPage+1):mCurPage));
					
					EduDataRequest.getVipCardsBoughtRecord(mCurPage, mPageSize, new EduDataRequest.Callback() {
						
						@Override
						public void onResponse(boolean ifSuccess, String response, JSONObject resObject) {
							if (ifSuccess) {
								Gson gson = new Gson();
								ResponseResult<List<LecturerVipCard>> result = gson.fromJson(response, new TypeToken<ResponseResult<List<LecturerVipCard>>>() {
								}.getType());
								if (result.data != null) {
									for (LecturerVipCard vipCard : result.data){
										vipCard.ifBuy = true;
									}
									mPageFull = (result.data.size() >= mPageSize);
									// Page 1 replaces the list instead of appending to it. Later
									// pages keep the earlier rows, and contains() skips cards
									// already present, so re-fetching a page adds no duplicates.
									if(mCurPage==1){vchLv.clear();}

									for(int i=0;i<result.data.size();i++){
										if(!vchLv.contains(result.data.get(i))){
											vchLv.add(result.data.get(i));
										}
									}
									
									setWait(View.GONE, View.GONE, "没有数据");
									vchAdapter.notifyDataSetChanged();
								}else if(mCurPage==1){
									setWait(View.VISIBLE, View.GONE, "没有数据");
								}
							}
						}
					});
					
					firstRefresh = false;
				}
			}
		}
	}

	private PullToRefreshBase.OnRefreshListener2<ListView> oRfListener2() {
		return new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				firstRefresh = true;
				reFresh(false);
				// The refresh indicator closes after a fixed 2000 ms delay, whether or not the
				// response has arrived.
				stopRefresh(refreshView);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				firstRefresh = true;
				reFresh(false);
				stopRefresh(refreshView);
			}
		};
	}
	
	private void setWait(int visc, int vipb, String showinfo) {
		rlW.setVisibility(visc);
		pBar.setVisibility(vipb);
		tvCW.setText(showinfo);
	}
	
	private void stopRefresh(final PullToRefreshBase<ListView> refreshView) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onRefreshComplete();
			}
		}, 2000);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (Utils.isConnect(mAct)) {
			// The list position is reduced by one to get the adapter index, so position 1 opens
			// the first card.
			LecturerVipCard vch = vchAdapter.getItem(position-1);
			Intent it = new Intent(mAct, LecturerDetailActivity.class);
			it.putExtra("ifFromCheckOrder", true);
			it.putExtra("ls.teacherId", vch.lecturerId);
			it.putExtra("ls.totalCourses", "0");
			it.putExtra("ls.id", vch.cardId);
			mAct.startActivity(it);
		}else{
			Utils.showTextToast("网络异常");
		}
	}

}
