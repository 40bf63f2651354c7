/*
 * Binds free course entries into horizontal items that show a cover image and a title. A tap opens
 * the course detail page for the entry's course id.
 */
package net.torrilor.msedu.features.homestu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kproduce.roundcorners.RoundImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.router.WMRouterUtils;

public class HomeFreeCourseAdapter extends BaseQuickAdapter<HomeListResponse.DataBean.EduappfreespecialBean, BaseViewHolder> {
    public HomeFreeCourseAdapter(List<HomeListResponse.DataBean.EduappfreespecialBean> data) {
        super(R.layout.item_horizon_free_course, data);
    }


    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeListResponse.DataBean.EduappfreespecialBean item) {
        // Requires a non-null image list with at least one entry, since nothing here catches the
        // exception an empty list causes.
        Glide.with(helper.itemView.getContext()).load(item.getImages().get(0)).into((RoundImageView) helper.getView(R.id.iv_course_icon));
        helper.setText(R.id.tv_course_title, item.getTitle());
        // A new listener is set on each bind, capturing this item so recycled rows open the right
        // course.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The item view's context must be an Activity, and the route carries the course id
                // as a query parameter.
                WMRouterUtils.jumpByWMRouterPath((Activity) helper.itemView.getContext(), "/course_detail?course_id=" + item.getExt().getCourseId(), null);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
