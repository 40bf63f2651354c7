/*
 * Builds a scrolling course home page: a header with an image carousel, a category grid, a VIP
 * promotion view, a live-course block and a course block. On first creation the view is inflated
 * once and filled from cached course JSON without an error tip. On first resume it requests
 * refined course summaries, parses them into dataMap under the keys "new" and "package", renders
 * them through ConcentrationViewUtil, and saves the raw response to disk for the next start.
 * Failed or empty responses are retried three times, one second apart, before falling back to the
 * cache with a tap-to-retry tip. Membership state is re-queried on each resume and on a login
 * broadcast to show or hide the VIP promotion.
 */
package net.torrilor.msedu.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.CurriCulumTrackActivity;
import net.torrilor.msedu.activity.CurriculumDetailOriActivity;
import net.torrilor.msedu.activity.SearchContentActivity;
import net.torrilor.msedu.activity.WebVipBuyActivity;
import net.torrilor.msedu.adapter.ConcentrationViewUtil;
import net.torrilor.msedu.bean.ConcentrationSummary;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.bean.MemberData;
import net.torrilor.msedu.bean.OperationResult;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.dataview.CycleImageView;
import net.torrilor.msedu.dataview.HomeCategoryView;
import net.torrilor.msedu.dataview.ObservableScrollView;
import net.torrilor.msedu.utils.BlurUtil;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.M3u8ToLocal;
import net.torrilor.msedu.utils.MemberStateUtil;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.utils.ViewUtil;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConcentrationFragmentNew extends Fragment implements View.OnClickListener,
		ObservableScrollView.ScrollListener {
	/**
	 * Page name reported to the analytics page start and end calls in onResume and onPause.
	 */
	private String TAG = "ConcentrationFragmentNew";
	private static final String CacheListPath = "CacheListPath";

	private View fgmView;

	private LinearLayout layout_search_bar;
	private ObservableScrollView scroll_view;
	private LinearLayout mHeadView, layout_live, layout_course;
	private CycleImageView civ;

	private View ivSearch;
	private ImageView ivPlay;

	private View rlW;
	private View pBar;
	private TextView tvCW;
	/**
	 * Course groups keyed by type; addView reads only the "new" and "package" entries.
	 */
	private Map<String, ConcentrationSummary> dataMap = new HashMap<>();

	/**
	 * Gate for reFresh, which does nothing unless this is true; callers set it before calling and
	 * clear it after.
	 */
	private boolean isFirstRefresh = true;

	/**
	 * App files directory, passed both to the summary request and to the cache read and write
	 * calls.
	 */
	private String appPath = "";

	/**
	 * Failed attempts so far in the current retry cycle; showCacheData resets it to 0.
	 */
	private int requestCount = 0;
	private View vip_recommend;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The view is inflated and filled only once; later calls reuse it, so it must first be
		// detached from any earlier parent because a view can have only one parent.
		if (fgmView == null) {
			appPath = getActivity().getApplicationContext().getFilesDir().getAbsolutePath();
			fgmView = inflater.inflate(R.layout.fragment_concentration_new, container, false);
			ViewUtils.inject(this, fgmView);
			initView();
			// Cached content is shown without a tip, so no error text appears before the network
			// request has had a chance.
			showCacheData(M3u8ToLocal.readCCImgData("Concentration", appPath), false);
		}
		ViewGroup parent = (ViewGroup) fgmView.getParent();
		if (parent != null) {
			parent.removeView(fgmView);
		}
		// The action is the package name followed by "LoginSuccess"; the receiver re-queries
		// membership so the VIP promotion updates after login.
		getActivity().registerReceiver(receiver,
				new IntentFilter(MSEDUApp.mMSEDUApp.getPackageName() + "LoginSuccess"));
		return fgmView;
	}

	private void initView() {
		layout_search_bar = (LinearLayout) fgmView.findViewById(R.id.layout_search_bar);
		layout_search_bar.setBackgroundColor(Color.argb(255, 199, 35, 20));
		// On API 19 and above the top padding grows by the status bar height so the bar's content
		// sits below the status bar.
		if (Build.VERSION.SDK_INT > 18) {
			layout_search_bar.setPadding(layout_search_bar.getPaddingLeft(),
					layout_search_bar.getPaddingTop()
							+ ViewUtil.getStatusBarHeight(getActivity()),
					layout_search_bar.getPaddingRight(),
					layout_search_bar.getPaddingBottom());
		}

		ivSearch = fgmView.findViewById(R.id.iv_search_concentration);
		ivPlay = (ImageView) fgmView.findViewById(R.id.iv_play_last_concentration);

		rlW = fgmView.findViewById(R.id.rl_concentration_wait_lv);
		pBar = fgmView.findViewById(R.id.pbar_concentration_wait_lv);
		tvCW = (TextView) fgmView.findViewById(R.id.tv_concentration_wait_lv);

		scroll_view = (ObservableScrollView) fgmView.findViewById(R.id.scroll_view);

		// The scroll view gets this single container; the order of the addView calls below sets
		// the on-screen order: carousel, categories, VIP promotion, live block, course block.
		mHeadView = new LinearLayout(getActivity());
		mHeadView.setOrientation(LinearLayout.VERTICAL);

		civ = new CycleImageView(getActivity());
		mHeadView.addView(civ.getView());
		HomeCategoryView homeCategoryView = new HomeCategoryView(getActivity(),
				4, 7);
		mHeadView.addView(homeCategoryView.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		vip_recommend = View.inflate(getActivity(), R.layout.vip_recommend,
				null);
		vip_recommend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WebVipBuyActivity.class);
				getActivity().startActivity(intent);
			}
		});
		mHeadView.addView(vip_recommend);
		// Shown by default until requestMemberState reports the current status.
		vip_recommend.setVisibility(View.VISIBLE);

		layout_live = new LinearLayout(getActivity());
		layout_live.setOrientation(LinearLayout.VERTICAL);
		mHeadView.addView(layout_live);

		layout_course = new LinearLayout(getActivity());
		layout_course.setOrientation(LinearLayout.VERTICAL);
		mHeadView.addView(layout_course);

		scroll_view.addView(mHeadView);
		civ.reFresh();

		tvCW.setOnClickListener(this);

		ivSearch.setOnClickListener(this);
		ivPlay.setOnClickListener(this);
	}

	/**
	 * The callback runs asynchronously and sets the promotion's visibility each time, so repeated
	 * calls from onResume and the login receiver always leave it matching the latest status.
	 */
	private void requestMemberState(){
		MemberStateUtil.getMemberState(getContext(), new MemberStateUtil.Listener() {
			@Override
			public void onGetMemberState(MemberData.MemberStatus memberStatus) {
				// member_status 1 or 2: active membership, no need to advertise VIP
				if ( memberStatus!=null &&
					(memberStatus.member_status == 1 ||
						memberStatus.member_status == 2)){
					vip_recommend.setVisibility(View.GONE);
				}else{
					vip_recommend.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Fades the search bar in with scroll distance. With density 3, metaY is 2: below 60 px alpha
	 * is 0; at t = 200, ta = -200/2 + 30 = -70, so alpha is 70; from 570 px on alpha stays 255.
	 * With density below 1.5, metaY is 0, neither branch applies for non-negative t, and the bar
	 * stays opaque.
	 */
	@Override
	public void onScrollChanged(int x, int t, int ox, int ot) {

		// 实现搜索栏透明度随滚动变化
		float density = getResources().getDisplayMetrics().density;
		int metaY = (int) (2 * density / 3);
		int a = 255;
		int transY = -t;
		if (transY > -metaY * 30) {
			a = 0;
		} else if (transY > -metaY * 285) {
			int ta = transY / metaY + 30;
			ta = Math.abs(ta);
			a = a * Math.abs(ta) / 255;
		}
		layout_search_bar.setBackgroundColor(Color.argb(a, 199, 35, 20));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Network loading happens only on the first resume; later resumes only refresh membership
		// and analytics.
		if (isFirstRefresh) {
			reFresh();
			isFirstRefresh = false;
		}
		requestMemberState();
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the carousel; unregistering is wrapped because it throws if the receiver is not
		// registered, and nulling the field skips the step on any later call.
		if (civ != null) {
			civ.onDestory();
		}
		if (receiver != null) {
			try {
				getActivity().unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			receiver = null;
		}
	}

	private void search() {
		Intent intent = new Intent(getActivity(), SearchContentActivity.class);
		// The screenshot is taken before the new activity starts, so it captures this page.
		BlurUtil.cacheShot(getActivity());
		startActivity(intent);
		getActivity().overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	private void play() {
		Intent itPlay = (new Intent(getContext(),
				CurriCulumTrackActivity.class));
		startActivity(itPlay);
	}
	
	private void playLastAnth() {
		Intent itPlay = (new Intent(getActivity(),
				CurriculumDetailOriActivity.class));
		itPlay.putExtra("isPlayLastAnth", true);
		startActivity(itPlay);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search_concentration:
			search();
			break;
		case R.id.iv_play_last_concentration:
			play();
			break;
		case R.id.tv_concentration_wait_lv:
			// reFresh is a no-op unless the flag is set, so a tap on the failure tip sets it to
			// force a new load.
			isFirstRefresh = true;
			reFresh();
			isFirstRefresh = false;
			break;
		}
	}

	/**
	 * Starts the course request when online, otherwise goes straight to cached data with a tip.
	 * Each retry posts back here with the flag set again, so live recommendations are also
	 * requested again on every retry.
	 */
	private void reFresh() {
		if (isFirstRefresh) {
			if (Utils.isConnect(getActivity())) {
				EduDataRequest.getRefinedEduSummary(appPath,
						new EduDataRequest.Callback() {
							@Override
							public void onResponse(boolean succ, final String response,
												   JSONObject jsObj) {
								boolean getData = false;
								if (succ) {
									Map<String, ConcentrationSummary> map = new HashMap<String, ConcentrationSummary>();
									// Two response shapes. V2 is a list of typed groups: "hot"
									// groups are dropped, "package" groups get the package label
									// and their items are flagged isPackage, and any other type is
									// stored under its own type name.
									if (CurriIfCfg.useV2) {
										ResponseResult<List<OperationResult.RecommendCourse>> ret = new Gson().fromJson(
												response,
												new TypeToken<ResponseResult<List<OperationResult.RecommendCourse>>>() {
												}.getType());
										if (ret.data != null) {
											for (OperationResult.RecommendCourse course : ret.data) {
												ConcentrationSummary cs = new ConcentrationSummary();
												cs.tagName = "优质课程";
												cs.tagType = 1;
												cs.csEsList.addAll(course.content);
												if (!"hot".equals(course.type)) {
													if ("package".equals(course.type)) {
														cs.tagName = "精品套餐";
														cs.tagType = 2;
														for (EduSummary sum : course.content) {
															sum.isPackage = true;
														}
													}
													map.put(course.type, cs);
												}
											}
										}
									} else {
										// The older shape is a list of lists by position: index 0
										// becomes "new", index 1 is ignored, index 2 becomes
										// "package", and the loop stops there, so three or more
										// lists give two entries.
										ResponseResult<List<List<EduSummary>>> ret = new Gson().fromJson(
												response,
												new TypeToken<ResponseResult<List<List<EduSummary>>>>() {
												}.getType());
										if (ret.data != null) {
											for (int i = 0; i < ret.data.size(); i++) {
												ConcentrationSummary cs = new ConcentrationSummary();
												if (i == 0) {
													cs.tagName = "优质课程";
													cs.tagType = 1;
													cs.csEsList.addAll(ret.data.get(0));
													map.put("new", cs);
												} else if (i == 2) {
													cs.tagName = "精品套餐";
													cs.tagType = 2;
													List<EduSummary> lst = ret.data.get(2);
													for (EduSummary sum : lst) {
														sum.isPackage = true;
													}
													cs.csEsList.addAll(lst);
													map.put("package", cs);
													break;
												}
											}
										}
									}
									// The raw response is written off the main thread for the next
									// cold start, even when parsing produced no groups.
									new Thread(new Runnable() {
										@Override
										public void run() {
											M3u8ToLocal.saveCCImgData(response,
													"Concentration", appPath);
										}
									}).start();
									// 先清空再补充加载获取
									dataMap.clear();
									getData = map.size() > 0;
									if (getData) {
										dataMap.putAll(map);
										addView();
										// Hides the wait layout once courses are shown.
										setWait(View.GONE, View.VISIBLE, "");
									}
								}
								if (!getData) {
									// Attempts 0, 1 and 2 each schedule a retry one second later;
									// after the third failed retry the count is 3 and the cache is
									// shown with a tip.
									if (requestCount < 3) {
										fgmView.postDelayed(new Runnable() {
											@Override
											public void run() {
												requestCount++;
												isFirstRefresh = true;
												reFresh();
											}
										}, 1000);
									} else {
										showCacheData(M3u8ToLocal.readCCImgData(
												"Concentration", appPath), true);
									}
								}
							}
						});
				// Live recommendations are fetched independently of the course response.
				getLiveRecommend();
				isFirstRefresh = false;
			} else {
				showCacheData(M3u8ToLocal.readCCImgData("Concentration",
						appPath), true);
			}
		}
	}

	/**
	 * Parses the cached data array, trying the v2 typed-group shape first; if Gson throws on it,
	 * the positional list-of-lists shape is tried, and a second failure is ignored. Either shape
	 * needs more than one element to be used. The course block is rendered and the wait layout
	 * hidden even when dataMap ends up empty.
	 */
	protected void getMyEst(JSONArray newJsonArray) throws JSONException {
		dataMap.clear();
		try {
			ConcentrationSummary cs;
			List<OperationResult.RecommendCourse> ret = new Gson().fromJson(newJsonArray.toString(),
					new TypeToken<List<OperationResult.RecommendCourse>>() {}.getType());
			if (ret != null && ret.size() > 1) {
				for (OperationResult.RecommendCourse course : ret) {
					cs = new ConcentrationSummary();
					cs.tagName = "优质课程";
					cs.tagType = 1;
					cs.csEsList.addAll(course.content);
					if (!"hot".equals(course.type)) {
						if ("package".equals(course.type)) {
							cs.tagName = "精品套餐";
							cs.tagType = 2;
							for (EduSummary sum : course.content) {
								sum.isPackage = true;
							}
						}
						dataMap.put(course.type, cs);
					}
				}
			}
		} catch (Exception e1) {
			try {
				ConcentrationSummary cs;
				List<List<EduSummary>> ret = new Gson().fromJson(newJsonArray.toString(),
						new TypeToken<List<List<EduSummary>>>() {}.getType());

				if (ret != null && ret.size() > 1) {
					for (int i = 0; i < ret.size(); i++) {
						cs = new ConcentrationSummary();
						if (i == 0) {
							cs.tagName = "优质课程";
							cs.tagType = 1;
							cs.csEsList.addAll(ret.get(0));
							dataMap.put("new", cs);
						} else if (i == 2) {
							cs.tagName = "精品套餐";
							cs.tagType = 2;
							List<EduSummary> lst = ret.get(2);
							for (EduSummary sum : lst) {
								sum.isPackage = true;
							}
							cs.csEsList.addAll(lst);
							dataMap.put("package", cs);
						}
					}
				}
			} catch (Exception e2) {
			}
		}
		addView();
		setWait(View.GONE, View.VISIBLE, "");
	}

	/**
	 * Sets the visibility of the wait layout, then of the progress bar, then the tip text.
	 */
	private void setWait(int vRL, int vPBar, String tvS) {
		rlW.setVisibility(vRL);
		pBar.setVisibility(vPBar);
		tvCW.setText(tvS);
	}

	/**
	 * Only a response with code 2000 and a non-empty data array is rendered; anything else shows a
	 * failure tip, but only when isNeedTip is true, so the silent startup read never shows an
	 * error.
	 */
	private void showCacheData(String cacheData, boolean isNeedTip) {
		requestCount = 0;
		if (cacheData != null && !"".equals(cacheData)) {
			JSONObject jsObj;
			try {
				jsObj = new JSONObject(cacheData);
				if (2000 == jsObj.getInt("code") && !jsObj.isNull("data")
						&& jsObj.getJSONArray("data") != null && jsObj.getJSONArray(
						"data").length() > 0) {
					JSONArray jsAdata = jsObj.getJSONArray("data");
					getMyEst(jsAdata);
				} else {
					if (isNeedTip) {
						setWait(View.VISIBLE, View.GONE, "加载课程失败\n\n点击刷新");
					}
				}
			} catch (JSONException e) {
				if (isNeedTip) {
					setWait(View.VISIBLE, View.GONE, "网络异常,请检查您的网络状态\n\n点击刷新");
				}
				e.printStackTrace();
			}
		} else {
			String tip = "加载课程失败\n\n点击刷新";
			if (isNeedTip) {
				setWait(View.VISIBLE, View.GONE, tip);
			}
		}
	}

	/**
	 * The list sits two levels deep, under data.data; items are appended to the live block.
	 */
	private void getLiveRecommend() {
		EduDataRequest.getLiveRecommend(new EduDataRequest.Callback() {
			@Override
			public void onResponse(boolean succ, String response, JSONObject jsObj) {
				if (succ) {
					ResponseResult<OperationResult.LiveCourses> ret = new Gson().fromJson(
							response,
							new TypeToken<ResponseResult<OperationResult.LiveCourses>>() {
							}.getType());
					if (ret.data != null) {
						OperationResult.LiveCourses2 course = ret.data.data;
						if (course != null && course != null && course.list != null) {
							ConcentrationViewUtil.addLiveView(getActivity(),
									layout_live, course.list);
						}
					}
				}
			}
		});
	}

	/**
	 * Both keys are always added, so csList always has two entries, and either may be null when
	 * its group is missing. Rendering is skipped once the fragment has no activity.
	 */
	private void addView() {
		List<ConcentrationSummary> csList = new ArrayList<>();
		try {
			csList.add(dataMap.get("new"));
			csList.add(dataMap.get("package"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (getActivity() != null) {
			ConcentrationViewUtil.addView(getActivity(), layout_course, csList);
		}
	}

	/**
	 * Any non-null broadcast on the login action triggers a membership re-query.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				requestMemberState();
			}
		}
	};
}
