/*
 * Shows the user's recorded courses page by page in a pull-to-refresh list that is itself the
 * view. The caller hands over the wait widgets with setWidget and then calls initIfNot, which
 * builds the adapter, wires the pull and tap handlers and loads page 1. setWait uses those
 * widgets, so setWidget must come first. Each pull calls getMyPlayback, whose callback splices the
 * returned page into myPlaybackList and keeps the latest response for its total.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.AttributeSet;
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

import net.torrilor.msedu.activity.CurriculumDetailOriActivity;
import net.torrilor.msedu.adapter.MyPlaybackAdapter;
import net.torrilor.msedu.bean.MyPlaybackOpenCourse;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class MyPlaybackListView extends PullToRefreshListView {

	protected static final String TAG = "MyPlaybackListView";
	private Context mContext;
	private Resources re;
	private TextView tv_my_playback_load;
	private View pbar_my_playback;
	private RelativeLayout rl_my_playback_wait;
	
	private String username;
	public MyPlaybackAdapter mMyPlaybackAdapter;
	public List<MyPlaybackOpenCourse.ListArr> myPlaybackList = new ArrayList<MyPlaybackOpenCourse.ListArr>();
	public MyPlaybackOpenCourse mMyPlaybackOpenCourse = new MyPlaybackOpenCourse();
	private static final String CacheListPath = "CacheListPath";
	private int mCurPage = 0;
	private int mPageSize = 16;
	private String mPSize = "&pagesize=" + mPageSize;
	private boolean mPageFull = false;
	private boolean isFirstRefresh = true;
	private boolean isInit = false;
	/**
	 * Built from layout XML. Only the context and resources are kept here; the list itself is
	 * wired later by initIfNot.
	 */
	public MyPlaybackListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		re = mContext.getResources();
	}

	public void setWidget(TextView tv_my_playback_load, View pbar_my_playback, RelativeLayout rl_my_playback_wait) {
		this.tv_my_playback_load = tv_my_playback_load;
		this.pbar_my_playback = pbar_my_playback;
		this.rl_my_playback_wait = rl_my_playback_wait;
	}
	
	/**
	 * Runs init once, so repeated calls add no second adapter and send no second first-page
	 * request.
	 */
	public void initIfNot() {
		if(!isInit) {
			init();
			isInit = true;
		}
	}
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * The context must be an Activity for the adapter cast. With Mode BOTH, a pull-down reloads
	 * from page 1 and a pull-up asks for the next page.
	 */
	private void init() {
		// 初始化
		mMyPlaybackAdapter = new MyPlaybackAdapter((Activity) this.getContext(),
				myPlaybackList);

		// 设置上拉、下拉
		this.setMode(PullToRefreshBase.Mode.BOTH);
		this.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			// 下拉
			@Override
			public void onPullDownToRefresh(
					final PullToRefreshBase<ListView> refreshView) {
				getMyPlayback(true);			
				refreshView.postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshView.onRefreshComplete();
					}
				}, 2000);
			}

			// 上拉
			@Override
			public void onPullUpToRefresh(
					final PullToRefreshBase<ListView> refreshView) {
				getMyPlayback(false);
				refreshView.postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshView.onRefreshComplete();
					}
				}, 2000);
			}
		});
		// 点击事件
		this.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					if (mMyPlaybackOpenCourse != null) {
						// The row is looked up by the item id cast to int, not by position. Any
						// exception from the lookup or the launch is swallowed.
						MyPlaybackOpenCourse.ListArr list = myPlaybackList.get((int)id);
						StartPlaybackActivity(list, mMyPlaybackOpenCourse);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		// 设置适配器
		this.setAdapter(mMyPlaybackAdapter);
		// 然后直接刷新数据
		getMyPlayback(true);
	}

	private void StartPlaybackActivity(MyPlaybackOpenCourse.ListArr mListArr, MyPlaybackOpenCourse mMyPlaybackOpenCourse) {
		if (mListArr != null) {
			try {
				Intent intent = new Intent(mContext,
						CurriculumDetailOriActivity.class);
				intent.putExtra("es.courseImgUrl", mListArr.getLogo());
				intent.putExtra("es.description", mListArr.getDescription());
				intent.putExtra("es.title", mListArr.getTitle());
				// The total comes from the latest response, not from this row.
				intent.putExtra("es.totalCourses", Integer.toString(mMyPlaybackOpenCourse.getTotal() ));
				intent.putExtra("es.lecturerId", mListArr.getLecturer_ids());
				intent.putExtra("es.rmb", mListArr.getPrice());
				intent.putExtra("es.coursesId", mListArr.getCourse_id());
				intent.putExtra("ifOutLine", false);
				MyLog.e(TAG, "intoCurriDetail is run");
				mContext.startActivity(intent);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private void playLastAnth() {
		Intent itPlay = new Intent(mContext,
				CurriculumDetailOriActivity.class);
		itPlay.putExtra("isPlayLastAnth", true);
		mContext.startActivity(itPlay);
	}

	/**
	 * Without a session the list is emptied and the wait panel hidden, and no error is shown.
	 */
	private void getMyPlayback(boolean isRefresh) {
		if(Utils.isConnect(mContext)){
			MyLog.e("CurriIfCfg.SESSIONID.isEmpty()",Boolean.toString(CurriIfCfg.SESSIONID.isEmpty()));
			if (CurriIfCfg.SESSIONID.isEmpty()) {
				setWait(8, 0, "");
				myPlaybackList.clear();
				mMyPlaybackAdapter.notifyDataSetChanged();
				
			}else {			
				if(isFirstRefresh) {
					// Cleared before the request and set back when the response arrives, so only
					// one request is in flight at a time.
					isFirstRefresh = false;
					if (isRefresh) {
						// Pages start at 1. A pull-up moves on only when the last page came back
						// full; otherwise it asks for the same page again, and the merge below
						// replaces that page in place.
						mCurPage = 1;
					} else if (mPageFull) {
						mCurPage++;
					}
					EduDataRequest.getMyPlayback(mCurPage, mPageSize,
							new EduDataRequest.Callback() {
								@Override
								public void onResponse(boolean succ, String response, JSONObject jsObj) {
									isFirstRefresh = true;
									if (succ) {
										MyPlaybackOpenCourse openCourse = null;
										// 解析Json Response
										ResponseResult<MyPlaybackOpenCourse> ret  = new Gson().fromJson(response,  
												new TypeToken<ResponseResult<MyPlaybackOpenCourse>>(){}.getType()); 
										openCourse = ret.getData();
										// 合并更新列表: the requested page's rows replace what the
										// list held from that page on.
										mPageFull = openCourse.getList().size() >= mPageSize;
										// Rows from index (mCurPage - 1) * mPageSize on are
										// removed, and min keeps that start inside the list.
										// Example: page 3 with 40 rows held starts at min(32, 40)
										// = 32, removing 8 rows before the new page is added.
										myPlaybackList.subList(Math.min((mCurPage - 1) * mPageSize, myPlaybackList.size()), myPlaybackList.size()).clear();
										myPlaybackList.addAll(openCourse.getList());
										mMyPlaybackOpenCourse = openCourse;							
										
										setWait(8, 0, ""); // 点播列表的设置
										mMyPlaybackAdapter.notifyDataSetChanged();
									} else {
										setWait(0, 8, "没有数据");
									}
								}
							});
				}
			}
		}else{
			setWait(0, 8, "网络异常,请检查您的网络状态");
		}
	}

	/**
	 * rl and pbar are View visibility values (0 VISIBLE, 8 GONE). It needs setWidget to have run
	 * first.
	 */
	private void setWait(int rl, int pbar, String tvc) {
		rl_my_playback_wait.setVisibility(rl);
		pbar_my_playback.setVisibility(pbar);
		tv_my_playback_load.setText(tvc);
	}

}
