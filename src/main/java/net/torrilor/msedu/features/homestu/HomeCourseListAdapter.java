/*
 * Binds video course entries into list rows. Each row shows a cover image, a promotional badge
 * when the price parses above zero, the description, the lesson count, the view count and the raw
 * price. A row click sends tracking when a module title was supplied and always opens the course
 * detail page for the entry's course id.
 */
package net.torrilor.msedu.features.homestu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kproduce.roundcorners.RoundImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.base.MyApplication;
import net.torrilor.msedu.router.WMRouterUtils;
import net.torrilor.msedu.utils.EguanTrackUtils;

public class HomeCourseListAdapter extends BaseQuickAdapter<NewHomeListResponse.DataX, BaseViewHolder> {

    /**
     * Module label for click tracking; when it is empty, the click is not tracked but still
     * navigates.
     */
    private String title;
    /**
     * Chooses which home_content_click source label is reported.
     */
    private boolean isdefault;

    public HomeCourseListAdapter(String title, List<NewHomeListResponse.DataX> data, boolean isdefault) {
        super(R.layout.item_home_course_list, data);
        this.title = title;
        this.isdefault = isdefault;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewHomeListResponse.DataX item) {

        // An exception anywhere stops the rest of the bind. For example, a missing field
        // leaves the row without its click listener.
        try {
            Glide.with(helper.itemView.getContext()).load(item.getImages() == null || item.getImages().isEmpty() ? null : item.getImages().get(0)).into((RoundImageView) helper.getView(R.id.iv_course_icon));
            // The badge shows only for a positive price. A price that does not parse as a float shows no badge.
            if (HomeArticleListAdapter.parsePrice(item.getExt().getPrice()) > 0) {
                helper.getView(R.id.iv_double_eleven).setVisibility(View.VISIBLE);
                // The badge image URL comes from the static MyApplication.doubleElevenUrl.
                Glide.with(helper.itemView.getContext()).load(MyApplication.doubleElevenUrl).into((ImageView) helper.getView(R.id.iv_double_eleven));
            } else {
                helper.getView(R.id.iv_double_eleven).setVisibility(View.GONE);
            }
            // An empty description hides its text view so the row collapses that line.
            if (TextUtils.isEmpty(item.getDescription())) {
                helper.setVisible(R.id.tv_course_des, false);
            } else {
                helper.setVisible(R.id.tv_course_des, true);
            }
            // The price text is the raw price string with a ¥ prefix and is not parsed, so "0"
            // shows as ¥0.
            helper.setText(R.id.tv_course_title, item.getTitle())
                    .setText(R.id.tv_course_des, item.getDescription())
                    .setText(R.id.tv_lesson, item.getExt().getLesson() + "小节")
                    .setText(R.id.tv_view, item.getExt().getViews())
                    .setText(R.id.tv_prive, "¥" + item.getExt().getPrice());


            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Both tracking calls depend on a non-empty title, but the navigation below
                    // always runs.
                    if (!TextUtils.isEmpty(title)) {
                        EguanTrackUtils.op_module_click(title);
                        if (isdefault) {
                            EguanTrackUtils.home_content_click("默认落地页", "视频课", item.getTitle());
                        } else {
                            EguanTrackUtils.home_content_click("推荐流儿", "视频课", item.getTitle());
                        }

                    }

                    // The route carries the course id as a query parameter, and the item view's
                    // context must be an Activity.
                    WMRouterUtils.jumpByWMRouterPath((Activity) helper.itemView.getContext(), "/course_detail?course_id=" + item.getExt().getCourseId(), null);
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } catch (Exception e) {
        }
    }
}
