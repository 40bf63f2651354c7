/*
 * Holds the state and views of a course detail screen and drives its network loading. setView must
 * run first: it binds the layout's widgets, sizes the video area and builds the pager pages, so
 * the later request methods have views to update. getCurriSummary fills the course fields from the
 * detail response, and those fields then feed the anthology list, the price bar and the
 * introduction. A purchase check runs alongside it and can hide the price bar. favoriteState is
 * shared between isCurrColl, which sets it from the server, and collectCurri, which branches on it
 * before adding a favorite.
 */
package net.torrilor.msedu.bean;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.CurriculumDetailOriActivity;
import net.torrilor.msedu.activity.SwitchLoginActivity;
import net.torrilor.msedu.adapter.CurriDetailVpAdatper;
import net.torrilor.msedu.dataview.AlertDialogBuy;
import net.torrilor.msedu.dataview.BaiduVideoView;
import net.torrilor.msedu.dataview.CurriCommentView;
import net.torrilor.msedu.dataview.CurriIntroView;
import net.torrilor.msedu.dataview.CurriLectureView;
import net.torrilor.msedu.dataview.CurriculumAnthologyView;
import net.torrilor.msedu.utils.BuyUtil;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.M3u8ToLocal;
import net.torrilor.msedu.utils.MemberStateUtil;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CurriculumDetailParams {
	private CurriculumDetailOriActivity activity;
	public BaiduVideoView bdVideoView;

	public CurriCommentView courseCommentView;
	public CurriIntroView courseIntroductionView;
	public CurriculumAnthologyView courseListView;
	public CurriLectureView courseTeacherView;

	private ImageView img_collection;
	public PowerManager.WakeLock mwl = null;
	public RequestQueue rq = MSEDUApp.mQueue;
	public CurriDetailVpAdatper pageAdatper;

	public CurriAnthSummary courseSummary;

	private static final String TAG = "CurriculumDetailParams";

	public TextView tv_ori_curri_anth, tv_ori_curri_intro, tv_ori_curri_lect,
			tv_ori_curri_comm;
	public ViewPager vp_ori_curri_detail;
	public RelativeLayout rl_ori_video_root;

	public int ori = 1;
	/**
	 * Layout params of the video area as sized for portrait in setView; landParams below fills the
	 * parent in both directions.
	 */
	public ViewGroup.LayoutParams portParams;
	public LinearLayout.LayoutParams landParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

	public ViewGroup ll_ori_curri_detail_buy;
	public TextView tv_ori_c_add_shop, tv_ori_c_buy_now, tv_ori_c_d_price,
			tv_discount_pop;
	public TextView tv_comment_count;
	public View page_slider;

	/**
	 * Also used as the page the pager opens on in setView, so 0 starts on the introduction page.
	 */
	public int currentPlayPos = 0;

	public String courseid = "";
	public String goodsid = "";

	public String courseTitle = "";
	public String teacherid = "";
	public String courseImgUrl = "";
	public String courseTotal = "";

	public boolean isOffline = false;
	public String courseCacheInfo = "";

	/**
	 * Kept as text; freePrice treats "0.00", "0.0" and "0" as free, and resets null to "0.00".
	 */
	public String coursePrice = "0.00";
	public boolean isFree = false;
	public boolean isSpri = false;
	public String shareURL = "";

	private int shareUrlCount = 0;
	/**
	 * 0 until isCurrColl answers, 1 when collected, -1 when not, -2 when there is no session or
	 * the status request failed; collectCurri branches on these values.
	 */
	public int favoriteState = 0;

	public List<View> pageList = new ArrayList<View>();
	public boolean playLastCourse = false;
	public String appFilePath = "";
	public final String cacheListPath = "CacheListPath";
	public final String courseLastRecord = "EduProgress";

	public void setView(View view, CurriculumDetailOriActivity act,
			CurriDetailPlayInterFace cdpi, BaiduVideoView bVideoView) {
		activity = act;
		bdVideoView = bVideoView;

		img_collection = (ImageView) view.findViewById(R.id.img_collection);
		rl_ori_video_root = (RelativeLayout) view
				.findViewById(R.id.rl_ori_video_root);
		// 获取屏幕宽度
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Video area is 10/16 of the screen width, e.g. 1080 px wide gives 1080*10/16 = 675 px
		// tall; integer division truncates.
		rl_ori_video_root.getLayoutParams().height = metric.widthPixels * 10 / 16;
		// Read after the height change so the saved params carry the portrait height.
		portParams = rl_ori_video_root.getLayoutParams();
		rl_ori_video_root.addView(bdVideoView.getView());

		tv_ori_curri_anth = (TextView) view
				.findViewById(R.id.tv_ori_curri_anth);
		tv_ori_curri_intro = (TextView) view
				.findViewById(R.id.tv_ori_curri_intro);
		tv_comment_count = (TextView) view
				.findViewById(R.id.tv_comment_count);
		tv_ori_curri_comm = (TextView) view
				.findViewById(R.id.tv_ori_curri_comm);
		tv_ori_curri_lect = (TextView) view
				.findViewById(R.id.tv_ori_curri_lect);
		page_slider = view.findViewById(R.id.page_slider);
		vp_ori_curri_detail = (ViewPager) view
				.findViewById(R.id.vp_ori_curri_detail);

		// 课程的订阅区域
		ll_ori_curri_detail_buy = (ViewGroup) view
				.findViewById(R.id.ll_ori_curri_detail_buy);

		tv_discount_pop = (TextView) view.findViewById(R.id.tv_discount_pop);
		tv_ori_c_d_price = (TextView) view.findViewById(R.id.tv_ori_c_d_price);
		tv_ori_c_add_shop = (TextView) view.findViewById(R.id.tv_ori_c_add_shop);
		tv_ori_c_buy_now = (TextView) view.findViewById(R.id.tv_ori_c_buy_now);

		courseIntroductionView = new CurriIntroView(activity);
		courseListView = new CurriculumAnthologyView(activity, cdpi);
		courseCommentView = new CurriCommentView(activity, tv_comment_count);
		courseTeacherView = new CurriLectureView(activity);

		// The lecturer view sits inside the introduction page rather than being its own page, so
		// the pager holds three pages.
		courseIntroductionView.addView(courseTeacherView.getView());

		// Page order fixes the pager indices: 0 introduction, 1 anthology list, 2 comments.
		pageList.add(courseIntroductionView.getView());
		pageList.add(courseListView.getView());
		pageList.add(courseCommentView.getView());

		pageAdatper = new CurriDetailVpAdatper(pageList);
		vp_ori_curri_detail.setAdapter(pageAdatper);
		vp_ori_curri_detail.setCurrentItem(currentPlayPos);

		// Shows the default "0.00" until getCurriSummary replaces coursePrice.
		tv_ori_c_d_price.setText("¥" + this.coursePrice);
	}

	// 获取课程详细
	public void getCurriSummary() {
		// Nothing is requested offline; the fields keep their current values.
		if (Utils.isConnect(activity)) {
			MyLog.v(TAG, "getCurriSummary");
			EduDataRequest.CurriculumDetail(courseid,
					new EduDataRequest.Callback() {
						@Override
						public void onResponse(boolean succ, String response,
								JSONObject jsObj) {
							if (succ) {
								// The raw response is cached per course under "eduSummary" before
								// it is parsed.
								M3u8ToLocal.setCurriEs(courseid,
										"eduSummary", response);
								ResponseResult<CurriDetailParams> ret = new Gson()
										.fromJson(
												response,
												new TypeToken<ResponseResult<CurriDetailParams>>() {
												}.getType());
								// courseid is overwritten with the server's value, which the later
								// calls in this callback use.
								courseid = ret.data.coursesId;
								goodsid = ret.data.goods_id;
								courseTitle = ret.data.title;
								coursePrice = ret.data.rmb;
								courseImgUrl = ret.data.courseImgUrl;
								teacherid = ret.data.lecturerId;
								courseTotal = ret.data.totalCourses;
								shareURL = ret.data.url;
								// The share URL is stored only when non-empty, so an empty value
								// does not overwrite an earlier stored one.
								if (!shareURL.isEmpty()) {
									M3u8ToLocal.eduSummaryShartUrl = shareURL;
									M3u8ToLocal.setCurriEs(courseid,
											"eduSummaryShartUrl",
											shareURL);
								}

								// Price text, anthology list and price bar all read the fields
								// just assigned, so they must follow those assignments.
								tv_ori_c_d_price.setText("¥" + coursePrice);
								// 课程目录
								courseListView.getCAnthology(courseid,
										courseTitle, courseImgUrl, courseTotal,
										coursePrice, "");
								// 课程价格
								freePrice();
								// 课程介绍
								try {
									// The introduction is filled from the "data" object of the
									// same response; a missing key is logged and skipped.
									if (courseIntroductionView != null) {
										JSONObject jsData = jsObj
												.getJSONObject("data");
										courseIntroductionView
												.setCurriIntro(jsData);
									}
								} catch (JSONException e) {
									MyLog.v(TAG, "parse json error,e = "
											+ e.getMessage());
								}
							}
						}
					});
            // Purchase status is asked only with a session; this request is sent alongside the
            // detail request and uses the courseid known before that response arrives.
            if(!CurriIfCfg.SESSIONID.isEmpty()){
                // 判断是否购买
                EduDataRequest.isBoughtProduct(courseid, "course", new EduDataRequest.Callback() {
                    @Override
                    public void onResponse(boolean succ, String response, JSONObject jsObj) {
                        // Cleared first so that a failed request leaves hasBuy null, which
                        // showOrHidePriceArea treats as not bought.
                        bdVideoView.videoParams.hasBuy = null;
                        if (succ) {
                            ResponseResult<OperationResult.HasBuy> ret = new Gson()
                                    .fromJson(
                                            response,
                                            new TypeToken<ResponseResult<OperationResult.HasBuy>>() {
                                            }.getType());

                            bdVideoView.videoParams.hasBuy = ret.data;
                            // Because showOrHidePriceArea also checks hasBuy, a bought course
                            // stays hidden even if freePrice runs after this callback.
                            if (ret.data.hasBuy == 1) {
                                showOrHidePriceArea(View.GONE, 0);
                            }
                        }
                    }
                });
                // 会员信息弹窗
                MemberStateUtil.refreshPop(activity,tv_discount_pop);
            }
		}

	}

	// 课程免费信息处理
	public void freePrice() {
		// A null price becomes "0.00" and so takes the free branch.
		if (coursePrice == null) {
			coursePrice = "0.00";
		}

		// Example: "19.90" matches none of the zero forms, so the bar shows with a bottom margin
		// of 45 scaled by getSdp. "0.0" sets isFree and hides the bar. Other spellings such as
		// "0.000" count as priced.
		if (!coursePrice.equals("0.00")&&!"0.0".equals(coursePrice)&&!"0".equals(coursePrice)) {
			showOrHidePriceArea(View.VISIBLE, (int) (45 * CurriculumTools.getSdp()));
		} else {
			this.isFree = true;
			showOrHidePriceArea(View.GONE, 0);
		}
	}

	// 显示或则隐藏购买区域
	public void showOrHidePriceArea(int visibility, int bottom_padding) {
		// Bought or offline always wins: the bar is hidden and the margin dropped, whatever the
		// caller passed.
		if ((bdVideoView.videoParams.hasBuy != null && bdVideoView.videoParams.hasBuy.hasBuy == 1)
				|| !Utils.isConnect(activity)) {
			visibility = View.GONE;
			bottom_padding = 0;
		}

		// isSpri records whether the buy bar ended up visible.
		this.isSpri = (visibility == View.VISIBLE ? true : false);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vp_ori_curri_detail
				.getLayoutParams();
		// The bottom margin on the pager keeps its content clear of the buy bar, and is 0 when the
		// bar is gone.
		lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin,
				bottom_padding);
		vp_ori_curri_detail.setLayoutParams(lp);

		ll_ori_curri_detail_buy.setVisibility(visibility);

	}

	public void getShareUrl() {
	}

	public void isCurrColl() {
		if (Utils.isConnect(activity)) {
            // Without a session no request is made and the state goes straight to -2.
            if(CurriIfCfg.SESSIONID.isEmpty()){
                favoriteState=-2;
            }else{
                EduDataRequest.isCollectedCurriculum(
                        bdVideoView.courseDetailParams.courseid,
                        new EduDataRequest.Callback() {
                            @Override
                            public void onResponse(boolean succ, String response,
                                                   JSONObject jsObj) {
                                // Starts at -2 so that a failed request lands in the state that
                                // collectCurri answers by querying again.
                                int result =-2;
                                if (succ) {
                                    ResponseResult<OperationResult.HasFav> ret = new Gson()
                                            .fromJson(
                                                    response,
                                                    new TypeToken<ResponseResult<OperationResult.HasFav>>() {
                                                    }.getType());
                                    if (ret.data.hasFav) {
                                        result = 1;
                                    } else {
                                        result = -1;
                                    }
                                }
                                favoriteState = result;
                                // Only the collected state changes the icon; other results leave
                                // it as it is.
                                if (1 == favoriteState) {
                                    img_collection
                                            .setImageResource(R.drawable.collection_true);
                                }
                            }
                        });
            }

		}

	}

	/**
	 * 获取课程介绍
	 */
	public void getCurriIntroduct() {

		MyLog.i(TAG, "mIsPlayLastAnth = " + playLastCourse);

		// When resuming the last course, comment and lecturer text come from the cached summary
		// split on "##@ES@##": segment 3 for comments and segment 4 for the lecturer. A null
		// summary or too few segments is caught and leaves an empty string.
		if (playLastCourse) {
			String cComm = "";
			try {
				cComm = courseSummary.eduSummary.split("##@ES@##")[3];
			} catch (Exception e) {
				e.printStackTrace();
			}
			courseCommentView.getCComment(courseid, cComm);
		} else {
			courseCommentView.getCComment(courseid, "");
		}
		if (playLastCourse) {
			String cLIntro = "";
			try {
				cLIntro = courseSummary.eduSummary.split("##@ES@##")[4];
			} catch (Exception e) {
				e.printStackTrace();
			}
			courseTeacherView.getCurriLect(courseid, cLIntro);
		} else {
			courseTeacherView.getCurriLect(courseid, "");
		}
	}

	/**
	 * 购买链接离开当前页面，进入课程网页页面。
	 */
	public void showDLogGoCSDNEDUWeb() {// 跳转到购买页面
		AlertDialogBuy.buyNow(activity,
				"http://courses.example/course/detail/", courseid);
	}

	/**
	 * 直接购买的点击事件
	 */
	public void purchaseImmediately(boolean isPackage) {
        // goodsid stays empty until getCurriSummary has filled it.
        BuyUtil.buyNow(activity, goodsid, isPackage);
	}

	// 数据的初始化，application地址
	public void initApplicationPath(Context act) {
		// The app's internal files directory.
		appFilePath = act.getFilesDir().getAbsolutePath();
	}

	/**
	 * 收藏课程
	 */
	public void collectCurri() {
		MyLog.i(TAG, "cdp.favoriteState = " + bdVideoView.courseDetailParams.favoriteState);
		// Without a session the user is sent to the login screen with the "my" extra set, and
		// nothing is collected.
		if(CurriIfCfg.SESSIONID.isEmpty()){
            Intent it = new Intent(activity,
                    SwitchLoginActivity.class);
            it.putExtra("my", true);
            activity.startActivity(it);
        }else{
            // 0 means the status is still loading, 1 blocks a second add, and -2 retries the
            // status query instead of adding; only -1 reaches the add request.
            if (bdVideoView.courseDetailParams.favoriteState == 0) {
                Utils.showTextToast("请稍等,正在获取课程收藏状态");
            } else if (bdVideoView.courseDetailParams.favoriteState == 1) {
                Utils.showTextToast("已经收藏过不能重复收藏");
            } else if (bdVideoView.courseDetailParams.favoriteState == -2
                    ) {
                isCurrColl();
            } else {
                if (Utils.isConnect(activity)) {
                    EduDataRequest.addCollectionEduSummary(
                            bdVideoView.courseDetailParams.courseid,
                            new EduDataRequest.Callback() {

                                @Override
                                public void onResponse(boolean succ,
                                                       String response, JSONObject jsObj) {
                                    if (succ) {
                                        ResponseResult<OperationResult.AddFav> ret = new Gson()
                                                .fromJson(
                                                        response,
                                                        new TypeToken<ResponseResult<OperationResult.AddFav>>() {
                                                        }.getType());

                                        // On success the state becomes 1, so a later tap hits the
                                        // already-collected branch.
                                        if (ret.data.result) {
                                            favoriteState = 1;
                                            img_collection
                                                    .setImageResource(R.drawable.collection_true);
                                            Utils.showTextToast(ret.data.content);

                                        } else {
                                            Utils.showTextToast("添加失败");
                                        }
                                    } else {
                                        Utils.showTextToast("数据错误");
                                    }
                                }
                            });
                } else {
                    Utils.showTextToast("网络异常,请检查您的网络状态");
                }
            }
        }

	}


}
