/*
 * Loads course packages page by page into a two-column pull-to-refresh grid, filtered by the
 * category pair pID/sId and sorted by mType, which the newest and hottest tabs switch. Pulling
 * down reloads page 1. Pulling up moves to the next page only when the last reply was full. When
 * offline, or after three failed retries of page 1, the grid shows the package list last written
 * by savePkgList through M3u8ToLocal. Tapping a package opens its detail page.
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

public class PackageListView implements View.OnClickListener,
								AdapterView.OnItemClickListener 
{
	protected static final String TAG = "PackageListView";
	
	private PullToRefreshGridView ptrLv;
	private NoSGVAdapter clvAdapter;
	private RelativeLayout rlW;
	private View pBar;
	private TextView tvCW;
	private TextView tvPn;
	private TextView tvPh;
	private List<EduSummary> mPSList = new ArrayList<EduSummary>();
	private FragmentActivity mAct;
	private String mType = "new";
	/**
	 * mCurPage is the last page requested, and mPageFull records whether that reply held at least
	 * mPageSize items.
	 */
	private int mCurPage = 0;
	private int mPageSize = 16;
	private int requestCount = 0;
	private boolean mPageFull = false;
	private View mView;
	private View mHeadView;


	private String pID = "0";
	private String sId = "0";
	private String appPath = "";
	
	/**
	 * While true, the next refresh skips the wait dialog. It starts true, and page-1 retries set
	 * it again.
	 */
	public boolean firstRefresh = true;
	
	public PackageListView(FragmentActivity act)
	{
		mAct = act;
		mView = View.inflate(mAct, R.layout.curri_list_view,
				null);
		mHeadView = View.inflate(mAct, R.layout.package_list_view_header, null);
		appPath = act.getApplicationContext().getFilesDir()
				.getAbsolutePath();
		
		initView();
		
		changeTvStatus(1, 0);
	}
	
	private void initView()
	{
		rlW = (RelativeLayout) mView
				.findViewById(R.id.rl_curri_curri_wait_lv);
		pBar = mView.findViewById(R.id.pbar_curri_curri_wait_lv);
		tvCW = (TextView) mView
				.findViewById(R.id.tv_curri_curri_wait_lv);
		tvPn = (TextView) mHeadView
				.findViewById(R.id.tv_curri_p_newest);
		tvPh = (TextView) mHeadView
				.findViewById(R.id.tv_curri_p_hottest);
		ptrLv = (PullToRefreshGridView) mView
				.findViewById(R.id.prfgv_curriculum);
		clvAdapter = new NoSGVAdapter(mAct, mPSList,
				NoSGVAdapter.NOTE_PRICE);
		ptrLv.getRefreshableView().setNumColumns(2);
		ptrLv.setAdapter(clvAdapter);
		ptrLv.setOnItemClickListener(this);
		ptrLv.setMode(PullToRefreshBase.Mode.BOTH);
		tvPn.setOnClickListener(this);
		tvPh.setOnClickListener(this);
		ptrLv.setOnRefreshListener(onRefListener2());
	}

	public View getView()
	{
		return mView;
	}

	/**
	 * A null pid leaves both ids unchanged. Whenever pid is not null, sid is taken as given.
	 */
	public void setCategory(String pid, String sid)
	{
		if (pid != null)
		{
			pID = pid;
			sId = sid;
		}
	}

	/**
	 * Both tabs set the sort type, recolour the tabs and reload from page 1.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_curri_p_hottest:
			mType = "hot";
			changeTvStatus(0, 1);
			break;
		case R.id.tv_curri_p_newest:
			mType = "new";
			changeTvStatus(1, 0);
			break;
		}
		reFresh(true);
	}

	/**
	 * An argument of 0 gives the tab text_mediu and anything else gives color_one, so the selected
	 * tab is passed 1.
	 */
	private void changeTvStatus(int n, int h)
	{
		tvStatus(tvPn, n == 0 ? R.color.text_mediu : R.color.color_one);
		tvStatus(tvPh, h == 0 ? R.color.text_mediu : R.color.color_one);
	}

	private void tvStatus(TextView tv, int tcr)
	{
		int color = mAct.getResources().getColor(tcr);
		tv.setTextColor(color);
	}

	public void reFresh(boolean isReFresh)
	{
		reFresh(isReFresh, null);
	}

	/**
	 * A non-null mType argument replaces the field before the request. A refresh asks for page 1.
	 * Otherwise the request is for mCurPage+1 if the last reply was full, and for mCurPage again
	 * if not. Example: page 1 returns 16 items, so a pull-up asks for page 2; if that returns 5,
	 * the next pull-up asks for page 2 again.
	 */
	public void reFresh(boolean isReFresh, String mType)
	{
		if (mType != null)
			this.mType = mType;
		
		if (Utils.isConnect(mAct))
		{
			if (!firstRefresh  &&  isReFresh)
			{
				Utils.showDialog(mAct, "请稍等");
			}
			
			firstRefresh = false;
			int page;
			if (isReFresh)
			{
				page = 1;
			} else if (mPageFull)
			{
				page = mCurPage+1;
				mCurPage = page;
			} else {
				page = mCurPage;
			}
			mCurPage = page;

		EduDataRequest.getCurriculumPackagesList( mCurPage,  mPageSize ,  pID, sId ,  mType == null ? "new" : mType ,  new EduDataRequest.Callback()  {	
			
			@Override
			public void onResponse(boolean succ, String response, JSONObject jsObj)
			{
				if(succ)
				{
					Utils.dismissDialog();
					requestCount = 0;
			
					ResponseResult<List<EduSummary>> ret = new Gson().fromJson(
							response,
							new TypeToken<ResponseResult<List<EduSummary>>>() {}.getType());
					List<EduSummary> packagesList = ret.data;
					
					if(packagesList != null){
						for(EduSummary sum : packagesList){
							
							sum.isPackage = true;
						}
						
					
						// A reply shorter than mPageSize makes the next pull-up repeat this page
						// instead of moving on.
						mPageFull = packagesList.size() >= mPageSize;
						// Page 1 replaces the list. Later pages are appended item by item,
						// skipping any that contains already finds, so a repeated page does not
						// double its entries.
						if (page == 1)
						{
							mPSList.clear();
							mPSList.addAll(packagesList);
						} else
						{
							for (int i = 0; i < packagesList.size(); i++)
							{
								if(!mPSList.contains(packagesList.get(i))){
									mPSList.add(packagesList.get(i));
								}
								
							}
						}
						clvAdapter.notifyDataSetChanged();
						setWait(View.GONE, View.GONE, "");
					} else
					{
						// No data on page 1 empties the grid and shows the empty notice. On later
						// pages only a toast appears and the list is kept.
						if (page == 1)
						{
							mPSList.clear();
							clvAdapter.notifyDataSetChanged();
							setWait(View.VISIBLE, View.GONE, "没有内容");
						} else
							Utils.showCusToast("没有内容");
					}
				} else 
				{
					// A failed later page is asked for again on the next pull-up. On page 1 the
					// request is retried up to 3 times, 1000 ms apart, and then the stored list is
					// shown. firstRefresh is set so retries do not pop the dialog.
					if (page > 1 && mCurPage == page && mPageFull)
						mCurPage -= 1;
					if (page == 1)
					{
						mPSList.clear();
						clvAdapter.notifyDataSetChanged();
						// 首页请求失败时重试，超过3次则显示本地缓存
						if (requestCount < 3)
						{
							mView.postDelayed(
									new Runnable()
									{
										@Override
										public void run()
										{
											requestCount++;
											firstRefresh = true;
											reFresh(true);
										}
									}, 1000);
						} else
						{
							showCachePackagesList();
						}
					} 
				}
			
			}
		
		});
		} else
		{
			// When offline, the list is emptied and refilled from the locally saved packages.
			mPSList.clear();
			showCachePackagesList();
		}
	}

	/**
	 * Appends the saved packages to whatever mPSList already holds, so callers empty it first.
	 * Both branches pass the same text, but setWait shows it only when the list is empty.
	 */
	private void showCachePackagesList()
	{
	
		mPSList.addAll(M3u8ToLocal.readCPkgData("Package",
				appPath));
		clvAdapter.notifyDataSetChanged();
		if (!mPSList.isEmpty())
			setWait(View.GONE, View.GONE, "没有内容");
		else
			setWait(View.VISIBLE, View.GONE, "没有内容");
		if (Utils.ifDialogShow())
			Utils.dismissDialog();
	}

	/**
	 * The wait layout is shown only while the list is empty and hidden only while it has items. A
	 * call that doesn't match the list's state does nothing, so the notice never covers items.
	 */
	private void setWait(int rl, int pbar, String tvc)
	{
		if (mPSList.isEmpty())
		{
			if (rl == View.VISIBLE)
			{
				rlW.setVisibility(rl);
				pBar.setVisibility(pbar);
				tvCW.setText(tvc);
			}
		} else if (rl == View.GONE)
		{
			rlW.setVisibility(rl);
			pBar.setVisibility(pbar);
			tvCW.setText(tvc);
		}
	}
	
	private PullToRefreshBase.OnRefreshListener2<GridView> onRefListener2()
	{
		return new PullToRefreshBase.OnRefreshListener2<GridView>()
		{
			@Override
			public void onPullDownToRefresh(
					final PullToRefreshBase<GridView> refreshView)
			{
				reFresh(true);
				stopRefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(
					final PullToRefreshBase<GridView> refreshView)
			{
				reFresh(false);
				stopRefresh(refreshView);
			}
		};
	}

	/**
	 * Ends the pull animation after a fixed 2000 ms, whether or not the request has answered.
	 */
	private void stopRefresh(final PullToRefreshBase<GridView> refreshView)
	{
		refreshView.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				refreshView.onRefreshComplete();
			}
		}, 2000);
	}

	/**
	 * Nothing is written when the list is empty, so an empty grid never replaces an earlier saved
	 * copy.
	 */
	public void savePkgList()
	{
		if (!mPSList.isEmpty())
			M3u8ToLocal.saveCPkgData(mPSList, "Package",
					appPath);
	}

	/**
	 * The grid position indexes mPSList directly.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		DetailUtil.gotoCourseDetailPage(mAct, mPSList.get(position), view);
		
	}

}
