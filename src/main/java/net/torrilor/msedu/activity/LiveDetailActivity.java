/*
 * Shows one live lesson or a series of live lessons, chosen by category 1 or 2 in the
 * LiveCourseParams passed as the "live" extra. onCreate fills the header from those params at
 * once, then getLiveDetail loads the full detail and setDetail rebuilds the page, copies server
 * fields back into params and asks for the sign-up status. The status reply decides the bottom
 * button's label and click action, and it is requested again on every resume. For lessons,
 * getLivePower caches live-room entries per lesson id, and the button and outline rows read that
 * cache through gotoLiveRoom. Two static fields carry a payment result into onResume.
 */
package net.torrilor.msedu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.OnClickSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.LiveCourseDetail;
import net.torrilor.msedu.bean.LiveCourseParams;
import net.torrilor.msedu.bean.OperationResult;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.dataview.LiveDetailBlockView;
import net.torrilor.msedu.dataview.LiveLectureView;
import net.torrilor.msedu.dataview.LiveOutlineView;
import net.torrilor.msedu.dataview.LiveSuitView;
import net.torrilor.msedu.dataview.MyScrollView;
import net.torrilor.msedu.dataview.StepPriceView;
import net.torrilor.msedu.utils.BuyUtil;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.MemberStateUtil;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.ShareCollectUtils;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.utils.WebViewDownPicUtil;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveDetailActivity extends StatusBarFitActivity {

	/**
	 * Static, so every instance shares it. onResume reads it together with signUpStatus to forward
	 * to SignUpActivity, then clears it so the forward happens once. The buy-now click also clears
	 * it before starting a purchase.
	 */
	public static boolean PAY_SUCCESS = false;
	/**
	 * Sent as the "order_number" extra in onResume when non-null. onPause nulls it, so a value is
	 * forwarded only if it is set after this screen pauses and before it resumes.
	 */
	public static String ORDER_NUMBER = null;

	private Activity mActivity;
	private String TAG = "LiveDetailActivity";

	@InjectSameId
	MyScrollView scroll_view;
	@InjectSameId
	ImageView img_cover;
	@InjectSameId
	ImageView img_qr;
	@InjectSameId
	TextView tv_course_interflow;
	@InjectSameId
	TextView tv_email;
	@InjectSameId
	TextView tv_phone;
	@InjectSameId
	TextView tv_weixin;
	@InjectSameId
	Button btn_sign_up;
	@InjectSameId
	TextView tv_countdown;
	@InjectSameId
	TextView tv_activity_title;
	@InjectSameId
	TextView tv_price;
	@InjectSameId
	TextView tv_rmb_orig_front;
	@InjectSameId
	TextView tv_rmb_orig;
	@InjectSameId
	TextView tv_discount_pop;
	@InjectSameId
	TextView tv_live_time;
	@InjectSameId
	TextView tv_student;
	@InjectSameId
	LinearLayout layout_blocks;
	@InjectSameId
	ViewGroup layout_contact;

	/**
	 * Stays null until getLiveDetail succeeds, which is why the click handlers check it first.
	 */
	private LiveCourseDetail detail;
	/**
	 * Starts as the intent extra. setDetail overwrites courseid, goods_id and isfree from the
	 * server, so handlers that run after the detail loads see server values.
	 */
	private LiveCourseParams params;
	/**
	 * The countdown runnable currently posted on tv_countdown. It is kept so it can be removed
	 * before a replacement is posted and in onDestroy.
	 */
	private Runnable refresh;
	/**
	 * The last parsed status reply. onResume needs it non-null before it forwards after a payment.
	 */
	private OperationResult.LiveSignUpStatus signUpStatus;
	private boolean isSeries = false;
	/**
	 * Keyed by lesson id and filled asynchronously by getLivePower. A missing key means the reply
	 * has not arrived or failed.
	 */
	private HashMap<String, OperationResult.LivePower> livePowerMap = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.live_detail);
		// Injection needs the views that setContentView has just inflated.
		R2d2Knife.injectSameId(this, R.id.class);

		mActivity = this;
		// The original price gets strike-through and stays hidden until setDetail finds old_price
		// above zero.
		tv_rmb_orig.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tv_rmb_orig.setVisibility(View.GONE);

		// The extra is required, because the next line dereferences it.
		params = (LiveCourseParams) getIntent().getSerializableExtra("live");
		MyLog.v(TAG, "params = " + params.toString());
		// Filling the header from the intent first shows cover, time and student count before the
		// network reply.
		setParams(params);
		getLiveDetail();
		MemberStateUtil.refreshPop(this, tv_discount_pop);


	}

	@Override
	protected void onPause() {
		super.onPause();
		ORDER_NUMBER = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// signUpStatus here is the reply from before this resume, because the fresh query below
		// answers later.
		if (PAY_SUCCESS && signUpStatus != null) {
			switch (signUpStatus.data) {
				case OperationResult.LiveSignUpStatus.SIGN_OR_BUG_LOGIN:
				case OperationResult.LiveSignUpStatus.SIGN_OR_BUG:
				case OperationResult.LiveSignUpStatus.SIGN_OR_BUG_GROUP:
				case OperationResult.LiveSignUpStatus.SIGN_OR_BUG_FULL: {
					Intent intent = new Intent(mActivity, SignUpActivity.class);
					intent.putExtra("params", params);
					if (ORDER_NUMBER != null) {
						intent.putExtra("order_number", ORDER_NUMBER);
					}
					startActivity(intent);
					PAY_SUCCESS = false;
				}
				break;
			}
		}

		// This runs on every resume, including the first one after onCreate, so the button
		// reflects any purchase or login done elsewhere. setDetail asks once more after the detail
		// loads.
		getMySignUpStatus(params.id, params.category);
		// Only a single lesson needs its own room entry. For a series, setDetail fetches one entry
		// per outline lesson.
		if (params.category == 1) {
			getLivePower(params.id);
		}
	}

	public void getMySignUpStatus(String id, int category) {
		EduDataRequest.getLiveSignUpStatus(id, category,
				new EduDataRequest.Callback() {
					@Override
					public void onResponse(boolean success, String response,
										   JSONObject jsObj) {
						MyLog.v(TAG, "Joo getLiveSignUpStatus:" + response);
						if (success) {
							ResponseResult<OperationResult.LiveSignUpStatus> ret = new Gson()
									.fromJson(
											response,
											new TypeToken<ResponseResult<OperationResult.LiveSignUpStatus>>() {
											}.getType());
							if (ret.data != null) {
								signUpStatus = ret.data;
								// Reset before the switch so only the paid branch sets it true.
								// setDiscountPopVisibility at the end reads it.
								state_buy_now = false;
								MyLog.v(TAG, "my live status " + ret.data.status);
								switch (ret.data.data) {
									case OperationResult.LiveSignUpStatus.SIGN_OR_BUG_LOGIN:
									case OperationResult.LiveSignUpStatus.SIGN_OR_BUG:
									case OperationResult.LiveSignUpStatus.SIGN_OR_BUG_GROUP:
									case OperationResult.LiveSignUpStatus.SIGN_OR_BUG_FULL: {
										// An isfree of "2" is what setDetail shows as free. The
										// button then opens SignUpActivity directly instead of
										// buying.
										if ("2".equals(params.isfree)) {
											btn_sign_up.setText("立即报名");
											btn_sign_up
													.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(
																View view) {
															Intent intent = new Intent(
																	mActivity,
																	SignUpActivity.class);
															intent.putExtra(
																	"params",
																	params);
															startActivity(intent);
														}
													});
										} else {
											// Buying uses params.goods_id, which holds the server
											// value only after setDetail has run.
											btn_sign_up.setText("立即购买");
											state_buy_now = true;
											btn_sign_up
													.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(
																View view) {
															PAY_SUCCESS = false;
                                                            BuyUtil.buyNow(mActivity, params.goods_id, true);
														}
													});
										}
										// a single lesson of a series that can't be bought alone leads to the series page
										if (params.category == 1 && detail != null && detail.series_info != null && "0".equals(detail.series_info.course_single_buy)) {
											// This overrides both branches above and clears
											// state_buy_now so the discount pop stays hidden. It
											// needs detail, so a status reply that arrives before
											// the detail skips it until setDetail's own status
											// request.
											state_buy_now = false;
											btn_sign_up.setText("立即购买");
											btn_sign_up.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View view) {
													Intent intent = new Intent(mActivity, LiveDetailActivity.class);
													LiveCourseParams series = new LiveCourseParams();
													series.category = 2;
													series.id = detail.series_info.id;
													intent.putExtra("live", series);
													Utils.showCusToast("此公开课不可单独购买，请购买此系列公开课");
													startActivity(intent);
												}
											});
										}
									}
									break;

									// For lessons the button shows the state. For a series,
									// hidePriceBtn removes the whole button bar instead.
									case OperationResult.LiveSignUpStatus.WAIT_LIVE:
										if (params.category == 1) {
											btn_sign_up.setText("等待直播");
											btn_sign_up.setClickable(false);
										} else {
											hidePriceBtn();
										}
										break;

									case OperationResult.LiveSignUpStatus.WATCH_LIVE:
										if (params.category == 1) {
											btn_sign_up.setText("观看直播");
											btn_sign_up.setClickable(true);
											// setOnClickListener also makes the view clickable
											// again after an earlier setClickable(false).
											btn_sign_up
													.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(
																View view) {
															// If the onResume getLivePower reply has not arrived
															// yet, gotoLiveRoom only shows a wait toast.
															gotoLiveRoom(params.id,
																	true);
														}
													});
										} else {
											hidePriceBtn();
										}
										break;

									case OperationResult.LiveSignUpStatus.LIVE_FINISH:
										if (params.category == 1) {
											btn_sign_up.setText("直播结束");
											btn_sign_up.setClickable(false);
										} else {
											hidePriceBtn();
										}
										break;

									case OperationResult.LiveSignUpStatus.WATCH_REVIEW:
										if (params.category == 1) {
											btn_sign_up.setText("观看回顾");
											btn_sign_up.setClickable(true);
											btn_sign_up
													.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(
																View view) {
															// courseid is copied from the detail in setDetail.
															gotoPlayBack(params.courseid);
														}
													});
										} else {
											hidePriceBtn();
										}
										break;

									case OperationResult.LiveSignUpStatus.WAIT_VERIFY:
										if (params.category == 1) {
											btn_sign_up.setText("等待审核");
											btn_sign_up.setClickable(false);
										} else {
											hidePriceBtn();
										}
										break;

									case OperationResult.LiveSignUpStatus.PAID_FRONT_MONEY:
										if (params.category == 1) {
											btn_sign_up.setText("已付定金");
											btn_sign_up.setClickable(false);
										} else {
											hidePriceBtn();
										}
										break;

									// Unlike the other states, this one keeps the button for a
									// series as well.
									case OperationResult.LiveSignUpStatus.NEED_FINAL_MONEY: {
										btn_sign_up.setText("补齐尾款");
										btn_sign_up
												.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(
															View view) {
                                                        BuyUtil.buyNow(mActivity, params.goods_id, true);
													}
												});
									}
									break;
								}
								// Called after each status reply, because either this reply or the
								// detail reply may arrive last.
								setDiscountPopVisibility();
							}
						}
					}
				});
	}

	/**
	 * Drops the scroll view's bottom margin so the content fills the space of the hidden button
	 * bar. It requires scroll_view's layout params to be RelativeLayout params.
	 */
	private void hidePriceBtn(){
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) (scroll_view.getLayoutParams());
		lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, 0);
		scroll_view.setLayoutParams(lp);
		((ViewGroup) btn_sign_up.getParent()).setVisibility(View.GONE);
	}

	/**
	 * id is final so the reply is stored under the id that was asked for. A failed or empty reply
	 * stores nothing, and a later reply replaces the earlier one.
	 */
	public void getLivePower(final String id) {
		EduDataRequest.getLivePower(id, new EduDataRequest.Callback() {
			@Override
			public void onResponse(boolean success, String response, JSONObject jsObj) {
				MyLog.v(TAG, "Joo getLivePower:" + response);
				if (success) {
					ResponseResult<OperationResult.LivePower> ret = new Gson().fromJson(response, new TypeToken<ResponseResult<OperationResult.LivePower>>() {
					}.getType());
					if (ret.data != null) {
						livePowerMap.put(id, ret.data);
					}
				}
			}
		});
	}


	/**
	 * There are three outcomes: no cached entry gives a wait toast, status true with non-null data
	 * opens data as the "url" of WebActivity, and anything else toasts the server msg. The result
	 * is always false.
	 */
	public boolean gotoLiveRoom(String id, boolean showToast) {
		OperationResult.LivePower power = livePowerMap.get(id);
		if (power == null) {
			if (showToast) {
				Utils.showTextToast("正在获取直播状态，请稍候");
			}
		} else if (power.status && power.data != null) {
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("url", power.data);
			startActivity(intent);
		} else {
			if (showToast) {
				Utils.showTextToast(power.msg);
			}
		}
		return false;
	}

	public void gotoPlayBack(String courseId) {
		// An empty courseId or "0" means there is no recording, so nothing happens.
		if (!TextUtils.isEmpty(courseId) && !"0".equals(courseId)) {
			Intent intent = new Intent(this, CurriculumDetailOriActivity.class);
			intent.putExtra("cl.id", courseId);
			startActivity(intent);
		}
	}

	private void getLiveDetail() {
		// The dialog is dismissed in the callback whether or not the request succeeded.
		Utils.showDialog(this, "数据加载中...");
		EduDataRequest.getLiveDetail(params.id,
				String.valueOf(params.category),
				new EduDataRequest.Callback() {
					@Override
					public void onResponse(boolean success, String response,
										   JSONObject jsObj) {
						if (success) {
							try {
								int promotion_type = 1;
								// promotion_type defaults to 1 when absent. A value of 2 parses
								// promotion_info as GroupInfo, 3 as StepPrice, and anything else
								// as an Object[] placeholder. Gson needs this concrete type to
								// fill the generic field that setDetail casts later.
								JSONObject data_obj = jsObj.getJSONObject("data").getJSONObject("data");
								if (data_obj.has("promotion_type")) {
									promotion_type = data_obj.getInt("promotion_type");
								}
								if (promotion_type == 2) {
									ResponseResult<OperationResult.LiveDetail<LiveCourseParams.GroupInfo>> ret = new Gson()
											.fromJson(response, new TypeToken<ResponseResult<OperationResult.LiveDetail<LiveCourseParams.GroupInfo>>>() {
											}.getType());
									detail = ret.data.data;
								} else if (promotion_type == 3) {
									ResponseResult<OperationResult.LiveDetail<LiveCourseParams.StepPrice>> ret = new Gson()
											.fromJson(response, new TypeToken<ResponseResult<OperationResult.LiveDetail<LiveCourseParams.StepPrice>>>() {
											}.getType());
									detail = ret.data.data;
								}else{
									ResponseResult<OperationResult.LiveDetail<Object[]>> ret = new Gson()
											.fromJson(response, new TypeToken<ResponseResult<OperationResult.LiveDetail<Object[]>>>() {
											}.getType());
									detail = ret.data.data;
									// This is the only place that sets it, and nothing resets it.
									promotion_none = true;
									setDiscountPopVisibility();
								}
								setDetail();
							} catch (JSONException e) {
								// A missing "data" object lands here. detail keeps its earlier
								// value and setDetail is skipped.
								e.printStackTrace();
							}
						}
						Utils.dismissDialog();
					}
				});
	}
	boolean promotion_none = false;
	boolean state_buy_now = false;
	/**
	 * The pop shows only when there is no promotion and the button is in the paid buy-now state.
	 */
	private void setDiscountPopVisibility() {
		if (promotion_none && state_buy_now) {
			tv_discount_pop.setVisibility(View.VISIBLE);
		}else {
			tv_discount_pop.setVisibility(View.GONE);
		}
	}

	/**
	 * Called with the intent params and again with the detail, which is passed as
	 * LiveCourseParams. isSeries is read from params.category, not from live.
	 */
	void setParams(LiveCourseParams live) {

		if (live != null) {
			// Only http and https URLs are loaded, and the default cover stays otherwise.
			if (URLUtil.isHttpUrl(live.imgurl)
					|| URLUtil.isHttpsUrl(live.imgurl)) {
				MSEDUApp.imageLoader.displayImage(live.imgurl, img_cover,
						MSEDUApp.optEdu);
			}

			if (StringUtils.isNotBlank(live.name)) {
			}


			if (StringUtils.isNotBlank(live.desc())) {
				tv_live_time.setText(live.desc());
			}

			// Zero is shown. A negative count leaves the layout's text.
			if (live.total_student >= 0) {
				tv_student.setText(String.valueOf(live.total_student));
			}

			isSeries = 2 == params.category;
			if (isSeries) {
				tv_activity_title.setText("系列直播详情");
			}

			// begin_time is in seconds, and multiplying by 1000L gives milliseconds in long
			// arithmetic. Only a lesson that has not started shows the countdown.
			if (!isSeries && live.begin_time * 1000L >= System.currentTimeMillis()) {
				tv_countdown.setVisibility(View.VISIBLE);
				// The second setParams call would otherwise leave two loops ticking.
				if (refresh != null) {
					tv_countdown.removeCallbacks(refresh);
				}
				refresh = new Runnable() {
					@Override
					public void run() {
						long diff = live.begin_time * 1000L -
								System.currentTimeMillis();
						if (diff > 0) {
							tv_countdown.setText(getCountDown(diff));
							// The runnable reposts itself every half second, under the one-second
							// resolution shown, and hides the view once the start time passes.
							tv_countdown.postDelayed(this, 500);
						} else {
							tv_countdown.setVisibility(View.GONE);
						}
					}
				};
				tv_countdown.post(refresh);
			} else {
				tv_countdown.setVisibility(View.GONE);
				if (refresh != null) {
					tv_countdown.removeCallbacks(refresh);
					refresh = null;
				}
			}
		}
	}

	/**
	 * For example, a diff of 90061000 ms gives 1 day (86400000), and the remainder 3661000 gives 1
	 * hour, then 61000 gives 1 minute and 1000 gives 1 second. The int product 86400000 fits in an
	 * int.
	 */
	private String getCountDown(long diff) {
		long days = diff / (1000 * 60 * 60 * 24);
		long hours = (diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long minutes = ((diff % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) /
				(1000 * 60);
		long second = ((diff % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) %
				(1000 * 60) / 1000;
		return "距开播还有" + days + "天" + hours + "小时" + minutes + "分"
				+ second + "秒";
	}

	/**
	 * layout_blocks is never cleared here, so every call appends another full set of blocks.
	 */
	void setDetail() {

		if (detail != null) {
			// Calling setParams again restarts or cancels the countdown from the server's
			// begin_time.
			setParams(detail);

			params.courseid = detail.courseid;
			params.goods_id = detail.goods_id;

			// isfree is taken from the detail before this check, and that value is also what the
			// status handler sees.
			params.isfree = detail.isfree;
			if ("2".equals(params.isfree)) {
				tv_price.setText("免费");
			} else {
				tv_price.setText("￥ " + detail.price);
			}

			// A non-blank promotion price replaces both the free text and the regular price.
			String promotionPrice = detail.getCurrentPromotionPrice();
			if (StringUtils.isNotBlank(promotionPrice)) {
				tv_price.setText("￥ " + promotionPrice);
			}

			float old_price = 0;
			if(StringUtils.isNotBlank(detail.old_price)) {
				// A non-numeric old_price throws NumberFormatException, which the JSONException
				// catch in getLiveDetail does not catch.
				old_price = Float.parseFloat(detail.old_price);
			}
			if(old_price > 0){
				tv_rmb_orig_front.setVisibility(View.VISIBLE);
				tv_rmb_orig.setVisibility(View.VISIBLE);
				tv_rmb_orig.setText("￥ " + detail.old_price);
			}else{
				tv_rmb_orig_front.setVisibility(View.GONE);
				tv_rmb_orig.setVisibility(View.GONE);
			}

			if (isSeries) {
				layout_blocks
						.addView(new LiveDetailBlockView(this, "课程特色", detail.character, false).getView());
			}else {
				layout_blocks
						.addView(new LiveDetailBlockView(this, "课程介绍", detail.description, false).getView());
			}

			// promotion_info is cast by the promotion_type string. That matches the Gson type that
			// getLiveDetail chose from the same field read as an int.
			if (detail.promotion_info != null) {
				if ("2".equals(detail.promotion_type)) {
					LiveCourseParams.GroupInfo groupInfo = (LiveCourseParams.GroupInfo) detail.promotion_info;
					// The group-price block appears only while end_time, in seconds, is still
					// ahead.
					if (groupInfo.end_time * 1000L > System.currentTimeMillis()) {
						layout_blocks.addView(new LiveDetailBlockView(this, "报名拼团价")
								.addView(new StepPriceView(mActivity, groupInfo).getView())
								.getView());
					}

				} else if ("3".equals(detail.promotion_type)) {
					LiveCourseParams.StepPrice stepPrice = (LiveCourseParams.StepPrice) detail.promotion_info;
					if (stepPrice.valid()) {
						layout_blocks.addView(new LiveDetailBlockView(this, "报名时间阶梯价")
								.addView(new StepPriceView(mActivity, stepPrice).getView())
								.getView());
					}
				}
			}

			if (detail.outline != null) {
				layout_blocks
						.addView(new LiveDetailBlockView(this, "课程大纲")
								.addView(new LiveOutlineView(this, detail.outline, new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										// Row status 3 enters the live room, and status 4 with a
										// real courseid plays the recording. Any other row opens
										// that lesson's own detail page, built from the row's
										// fields.
										LiveCourseDetail.Outline line = (LiveCourseDetail.Outline) view
												.getTag();
										if (line != null) {
											if (line.status == 3) {
												gotoLiveRoom(line.id, true);
											} else if (line.status == 4 && StringUtils.isNotBlank(line.courseid) && !"0".equals(line.courseid)) {
												gotoPlayBack(line.courseid);
											} else {
												Intent intent = new Intent(mActivity, LiveDetailActivity.class);
												LiveCourseParams live = new LiveCourseParams();
												live.category = 1;
												live.id = line.id;
												live.name = line.title;
												live.begin_time = line.begin_time;
												live.end_time = line.end_time;
												live.courseid = line.courseid;
												intent.putExtra("live", live);
												startActivity(intent);
											}
										}
									}
								}).getView())
								.getView());

				// Each outline lesson's room entry is fetched so rows with status 3 can open
				// without a wait toast.
				for (LiveCourseDetail.Outline outline : detail.outline) {
					getLivePower(outline.id);
				}
			}

			if (isSeries) {
				if (StringUtils.isNotBlank(detail.activity_desc)) {
					layout_blocks
							.addView(new LiveDetailBlockView(this, "活动描述", detail.activity_desc, false).getView());
				}
			}else {

				if (StringUtils.isNotBlank(detail.see_resources)) {
					layout_blocks
							.addView(new LiveDetailBlockView(this, "参考资料", detail.see_resources, false).getView());
				}

				if (StringUtils.isNotBlank(detail.key_point)) {
					layout_blocks
							.addView(new LiveDetailBlockView(this, "学习要点", detail.key_point, true).getView());
				}

				if (StringUtils.isNotBlank(detail.plan)) {
					layout_blocks.addView(new LiveDetailBlockView(this, "课时安排", detail.plan, true).getView());
				}
			}

			if (detail.lecturer_info != null) {
				LiveDetailBlockView blockView = new LiveDetailBlockView(this,
						"主讲嘉宾");
				layout_blocks.addView(blockView.getView());

				// The block follows the map's iteration order, and every value must be a Lecturer.
				Iterator iterator = detail.lecturer_info.entrySet().iterator();
				while (iterator.hasNext()) {
					LiveCourseParams.Lecturer lecturer = (LiveCourseParams.Lecturer) ((Map.Entry) iterator.next())
							.getValue();
					blockView.addView(new LiveLectureView(this, lecturer)
							.getView());
				}
			}

			if (isSeries) {
				// The JSON element is parsed only when it is an object. Entries with both tip and
				// desc blank are skipped.
				if (detail.course_suit != null && detail.course_suit.isJsonObject()) {
					HashMap<String, LiveCourseDetail.CourseSuit> course_suit = new Gson().fromJson(detail.course_suit, new TypeToken<HashMap<String, LiveCourseDetail.CourseSuit>>(){}.getType());
					if (course_suit != null && course_suit.size() > 0) {
						LiveDetailBlockView blockView = new LiveDetailBlockView(this,
								"适用人群");

						Iterator<Map.Entry<String, LiveCourseDetail.CourseSuit>> iterator = course_suit.entrySet().iterator();
						LiveSuitView liveSuitView = null;
						while (iterator.hasNext()) {
							LiveCourseDetail.CourseSuit suit = iterator.next().getValue();
							if (StringUtils.isBlank(suit.tip) && StringUtils.isBlank(suit.desc)) {
								continue;
							}
							liveSuitView = new LiveSuitView(this, suit);
							blockView.addView(liveSuitView.getView());
						}
						// The block is added only if at least one entry made a view, and the last
						// view added loses its bottom line.
						if (liveSuitView != null) {
							liveSuitView.hideBottomLine();
							layout_blocks.addView(blockView.getView());
						}
					}
				}
			} else {
				if(StringUtils.isNotBlank(detail.suit)) {
					layout_blocks.addView(new LiveDetailBlockView(this, "适用人群", detail.suit, false).getView());
				}
			}

			if (isSeries) {
				if (StringUtils.isNotBlank(detail.course_interflow)) {
					tv_course_interflow.setVisibility(View.VISIBLE);
					tv_course_interflow.setText(detail.course_interflow);
				}
			}else{

				if (StringUtils.isNotBlank(detail.contact_us_email)) {
					tv_email.setVisibility(View.VISIBLE);
					tv_email.setText("邮箱： " + detail.contact_us_email);
				}

				if (StringUtils.isNotBlank(detail.contact_us_tel)) {
					tv_phone.setVisibility(View.VISIBLE);
					tv_phone.setText("电话： " + detail.contact_us_tel);
				}

				if (StringUtils.isNotBlank(detail.contact_us_weixin)) {
					tv_weixin.setVisibility(View.VISIBLE);
					tv_weixin.setText("微信： " + detail.contact_us_weixin);
				}
			}

			// With a QR URL the contact area stays visible. Without one it is hidden only when
			// there is no text to show: course_interflow for a series, and email, phone and WeChat
			// for a lesson.
			if (URLUtil.isHttpUrl(detail.course_interflow_qrcode)
					|| URLUtil.isHttpsUrl(detail.course_interflow_qrcode)) {
				MSEDUApp.imageLoader.displayImage(
						detail.course_interflow_qrcode, img_qr,
						MSEDUApp.optEdu);
			} else {
				if (isSeries) {
					if (StringUtils.isBlank(detail.course_interflow)) {
						layout_contact.setVisibility(View.GONE);
						((ViewGroup) img_qr.getParent()).setVisibility(View.GONE);
					}
				} else {
					if (StringUtils.isBlank(detail.contact_us_email) &&
							StringUtils.isBlank(detail.contact_us_tel) &&
							StringUtils.isBlank(detail.contact_us_weixin)) {
						layout_contact.setVisibility(View.GONE);
						((ViewGroup) img_qr.getParent()).setVisibility(View.GONE);
					}
				}
			}

			// The status is asked for after the detail so the handler sees the server isfree,
			// goods_id and series_info.
			getMySignUpStatus(params.id, params.category);

		}
	}



	@OnClickSameId
	public void img_qr(View view) {
		// Only an http or https QR URL is reloaded and saved. The toast reports the returned path
		// or a failure.
		if (detail != null && (URLUtil.isHttpUrl(detail.course_interflow_qrcode)
				|| URLUtil.isHttpsUrl(detail.course_interflow_qrcode))) {
			MSEDUApp.imageLoader.displayImage(detail.course_interflow_qrcode, img_qr,
					MSEDUApp.optEdu);
			WebViewDownPicUtil.downPic(detail.course_interflow_qrcode,
			new WebViewDownPicUtil.DownFinishListener() {
				@Override
				public void getDownPath(String path) {
					if (StringUtils.isBlank(path)) {
						Toast.makeText(
								LiveDetailActivity.this,
								"保存图片失败，请检查网络！",
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(
								LiveDetailActivity.this,
								"已保存图片到'/SDCARD/CSDN/" + path + "'",
								Toast.LENGTH_LONG).show();
					}
				}
			});
		}
	}

	@OnClickSameId
	public void img_bck(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Removing the runnable stops the half-second loop from posting after the activity is
		// gone.
		if (refresh != null) {
			tv_countdown.removeCallbacks(refresh);
		}
		super.onDestroy();
	}

	@OnClickSameId
	public void btn_sign_up(Button view) {
		try {
			// With no session, the click goes to login. Otherwise it acts only when the button
			// text contains the sign_up string resource.
			if (CurriIfCfg.SESSIONID.isEmpty()) {
				Intent it = new Intent(this, SwitchLoginActivity.class);
				it.putExtra("my", true);
				startActivity(it);
			} else {
				if (view.getText().toString().contains(getString(R.string.sign_up))) {
					Intent intent = new Intent(mActivity, SignUpActivity.class);
					intent.putExtra("params", params);
					startActivity(intent);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@OnClickSameId
	private void img_collection() {
		// With no session, this sends the user to login with the "my" extra.
		if (CurriIfCfg.SESSIONID.isEmpty()) {
			Intent it = new Intent(this, SwitchLoginActivity.class);
			it.putExtra("my", true);
			startActivity(it);
		}
	}

	@OnClickSameId
	private void img_share() {
		// share_url exists only after the detail loads, so before that this only shows a wait
		// toast.
		if (detail != null && !StringUtils.isBlank(detail.share_url)) {
			ShareCollectUtils.shareContent(this, "课程分享", detail.share_url);
		} else {
			Utils.showTextToast("请稍等,正在获取直播的分享地址");
		}
	}
}
