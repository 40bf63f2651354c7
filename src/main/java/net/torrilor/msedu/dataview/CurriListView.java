/*
 * Shows a paged course list whose header row holds three filters: level, free or paid, and sort
 * order. Each tap on a filter calls changeTvStatus, which stores the value in a field and in the
 * array from CurriculumTools.getIns().getCSelected(), and then calls reFresh(true). Online,
 * reFresh sends a Volley GET request, and curriListener merges the parsed page into mCurrSList,
 * the list the adapter shows. Offline, the list is reloaded from what saveCurriList stored under
 * appPath. A pull-down reloads page 1, and a pull-up moves to the next page only after a full
 * page.
 */
package net.torrilor.msedu.dataview;

import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.adapter.CurriListViewAdapter;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.M3u8ToLocal;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程列表
 */
public class CurriListView implements View.OnClickListener {

	protected static final String TAG = "CurriCurriListView";
	private View mView, mHeadView;
	// 提示
	private RelativeLayout rlW;
	private ProgressBar pBar;
	private TextView tvCW;
	// 学习难度
	private TextView tvHAll, tvHp, tvHi, tvHs;
	// 课程属性
	private TextView tvPAll, tvCf, tvCc;
	// 课程排序
	private TextView tvCn, tvCh;
	private PullToRefreshListView ptrLv;
	private CurriListViewAdapter clvAdapter;

	private FragmentActivity mAct;
	private RequestQueue mQueue = null;
	private List<EduSummary> mCurrSList = new ArrayList<EduSummary>();
	/* “学习难度”，“课程属性”，“课程排序”默认项 */
	private int mCHard = 0, mProperty = 0, mCOrder = 1;
	/**
	 * mCurPage stays 0 until the first top refresh sets it to 1, so a pull-up before any full page
	 * would request page 0.
	 */
	private int mCurPage = 0, mPageSize = 16;
	/**
	 * Built once from the starting mPageSize, so changing mPageSize later does not change the
	 * pagesize sent in the query.
	 */
	private String mPSize = "&pagesize=" + mPageSize;
	/**
	 * Sent as the cid and sid query values, and "0" until setCategory supplies real ids.
	 */
	private String cID = "0", sId = "0";
	private String appPath = "";
	private boolean mPageFull = false;
	// 避免初始化时，弹出progressdialog
	public boolean firstRefresh = true;
	// 状态栏，返回数据，异常提示
	private static final String NO_CURRI = "没有内容", CURRI_OK = "获取套餐成功";
	private static final String NET_ERR = "服务器繁忙，请稍后重试";
	protected static final String NET_EXP = "网络异常，请稍后重试";

	public CurriListView(FragmentActivity act) {
		mAct = act;
		mView = View.inflate(mAct, R.layout.curri_list_view, null);
		mHeadView = View.inflate(mAct, R.layout.curri_list_view_header, null);
		// Uses the queue held by MSEDUApp, so requests from this view share that queue with the
		// rest of the app.
		mQueue = MSEDUApp.mQueue;
		// Directory passed to M3u8ToLocal for reading and writing the offline course list.
		appPath = act.getApplicationContext().getFilesDir().getAbsolutePath();
		initView();
		initTvStatus();
	}

	public View getView() {
		return mView;
	}

	private void initView() {
		rlW = (RelativeLayout) mView.findViewById(R.id.rl_curri_curri_wait_lv);
		pBar = (ProgressBar) mView.findViewById(R.id.pbar_curri_curri_wait_lv);
		tvCW = (TextView) mView.findViewById(R.id.tv_curri_curri_wait_lv);
		tvHAll = (TextView) mHeadView.findViewById(R.id.tv_hard_all);
		tvHp = (TextView) mHeadView.findViewById(R.id.tv_hard_primary);
		tvHi = (TextView) mHeadView.findViewById(R.id.tv_hard_intermediate);
		tvHs = (TextView) mHeadView.findViewById(R.id.tv_hard_senior);
		tvPAll = (TextView) mHeadView.findViewById(R.id.tv_category_property_all);
		tvCf = (TextView) mHeadView.findViewById(R.id.tv_category_free);
		tvCc = (TextView) mHeadView.findViewById(R.id.tv_category_charge);
		tvCn = (TextView) mHeadView.findViewById(R.id.tv_category_newest);
		tvCh = (TextView) mHeadView.findViewById(R.id.tv_category_hottest);
		tvHAll.setOnClickListener(this);
		tvHp.setOnClickListener(this);
		tvHi.setOnClickListener(this);
		tvHs.setOnClickListener(this);
		tvPAll.setOnClickListener(this);
		tvCf.setOnClickListener(this);
		tvCc.setOnClickListener(this);
		tvCn.setOnClickListener(this);
		tvCh.setOnClickListener(this);
		ptrLv = (PullToRefreshListView) mView
				.findViewById(R.id.prfgv_curriculum);
		// The adapter is given mCurrSList itself, so every change to that list must be followed by
		// notifyDataSetChanged to reach the screen.
		clvAdapter = new CurriListViewAdapter(mAct, mCurrSList, CurriListViewAdapter.NOTE_PRICE);
		ptrLv.setAdapter(clvAdapter);
		ptrLv.setMode(PullToRefreshBase.Mode.BOTH);
		ptrLv.setOnRefreshListener(onRefListener2());
		// The filter header becomes the first row of the ListView and scrolls away with the
		// courses.
		ptrLv.getRefreshableView().addHeaderView(mHeadView);
	}

	/**
	 * 初始化“学习难度”，“课程属性”，“课程排序”状态
	 */
	private void initTvStatus() {
		CurriculumTools ct = CurriculumTools.getIns();
		// Index 1 holds the level, 2 the free or paid choice and 3 the sort order, matching what
		// changeTvStatus writes.
		int[] cs = ct.getCSelected();
		// 起始默认项
		changeTvStatus(1, 0, 1, 0, 0, 0);
		changeTvStatus(2, 0, 1, 0, 0);
		if (cs[3] == 1) {
			changeTvStatus(3, 1, 1, 0);
		} else {
			changeTvStatus(3, 2, 0, 1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_hard_all:
			changeTvStatus(1, 0, 1, 0, 0, 0);
			break;
		case R.id.tv_hard_primary:
			changeTvStatus(1, 1, 0, 1, 0, 0);
			break;
		case R.id.tv_hard_intermediate:
			changeTvStatus(1, 2, 0, 0, 1, 0);
			break;
		case R.id.tv_hard_senior:
			changeTvStatus(1, 3, 0, 0, 0, 1);
			break;
		case R.id.tv_category_property_all:
			changeTvStatus(2, 0, 1, 0, 0);
			break;
		case R.id.tv_category_free:
			changeTvStatus(2, 2, 0, 1, 0);
			break;
		case R.id.tv_category_charge:
			changeTvStatus(2, 1, 0, 0, 1);
			break;
		case R.id.tv_category_newest:
			changeTvStatus(3, 1, 1, 0);
			break;
		case R.id.tv_category_hottest:
			changeTvStatus(3, 2, 0, 1);
			break;
		}
		// Every filter tap reloads page 1 with the new filter values, replacing the list.
		reFresh(true);
	}

	/**
	 * 更新数据
	 * 
	 * @param isReFresh
	 *            顶部刷新/底部刷新
	 */
	public void reFresh(boolean isReFresh) {
		if (Utils.isConnect(mAct)) { // 在线获取
			// The "please wait" dialog appears only for a top refresh after the first load, so a
			// pull-up never shows it.
			if (!firstRefresh) {
				if (isReFresh) {
					Utils.showDialog(mAct, "请稍等");
				}
			}
			firstRefresh = false;
			// Example: page 1 returns 16 items, so mPageFull is true and a pull-up requests page
			// 2. If page 2 returns 5 items, mPageFull becomes false and the next pull-up asks for
			// page 2 again.
			mCurPage = isReFresh ? 1 : (mPageFull ? ++mCurPage : mCurPage);
			StringBuilder sbUrl = new StringBuilder("http://learn.example/api/edu/courses/courselist");
			sbUrl.append("?cid=" + cID + "&sid=" + sId);
			sbUrl.append("&level=" + mCHard + "&free=" + mProperty + "&order="
					+ mCOrder);
			// mPSize already starts with "&pagesize=", so it is appended directly after the page
			// number.
			sbUrl.append("&pagenum=" + mCurPage + mPSize);
			MyLog.i(TAG, sbUrl.toString());
			StringRequest strReq = new StringRequest(Request.Method.GET,
					sbUrl.toString(), curriListener(isReFresh),
					curriErrListener());
			// The result comes back later through curriListener, which keeps isReFresh to decide
			// whether to clear the list first.
			mQueue.add(strReq);
		} else { // 缓存
			// Offline, the list contents are replaced by the entries saved by saveCurriList.
			mCurrSList.clear();
			// Reads under the same "Curriculum" key that saveCurriList writes. If nothing was
			// saved, the NO_CURRI banner appears.
			mCurrSList.addAll(M3u8ToLocal.readCPkgData("Curriculum", appPath));
			clvAdapter.notifyDataSetChanged();
			if (!mCurrSList.isEmpty())
				setWait(View.GONE, View.GONE, CURRI_OK);
			else
				setWait(View.VISIBLE, View.GONE, NO_CURRI);
		}
	}

	/**
	 * 当分类改变时，重置分类id
	 * 
	 * @param cid
	 * @param sid
	 */
	public void setCategory(String cid, String sid) {
		if (cid != null) {
			cID = cid;
			sId = sid;
		}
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
				// Closes the dialog reFresh may have opened before the result is handled.
				if (Utils.ifDialogShow())
					Utils.dismissDialog();
				MyLog.i(TAG, response);
				try {
					JSONObject jsObj = new JSONObject(response);
					// Only code 2000 counts as success. Any other code shows the server's
					// "message" text in the banner and leaves the list unchanged.
					if (2000 == jsObj.getInt("code")) {
						List<EduSummary> nCsList = CurriculumTools.getIns()
								.getCSList(jsObj);
						if (clear)
							mCurrSList.clear();
						// A page may repeat items already shown, because the same page can be
						// fetched again, so each item is added only if contains finds no equal
						// entry. A full page allows the next pull-up to request the following page.
						for (EduSummary curriSummary : nCsList) {
							if (!mCurrSList.contains(curriSummary))
								mCurrSList.add(curriSummary);
						}
						// Example: with a page size of 16, a page of 16 or more sets the flag and
						// a page of 15 clears it. The flag decides whether the next pull-up
						// advances mCurPage.
						mPageFull = nCsList.size() >= mPageSize;
						clvAdapter.notifyDataSetChanged();
						if (!mCurrSList.isEmpty())
							setWait(View.GONE, View.GONE, CURRI_OK);
						else
							setWait(View.VISIBLE, View.GONE, NO_CURRI);
					} else
						setWait(View.VISIBLE, View.GONE,
								jsObj.getString("message"));
				} catch (JSONException e) {
					// Also reached when "code" or "message" is missing, so a malformed reply shows
					// NET_EXP rather than the server text.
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
				if (Utils.ifDialogShow())
					Utils.dismissDialog();
				// A failed later page is asked for again on the next pull-up.
				if (mPageFull && mCurPage > 1)
					mCurPage--;
				// Because of setWait's rule, this banner shows only while the list is empty, so a
				// failed pull-up keeps the courses already shown.
				setWait(View.VISIBLE, View.GONE, NET_ERR);
				error.printStackTrace();
			}
		};
	}

	/**
	 * 改变Tv状态
	 * 
	 * @param hpo
	 *            h学习难度/p课程属性/o课程排序
	 * @param value
	 * @param p
	 *            对应状态，1为选中，0为未选中
	 */
	public void changeTvStatus(int hpo, int value, int... p) {
		// cc is the colour for an unselected item and cn for the selected one. An entry of 0 in p
		// means unselected. Example: (1, 2, 0, 0, 1, 0) sets mCHard to 2 and highlights only
		// intermediate. p needs 4, 3 and 2 entries for hpo 1, 2 and 3, and any other hpo does
		// nothing.
		int cc = R.color.text_mediu, cn = R.color.color_one;
		if (hpo == 1) { // "学习难度"
			mCHard = value;
			// Writes into the array getCSelected returns, the same one initTvStatus reads the sort
			// order from.
			CurriculumTools.getIns().getCSelected()[1] = mCHard;
			tvStatus(tvHAll, p[0] == 0 ? cc : cn);
			tvStatus(tvHp, p[1] == 0 ? cc : cn);
			tvStatus(tvHi, p[2] == 0 ? cc : cn);
			tvStatus(tvHs, p[3] == 0 ? cc : cn);
		} else if (hpo == 2) { // "课程属性"
			mProperty = value;
			CurriculumTools.getIns().getCSelected()[2] = mProperty;
			tvStatus(tvPAll, p[0] == 0 ? cc : cn);
			tvStatus(tvCf, p[1] == 0 ? cc : cn);
			tvStatus(tvCc, p[2] == 0 ? cc : cn);
		} else if (hpo == 3) { // "课程排序"
			mCOrder = value;
			CurriculumTools.getIns().getCSelected()[3] = mCOrder;
			tvStatus(tvCn, p[0] == 0 ? cc : cn);
			tvStatus(tvCh, p[1] == 0 ? cc : cn);
		}
	}

	/**
	 * 设置文字颜色
	 * 
	 * @param tv
	 * @param tcr
	 */
	private void tvStatus(TextView tv, int tcr) {
		// tcr is a colour resource id, resolved to a colour value before it is applied.
		int tvSc = mAct.getResources().getColor(tcr);
		tv.setTextColor(tvSc);
	}

	/**
	 * 下拉刷新2个动作
	 * 
	 * @return
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> onRefListener2() {
		return new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
				// stopRefresh ends the pull animation after a fixed 2 seconds, whether or not the
				// response has arrived.
				reFresh(true);
				stopRefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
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
	private void stopRefresh(final PullToRefreshBase<ListView> refreshView) {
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
		// The banner changes only when the request agrees with the list's state. A VISIBLE request
		// applies only to an empty list, and a GONE request only to a non-empty one. Example: an
		// error after courses are loaded leaves the banner hidden.
		if (mCurrSList.isEmpty()) {
			if (rl == View.VISIBLE) {
				rlW.setVisibility(rl);
				pBar.setVisibility(pbar);
				tvCW.setText(tvc);
			}
		} else {
			if (rl == View.GONE) {
				rlW.setVisibility(rl);
				pBar.setVisibility(pbar);
				tvCW.setText(tvc);
			}
		}
	}

	public void saveCurriList() {
		// An empty list is never written, so the last saved non-empty list stays as the offline
		// copy.
		if (!mCurrSList.isEmpty())
			M3u8ToLocal.saveCPkgData(mCurrSList, "Curriculum", appPath);
	}
}
