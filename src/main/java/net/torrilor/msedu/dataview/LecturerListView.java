/*
 * Shows a paged, pull-to-load list of lecturers fetched from the URL given to setDateInterface,
 * and falls back to a locally cached list when there is no network. Each load goes through
 * refresh, which is gated by the public firstRefresh flag: refresh clears it after sending a
 * request, so every caller (scroll listener, pull listener, retry task) sets it back to true
 * first. The response callback parses the JSON with Gson, then either replaces the list (page 1)
 * or appends new items (later pages), and updates the wait panel. saveLectList and showCacheData
 * store and read the list on disk under mTag.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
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
import net.torrilor.msedu.adapter.LecturerAdapter;
import net.torrilor.msedu.bean.LecturerSummary;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.M3u8ToLocal;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class LecturerListView implements AdapterView.OnItemClickListener{
	protected static final String TAG = "LecturerListView";
	
	private Activity mAct;
	private View mView;
	
	private PullToRefreshListView lList;
	private RelativeLayout rlW;
	private View pBar;
	private TextView tvCW;
	/**
	 * Backing list shared with lAdapter, so any change must be followed by notifyDataSetChanged.
	 */
	private List<LecturerSummary> mLSList = new ArrayList<LecturerSummary>();
	private LecturerAdapter lAdapter;
	private String dateUrlI = "";
	/**
	 * Page number sent to the server; set to 1 on a full refresh and raised by one only when the
	 * previous page came back full.
	 */
	private int mCurPage = 0;
	private int mPageSize = 16;
	/**
	 * Number of delayed retries already made for a failed first page; reset to 0 on any success or
	 * once retries give up.
	 */
	private int requestCount = 0;
	private String mTag = null;
	private String appPath;
	/**
	 * True when the last page returned at least mPageSize items, which is the only case where a
	 * load-more asks for the next page.
	 */
	private boolean mPageFull = false; 
	
	private static final String SEARCHING = "正在查找讲师...";
	private static final String NO_DATA = "没有内容";
	
	/**
	 * Gate read by refresh; while false, further refresh calls return without sending a request.
	 */
	public boolean firstRefresh = true;
	
	public LecturerListView(Activity act, String tag) {
		mAct = act;
		mTag = tag;
		mView = View.inflate(mAct, R.layout.view_vp_lecture_list, null);
		appPath = mAct.getApplicationContext().getFilesDir().getAbsolutePath();
		initView();
	}
	
	public View getView() {
		return mView;
	}
	
	public void setDateInterface(String url) {
		dateUrlI = url;
	}
	
	private void initView() {
		lList = (PullToRefreshListView) mView.findViewById(R.id.lv_lecturer_list);
		rlW = (RelativeLayout) mView.findViewById(R.id.rl_lecturer_wait);
		pBar = mView.findViewById(R.id.pbar_lecturer_wait);
		tvCW = (TextView) mView.findViewById(R.id.tv_lecturer_wait);
		
		
		lAdapter = new LecturerAdapter(mAct, mLSList);
		// Only pulling up from the end of the list is enabled, so the pull gesture loads more;
		// full reloads come from refresh(true) calls.
		lList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		lList.setShowIndicator(false);//设置上下拉图标不显示
		lList.setAdapter(lAdapter);
		lList.setOnRefreshListener(orfListener2());
		lList.setOnItemClickListener(this);
		lList.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Set once the last item has been visible; the load-more fires only when scrolling
			// then comes to rest, not on every scroll event.
			boolean isLastRow = false;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (isLastRow && 
						scrollState== AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					firstRefresh = true;
					refresh(false);
					isLastRow = false;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: items 10 to 15 visible (first 10, count 6) out of 16 total gives 10 + 6
				// == 16, so the end is reached.
				if ((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount > 0)
                    isLastRow = true;
			}
		});
	}
	
	public void refresh(boolean isRefresh){
		// Offline, the cache is shown regardless of firstRefresh or a missing URL.
		if(!Utils.isConnect(mAct)){
			showCacheData();
			return;
		}
		if (!firstRefresh || TextUtils.isEmpty(dateUrlI)) {
			return;
		}
		if (isRefresh) {
			mCurPage = 1;
		} else {
			// Example with mPageSize 16: page 1 returns 16 items, mPageFull becomes true, the next
			// load-more asks for page 2. If page 2 returns 10, mPageFull turns false and the next
			// load-more asks for page 2 again, with duplicates dropped below.
			if (mPageFull) {
				mCurPage++;
			}
		}
		EduDataRequest.getLecturerList(dateUrlI, mCurPage, mPageSize, new EduDataRequest.Callback() {
			
			@Override
			public void onResponse(boolean succ, String response, JSONObject jsObj) {
				// The list is cleared before success is checked, so a failed first page leaves it
				// empty until a retry or the cache fills it.
				if (mCurPage == 1) {
					mLSList.clear();
				}
				if (succ) {
					requestCount = 0;
					ResponseResult<List<LecturerSummary>> ret;
					Gson gson = new Gson();
					ret = gson.fromJson(response, new TypeToken<ResponseResult<List<LecturerSummary>>>(){}.getType());
					if (ret.data != null && ret.data.size()>0) {
						mPageFull = ret.data.size() >= mPageSize;
						if (mCurPage == 1) {
							mLSList.addAll(ret.data);
						}else{
							for(int i = 0; i < ret.data.size(); i++){
								// Duplicate check uses List.contains, so it depends on how
								// LecturerSummary defines equals.
								if(!mLSList.contains(ret.data.get(i))){
									mLSList.add(ret.data.get(i));
								}
							}
						}
					}
				}else{
					if(mCurPage == 1){
						// A failed first page is retried after one second on the main thread, at most
						// twice as counted by requestCount. After that the cached list is shown.
						if (requestCount < 2) {
							mView.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									firstRefresh = true;
									requestCount ++;
									refresh(true);
								}
							}, 1000);
						}else{
							requestCount = 0;
							showCacheData();
						}
					}else{
						// A failed later page leaves mCurPage unchanged and turns mPageFull off,
						// so the next load-more requests the same page again.
						mPageFull = false;
					}
				}
				
				if (mLSList.size() == 0) {
					setWait(View.VISIBLE, View.GONE, NO_DATA);
					lAdapter.notifyDataSetChanged();
					// Reopens the gate so an empty result can be reloaded without a pull gesture.
					firstRefresh = true;
				}else{
					lAdapter.notifyDataSetChanged();
					setWait(View.GONE, View.GONE, NO_DATA);
				}
			}
		});
		// Runs right after the request is queued, before the callback, which blocks repeat
		// requests until a caller sets the flag again.
		firstRefresh = false;
	}

	/**
	 * Replaces the current list with the one saved under mTag; without a tag nothing changes.
	 */
	private void showCacheData() {
		if(mTag != null){
			mLSList.clear();
			mLSList.addAll(M3u8ToLocal.readLecturerData(mTag, appPath));
			lAdapter.notifyDataSetChanged();
			if(mLSList.isEmpty()){
				setWait(View.VISIBLE, View.GONE, NO_DATA);
			}else{
				setWait(View.GONE, View.VISIBLE, SEARCHING);
			}
		}
		
	}
	
	private PullToRefreshBase.OnRefreshListener2<ListView> orfListener2(){
		return new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				firstRefresh = true;
				refresh(false);
				stoprefresh(refreshView);
			}
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				firstRefresh = true;
				refresh(true);
				stoprefresh(refreshView);
			}
		};
	}

	/**
	 * Closes the pull indicator a fixed two seconds later, whether or not the request has answered
	 * by then.
	 */
	protected void stoprefresh(final PullToRefreshBase<ListView> refreshView) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onRefreshComplete();
			}
		}, 2000);
	}
	
	public void setMsg(final String msg){
		// A message replaces the wait text only while no lecturers are shown and the message is
		// not blank.
		if(msg != null && !msg.trim().equals("") && mLSList.isEmpty()){
			setWait(View.VISIBLE, View.GONE, msg);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(!Utils.isConnect(mAct)){
			Utils.showTextToast("网络异常,请检查您的网络状态");
			return;
		}
		// position counts one leading row of the pull-to-refresh list ahead of the data, so
		// position 1 maps to index 0 of mLSList.
		LecturerSummary ls = mLSList.get(position-1);
		Intent it = new Intent(mAct, LecturerDetailActivity.class);
		
		it.putExtra("ls.teacherId", ls.teacherId);
		it.putExtra("ls.name", ls.name);
		it.putExtra("ls.totalCourses", ls.totalCourses);
		it.putExtra("ls.totalStudents", ls.totalStudents);
		it.putExtra("ls.headerUrl", ls.headerUrl);
		it.putExtra("ls.totalCards", ls.totalCards);
		it.putExtra("ls.totalCombos", ls.totalCombos);
		it.putExtra("ls.content", ls.content);
		
		mAct.startActivity(it);
	}
	
	private void setWait(int isRLWiVisible, int isPBarVisible,String message){
		rlW.setVisibility(isRLWiVisible);
		pBar.setVisibility(isPBarVisible);
		tvCW.setText(message);
	}
	
	public void saveLectList() {
		// An empty list is never written, so a failed load cannot overwrite a cached one.
		if(mTag != null && !mLSList.isEmpty()){
			M3u8ToLocal.saveLecturerData(mLSList, mTag, appPath);
		}
	}
}
