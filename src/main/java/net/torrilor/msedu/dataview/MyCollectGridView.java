/*
 * Shows a user's favourited courses or packages in a grid, inside a layout that callers embed
 * through getView. The constructor inflates the layout, wires the adapter to the shared mEList and
 * takes the app-wide Volley queue. reFresh fetches the favourites once, keeps only the courses or
 * only the packages depending on mIsPackage, tags each one with a type string and refills mEList.
 * Item clicks read that type string to choose which detail screen to open, so reFresh must fill
 * the list before clicks are useful.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.CurriculumDetailOriActivity;
import net.torrilor.msedu.activity.PackageDetailActivity;
import net.torrilor.msedu.adapter.NoSGVAdapter;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.bean.IntoCurriDetailInterface;
import net.torrilor.msedu.bean.OperationResult;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.NetStateUtil;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class MyCollectGridView implements AdapterView.OnItemClickListener,
		IntoCurriDetailInterface {
	protected static final String TAG = "MyCollectGridView";
	private Activity mAct;
	/**
	 * Chosen at construction and fixed afterwards; it decides which half of each response is kept
	 * and which type tag every item gets.
	 */
	private boolean mIsPackage;

	// volley
	private RequestQueue mQueue = null;
	// adapter
	private NoSGVAdapter nosgvAdapter;
	// data
	private List<EduSummary> mEList = new ArrayList<EduSummary>();
	private int mCurPage = 0;
	private int mPageSize = 16;
	private boolean mPageFull = false;
	/**
	 * Makes reFresh load data only once; it is cleared only after the network and session checks
	 * pass, so a failed attempt can be retried.
	 */
	private boolean isFirstRefresh = true;

	// UI
	private RelativeLayout mRlView;
	private RelativeLayout rlW;
	private View pBar;
	private TextView tvCW;
	private PullToRefreshGridView ptrGvMyColl;

	public MyCollectGridView(Activity act, boolean isPackage) {
		mAct = act;
		mIsPackage = isPackage;
		mRlView = (RelativeLayout) View.inflate(mAct,
				R.layout.view_my_collection, null);
		initView();

		// network
		mQueue = MSEDUApp.mQueue;
	}

	private void initView() {
		rlW = (RelativeLayout) mRlView.findViewById(R.id.rl_my_collection_wait);
		pBar = mRlView.findViewById(R.id.pbar_my_collection);
		tvCW = (TextView) mRlView.findViewById(R.id.tv_my_collection);
		ptrGvMyColl = (PullToRefreshGridView) mRlView
				.findViewById(R.id.ptrgv_my_collection_list);

		// refresh function close
		ptrGvMyColl.setMode(PullToRefreshBase.Mode.DISABLED);

		// The adapter holds mEList itself, so the list is changed in place with clear and addAll
		// and is never replaced.
		nosgvAdapter = new NoSGVAdapter(mAct, mEList, NoSGVAdapter.NOTE_PRICE, true);
		ptrGvMyColl.setAdapter(nosgvAdapter);
		// on refresh listener
		ptrGvMyColl.setOnRefreshListener(orfListener());
		// on click listener
		ptrGvMyColl.setOnItemClickListener(this);
	}

	private PullToRefreshBase.OnRefreshListener2<GridView> orfListener() {
		return new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
			}
		};
	}

	public View getView() {
		return mRlView;
	}

	/**
	 * Switches the adapter's delete mode and redraws the cells so they show or hide it.
	 */
	public void setIsDelete(boolean isDel) {
		nosgvAdapter.setEditDelete(isDel);
		nosgvAdapter.notifyDataSetChanged();
	}

	/**
	 * Both failure checks show the wait layout (0 is View.VISIBLE) with a message and hide the
	 * progress bar (8 is View.GONE), then return before any request.
	 */
	public void reFresh(boolean isRefresh) {
		if (Utils.isConnect(mAct)) {
			if (CurriIfCfg.SESSIONID.isEmpty()) {
				setWait(0, 8, "登录状态异常,请重新登录");
				return;
			}
			// only the first call loads data
			if (isFirstRefresh) {
				isFirstRefresh = false;
			} else {
				return;
			}
		} else {
			setWait(0, 8, "网络异常,请检查您的网络状态");
			return;
		}

		// With isRefresh true the page is always 1; otherwise it moves on one page only if
		// mPageFull is set, so from mCurPage 0 with mPageFull false it stays 0.
		mCurPage = isRefresh ? 1 : (mPageFull ? mCurPage + 1 : mCurPage);
		EduDataRequest.getMyFavData(mCurPage, mPageSize,
				new EduDataRequest.Callback() {
					@SuppressWarnings({ "unchecked", "serial" })
					@Override
					public void onResponse(boolean succ, String response,
							JSONObject jsObj) {
						if (succ) {
							List<EduSummary> eList = null;
							// Two response formats are supported: v2 keeps courses and packages in
							// named fields, while the older one uses a list of lists.
							if (CurriIfCfg.useV2) {
								ResponseResult<OperationResult.FavorCourse> result = new Gson()
										.fromJson(
												response,
												new TypeToken<ResponseResult<OperationResult.FavorCourse>>() {
												}.getType());
								if (result.data != null) {
									if (mIsPackage)
										eList = result.data.pkg;
									else
										eList = result.data.courses;
								}
							} else {
								// index 0 holds courses, index 1 holds packages
								ResponseResult<List<List<EduSummary>>> result = new Gson()
										.fromJson(
												response,
												new TypeToken<ResponseResult<List<List<EduSummary>>>>() {
												}.getType());
								// If the list has fewer than two entries, eList stays null and the
								// empty-result message below is shown.
								if (result.data != null
										&& result.data.size() > 1)
									if (mIsPackage)
										eList = result.data.get(1);
									else
										eList = result.data.get(0);
							}

							// An empty or missing result leaves the previous grid contents
							// untouched and shows the wait layout with a no-favourites message.
							if (eList == null || eList.size() == 0) {
								setWait(0, 8, "没有收藏被找到");
								return;
							}
							// The type tag set here is what onItemClick and intoCurriDetail
							// compare against "course" to route each item.
							for (EduSummary edu : eList) {
								if (mIsPackage) {
									edu.isPackage = true;
									edu.type = "package";
								} else {
									edu.isPackage = false;
									edu.type = "course";
								}
							}
							mEList.clear();
							mEList.addAll(eList);

							nosgvAdapter.notifyDataSetChanged();
							// Hiding both the wait layout and the progress bar shows the filled
							// grid.
							setWait(8, 8, "");
						} else {
							Utils.showTextToast("网络异常");
							setWait(8, 8, "");
						}
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final EduSummary es = mEList.get(position);
		// A course whose totalCourses is the string "0" only shows a toast; other courses open
		// only after NetStateUtil.checkNet calls goon, while packages open at once.
		if (es.type.equals("course")) {
			if ("0".equals(es.totalCourses)) {
				Utils.showTextToast("课时暂未上传");
				return;
			}
			NetStateUtil.checkNet(mAct, new NetStateUtil.Listener() {
				@Override
				public void goon() {
					intoCurriDetail(es);
				}
			});
		} else {

			intoCurriDetail(es);
		}
	}

	@Override
	public void intoCurriDetail(EduSummary es) {
		// Any type other than "course" opens the package screen, which also receives duration and
		// description. Every extra uses an "es." key that the target activity must read under the
		// same name.
		Intent it;
		if (es.type.equals("course"))
			it = new Intent(mAct, CurriculumDetailOriActivity.class);
		else {
			it = new Intent(mAct, PackageDetailActivity.class);
			it.putExtra("es.totalTimeLong", es.totalTimeLong);
			it.putExtra("es.description", es.description);
		}

		it.putExtra("es.totalCourses", es.totalCourses);
		it.putExtra("es.lecturerId", es.lecturerId);
		it.putExtra("es.rmb", es.rmb);
		it.putExtra("es.courseImgUrl", es.courseImgUrl);
		it.putExtra("es.coursesId", es.coursesId);
		it.putExtra("es.title", es.title);

		mAct.startActivity(it);
	}

	/**
	 * Takes Android visibility constants for the wait layout and the progress bar, plus the text
	 * shown in the wait layout.
	 */
	private void setWait(int rl, int pbar, String tvc) {
		rlW.setVisibility(rl);
		pBar.setVisibility(pbar);
		tvCW.setText(tvc);
	}
}
