/*
 * Shows course or package summaries in a pull-to-refresh grid and opens a detail screen when an
 * item is tapped. reFresh requests one page from the URL given to setDateInterface. Its callback
 * parses the response in the shape chosen by setSpecifyInterface, merges the items into mESList,
 * sums their lesson counts for PkgTotalAnthsInterFace, and updates the adapter and the wait
 * overlay. firstRefresh is cleared once a request is sent and set again by a pull gesture or an
 * empty result, so reFresh calls in between do nothing. In edit mode, deleteEduSummary removes the
 * selected items along with their downloaded videos and offline cache entries.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.cloud.media.download.DownloadableVideoItem;
import com.baidu.cloud.media.download.VideoDownloadManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.CurriculumDetailOriActivity;
import net.torrilor.msedu.activity.PackageDetailActivity;
import net.torrilor.msedu.adapter.NoSGVAdapter;
import net.torrilor.msedu.bean.CancelEditInterFace;
import net.torrilor.msedu.bean.CurriAnthSummary;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.bean.IntoCurriDetailInterface;
import net.torrilor.msedu.bean.PkgTotalAnthsInterFace;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.CacheCasList;
import net.torrilor.msedu.utils.DownloadManager;
import net.torrilor.msedu.utils.M3u8ToLocal;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.NetStateUtil;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

/**
 * 
 * @description 套餐、课程列表
 * 
 */
public class CurriculumGView implements AdapterView.OnItemClickListener,
		IntoCurriDetailInterface {
	protected static final String TAG = "CurriculumGView";
	/**
	 * These three values are matched against mSi in reFresh to pick which JSON wrapper the
	 * response is parsed into.
	 */
	public static final int DATA_COMM = 0;
	public static final int DATA_CURRICULUMLIST = 1;
	public static final int DATA_PACKAGELIST = 2;
	private static final String NO_DATA = "没有内容";
	/**
	 * The adapter holds this same list object, so it must be changed in place and followed by
	 * notifyDataSetChanged, not reassigned.
	 */
	private List<EduSummary> mESList = new ArrayList<EduSummary>();
	private Activity mAct;
	private View mView;
	private NoSGVAdapter gvAdapter;
	private PullToRefreshGridView gvPc;
	private RelativeLayout rlW;
	private View pBar;
	private TextView tvCW;
	private String dateUrlI = "";
	private String sharePUrl = null;// 分享URL
	private boolean mIsPackage = false;
	private int mNoteTpye = 0;
	/**
	 * Stays 0 until the first reFresh(true), which sets it to 1.
	 */
	private int mCurPage = 0;
	private int mPageSize = 16;
	private int mTotalCourses = 0;// 所有课时总数
	private int mSi = 0;

	/**
	 * True when the last page came back with at least mPageSize items; only then does a pull-up
	 * move on to the next page.
	 */
	private boolean mPageFull = false;
	/**
	 * When true, taps skip the network check and the detail intent also carries the item's offline
	 * data.
	 */
	private boolean mIfOutLine = false;
	private boolean mImgIsLocal = false;// 图片标志

	public CurriculumGView(Activity act, boolean isPakage, int noteType) {
		this(act, isPakage, noteType, false);
	}

	public CurriculumGView(Activity act, boolean isPakage, int noteType,
			boolean imgIsLocal) {
		this(act, isPakage, noteType, imgIsLocal, false);
	}

	/**
	 * ifSingleColumn sets the grid to one column instead of two and puts the adapter in
	 * single-column layout.
	 */
	public CurriculumGView(Activity act, boolean isPakage, int noteType,
			boolean imgIsLocal, boolean ifSingleColumn) {
		mAct = act;
		mIsPackage = isPakage;
		mImgIsLocal = imgIsLocal;
		mNoteTpye = noteType;
		mView = View.inflate(mAct, R.layout.view_vp_package_curri_list, null);
		initView(ifSingleColumn);
	}

	public View getView() {
		return mView;
	}

	public void setIfOntLine(boolean flag) {
		mIfOutLine = flag;
	}

	public String getSharePUrl() {
		return sharePUrl;
	}

	private void initView(boolean ifSingleColumn) {
		gvPc = (PullToRefreshGridView) mView
				.findViewById(R.id.gv_packag_curri_list);
		gvPc.getRefreshableView().setNumColumns(ifSingleColumn ? 1 : 2);

		rlW = (RelativeLayout) mView.findViewById(R.id.rl_p_c_wait);
		pBar = mView.findViewById(R.id.pbar_p_c_wait);
		tvCW = (TextView) mView.findViewById(R.id.tv_p_c_wait);
		gvAdapter = new NoSGVAdapter(mAct, mESList, mNoteTpye, false,
				mImgIsLocal);
		if (ifSingleColumn) {
			gvAdapter.setSingleColumn();//单列
		}
		gvPc.setAdapter(gvAdapter);

		// Tapping the status text retries from page 1, but only while firstRefresh is true.
		tvCW.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reFresh(true);
			}
		});
		gvPc.setOnItemClickListener(this);
		gvPc.setOnRefreshListener(onRefListener2);

	}

	/**
	 * 0 disables pulling, 1 allows pull-down only, 2 pull-up only, 3 both; any other value keeps
	 * the current mode.
	 */
	public void setRefMode(int mode) {
		switch (mode) {
		case 0:
			gvPc.setMode(PullToRefreshBase.Mode.DISABLED);
			break;
		case 1:
			gvPc.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			break;
		case 2:
			gvPc.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			break;
		case 3:
			gvPc.setMode(PullToRefreshBase.Mode.BOTH);
			break;
		default:
			break;
		}
	}

	/**
	 * A value other than the three DATA_ constants leaves the parsed list null, so responses add
	 * nothing.
	 */
	public void setSpecifyInterface(int specifyInterface) {
		mSi = specifyInterface;

	}

	public void setDateInterface(String dateInterface) {
		dateUrlI = dateInterface;

	}

	private PkgTotalAnthsInterFace ptaI = null;

	public void setPkgTAI(PkgTotalAnthsInterFace pTAI) {
		ptaI = pTAI;
	}

	/**
	 * true reloads from page 1; false loads the next page when the last one was full, and
	 * otherwise asks for the current page again.
	 */
	public void reFresh(boolean isRefresh) {
		if (!Utils.isConnect(mAct)) {
			setWait(0, 8, "网络异常,请检查您的网络状态");
			return;
		}
		// Nothing is sent without a data URL or while an earlier request has cleared firstRefresh.
		if (firstRefresh && !TextUtils.isEmpty(dateUrlI)) {
			if (isRefresh)
				mCurPage = 1;
			else
				mCurPage = mPageFull ? ++mCurPage : mCurPage;
			MyLog.v(TAG, "prepare to request...");
			EduDataRequest.getEduSummaryList(dateUrlI, mCurPage, mPageSize,
					new EduDataRequest.Callback() {
						@Override
						public void onResponse(boolean succ, String response,
								JSONObject jsObj) {
							// Only a successful page-1 refresh empties the list; a failed one
							// keeps the items already shown.
							if (succ && 1 == mCurPage) {
								mESList.clear();
							}
							if (succ) {
								List<EduSummary> csL = null;
								String shareURL = "";
								// Each mode parses the same envelope with a different data shape;
								// only the package list carries a share URL.
								if (mSi == DATA_COMM) {
									ResponseResult<List<EduSummary>> ret = new Gson()
											.fromJson(
													response,
													new TypeToken<ResponseResult<List<EduSummary>>>() {
													}.getType());
									csL = ret.data;
								} else if (mSi == DATA_CURRICULUMLIST) {
									ResponseResult<Courselist> ret = new Gson()
											.fromJson(
													response,
													new TypeToken<ResponseResult<Courselist>>() {
													}.getType());
									csL = ret.data.courselist;
								} else if (mSi == DATA_PACKAGELIST) {
									ResponseResult<Courses> ret = new Gson()
											.fromJson(
													response,
													new TypeToken<ResponseResult<Courses>>() {
													}.getType());
									csL = ret.data.courses;
									shareURL = ret.data.url;
								}
								if (csL != null && csL.size() > 0) {
									// With mPageSize 16, a 16-item page counts as full and a
									// 10-item page does not.
									boolean isFullPage = csL.size() >= mPageSize ? true
											: false;
									// The type string set here decides both whether onItemClick
									// checks lesson counts and which activity intoCurriDetail
									// opens.
									for (EduSummary es : csL) {
										if (mIsPackage) {
											es.isPackage = true;
											es.type = "package";
										} else {
											es.type = "course";
										}
									}
									if (1 == mCurPage) {
										mESList.clear();
										mESList.addAll(csL);
									} else {
										// Later pages add only items not already present by
										// equals, so refetching a partial page does not duplicate
										// entries.
										for (int i = 0; i < csL.size(); i++) {
											if (!mESList.contains(csL.get(i)))
												mESList.add(csL.get(i));
										}
									}

									// This is the sum for everything loaded so far. It is not
									// updated when a page comes back empty. totalCourses must be a
									// decimal string; anything else makes parseInt throw.
									mTotalCourses = 0;
									for (EduSummary loaded : mESList) {
										mTotalCourses += Integer
												.parseInt(loaded.totalCourses);
									}
									// For the list and plain modes this stores an empty string,
									// replacing any earlier package share URL.
									sharePUrl = shareURL;
									mPageFull = isFullPage;
									if (ptaI != null)
										ptaI.setPkgTAnthNum(mTotalCourses);

								}

							} else if (mCurPage > 1) {
								// A failed later page is asked for again on the next pull-up.
								mPageFull = false;
							}

							// An empty list shows NO_DATA and re-arms firstRefresh so the
							// status-text tap can retry.
							if (mESList.size() == 0) {
								setWait(0, 8, NO_DATA);
								gvAdapter.notifyDataSetChanged();
								firstRefresh = true;
							} else {
								gvAdapter.notifyDataSetChanged();
								setWait(8, 8, NO_DATA);
							}
						}
					});

			// Cleared as soon as the request is queued, so repeated calls before a pull or an
			// empty response send nothing.
			firstRefresh = false;
		}
	}

	/**
	 * 用给定列表替换当前数据并关闭下拉刷新
	 * 
	 * @param pSList
	 */
	public void setClist(List<EduSummary> pSList) {
		// An empty list is ignored and the current items and pull mode stay unchanged.
		if (!pSList.isEmpty()) {
			gvPc.setMode(PullToRefreshBase.Mode.DISABLED);
			mESList.clear();
			mESList.addAll(pSList);
			gvAdapter.notifyDataSetChanged();
			setWait(8, 0, NO_DATA);
		}
	}

	/**
	 * Null or blank messages leave the overlay as it is.
	 */
	public void setMsg(String msg) {
		if (msg != null && !msg.trim().equals("")) {
			setWait(0, 8, msg);
		}
	}

	/**
	 * 重置选中状态并设置删除模式
	 * 
	 * @param sh
	 */
	public void setEditView(boolean sh) {

		// Every selection is cleared whether edit mode is being turned on or off.
		for (EduSummary info : mESList)
			info.isSelect = false;
		gvAdapter.setEditDelete(sh);
	}

	public void setIfSelectAll(boolean is) {
		for (EduSummary es : mESList) {
			es.isSelect = is;
		}
		gvAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View v, final int pos,
			long id) {
		// Gives a 200 ms fade to 75% opacity as tap feedback; the view returns to full opacity
		// afterwards.
		AlphaAnimation aa = new AlphaAnimation(1.0f, 0.75f);
		aa.setInterpolator(new AccelerateDecelerateInterpolator());
		aa.setFillAfter(false);
		aa.setDuration(200);
		v.startAnimation(aa);
		final EduSummary es = mESList.get(pos);
		// A course whose totalCourses is "0" only shows a toast; other courses open after
		// NetStateUtil's check unless the view is offline, and packages always open directly.
		if (es.type.equals("course")) {
			if ("0".equals(es.totalCourses)) {
				Utils.showTextToast("课时暂未上传");
			} else {
				if (mIfOutLine) {
					intoCurriDetail(es);
				} else {
					NetStateUtil.checkNet(mAct, new NetStateUtil.Listener() {
						@Override
						public void goon() {
							intoCurriDetail(es);
						}
					});
				}
			}
		} else if (es.type.equals("package")) {
			intoCurriDetail(es);
		}
	}

	@Override
	public void intoCurriDetail(EduSummary es) {
		// The target activity depends on the item's type, which reFresh set when the page loaded.
		Intent it = null;
		if (es.type.equals("course")) {
			it = new Intent(mAct, CurriculumDetailOriActivity.class);
		} else if (es.type.equals("package")) {
			it = new Intent(mAct, PackageDetailActivity.class);
		}
		it.putExtra("es.courseImgUrl", es.courseImgUrl);
		it.putExtra("es.lecturerId", es.lecturerId);
		it.putExtra("es.coursesId", es.coursesId);
		it.putExtra("es.title", es.title);
		it.putExtra("es.rmb", es.rmb);
		it.putExtra("es.totalCourses", es.totalCourses);
		it.putExtra("es.totalTimeLong", es.totalTimeLong);
		it.putExtra("es.description", es.description);
		it.putExtra("es.schedule", es.schedule);
		if (mIfOutLine) {
			it.putExtra("es", es.esSmIntAnlCommLect);
		}
		it.putExtra("ifOutLine", mIfOutLine);
		mAct.startActivity(it);
	}

	public boolean firstRefresh = true;

	private PullToRefreshBase.OnRefreshListener2<GridView> onRefListener2 = new PullToRefreshBase.OnRefreshListener2<GridView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			// Pulling re-arms firstRefresh so the request goes through: a pull-down reloads page 1
			// and a pull-up loads the next page.
			firstRefresh = true;
			reFresh(true);
			stoprefresh(refreshView);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			firstRefresh = true;
			reFresh(false);
			stoprefresh(refreshView);
		}
	};

	/**
	 * Ends the refresh indicator after a fixed 2 s, whether or not the response has arrived.
	 */
	private void stoprefresh(final PullToRefreshBase<GridView> refreshView) {
		refreshView.postDelayed(new Runnable() {
			// 间隔个时间再恢复刷新状态
			@Override
			public void run() {
				refreshView.onRefreshComplete();
			}
		}, 2000L);
	}

	public void setIfOneDelete(boolean is) {
		gvAdapter.setIfOneDelete(is);
		gvAdapter.notifyDataSetChanged();
	}

	/**
	 * The two ints are View visibility constants: 0 is VISIBLE and 8 is GONE, for the overlay and
	 * the progress bar.
	 */
	public void setWait(int wi_vs, int wi_vs2, String tvBbg) {
		rlW.setVisibility(wi_vs);
		pBar.setVisibility(wi_vs2);
		tvCW.setText(tvBbg);
	}

	/**
	 * Removes selected items through the iterator, which avoids ConcurrentModificationException,
	 * and keeps them for cleanup. With no selection it shows a toast and calls cancelEdit(1);
	 * otherwise it calls cancelEdit(0) and deletes the downloads.
	 */
	public void deleteEduSummary() {
		boolean noHasSelected = true;
		List<EduSummary> esTList = new ArrayList<EduSummary>();
		Iterator<EduSummary> Ite = mESList.iterator();
		while (Ite.hasNext()) {
			EduSummary es = Ite.next();
			if (es.isSelect) {
				noHasSelected = false;
				esTList.add(es);
				Ite.remove();
			}
		}
		gvAdapter.notifyDataSetChanged();
		if (noHasSelected) {
			Utils.showTextToast("请选择课程");
			if (ceI != null) {
				ceI.cancelEdit(1);
			}
		} else {
			if (ceI != null) {
				ceI.cancelEdit(0);
			}
			// For each cached lesson whose courseId matches a removed coursesId, the folder
			// holding its downloaded file is deleted and its downloader is dropped.
			List<CurriAnthSummary> lCas = CacheCasList.getInstance().getLCas();
			for (CurriAnthSummary cas : lCas) {
				for (EduSummary summy : esTList) {
					if (cas.courseId.equals(summy.coursesId)) {
						VideoDownloadManager downloadManager = VideoDownloadManager
								.getInstance(mAct, mAct.getPackageName()); // 项目的包名
						// 通过url得到对应的downloadableItem对象
						DownloadableVideoItem dvi = downloadManager
								.getDownloadableVideoItemByUrl(cas.m3u8Url);
						if (dvi != null) {
							String path = dvi.getLocalAbsolutePath();
							File f = new File(path);
							String parentPath = f.getParent();
							MyLog.d(TAG, "Delete--" + cas.aTitle + " url = "
									+ cas.m3u8Url + " path = " + parentPath);
							DownloadManager.deleteDir(new File(parentPath));
							// 删除下载
							downloadManager.deleteDownloader(cas.m3u8Url);
						}
					}
				}
			}

			// Then the removed items are taken out of the offline list stored under the app's
			// files directory.
			String cacheListPath = mAct.getFilesDir().getAbsolutePath()
					+ "/CacheListPath";
			M3u8ToLocal.removeOutLine(esTList, cacheListPath);
		}
	}

	/**
	 * Gson targets for the two wrapped response shapes; field names must match the JSON keys.
	 */
	public static class Courselist {
		public List<EduSummary> courselist;
	}

	public static class Courses {
		public List<EduSummary> courses;
		public String url;
	}

	/**
	 * May be null, in which case deleteEduSummary skips the cancel-edit callback.
	 */
	private CancelEditInterFace ceI;

	public void setCEI(CancelEditInterFace ceI) {
		this.ceI = ceI;

	}
}
