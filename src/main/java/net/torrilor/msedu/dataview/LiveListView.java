/*
 * Shows a one-column grid of live courses that the user can page through. Each page is fetched
 * with EduDataRequest.getLiveAll, parsed with Gson and stored in mPSList, which is the same list
 * the LiveAdapter reads. The constructor inflates the layout, wires the grid and its pull
 * listeners, then injects the views and colors. Callers take the root view from getView and call
 * reFresh to load data. A pull-down reloads page 1 and a pull-up asks for the next page. setWait
 * and showCachePackagesList switch the wait layer according to whether mPSList is empty, and
 * tapping a row opens that course's detail page.
 */
package net.torrilor.msedu.dataview;

import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.adapter.LiveAdapter;
import net.torrilor.msedu.bean.LiveCourseParams;
import net.torrilor.msedu.bean.OperationResult;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.DetailUtil;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class LiveListView implements AdapterView.OnItemClickListener{

	protected static final String TAG = "LiveListView";

	private View mView, mHeadView;
	private List<LiveCourseParams> mPSList = new ArrayList<LiveCourseParams>();
	/**
	 * mCurPage stays 0 until the first reFresh. mPageSize (16) is both the number of items
	 * requested and the threshold for a full page. requestCount counts the empty-data retries of
	 * page 1.
	 */
	private int mCurPage = 0, mPageSize = 16, requestCount = 0;
	/**
	 * True when the last page that came back held at least mPageSize items; only then does a
	 * pull-up move on to the next page.
	 */
	private boolean mPageFull = false;
	@ViewInject(R.id.prfgv_curriculum)
	PullToRefreshGridView prfgv_curriculum;

	@ViewInject(R.id.ivliving)
	ImageView ivliving;
	@ViewInject(R.id.lllive)
	LinearLayout lllive;
	@ViewInject(R.id.live_cover)
	ImageView live_cover;
	@ViewInject(R.id.live_title)
	TextView live_title;
	@ViewInject(R.id.live_time)
	TextView live_time;

	@ViewInject(R.id.rl_curri_curri_wait_lv)
	RelativeLayout rl_curri_curri_wait_lv;
	@ViewInject(R.id.pbar_curri_curri_wait_lv)
	View pbar_curri_curri_wait_lv;
	@ViewInject(R.id.tv_curri_curri_wait_lv)
	TextView tv_curri_curri_wait_lv;
	private LiveAdapter adapter;
	private FragmentActivity mFragmentActivity;
	private String pID = "0", sId = "0";
	private String appPath = "";
	@ResInject(id = R.color.live_title_color, type = ResType.Color)
	private int live_title_color;
	@ResInject(id = R.color.white, type = ResType.Color)
	private int white;
	@ResInject(id = R.color.text_mediu, type = ResType.Color)
	private int text_mediu;
	@ResInject(id = R.color.live_background_color, type = ResType.Color)
	private int live_background_color;
	/**最近直播正在播放的视频背景*/
	@ResInject(id = R.color.live_background_color2, type = ResType.Color)
	private int live_background_color2;
	@ResInject(id = R.color.color_one, type = ResType.Color)
	private int color_one;
	/**是否系列课*/
	private boolean isSeries = false;
	/**
	 * While this is true, reFresh skips the wait dialog, and every online reFresh sets it to
	 * false. So only the very first load, and any run that sets it back to true, goes without the
	 * dialog.
	 */
	public boolean firstRefresh=true;
	
	public LiveListView(FragmentActivity fragmentActivity, boolean series) {
		try {
			mFragmentActivity = fragmentActivity;
			isSeries = series;
			mView = View.inflate(mFragmentActivity, R.layout.curri_list_view,
					null);
			mHeadView = View.inflate(mFragmentActivity,
					R.layout.live_list_view_header, null);
			appPath = fragmentActivity.getApplicationContext()
					.getFilesDir().getAbsolutePath();
			// initView runs first and looks up the grid by hand because the injected fields stay
			// empty until ViewUtils.inject. inject also resolves the @ResInject colors, so
			// showLatestOrJustLive, which needs those colors and the injected header views, must
			// come after it.
			initView();
			ViewUtils.inject(this, mView);
			showLatestOrJustLive();
		} catch (Exception ex) {
			// A failure here is only printed, which leaves the object with whatever fields were
			// set before the exception.
			ex.printStackTrace();
		}
	}

	private void initView() {
		prfgv_curriculum = (PullToRefreshGridView) mView
				.findViewById(R.id.prfgv_curriculum);
		adapter = new LiveAdapter(mFragmentActivity, mPSList);
		// A single column makes the grid lay out as a plain list.
		prfgv_curriculum.getRefreshableView().setNumColumns(1);
		prfgv_curriculum.setAdapter(adapter);
		prfgv_curriculum.setOnItemClickListener(this);
		prfgv_curriculum.setMode(PullToRefreshBase.Mode.BOTH);
		prfgv_curriculum.setOnRefreshListener(onRefListener2());
	}

	/**
	 * Gives the header strip its now-playing colors and icon; it runs once, from the constructor.
	 */
	private void showLatestOrJustLive() {
		
		lllive.setBackgroundColor(live_background_color2);
		live_title.setTextColor(live_title_color);
		live_time.setTextColor(live_title_color);
		ivliving.setImageResource(R.drawable.living);
		
	}

	public View getView() {
		return mView;
	}

	/**
	 * Stores the category ids only when pid is non-null; sid is taken as given, even when it is
	 * null.
	 */
	public void setCategory(String pid, String sid) {
		if (pid != null) {
			pID = pid;
			sId = sid;
		}
	}

	@OnClick(R.id.live_cover)
	public void CoverOnClick(View view){
		
	}
	@OnClick(R.id.lllive)
	public void LiveOnClick(View view){
		
	}

	private void tvStatus(TextView status, int value) {
		status.setTextColor(value);
	}

	
	/**
	 * Requests a page when the device is online; when offline it only redraws what mPSList already
	 * holds. isStart true reloads page 1. false moves to the next page only if the last one was
	 * full and otherwise repeats the current page. Example: 16 items on page 1 set mPageFull, so a
	 * pull-up asks for page 2; 10 items leave it false, so a pull-up asks for page 1 again, which
	 * replaces the list.
	 */
	public void reFresh(boolean isStart) {	 
		if (Utils.isConnect(mFragmentActivity)) {
			// The dialog appears only for a page 1 load, and never while firstRefresh is set.
			if(!firstRefresh){
				if ( isStart) {
					Utils.showDialog(mFragmentActivity, "请稍等");
				}
			}
			firstRefresh=false;
			if (isStart) {
				mCurPage = 1;
			} else {
				if (mPageFull) {
					mCurPage++;
				}
			}
			// reqPage fixes which page this request was for, because mCurPage may change before
			// the response arrives.
			final int reqPage = mCurPage;
			// Asks for page mCurPage with mPageSize items; the fourth argument is 2 for series
			// courses and 1 otherwise.
			EduDataRequest.getLiveAll(3, mCurPage, mPageSize,isSeries?2:1,
					new EduDataRequest.Callback() {

						@Override
						public void onResponse(boolean succ, String response,
								JSONObject jsObj) {

							if (succ) {
								Utils.dismissDialog();
								requestCount = 0;
								ResponseResult<OperationResult.LiveCourses> ret = new Gson()
								.fromJson(
										response,
										new TypeToken<ResponseResult<OperationResult.LiveCourses>>() {
										}.getType());

								if(ret.data!=null){
									OperationResult.LiveCourses2 data2 = ret.data.data;
									List<LiveCourseParams> ss = data2.list;
									if (ss != null) {
										mPageFull = ss.size() >= mPageSize;
										// Page 1 replaces the whole list. Later pages append only
										// items that List.contains does not find, so equals on
										// LiveCourseParams decides what counts as a duplicate.
										if (reqPage == 1) {
											mPSList.clear();
											mPSList.addAll(ss);
										} else {
											for (int i = 0; i < ss.size(); i++) {
												if (!mPSList.contains(ss.get(i))) {
													mPSList.add(ss.get(i));
												}
											}
										}
										adapter.notifyDataSetChanged();
										setWait(View.GONE, View.GONE, "");
										return;
									} else {
										// When the response has no list, page 1 empties the grid
										// and shows the no-content text in the wait layer. A later
										// page only shows a toast and keeps the rows already
										// shown; a later page whose data is null changes nothing
										// at all.
										if (reqPage == 1) {
											mPSList.clear();
											adapter.notifyDataSetChanged();
											setWait(View.VISIBLE, View.GONE,
													"没有内容");
										} else {
											Utils.showCusToast("没有内容");
										}
										return;
									}
								} else {
									// If page 1 has no data, retry up to three times, one second
									// apart. firstRefresh is reset so the retries show no dialog.
									// requestCount is reset by each success.
									if (reqPage == 1) {
										mPSList.clear();
										adapter.notifyDataSetChanged();
										if(requestCount<3){
											mView.postDelayed(new Runnable() {
												
												@Override
												public void run() {
													requestCount++;
													firstRefresh=true;
													reFresh(true);
												}
											}, 1000);
											return;
										}
										// Reached once requestCount is 3: the empty list is shown
										// and any dialog is closed.
										showCachePackagesList();
									}
								}
							} else {
								// A failed later page is asked for again on the next pull-up.
								if (reqPage > 1 && mCurPage == reqPage && mPageFull) {
									// Example: page 3 fails after a full page 2, so mCurPage goes
									// from 3 back to 2. The next pull-up still sees mPageFull true
									// and asks for page 3 again.
									mCurPage -= 1;
								}
								// Shows whatever mPSList already holds and closes the dialog,
								// which this failure branch did not dismiss itself.
								showCachePackagesList();
							}
						}
					});
		} else {
				// Offline, no request is sent; only the current list is redrawn.
				showCachePackagesList();
		}
	}

	/**
	 * Redraws the adapter and chooses the wait layer by whether mPSList is empty; the text is the
	 * no-content message in both cases.
	 */
	private void showCachePackagesList() {
		adapter.notifyDataSetChanged();
		if (!mPSList.isEmpty()) {
			setWait(View.GONE, View.GONE, "没有内容");
		} else {
			setWait(View.VISIBLE, View.GONE, "没有内容");
		}
		if (Utils.ifDialogShow()) {
			Utils.dismissDialog();
		}
	}

	/**
	 * Applies the settings only when they agree with the list. With an empty list only a VISIBLE
	 * wait layer is applied; with items only GONE is applied; any other call does nothing.
	 * Example: setWait(View.GONE, View.GONE, "") on an empty page 1 leaves the wait layer as it
	 * was.
	 */
	private void setWait(int rl, int pbar, String tvc) {
		if (mPSList.isEmpty()) {
			if (rl != View.VISIBLE) {
				return;
			}
			rl_curri_curri_wait_lv.setVisibility(rl);
			pbar_curri_curri_wait_lv.setVisibility(pbar);
			tv_curri_curri_wait_lv.setText(tvc);
		} else {
			if (rl != View.GONE) {
				return;
			}
			rl_curri_curri_wait_lv.setVisibility(rl);
			pbar_curri_curri_wait_lv.setVisibility(pbar);
			tv_curri_curri_wait_lv.setText(tvc);
		}
	}

	/**
	 * A pull-down reloads page 1 and a pull-up asks for the next page.
	 */
	private PullToRefreshBase.OnRefreshListener2<GridView> onRefListener2() {
		return new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				reFresh(true);
				stopRefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				reFresh(false);
				stopRefresh(refreshView);
			}
		};
	}

	/**
	 * Ends the pull indicator 2000 ms after the pull. It does not wait for the request, which may
	 * still be running at that point.
	 */
	private void stopRefresh(final PullToRefreshBase<GridView> refreshView) {
		refreshView.postDelayed(new Runnable() {

			public void run() {
				refreshView.onRefreshComplete();
			}
		}, 2000);
	}

	public void savePkgList() {
		if (!mPSList.isEmpty()) {
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// LiveAdapter is built on mPSList itself, so the clicked position indexes straight into
		// it; isSeries is passed on to the detail page.
		DetailUtil.gotoLiveDetailPage(mFragmentActivity, mPSList.get( position),view,isSeries);
	}
}
