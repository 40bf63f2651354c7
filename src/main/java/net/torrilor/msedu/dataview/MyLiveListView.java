/*
 * A pull-to-refresh list of the user's live playback courses, filled page by page through
 * EduDataRequest.getMyPlayback and shown by MyPlaybackAdapter. Nothing is wired until initIfNot is
 * called. After that, pulling down reloads page one and pulling up moves to the next page only if
 * the last page was full. Each response rewrites the shared myPlaybackList from the requested page
 * onward. Tapping a row opens a series detail screen with that row's fields and the last
 * response's total.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.activity.SeriesLiveDetailActivity;
import net.torrilor.msedu.adapter.MyPlaybackAdapter;
import net.torrilor.msedu.bean.MyPlaybackOpenCourse;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class MyLiveListView extends PullToRefreshListView {

	private final String TAG = "MyLiveListView";
	private Context mContext;
	/**
	 * Shared with the adapter and only changed in place, so the adapter's reference stays valid.
	 */
	public List<MyPlaybackOpenCourse.ListArr> myPlaybackList = new ArrayList<MyPlaybackOpenCourse.ListArr>();
	public MyPlaybackOpenCourse mMyPlaybackOpenCourse = new MyPlaybackOpenCourse();
	public MyPlaybackAdapter mMyPlaybackAdapter;
	private int mCurrentPage = 0;
	private int mPageSize = 16;
	private String mPSize = "&pagesize=" + mPageSize;
	private boolean mPageFull = false; // 是否满足一页,若一页不能满足,则不进行下一页.
	/**
	 * Works as an in-flight guard: it is cleared when a request is sent and set back in its
	 * callback, so a pull made while a request is pending is ignored.
	 */
	private boolean isFirstRefresh = true;
	private boolean isInit = false;

	public MyLiveListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
	}

	public void initIfNot() {
		if (!isInit) {
			init();
			isInit = true;
		}
	}

	/**
	 * 初始化我的直播回放列表
	 */
	private void init() {
		// The cast needs this view to be inflated with an Activity context.
		mMyPlaybackAdapter = new MyPlaybackAdapter((Activity) getContext(), myPlaybackList);
		setMode(Mode.BOTH);
		setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getMyPlayback(true);
				// The spinner closes after a fixed delay, whether or not the request has answered.
				refreshComplete(refreshView);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getMyPlayback(false);
				refreshComplete(refreshView);
			}
		});

		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					if (mMyPlaybackOpenCourse != null) {
						// The adapter's item id is used as the index into myPlaybackList. Any
						// exception here is caught and only printed.
						MyPlaybackOpenCourse.ListArr mListArr = myPlaybackList.get((int) id);
						StartSeriesLiveDetailActivity(mListArr, mMyPlaybackOpenCourse);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		setAdapter(mMyPlaybackAdapter);
		getMyPlayback(true);
	}

	/**
	 * 获取我的直播回放列表
	 */
	private void getMyPlayback(final boolean isFresh) {
		// When offline, nothing happens and the current rows stay.
		if (!Utils.isConnect(mContext))
			return;
		// Without a session, the list is emptied.
		if (CurriIfCfg.SESSIONID.isEmpty()) {
			myPlaybackList.clear();
			mMyPlaybackAdapter.notifyDataSetChanged();
			return;
		}
		if (isFirstRefresh) {
			isFirstRefresh = false;
			// Page example: after a full page 2, pulling up asks for page 3. If page 2 returned
			// fewer than 16 rows, pulling up asks for page 2 again.
			mCurrentPage = isFresh ? 1 : (mPageFull == true ? ++mCurrentPage : mCurrentPage);
			EduDataRequest.getMyPlayback(mCurrentPage, mPageSize, new EduDataRequest.Callback() {
				@Override
				public void onResponse(boolean succ, String response, JSONObject jsObj) {
					isFirstRefresh = true;
					if (succ) {
						ResponseResult<MyPlaybackOpenCourse> ret = new Gson().fromJson(
								response,
								new TypeToken<ResponseResult<MyPlaybackOpenCourse>>() {
								}.getType());
						MyPlaybackOpenCourse openCourse = ret.getData();
						// A page counts as full at 16 or more rows, which allows the next pull-up
						// to advance.
						mPageFull = openCourse.getList().size() >= mPageSize;
						// The requested page's rows replace what the list held from that page on.
						myPlaybackList.subList(Math.min((mCurrentPage - 1) * mPageSize, myPlaybackList.size()), myPlaybackList.size()).clear();
						// For example, with 40 rows held and page 2 requested, rows 16 to 39 are
						// dropped and the new rows follow the first 16.
						myPlaybackList.addAll(openCourse.getList());
						// Kept so a row click can pass this response's total.
						mMyPlaybackOpenCourse = openCourse;
						mMyPlaybackAdapter.notifyDataSetChanged();
					}
				}
			});
		}
	}

	/**
	 * 延迟2秒结束刷新
	 */
	private void refreshComplete(final PullToRefreshBase<ListView> refreshView) {
		// Closes the refresh indicator 2000 ms later, on the view's thread.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onRefreshComplete();
			}
		}, 2000);
	}

	/**
	 * 开启直播系列课程详情界面
	 */
	private void StartSeriesLiveDetailActivity(MyPlaybackOpenCourse.ListArr mListArr, MyPlaybackOpenCourse mMyPlaybackOpenCourse) {
		if (mListArr != null) {
			try {
				Intent intent = new Intent(mContext, SeriesLiveDetailActivity.class);
				intent.putExtra("es.courseImgUrl", mListArr.getLogo());
				intent.putExtra("es.description", mListArr.getDescription());
				intent.putExtra("es.title", mListArr.getTitle());
				// The total comes from the last response and is sent as a string.
				intent.putExtra("es.totalCourses", Integer.toString(mMyPlaybackOpenCourse.getTotal()));
				intent.putExtra("es.lecturerId", mListArr.getLecturer_ids());// 主播ID
				intent.putExtra("es.rmb", mListArr.getPrice());
				intent.putExtra("es.coursesId", mListArr.getCourse_id());
				intent.putExtra("ifOutLine", false);
				MyLog.e(TAG, "intoCurriDetail is run");
				mContext.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
