/*
 * Binds home-page items as cards in a course row, showing each item's first image and its title. A
 * tap on a card sends two tracking events, one tagged with the section title given to the
 * constructor. It then routes to the course detail page for the item's course id.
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
import net.torrilor.msedu.utils.EguanTrackUtils;

public class HomeYuanAdapter extends BaseQuickAdapter<NewHomeListResponse.DataX, BaseViewHolder> {
    /**
     * Section name sent with every card click, the same for all cards of this adapter.
     */
    private String title;
    private boolean isdefault;

    public HomeYuanAdapter(String title, List<NewHomeListResponse.DataX> data, boolean isdefault) {
        super(R.layout.item_horizon_free_course, data);
        this.title = title;
        this.isdefault = isdefault;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewHomeListResponse.DataX item) {
        // Only the first image is shown. An item with no images loads nothing.
        Glide.with(helper.itemView.getContext()).load(item.getImages() == null || item.getImages().isEmpty() ? null : item.getImages().get(0)).into((RoundImageView) helper.getView(R.id.iv_course_icon));
        helper.setText(R.id.tv_course_title, item.getTitle());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit probe calls bracket the handler's work.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                EguanTrackUtils.op_module_click(title);
                EguanTrackUtils.home_content_click("默认落地页", "视频课", item.getTitle());
                // The route carries the course id from the item's ext; a course id of 42 gives
                // /course_detail?course_id=42.
                String url = "/course_detail?course_id=" + item.getExt().getCourseId();
                // The cast requires the row to be inflated with an Activity context.
                WMRouterUtils.jumpByWMRouterPath((Activity) helper.itemView.getContext(), url, null);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
