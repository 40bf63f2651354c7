/*
 * Shows course packages in a grid inside a pull-to-refresh scroll view, sorted by newest or
 * hottest through mType. reFresh sends a Volley GET request with the category ids, sort type and
 * page number. curriListener merges the returned page into mPSList, the list the grid adapter
 * shows. A tap on a sort label changes the highlight and reloads page 1, and a tap on a package
 * opens PackageDetailActivity with its fields as extras. This view has no offline branch and no
 * waiting dialog, and setWait always applies what it is given.
 */
package net.torrilor.msedu.dataview;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.PackageDetailActivity;
import net.torrilor.msedu.adapter.NoSGVAdapter;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程套餐列表
 */
public class CurriPackageListView implements View.OnClickListener, AdapterView.OnItemClickListener {
	protected static final String TAG = "CurriPackageListView";
	private View mView;
	// 提示
	private RelativeLayout rlW;
	private ProgressBar pBar;
	private TextView tvCW;
	// 套餐排序
	private TextView tvPn, tvPh;

	/**
	 * The grid sits inside ptrSv, so pull-down and pull-up gestures come from the scroll view
	 * rather than the grid.
	 */
	private NoScrollGridView nsGV;
	private NoSGVAdapter nsGvPAdapter;
	private PullToRefreshScrollView ptrSv;

	private FragmentActivity mAct;
	private RequestQueue mQueue = null;
	private List<EduSummary> mPSList = new ArrayList<EduSummary>();
	/**
	 * Sent as the type query value, "new" or "hot". It is changed only in onClick.
	 */
	private String mType = "new";
	private int mCurPage = 0, mPageSize = 16;
	private String mPSize = "&pagesize=" + mPageSize;
	private boolean mPageFull = false;
	/**
	 * pID goes out as the cid query value and sId as sid. Both stay "0" until setCategory is
	 * called.
	 */
	private String pID = "0", sId = "0";
	// 避免初始化时，弹出progressdialog
	public boolean firstRefresh = true;
	// 状态栏，返回数据，异常提示
	private static final String NO_PACKAGE = "没有内容", PACKAGE_OK = "获取套餐成功";
	protected static final String NET_EXP = "网络异常，请稍后重试";
	private static final String NET_ERR = "服务器繁忙，请稍后重试";

	public CurriPackageListView(FragmentActivity mAct) {
		this.mAct = mAct;
		mQueue = MSEDUApp.mQueue;
		mView = View.inflate(mAct, R.layout.vp_curri_package, null);
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		rlW = (RelativeLayout) mView.findViewById(R.id.rl_curri_package_wait);
		pBar = (ProgressBar) mView.findViewById(R.id.pbar_curri_package_wait);
		tvCW = (TextView) mView.findViewById(R.id.tv_curri_package_wait);
		tvPn = (TextView) mView.findViewById(R.id.tv_curri_p_newest);
		tvPh = (TextView) mView.findViewById(R.id.tv_curri_p_hottest);
		tvPn.setOnClickListener(this);
		tvPh.setOnClickListener(this);
		nsGV = (NoScrollGridView) mView.findViewById(R.id.nsgv_curriculum_package);
		nsGvPAdapter = new NoSGVAdapter(mAct, mPSList, NoSGVAdapter.NOTE_PRICE);
		nsGV.setAdapter(nsGvPAdapter);
		nsGV.setOnItemClickListener(this);
		ptrSv = (PullToRefreshScrollView) mView.findViewById(R.id.ptrsv_curriculum_package);
		ptrSv.setMode(PullToRefreshBase.Mode.BOTH);
		ptrSv.setOnRefreshListener(onRefListener2());
		// Highlights newest at start so the labels match the initial mType of "new".
		changeTvStatus(1, 0);
	}

	public View getView() {
		return mView;
	}

	public void reFresh(boolean isReFresh) {
		firstRefresh = false;
		// Same paging rule as the course list. Example: after a full page 1 of 16 a pull-up
		// requests page 2, and after a short page it requests the same page again.
		mCurPage = isReFresh ? 1 : (mPageFull ? ++mCurPage : mCurPage);
		StringBuilder sbUrl = new StringBuilder("http://learn.example/api/edu/combos/combolist");
		sbUrl.append("?cid=" + pID + "&sid=" + sId);
		sbUrl.append("&type=" + mType + "&pagenum=" + mCurPage + mPSize);
		MyLog.i(TAG, sbUrl.toString());
		StringRequest strReq = new StringRequest(Request.Method.GET, sbUrl.toString(), curriListener(isReFresh),
				curriErrListener());
		// Queued with no connectivity check, so offline the call ends in curriErrListener and
		// shows NET_ERR.
		mQueue.add(strReq);
	}

	/**
	 * 处理返回数据
	 * 
	 * @param clear
	 *            顶部刷新/底部刷新
	 * @return
	 */
	private Response.Listener<String> curriListener(final boolean clear) {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsObj = new JSONObject(response);
					// Only code 2000 is handled as data. Any other code puts the server's
					// "message" in the banner and keeps the grid contents.
					if (2000 == jsObj.getInt("code")) {
						List<EduSummary> nPsList = CurriculumTools.getIns().getPList(jsObj);
						if (clear)
							mPSList.clear();
						// A repeated page is merged by equality so items already shown are not
						// added twice.
						for (EduSummary cstemp : nPsList) {
							if (!mPSList.contains(cstemp)) {
								mPSList.add(cstemp);
							}
						}
						// A page of at least mPageSize items lets the next pull-up move to the
						// following page.
						mPageFull = nPsList.size() >= mPageSize;
						nsGvPAdapter.notifyDataSetChanged();
						if (!mPSList.isEmpty())
							setWait(View.GONE, View.GONE, PACKAGE_OK);
						else
							setWait(View.VISIBLE, View.GONE, NO_PACKAGE);
					} else
						setWait(View.VISIBLE, View.GONE, jsObj.getString("message"));
				} catch (JSONException e) {
					// A parse failure shows the banner with NET_EXP.
					setWait(View.VISIBLE, View.GONE, NET_EXP);
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * 错误处理
	 * 
	 * @return
	 */
	private Response.ErrorListener curriErrListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed later page is asked for again on the next pull-up.
				if (mPageFull && mCurPage > 1)
					mCurPage--;
				// setWait here applies unconditionally, so the error banner shows even when
				// packages are already on screen.
				setWait(View.VISIBLE, View.GONE, NET_ERR);
				error.printStackTrace();
			}
		};
	}

	/**
	 * 当分类改变时，重置分类id
	 * 
	 * @param pid
	 * @param sid
	 */
	public void setCategory(String pid, String sid) {
		// A null pid leaves both ids as they are. sid is not checked and is stored as given.
		if (pid != null) {
			pID = pid;
			sId = sid;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_curri_p_newest:
			mType = "new";
			changeTvStatus(1, 0);
			break;
		case R.id.tv_curri_p_hottest:
			mType = "hot";
			// Arguments are (newest, hottest), and 1 marks the highlighted label.
			changeTvStatus(0, 1);
			break;
		}
		reFresh(true);
	}

	/**
	 * 改变Tv状态
	 * 
	 * @param n
	 *            最新
	 * @param h
	 *            最热
	 */
	private void changeTvStatus(int n, int h) {
		tvStatus(tvPn, n == 0 ? R.color.text_mediu : R.color.color_one);
		tvStatus(tvPh, h == 0 ? R.color.text_mediu : R.color.color_one);
	}

	/**
	 * 设置文字颜色
	 * 
	 * @param tv
	 * @param tcr
	 */
	private void tvStatus(TextView tv, int tcr) {
		int tvSc = mAct.getResources().getColor(tcr);
		tv.setTextColor(tvSc);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is used as a direct index into mPSList, which lines up with the adapter because
		// the grid has no header rows.
		EduSummary ps = mPSList.get(position);
		Intent it = new Intent(mAct, PackageDetailActivity.class);
		it.putExtra("es.coursesId", ps.coursesId);
		it.putExtra("es.title", ps.title);
		it.putExtra("es.courseImgUrl", ps.courseImgUrl);
		it.putExtra("es.totalCourses", ps.totalCourses);
		it.putExtra("es.totalTimeLong", ps.totalTimeLong);
		it.putExtra("es.description", ps.description);
		it.putExtra("es.rmb", ps.rmb);
		mAct.startActivity(it);
		// A short fade to 75 % opacity over 200 ms marks the tapped item. Since fillAfter is
		// false, the view returns to full opacity afterwards.
		AlphaAnimation aa = new AlphaAnimation(1.0f, 0.75f);
		aa.setInterpolator(new AccelerateDecelerateInterpolator());
		aa.setFillAfter(false);
		aa.setDuration(200);
		view.startAnimation(aa);
	}

	/**
	 * 下拉刷新2个动作
	 * 
	 * @return
	 */
	private PullToRefreshBase.OnRefreshListener2<ScrollView> onRefListener2() {
		return new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
				reFresh(true);
				stopRefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
				reFresh(false);
				stopRefresh(refreshView);
			}
		};
	}

	/**
	 * 停止更新动画
	 * 
	 * @param refreshView
	 */
	private void stopRefresh(final PullToRefreshBase<ScrollView> refreshView) {
		// The animation is ended 2000 ms after the pull, not when the request finishes.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onRefreshComplete();
			}
		}, 2000);

	}

	/**
	 * 设置状态栏
	 * 
	 * @param rl
	 * @param pbar
	 * @param tvc
	 */
	private void setWait(int rl, int pbar, String tvc) {
		// Unlike the course list's setWait, the values are applied without looking at whether
		// mPSList is empty.
		rlW.setVisibility(rl);
		pBar.setVisibility(pbar);
		tvCW.setText(tvc);
	}
}
