/*
 * Builds a paged, filterable course grid: the constructor inflates the layout, wires the filter
 * labels, the grid and the pull-to-refresh scroll view, then restores the sort order from the
 * shared CurriculumTools selection. Filter clicks go through changeTvStatus, which updates the
 * query fields, the shared selection array and the label colors, and then reFresh sends a Volley
 * GET built from those fields. The response listener merges the parsed page into the list the grid
 * adapter shows and updates the wait layer, while the error listener can step the page counter
 * back. Tapping a course checks its lesson count and the network type before opening the detail
 * activity, sometimes through a prompt dialog.
 */
package net.torrilor.msedu.dataview;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import android.view.Gravity;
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
import net.torrilor.msedu.activity.CurriculumDetailOriActivity;
import net.torrilor.msedu.adapter.NoSGVAdapter;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.bean.IntoCurriDetailInterface;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as click listener for the filter labels, item listener for the grid, and callback target
 * handed to the network prompt dialog, which can call intoCurriDetail back.
 */
public class CurriCurriListView implements View.OnClickListener,
		AdapterView.OnItemClickListener, IntoCurriDetailInterface {
	private static final String CURRI_OK = "\u83b7\u53d6\u5957\u9910\u6210\u529f";
	private static final String NET_ERR = "\u670d\u52a1\u5668\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
	protected static final String NET_EXP = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
	private static final String NO_CURRI = "\u6ca1\u6709\u5185\u5bb9";
	protected static final String TAG = "CurriCurriListView";
	private FragmentActivity mAct; // 源 Activity
	private View mView; // 视图

	// 网络
	private RequestQueue mQueue = null; // 网络请求队列
	/**
	 * Backs the grid adapter directly: the response listener clears and appends to this same list
	 * before notifyDataSetChanged, and onItemClick indexes it by grid position.
	 */
	private List<EduSummary> mCurrSList = new ArrayList<EduSummary>(); // 预览数据列表
	/**
	 * These three values go into the level, free and order query parameters as they are, and
	 * changeTvStatus is the only place that sets them.
	 */
	private int mCHard = 0; // 课程难度 (最初，全部)
	private int mProperty = 0; // 课程属性(全部)
	private int mCOrder = 1; // 课程顺序，最新/最热(最新)

	/**
	 * Starts at 0; reFresh(true) resets it to 1, a pull-up advances it only after a full page, and
	 * a failed request may step it back.
	 */
	private int mCurPage = 0; // 当前页数
	private int mPageSize = 16; // 每页最多数据量
	/**
	 * Built once from mPageSize when the object is created, so changing mPageSize later would not
	 * change the page size sent to the server.
	 */
	private String mPSize = "&pagesize=" + mPageSize;
	private String cID = "0";
	private String sId = "0";
	/**
	 * True when the last response held at least mPageSize items, which tells the next pull-up to
	 * ask for the following page.
	 */
	private boolean mPageFull = false; // 本页是否全

	/**
	 * Cleared by every reFresh call, so outside code can tell whether any load has started.
	 */
	public boolean firstRefresh = true;

	// 视图
	private RelativeLayout rlW; // 等待视图
	private ProgressBar pBar; // 等待圈
	private TextView tvCW; // 等待文字

	private TextView tvHAll; // 课程难度全部
	private TextView tvHp; // 初阶
	private TextView tvHi; // 中阶
	private TextView tvHs; // 高级

	private TextView tvPAll; // 属性全部
	private TextView tvCf; // 免费
	private TextView tvCc; // 付费

	private TextView tvCn; // 最新
	private TextView tvCh; // 最热

	private NoScrollGridView nsGV; // 主网格视图
	private NoSGVAdapter nsGvAdapter;
	private PullToRefreshScrollView ptrSv; // 下拽刷新视图

	public CurriCurriListView(FragmentActivity act) {
		mAct = act;
		mView = View.inflate(mAct, R.layout.vp_curri_curri, null);
		// All instances share the application's request queue.
		mQueue = MSEDUApp.mQueue; // 初始化网络请求队列，用于获取数据
		initView();
		initTvStatus();
	}

	public View getView() {
		return mView;
	}

	private void initView() {
		rlW = (RelativeLayout) mView.findViewById(R.id.rl_curri_curri_wait);
		pBar = (ProgressBar) mView.findViewById(R.id.pbar_curri_curri_wait);
		tvCW = (TextView) mView.findViewById(R.id.tv_curri_curri_wait);
		tvHAll = (TextView) mView.findViewById(R.id.tv_hard_all);
		tvHp = (TextView) mView.findViewById(R.id.tv_hard_primary);
		tvHi = (TextView) mView.findViewById(R.id.tv_hard_intermediate);
		tvHs = (TextView) mView.findViewById(R.id.tv_hard_senior);
		tvPAll = (TextView) mView.findViewById(R.id.tv_category_property_all);
		tvCf = (TextView) mView.findViewById(R.id.tv_category_free);
		tvCc = (TextView) mView.findViewById(R.id.tv_category_charge);
		tvCn = (TextView) mView.findViewById(R.id.tv_category_newest);
		tvCh = (TextView) mView.findViewById(R.id.tv_category_hottest);

		tvHAll.setOnClickListener(this);
		tvHp.setOnClickListener(this);
		tvHi.setOnClickListener(this);
		tvHs.setOnClickListener(this);
		tvPAll.setOnClickListener(this);
		tvCf.setOnClickListener(this);
		tvCc.setOnClickListener(this);
		tvCn.setOnClickListener(this);
		tvCh.setOnClickListener(this);

		nsGV = (NoScrollGridView) mView.findViewById(R.id.nsgv_curriculum);
		nsGvAdapter = new NoSGVAdapter(mAct, mCurrSList, NoSGVAdapter.NOTE_PRICE);
		nsGV.setAdapter(nsGvAdapter);
		nsGV.setOnItemClickListener(this);
		ptrSv = (PullToRefreshScrollView) mView
				.findViewById(R.id.ptrsv_curriculum);
		ptrSv.setMode(PullToRefreshBase.Mode.BOTH);
		ptrSv.setOnRefreshListener(onRefListener2());
	}

	/**
	 * Level and property are reset to their all option, also in the shared array, while the sort
	 * order is taken from index 3 of the shared selection: 1 selects newest, any other value
	 * selects hottest with order 2.
	 */
	private void initTvStatus() {
		CurriculumTools ct = CurriculumTools.getIns();
		int[] cs = ct.getCSelected();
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
		// Every click, including ids not listed, ends in reFresh(true), which reloads page 1 with
		// the filter just chosen.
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
		// The free label sends property value 2 and the charge label sends 1, while their states
		// still follow the label order all, free, charge.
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
		default:
			break;
		}
		reFresh(true);
	}

	// 刷新
	public void reFresh(boolean isReFresh) {
		firstRefresh = false;
		int one = 1;
		// Example: after a full page 2 (16 items) a pull-up asks for page 3; after a short page it
		// asks for page 2 again and the listener drops items already shown; a filter change or
		// pull-down goes back to page 1.
		mCurPage = isReFresh ? one : (mPageFull ? ++mCurPage : mCurPage);
		StringBuilder sbUrl = new StringBuilder("http://courses.example/api/edu/courses/courselist");
		sbUrl.append("?cid=" + cID + "&sid=" + sId);
		sbUrl.append("&level=" + mCHard + "&free=" + mProperty + "&order="
				+ mCOrder);
		// Example with default ids, level 2 and page 1:
		// ?cid=0&sid=0&level=2&free=0&order=1&pagenum=1&pagesize=16.
		sbUrl.append("&pagenum=" + mCurPage + mPSize);
		MyLog.i(TAG, sbUrl.toString());
		// 网络请求
		StringRequest strReq = new StringRequest(Request.Method.GET,
				sbUrl.toString(), curriListener(isReFresh), curriErrListener());
		// 添加进请求队列
		mQueue.add(strReq);
	}

	/**
	 * Stores the ids only when cid is not null; they take effect on the next reFresh, which this
	 * method does not start.
	 */
	public void setCategory(String cid, String sid) {
		if (cid != null) {
			cID = cid;
			sId = sid;
		}
	}

	// 手机端课程分页显示列表 -- 监听器
	private Response.Listener<String> curriListener(final boolean clear) {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsObj = new JSONObject(response);
					// Only code 2000 counts as success; any other code shows the server's message
					// field in the wait layer.
					if (2000 == jsObj.getInt("code")) {
						List<EduSummary> nCsList = CurriculumTools.getIns()
								.getCSList(jsObj);
						if (clear) {
							mCurrSList.clear();
						}
						// A page may repeat items already shown when the same page is requested
						// again, so only its new items are added.
						for (EduSummary curriSummary : nCsList) {
							if (!mCurrSList.contains(curriSummary)) {
								mCurrSList.add(curriSummary);
							}
						}
						// Based on the page just received, not the merged list: 16 or more items
						// mean the next pull-up moves on to the next page.
						mPageFull = nCsList.size() >= mPageSize;
						nsGvAdapter.notifyDataSetChanged();
						// The values 0 and 8 are View.VISIBLE and View.GONE: with data the whole
						// wait layer is hidden, with none it stays visible without the spinner.
						if (!mCurrSList.isEmpty()) {
							setWait(8, 8, CURRI_OK);
						} else {
							setWait(0, 8, NO_CURRI);
						}
					} else {
						setWait(0, 8, jsObj.getString("message"));
					}
				} catch (JSONException e) {
					// A parse failure shows the wait layer with NET_EXP.
					setWait(0, 8, NET_EXP);
					e.printStackTrace();
				}
			}
		};
	}

	// 手机端课程分页显示列表 -- 错误监听
	private Response.ErrorListener curriErrListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed later page is asked for again on the next pull-up.
				if (mPageFull && mCurPage > 1)
					mCurPage--;
				setWait(0, 8, NET_ERR);
				error.printStackTrace();
			}
		};
	}

	// 等待界面 参数可见性
	private void setWait(int rlVisibility, int pbarVisibility, String text) {
		// In every call in this class the spinner is hidden, so the text is what tells the user
		// the outcome.
		rlW.setVisibility(rlVisibility);
		pBar.setVisibility(pbarVisibility);
		tvCW.setText(text);
	}

	/**
	 * 分类 手机课程难度改变
	 * 
	 * @param type
	 *            类型，1是难度，2是属性，3是排序
	 * @param value
	 *            难度，属性，排序，值，对应 着服务器 接口
	 * @param states
	 *            各选项是否选中，0 为未选中
	 */
	public void changeTvStatus(int type, int value, int... states) {
		// The states array needs one entry per label of the group, four for type 1, three for type
		// 2 and two for type 3, or indexing throws ArrayIndexOutOfBoundsException; a zero entry
		// paints that label text_mediu, any other color_one.
		int cc = R.color.text_mediu;
		int cn = R.color.color_one;
		if (type == 1) {
			mCHard = value;
			// The chosen value is also written to the shared selection array at the index equal to
			// the type, so it outlives this view through CurriculumTools.
			CurriculumTools.getIns().getCSelected()[1] = mCHard;
			tvStatus(tvHAll, states[0] == 0 ? cc : cn);
			tvStatus(tvHp, states[1] == 0 ? cc : cn);
			tvStatus(tvHi, states[2] == 0 ? cc : cn);
			tvStatus(tvHs, states[3] == 0 ? cc : cn);
		} else if (type == 2) {
			mProperty = value;
			CurriculumTools.getIns().getCSelected()[2] = mProperty;
			tvStatus(tvPAll, states[0] == 0 ? cc : cn);
			tvStatus(tvCf, states[1] == 0 ? cc : cn);
			tvStatus(tvCc, states[2] == 0 ? cc : cn);
		} else if (type == 3) {
			mCOrder = value;
			CurriculumTools.getIns().getCSelected()[3] = mCOrder;
			tvStatus(tvCn, states[0] == 0 ? cc : cn);
			tvStatus(tvCh, states[1] == 0 ? cc : cn);
		}
	}

	private void tvStatus(TextView tv, int colorRes) {
		int color = mAct.getResources().getColor(colorRes);
		tv.setTextColor(color);
	}

	// 下拉刷新 代码监听 imp
	private PullToRefreshBase.OnRefreshListener2<ScrollView> onRefListener2() {
		return new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// 下拉刷新
				reFresh(true);
				stopRefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// 上拉加载更多
				reFresh(false);
				stopRefresh(refreshView);
			}

		};
	}

	private void stopRefresh(final PullToRefreshBase<ScrollView> refreshView) {
		// Ends the refresh indicator 2000 ms after the pull, independent of when the response
		// arrives; the listeners update the grid on their own.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onRefreshComplete();
			}
		}, 2000);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Fades the tapped cell to 75% opacity; with setFillAfter(false) it returns to full
		// opacity when the 200 ms animation ends.
		AlphaAnimation aa = new AlphaAnimation(1.0F, 0.75F);
		aa.setInterpolator(new AccelerateDecelerateInterpolator());
		aa.setFillAfter(false);
		aa.setDuration(200);
		view.startAnimation(aa);
		EduSummary es = mCurrSList.get(position);
		// A course whose totalCourses is the string "0" only shows a toast and is not opened.
		if ("0".equals(es.totalCourses)) {
			Utils.showTextToast("\u8bfe\u65f6\u6682\u672a\u4e0a\u4f20");
		} else {
			checkNetIsWifi(es);
		}
	}

	private void checkNetIsWifi(EduSummary es) {
		// Without a connection only a toast is shown; on Wi-Fi the detail opens at once; on other
		// networks the prompt dialog is used while MSEDUApp.showNetStatusNote is true.
		if (Utils.isConnect(mAct)) {
			if (Utils.isWifi(mAct)) {
				intoCurriDetail(es);
			} else {
				if (MSEDUApp.showNetStatusNote) {
					NetStatusPromptDialog nspDlog = new NetStatusPromptDialog(
							mAct,
							R.style.lect_vip_view_dialog,
							Gravity.CENTER,
							true,
							true);
					// The dialog receives this object and the course so it can call
					// intoCurriDetail back with that course.
					nspDlog.setIntoCurriDetailInterface(this, es);
					nspDlog.show();
				} else {
					intoCurriDetail(es);
				} 
			}
		} else {
			Utils.showTextToast("\u7f51\u7edc\u5f02\u5e38");
		}
	}

	@Override
	public void intoCurriDetail(EduSummary es) {
		// The extra keys mirror the EduSummary field names, so renaming one here means changing
		// where the detail activity reads it.
		Intent it = new Intent(mAct, CurriculumDetailOriActivity.class);
		it.putExtra("es.totalCourses", es.totalCourses);
		it.putExtra("es.courseImgUrl", es.courseImgUrl);
		it.putExtra("es.coursesId", es.coursesId);
		it.putExtra("es.rmb", es.rmb);
		it.putExtra("es.lecturerId", es.lecturerId);
		it.putExtra("es.title", es.title);
		mAct.startActivity(it);
	}
}
