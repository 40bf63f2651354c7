/*
 * Binds order course rows in a list: each ListBean becomes one row showing its cover, title, a
 * progress bar with a percent label and a time or source line. The menu icon, margins and
 * visibility are chosen by the uiType set through setUiTypeTabName. The base adapter calls convert
 * for each position, and convert reads the shared uiType field, so the setter should run before
 * rows are bound or refreshed. Tapping a row opens item.route. Tapping the menu icon opens a
 * PopCourseDetail popup whose details action opens item.detailRoute.
 */
package net.torrilor.msedu.features.study.order.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kproduce.roundcorners.RoundImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.study.order.OrderCourse;
import net.torrilor.msedu.features.study.order.PopCourseDetail;
import net.torrilor.msedu.loginmodule.util.DateConverter;
import net.torrilor.msedu.loginmodule.util.DensityUtil;
import net.torrilor.msedu.router.WMRouterUtils;
import net.torrilor.msedu.utils.EguanTrackUtils;

public class OrderCommonAdapter extends BaseQuickAdapter<OrderCourse.ListBean, BaseViewHolder> {
    /**
     * Layout variant read on every bind. Values 1, 2, 3, 5 and 6 change the row; any other value,
     * including the default 0, gets the purchase-time text and no menu or progress changes.
     */
    private int uiType;
    private String tabName;

    /**
     * Stores the variant for later binds only; rows already on screen keep their look until the
     * adapter rebinds them.
     */
    public void setUiTypeTabName(int type, String tabName) {
        this.uiType = type;
        this.tabName = tabName;
    }

    public OrderCommonAdapter(List<OrderCourse.ListBean> data) {
        super(R.layout.adapter_order_type_item, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderCourse.ListBean item) {
        Glide.with(helper.itemView.getContext()).load(item.cover).into((RoundImageView) helper.getView(R.id.iv_icon));
        ImageView iv_order_menu = helper.itemView.findViewById(R.id.iv_order_menu);
        LinearLayout llProgress = helper.itemView.findViewById(R.id.ll_progress);
        TextView tvTime = helper.itemView.findViewById(R.id.tv_time);
        TextView tvProgres = helper.itemView.findViewById(R.id.tv_progres);
        TextView tvTitle = helper.itemView.findViewById(R.id.tv_title);
        ProgressBar progressBar = helper.itemView.findViewById(R.id.progress_bar);

        // The top margin is set to 8dp on every bind so that a recycled row last bound with
        // variant 5, which raises it to 16dp below, does not keep the larger margin.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTime.getLayoutParams();
        layoutParams.topMargin = DensityUtil.dip2px(8);
        tvTime.setLayoutParams(layoutParams);

        // A non-empty source takes priority over every variant. Otherwise variant 5 shows
        // expireTime as-is, variant 3 shows a formatted subscription time and the rest show a
        // formatted purchase time, with blank text when buyTime is 0 or negative; for example,
        // variant 3 with an empty source and buyTime 0 gives an empty line.
        if (TextUtils.isEmpty(item.source)) {
            if (uiType == 5) {
                tvTime.setText("有效期至：" + item.expireTime);
            } else if (uiType == 3) {
                if (item.buyTime > 0) {
                    tvTime.setText("订阅时间：" + DateConverter.timeStrToString(item.buyTime));
                } else {
                    tvTime.setText("");
                }
            } else {
                if (item.buyTime > 0) {
                    tvTime.setText("购买时间：" + DateConverter.timeStrToString(item.buyTime));
                } else {
                    tvTime.setText("");
                }
            }
        } else {
            tvTime.setText("课程来源：" + item.source);
        }

        // percentage must be a plain integer string. For example, "45" sets the bar to 45 and the
        // label to "45%", while null or empty gives 0 and "0%".
        if (!TextUtils.isEmpty(item.percentage)) {
            progressBar.setProgress(Integer.parseInt(item.percentage));
        } else {
            progressBar.setProgress(0);
        }
        String percentage = (TextUtils.isEmpty(item.percentage) ? "0" : item.percentage) + "%";
        tvProgres.setText(percentage);
        tvTitle.setText(item.title);


        // Variants 1 and 3 hide the menu only for path items. Variant 2 always hides it, variant 5
        // hides both the menu and the progress row and uses a 16dp margin, and variant 6 removes
        // the time line from the layout.
        if (uiType == 1 || uiType == 3) {
            if (item.isPath) {
                iv_order_menu.setVisibility(View.INVISIBLE);
                iv_order_menu.setClickable(false);
            } else {
                iv_order_menu.setVisibility(View.VISIBLE);
            }
        } else if (uiType == 2) {
            iv_order_menu.setVisibility(View.INVISIBLE);
            iv_order_menu.setClickable(false);
        } else if (uiType == 5) {
            layoutParams.topMargin = DensityUtil.dip2px(16);
            tvTime.setLayoutParams(layoutParams);
            iv_order_menu.setVisibility(View.INVISIBLE);
            iv_order_menu.setClickable(false);
            llProgress.setVisibility(View.INVISIBLE);
        } else if (uiType == 6) {
            tvTime.setVisibility(View.GONE);
        }

        // Listeners are replaced on each bind so that they capture the current item rather than
        // the one a recycled view showed before.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Records the click with the title and courseId before navigating; courseId is
                // dereferenced here, so it must be non-null.
                EguanTrackUtils.study_course(item.title, item.courseId.toString());
                if (!TextUtils.isEmpty(item.route)) {
                    // The item view's context is cast to Activity, so the list must be inflated
                    // from an Activity. An empty route skips navigation, but the click is still
                    // recorded.
                    WMRouterUtils.jumpByWMRouter((Activity) helper.itemView.getContext(), item.route, null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        iv_order_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A new popup is built on each tap, and its listener is attached after showPop.
                // Only the details action does anything: it records the action, navigates to
                // detailRoute when present and then closes the popup.
                PopCourseDetail popCourseDetail = new PopCourseDetail((Activity) helper.itemView.getContext());
                popCourseDetail.showPop((Activity) helper.itemView.getContext(), iv_order_menu, false);
                popCourseDetail.setMoreStateChangeListener(new PopCourseDetail.OnPopMoreStateChangeListener() {
                    @Override
                    public void onPopShow() {
                    }

                    @Override
                    public void onCourseDetail() {
                        EguanTrackUtils.content_function("study_view_details");
                        if (!TextUtils.isEmpty(item.detailRoute)) {
                            WMRouterUtils.jumpByWMRouter((Activity) helper.itemView.getContext(), item.detailRoute, null);
                        }
                        popCourseDetail.dissmissPop();
                    }

                    @Override
                    public void onDelete() {
                    }

                    @Override
                    public void onPopDismiss() {
                    }
                });
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }

        });
    }
}
