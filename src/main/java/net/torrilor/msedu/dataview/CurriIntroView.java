/*
 * Inflates the course-introduction layout and fills it from a server response. showCurrIntro
 * parses the response text, treats a code of 2000 as success and passes the data object to
 * setCurriIntro. setCurriIntro maps that object through Gson onto an EduSummary and writes the
 * name, learner count, price, description, lesson count, goal and plan into the views. Every
 * outcome ends in setWait: success hides the waiting overlay, while a missing data object, another
 * code or a JSON error keeps the overlay shown with a message and the progress bar hidden. Callers
 * take the root from getView and may append views below the content with addView.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.utils.ViewUtil;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责对课程介绍的view进行管理
 *
 */
public class CurriIntroView {

	protected static final String TAG = "CurriIntroView";

	private boolean isFirst = true;

	private Activity mAct = null;
	private RelativeLayout mView;

	// 等待
	private RelativeLayout rlW;
	private View pBar;
	private TextView tvCW;

	// 继续添加
	private LinearLayout layout_content;
	private LinearLayout llG, llP;
	// 上面介绍
	private TextView tvI, tvCnum;
	private TextView tv_name, tv_learner;
	private TextView tv_rmb, tv_rmb_orig;
	// 限时打折
	private TextView tv_discount;
	// 介绍的学习目标描述和课程计划描述
	private TextView tvG, tvP;

	public CurriIntroView(Activity act) {

		mAct = act;
		mView = (RelativeLayout) View
				.inflate(mAct, R.layout.vp_curri_introduction, null);

		// initView must run after the inflate, because every lookup searches the children of
		// mView.
		initView();
	}

	private void initView() {
		rlW = (RelativeLayout) mView.findViewById(R.id.rl_curri_intro_wait);
		llG = (LinearLayout) mView.findViewById(R.id.ll_vp_curri_goal);
		llP = (LinearLayout) mView.findViewById(R.id.ll_vp_curri_plan);

		layout_content = (LinearLayout) mView.findViewById(R.id.layout_content);

		pBar = mView.findViewById(R.id.pbar_curri_intro_wait);

		tv_name = (TextView) mView.findViewById(R.id.tv_name);
		tv_learner = (TextView) mView.findViewById(R.id.tv_learner);
		tv_rmb = (TextView) mView.findViewById(R.id.tv_rmb);
		tv_rmb_orig = (TextView) mView.findViewById(R.id.tv_rmb_orig);
		// 删除线应该放在布局文件中去
		tv_rmb_orig.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tvCnum = (TextView) mView.findViewById(R.id.tv_vp_curri_num);
		tvI = (TextView) mView.findViewById(R.id.tv_vp_curri_intro);
		tvG = (TextView) mView.findViewById(R.id.tv_vp_curri_goal);
		tvP = (TextView) mView.findViewById(R.id.tv_vp_curri_plan);
		tvCW = (TextView) mView.findViewById(R.id.tv_curri_intro_wait);

		// 手机限时折扣
		tv_discount = (TextView) mView.findViewById(R.id.tv_discount);
	}

	public View getView() {
		return mView;
	}

	public void addView(View view) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each added view fills the width, wraps its height and gets a bottom margin of 20 dp
		// passed through ViewUtil.dip2px, so stacked views keep a gap between them.
		params.setMargins(0, 0, 0, (int) ViewUtil.dip2px(mAct, 20));
		layout_content.addView(view,params);
	}

	public void reSetFirst() {
		isFirst = true;
	}

	// 显示课程的详情
	// 显示内容,包括章节包括右上方的介绍
	public void setCurriIntro(JSONObject jsData) throws JSONException {
		// Gson matches fields by name, and fields missing from the JSON stay null, which is why
		// each text below is checked for emptiness before use.
		EduSummary data = new Gson().fromJson(jsData.toString(),
				EduSummary.class);
		if (data != null) {
			// 手机限时折扣
			if (StringUtils.isNotBlank(data.task_promotion_name)) {
				// This branch only makes the label visible and never hides it, so its visibility
				// otherwise comes from the layout or an earlier call.
				tv_discount.setVisibility(View.VISIBLE);
				tv_discount.setText(data.task_promotion_name);
			}
			// 显示课程名称
			tv_name.setText(data.title);
			// 显示学习人数
			tv_learner.setText(!TextUtils.isEmpty(data.totalStudent) ? data.totalStudent
					+ "学习者"
					: "");
			// 显示课程的价格
			if ("1".equals(data.is_member)) {
				// Member courses (is_member equal to "1") show a fixed label and skip the
				// promotion logic entirely.
				tv_rmb.setText("会员课程");
				tv_rmb_orig.setText("");
			} else {
				// 默认显示原始价格
				tv_rmb.setText(!TextUtils.isEmpty(data.rmb) ? "￥" + data.rmb
						: "");
				// Cleared first so the struck-through price only appears when a promotion applies.
				tv_rmb_orig.setText("");
				// 如果促销价格大于0 按照促销价格的规则进行显示
				float promotion_price = 0;
				if (!TextUtils.isEmpty(data.promotion_price)) {
					// Non-numeric text throws NumberFormatException, which is not a JSONException
					// and so is not caught by showCurrIntro.
					promotion_price = Float.parseFloat(data.promotion_price);
				}
				// 如果有促销价格，就按照促销的规则进行
				if (promotion_price > 0) {
					// 如果会员专享就显示会员专享
					if ("1".equals(data.task_is_member_only)) {
						// The shown price is the raw promotion_price string, not the parsed float.
						// Example: rmb "99", promotion_price "19.9", blank promotion_tip and not
						// member-only gives "活动价格 ￥19.9" with "￥99" struck through, while
						// promotion_price "0" leaves only "￥99".
						tv_rmb.setText(String.format("会员专享 ￥%s",
								data.promotion_price));
					} else {
						// 如果不是会员专享就按照一般的规则进行 显示是原始价格还是活动价格
						tv_rmb.setText(String.format("%s ￥%s",
								StringUtils.isNotBlank(data.promotion_tip) ? data.promotion_tip
										: "活动价格", data.promotion_price));
					}

					// Struck through by the paint flag set in initView.
					tv_rmb_orig
							.setText(!TextUtils.isEmpty(data.rmb) ? "￥"
									+ data.rmb : "");
				}
			}

			// 显示课程的介绍
			tvI.setText(!TextUtils.isEmpty(data.description) ? data.description
					: "");

			// 显示总的课时
			tvCnum.setText(String.format("%s课时",
					!TextUtils.isEmpty(data.totalCourses) ? data.totalCourses
							: "0"));

			// 学习目标和课程计划
			if (TextUtils.isEmpty(data.descGoal)) {
				// GONE removes the whole goal container from the layout, not just its text.
				llG.setVisibility(View.GONE);
			} else {
				llG.setVisibility(View.VISIBLE);
				tvG.setText(data.descGoal);
			}

			if (TextUtils.isEmpty(data.descPlan)) {
				llP.setVisibility(View.GONE);
			} else {
				llP.setVisibility(View.VISIBLE);
				tvP.setText(data.descPlan);
			}

			// 去掉等待显示
			setWait(View.GONE, View.GONE, "");

		}
	}

	// 设置显示等待
	private void setWait(int rl, int pbar, String tvc) {
		// rl sets the overlay, pbar the progress bar and tvc the message text.
		rlW.setVisibility(rl);
		pBar.setVisibility(pbar);
		tvCW.setText(tvc);
	}

	public void showCurrIntro(String response) {
		JSONObject jsObj;
		try {
			jsObj = new JSONObject(response);
			if (2000 == jsObj.getInt("code")) {
				// isNull is true both for an explicit null and for a missing key.
				if (jsObj.isNull("data")) {
					setWait(View.VISIBLE, View.INVISIBLE, "没有内容");
				} else {
					setCurriIntro(jsObj.getJSONObject("data"));
				}
			} else {
				// A missing message key throws JSONException, which the catch turns into "网络异常".
				setWait(View.VISIBLE, View.INVISIBLE,
						jsObj.getString("message"));
			}
		} catch (JSONException e) {
			setWait(View.VISIBLE, View.INVISIBLE, "网络异常");
			e.printStackTrace();
		}
	}

}
