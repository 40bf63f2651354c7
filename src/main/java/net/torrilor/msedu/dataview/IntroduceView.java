/*
 * Course-introduction page that inflates its layout once and keeps references to its text fields.
 * setSummary fills them from an EduSummary, choosing between member, promotional and regular price
 * text, and hides the waiting overlay. The goal and plan sections start hidden and appear only
 * when the summary has text for them. addView appends extra views to the content column.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.utils.ViewUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 课程介绍
 */
public class IntroduceView {
    protected static final String TAG = "CurriIntroView";
    private Activity mAct;
    private RelativeLayout mView;
    private TextView tvI, tvG, tvP, tvCnum, tvCW;
    private LinearLayout ll_goal, ll_plan;
    private RelativeLayout rl_wait;
    private TextView tv_name, tv_learner, tv_rmb, tv_rmb_orig, tv_curri_count, tv_discount;
    private View pBar;
    private String curriculumId = "";

    private boolean isFirst = true;
    private LinearLayout layout_content;

    public IntroduceView(Activity act) {
        mAct = act;
        mView = (RelativeLayout) View.inflate(mAct, R.layout.vp_curri_introduction, null);

        initView();
    }

    private void initView() {
        rl_wait = (RelativeLayout) mView.findViewById(R.id.rl_curri_intro_wait);
        ll_goal = (LinearLayout) mView.findViewById(R.id.ll_vp_curri_goal);
        ll_plan = (LinearLayout) mView.findViewById(R.id.ll_vp_curri_plan);
        ll_goal.setVisibility(View.GONE);
        ll_plan.setVisibility(View.GONE);

        layout_content = (LinearLayout) mView.findViewById(R.id.layout_content);
        pBar = mView.findViewById(R.id.pbar_curri_intro_wait);
        tv_name = (TextView) mView.findViewById(R.id.tv_name);
        tv_learner = (TextView) mView.findViewById(R.id.tv_learner);
        tv_rmb = (TextView) mView.findViewById(R.id.tv_rmb);
        tv_curri_count = (TextView) mView.findViewById(R.id.tv_curri_count);
        tv_curri_count.setVisibility(View.VISIBLE);
        tv_rmb_orig = (TextView) mView.findViewById(R.id.tv_rmb_orig);
        // Draws the original price struck through.
        tv_rmb_orig.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvCnum = (TextView) mView.findViewById(R.id.tv_vp_curri_num);
        tvI = (TextView) mView.findViewById(R.id.tv_vp_curri_intro);
        tvG = (TextView) mView.findViewById(R.id.tv_vp_curri_goal);
        tvP = (TextView) mView.findViewById(R.id.tv_vp_curri_plan);

        tvCW = (TextView) mView.findViewById(R.id.tv_curri_intro_wait);
        tv_discount = (TextView) mView.findViewById(R.id.tv_discount);
    }

    public View getView() {
        return mView;
    }

    /**
     * Each appended view fills the width, wraps its height, and has a 20 dp bottom margin.
     */
    public void addView(View view) {
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, (int) ViewUtil.dip2px(mAct, 20));
        layout_content.addView(view, params);
    }

    public void setText(String text) {
        tvI.setText(text);
    }

    public void setSummary(EduSummary summary) {
        // The discount label is shown and filled only when the promotion name is not blank. This
        // method does not hide it otherwise.
        if (StringUtils.isNotBlank(summary.task_promotion_name)) {
            tv_discount.setVisibility(View.VISIBLE);
            tv_discount.setText(summary.task_promotion_name);
        }
        tv_name.setText(TextUtils.isEmpty(summary.title) ? "" : summary.title);
        tv_learner.setText(TextUtils.isEmpty(summary.students) ? "" : summary.students + "学习者");
        // A member course shows "会员课程" (member course) and clears the original price.
        if ("1".equals(summary.is_member)) {
            tv_rmb.setText("会员课程");
            tv_rmb_orig.setText("");
        } else {
            tv_rmb.setText(!TextUtils.isEmpty(summary.rmb) ? "￥" + summary.rmb : "");
            tv_rmb_orig.setText(!TextUtils.isEmpty(summary.orgRmb) ? "￥" + summary.orgRmb : "");
            float promotion_price = 0;
            // Non-empty text that is not a number makes parseFloat throw NumberFormatException.
            if (!TextUtils.isEmpty(summary.promotion_price)) promotion_price = Float.parseFloat(summary.promotion_price);

            // For example, with rmb "99", promotion_price "49" and no tip, tv_rmb becomes "活动价格
            // ￥49" and the struck price becomes "￥99". When task_is_member_only is "1" it becomes
            // "会员专享 ￥49".
            if (promotion_price > 0) {
                if ("1".equals(summary.task_is_member_only)) {
                    tv_rmb.setText(String.format("会员专享 ￥%s", summary.promotion_price));
                } else {
                    tv_rmb.setText(String.format("%s ￥%s", StringUtils.isNotBlank(summary.promotion_tip) ? summary.promotion_tip : "活动价格", summary.promotion_price));
                }
                tv_rmb_orig.setText(!TextUtils.isEmpty(summary.rmb) ? "￥" + summary.rmb : "");
            }
        }
        tvI.setText(TextUtils.isEmpty(summary.description) ? "" : summary.description);
        // Counts get unit suffixes, and a null or empty value leaves the field blank.
        tv_curri_count.setText(TextUtils.isEmpty(summary.totalCourses) ? "" : summary.totalCourses + " 课程");
        tvCnum.setText(TextUtils.isEmpty(summary.totalTimeLong) ? "" : summary.totalTimeLong + " 课时");
        // Removes the waiting overlay once the summary has been applied.
        rl_wait.setVisibility(View.GONE);
        if (TextUtils.isEmpty(summary.descGoal)) {
            ll_goal.setVisibility(View.GONE);
        } else {
            ll_goal.setVisibility(View.VISIBLE);
            tvG.setText(summary.descGoal);
        }
        if (TextUtils.isEmpty(summary.descPlan)) {
            ll_plan.setVisibility(View.GONE);
        } else {
            ll_plan.setVisibility(View.VISIBLE);
            tvP.setText(summary.descPlan);
        }
    }
}
