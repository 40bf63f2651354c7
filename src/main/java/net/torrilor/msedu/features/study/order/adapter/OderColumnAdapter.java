/*
 * Binds each column entry to a row with a cover image, title, author line, and a progress bar with
 * percentage text derived from item.percent. Tapping a row sends a tracking event and routes to
 * the column introduction page for that columnId.
 */
package net.torrilor.msedu.features.study.order.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kproduce.roundcorners.RoundImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.study.order.OrderCourse;
import net.torrilor.msedu.router.WMRouterUtils;
import net.torrilor.msedu.utils.EguanTrackUtils;

public class OderColumnAdapter extends BaseQuickAdapter<OrderCourse.ListBean, BaseViewHolder> {

    public OderColumnAdapter(@Nullable List<OrderCourse.ListBean> data) {
        super(R.layout.adapter_order_column_item, data);
    }


    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderCourse.ListBean item) {

        // The listener is replaced on every bind so it closes over the current item.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // columnId is converted with toString for the tracking event.
                EguanTrackUtils.study_course(item.title, item.columnId.toString());

                // Example: columnId 12 routes to the path "/column_Introduce?column_id=12".
                WMRouterUtils.jumpByWMRouterPath((Activity) helper.itemView.getContext(),"/column_Introduce?column_id=" + item.columnId, null);

                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ProgressBar progress_bar = helper.itemView.findViewById(R.id.progress_bar);

        helper.setText(R.id.tv_title, item.title);
        // percent is treated as a fraction, scaled to 0-100 and truncated rather than rounded:
        // 0.456 gives 45 and the text "45%". The bar below uses the same value.
        helper.setText(R.id.tv_progres, (int) (item.percent * 100) + "%");
        helper.setText(R.id.tv_column_name, item.authorTitle);


        Glide.with(helper.itemView.getContext())
                .load(item.homePageImg)
                .into((RoundImageView) helper.getView(R.id.iv_icon));

        progress_bar.setProgress((int) (item.percent * 100));

    }


}
