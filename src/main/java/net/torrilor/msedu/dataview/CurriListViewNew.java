/*
 * Manages a two-column pull-to-refresh grid of courses filtered by category ids and four boolean
 * flags. reFresh fetches one page through EduDataRequest.getCurriculumListV3: page 1 replaces
 * mCurrSList, later pages append only items not already present, and the adapter is notified after
 * each change. mCurPage and mPageFull drive paging together: the page number only advances when
 * the previous page came back full, and a failed later page rolls the counter back. A failed first
 * page is retried up to three times at one-second intervals before the list read from local
 * storage is shown, which is also used when there is no connection. saveCurriList writes the
 * current list under the same name and directory.
 */
package net.torrilor.msedu.dataview;

import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.adapter.NoSGVAdapter;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.DetailUtil;
import net.torrilor.msedu.utils.M3u8ToLocal;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

/**
 * 负责对课程列表的view进行管理
 * 
 */
public class CurriListViewNew implements AdapterView.OnItemClickListener {

	protected static final String TAG = "CurriListViewNew";
	private View mView;
	private FragmentActivity mAct = null;
	// 课程列表
	private List<EduSummary> mCurrSList = new ArrayList<EduSummary>();

	public boolean changeIndicator = false;
	// 网络多次请求
	private int requestCount = 0;

	// 课程参数
	private int mCurPage = 0;
	/**
	 * A page counts as full when it returns at least this many items.
	 */
	private int mPageSize = 16;
	/**
	 * cID and sId start as "0" and change only through setCategory; appPath is the app's internal
	 * files directory used for the local list.
	 */
	private String cID = "0", sId = "0", appPath = "";
	private boolean mPageFull = false;
	/**
	 * Suppresses the "请稍等" dialog on the first load; after that every explicit refresh shows it.
	 */
	public boolean firstRefresh = true;

	private PullToRefreshGridView ptrLv;

	private NoSGVAdapter clvAdapter;

	// 等待
	private RelativeLayout rlW;
	private View pBar;
	private TextView tvCW;
	private boolean order = false;
	private boolean week = false;
	private boolean member = false;
	private boolean discount = false;

	public CurriListViewNew(FragmentActivity act) {
		mAct = act;
		mView = View.inflate(mAct, R.layout.curri_list_view, null);
		appPath = act.getApplicationContext().getFilesDir().getAbsolutePath();
		initView();
	}

	public View getView() {
		return mView;
	}

	private void initView() {
		rlW = (RelativeLayout) mView.findViewById(R.id.rl_curri_curri_wait_lv);
		pBar = mView.findViewById(R.id.pbar_curri_curri_wait_lv);
		tvCW = (TextView) mView.findViewById(R.id.tv_curri_curri_wait_lv);
		ptrLv = (PullToRefreshGridView) mView
				.findViewById(R.id.prfgv_curriculum);

		clvAdapter = new NoSGVAdapter(mAct, mCurrSList,NoSGVAdapter.NOTE_PRICE);

		ptrLv.getRefreshableView().setNumColumns(2);
		ptrLv.setAdapter(clvAdapter);
		ptrLv.setOnItemClickListener(this);
		// BOTH enables pulling down to reload page 1 and pulling up to load the next page.
		ptrLv.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置网格是刷新和第一次显示的变化
		ptrLv.setOnRefreshListener(onRefListener2());

	}

	// 使用当前的筛选条件刷新
	public void reFresh(boolean isReFresh) {
		// Reuses the stored filter flags, so pull-to-refresh and retries repeat the last filter.
		reFresh(isReFresh,week,this.order,member,discount);

	}
	//最新
	public void reFresh(boolean isReFresh, boolean week, boolean order, boolean member, boolean discount){
		this.order = order;
		this.week = week;
		this.member= member;
		this.discount=discount;
		if (Utils.isConnect(mAct)) {
			//如果不是更新并且弹出框没机会有显示出来，就直接弹出请稍等
			if(!firstRefresh&&isReFresh){
				Utils.showDialog(mAct, "请稍等");
			}
			firstRefresh=false;
			if (isReFresh) {
				mCurPage = 1;
			} else if (mPageFull) {
				mCurPage += 1;
			}
			// Captures the requested page, because mCurPage may change before the response
			// arrives.
			final int reqPage = mCurPage;
			EduDataRequest.getCurriculumListV3(mCurPage,
					mPageSize, cID, sId,week,this.order,member?member:false,discount?discount:false,new EduDataRequest.Callback() {

						@Override
						public void onResponse(boolean succ, String response,
											   JSONObject jsObj) {
							if (succ) {
								Utils.dismissDialog();
								requestCount = 0;
								ResponseResult<List<EduSummary>> ret = new Gson().fromJson(
										response,
										new TypeToken<ResponseResult<List<EduSummary>>>() {
										}.getType());
								List<EduSummary> packagesList = ret.data;
								if (packagesList != null) {
									mPageFull = packagesList.size() >= mPageSize ? true
											: false;
									if (reqPage == 1) {
										mCurrSList.clear();
										mCurrSList.addAll(packagesList);
									} else {
										for (int i = 0; i < packagesList.size(); i++) {
											if (!mCurrSList
													.contains(packagesList.get(i))) {
												mCurrSList.add(packagesList.get(i));
											}
										}
									}
									clvAdapter.notifyDataSetChanged();
									setWait(View.GONE, View.GONE, "");
								} else {
									// Null data on page 1 empties the grid and shows "没有内容"; on a
									// later page it only shows a toast.
									if(reqPage == 1){
										mCurrSList.clear();
										clvAdapter.notifyDataSetChanged();
										setWait(View.VISIBLE, View.GONE,
												"没有内容");
									}else{
										Utils.showCusToast("没有内容");
									}
								}
							} else {
								// Rolls back only if no newer request has moved mCurPage. Example:
								// page 3 fails while mPageFull is true, so mCurPage returns to 2
								// and the next pull-up asks for page 3 again.
								if (reqPage > 1 && mCurPage == reqPage && mPageFull) {
									mCurPage -= 1;
								}
								if (reqPage == 1) {
									mCurrSList.clear();
									//请求失败时重试，超过次数后显示缓存的数据
									if(requestCount<3){
										mView.postDelayed(new Runnable() {
											@Override
											public void run() {
												// 延时一秒在调用网络
												requestCount++;
												firstRefresh=true;
												reFresh(true);
											}
										}, 1000);
									}
									else{
										showCachePackagesList();
									}
									
								}
							}
						}
					});
		} else {
			showCachePackagesList();
		}
	}

	private void showCachePackagesList() {
		// Replaces whatever the list holds with the cached items.
		mCurrSList.clear();
		// Reads the list that saveCurriList writes under the name "Curriculum" in appPath.
		mCurrSList.addAll(M3u8ToLocal.readCPkgData("Curriculum",appPath));
		clvAdapter.notifyDataSetChanged();
		// With items present, setWait only accepts GONE, so the overlay is hidden and the message
		// is not shown.
		if (!mCurrSList.isEmpty()) {
			setWait(View.GONE, View.GONE, "没有内容");
		} else {
			setWait(View.VISIBLE, View.GONE, "没有内容");
		}

		if (Utils.ifDialogShow()) {
			Utils.dismissDialog();
		}
	}

	public void setCategory(String cid, String sid) {
		// A null cid keeps both previous ids, including sId.
		if(cid!=null){
			cID = cid;
			sId = sid;
		}	
	}

	/** 用来更改文字的状态 */
	@SuppressWarnings("deprecation")
	private void tvStatus(TextView tv, int colorId) {
		int color = mAct.getResources().getColor(colorId);
		tv.setTextColor(color);
	}

	/**
	 * 初始化下拉刷新的设置
	 */
	private PullToRefreshBase.OnRefreshListener2<GridView> onRefListener2() {
		return new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				reFresh(true);
				// The refresh indicator ends after two seconds whether or not the request has
				// finished.
				stopRefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				reFresh(false);
				stopRefresh(refreshView);
			}

		};
	}

	// 停留在2秒钟
	private void stopRefresh(final PullToRefreshBase<GridView> refreshView) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onRefreshComplete();
			}
		}, 2000);
	}

	// 设置显示等待 注意一下判断条件
	private void setWait(int rl, int pbar, String tvc) {
		// An empty list only accepts showing the overlay, and a non-empty list only accepts hiding
		// it. Example: with 5 items on screen, a call with VISIBLE is ignored, so a failed later
		// page never covers the grid.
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

	/** 把列表里的内容保存到本地,如果为空就直接不写文件。 */
	public void saveCurriList() {
		// Nothing is written when the list is empty, so an empty list never reaches saveCPkgData.
		if (!mCurrSList.isEmpty()) {
			M3u8ToLocal.saveCPkgData(mCurrSList,"Curriculum",appPath);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
							int position, long id) {
		// The position indexes mCurrSList directly, the same list the adapter displays.
		DetailUtil.gotoCourseDetailPage(mAct, mCurrSList.get(position), view);
	}

}
