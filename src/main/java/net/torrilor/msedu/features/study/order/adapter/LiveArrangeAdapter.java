/*
 * Binds the sessions of one live course as rows: start time, title and a status badge whose text
 * and colours come from liveStatus. The course id and title given to the constructor are the same
 * for every row and are used only for the click tracking event. Tapping a row opens the session
 * route for status 2 or 4 and shows a toast for status 1 or 3.
 */
package net.torrilor.msedu.features.study.order.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kproduce.roundcorners.RoundTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.study.order.OrderCourse;
import net.torrilor.msedu.loginmodule.util.DateConverter;
import net.torrilor.msedu.loginmodule.util.ToastUtils;
import net.torrilor.msedu.router.WMRouterUtils;
import net.torrilor.msedu.utils.EguanTrackUtils;

public class LiveArrangeAdapter extends BaseQuickAdapter<OrderCourse.Catalogue, BaseViewHolder> {
    /**
     * Parent course id, converted with toString on each row click.
     */
    Integer courseId;
    String title;

    public LiveArrangeAdapter(@Nullable List<OrderCourse.Catalogue> data, Integer courseId, String title) {
        super(R.layout.adapter_live_arrange_item, data);
        this.courseId = courseId;
        this.title = title;
    }


    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderCourse.Catalogue item) {

        // Each visibility is set both ways because rows are recycled. A liveTime of 0 or below
        // hides the time.
        if (item.liveTime > (long) 0) {
            helper.setVisible(R.id.time, true);
            helper.setText(R.id.time, "开播时间：" + DateConverter.timeStrToString(item.liveTime));
        } else {
            helper.setVisible(R.id.time, false);
        }

        if (!TextUtils.isEmpty(item.title)) {
            helper.setVisible(R.id.title, true);
            helper.setText(R.id.title, item.title);
        } else {
            helper.setVisible(R.id.title, false);
        }

        RoundTextView tv_live_arrange = helper.itemView.findViewById(R.id.tv_live_arrange);
        // The outline width is reset on each bind. Only status 1 sets it to 0, which draws that
        // badge without an outline.
        tv_live_arrange.setStrokeWidth(0.5f);

        // Stays empty for any liveStatus other than 1 to 4, which hides the badge below. Colours
        // are set only by those four branches.
        String stateText = "";

        if (item.liveStatus == 1) {
            //待开播
            tv_live_arrange.setBackgroundColor(Color.parseColor("#1a999aaa"));
            tv_live_arrange.setTextColor(Color.parseColor("#999aaa"));
            tv_live_arrange.setStrokeWidth(0f);
            stateText = "待开播";

        } else if (item.liveStatus == 2) {
            //直播中
            tv_live_arrange.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_live_arrange.setStrokeColor(Color.parseColor("#277CCC"));
            tv_live_arrange.setTextColor(Color.parseColor("#277CCC"));

            stateText = "看直播";

        } else if (item.liveStatus == 3) {
            //直播结束
            tv_live_arrange.setBackgroundColor(Color.parseColor("#1a999aaa"));
            tv_live_arrange.setStrokeColor(Color.parseColor("#999aaa"));
            tv_live_arrange.setTextColor(Color.parseColor("#999aaa"));

            stateText = "已结束";


        } else if (item.liveStatus == 4) {
            //回放
            tv_live_arrange.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_live_arrange.setStrokeColor(Color.parseColor("#277CCC"));
            tv_live_arrange.setTextColor(Color.parseColor("#277CCC"));

            stateText = "看回放";
        }

        // Example: liveStatus 0 leaves stateText empty and the badge is GONE, while liveStatus 2
        // shows the badge with its text.
        if (TextUtils.isEmpty(stateText)) {
            tv_live_arrange.setVisibility(View.GONE);
        } else {
            tv_live_arrange.setVisibility(View.VISIBLE);
            tv_live_arrange.setText(stateText);
        }

        // A new listener is set on each bind so that it captures this row's item.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);

                // The tracking event is sent for every tap, whatever the status.
                EguanTrackUtils.study_course(title, courseId.toString());

                // Status 2 and 4 navigate through the row's route, and only when it is not empty.
                // Status 1 and 3 show a toast, and other values do nothing.
                if (item.liveStatus == 2 || item.liveStatus == 4) {
                    if (!TextUtils.isEmpty(item.route)) {
                        WMRouterUtils.jumpByWMRouter((Activity) helper.itemView.getContext(), item.route, null);
                    }
                } else if (item.liveStatus == 1) {
                    ToastUtils.showCenterToast("待开播");
                } else if (item.liveStatus == 3) {
                    ToastUtils.showCenterToast("已结束");
                }
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });


    }


}
