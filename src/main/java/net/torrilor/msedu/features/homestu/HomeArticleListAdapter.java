/*
 * Binds article column entries into list rows. Each row shows a cover image, the author line, a
 * badge for pre-sale, a discount or both, the subscriber count and a price. A row click tracks the
 * event under a label chosen by isdefault and then opens the column introduction page for the
 * entry's column id.
 */
package net.torrilor.msedu.features.homestu;

import android.app.Activity;
import android.text.TextUtils;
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

public class HomeArticleListAdapter extends BaseQuickAdapter<NewHomeListResponse.DataX, BaseViewHolder> {
    /**
     * Chooses which home_content_click source label a row click reports.
     */
    private boolean isdefault;

    public HomeArticleListAdapter(List<NewHomeListResponse.DataX> data, boolean isdefault) {
        super(R.layout.item_list_home_article_list, data);
        this.isdefault = isdefault;
    }


    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewHomeListResponse.DataX item) {
        // An exception anywhere stops the rest of the bind. A non-numeric price string counts
        // as no discount.
        try {
            // A null or empty image list passes null to Glide instead of indexing into it.
            Glide.with(helper.itemView.getContext()).load(item.getImages() == null || item.getImages().isEmpty() ? null : item.getImages().get(0)).into((RoundImageView) helper.getView(R.id.iv_course_icon));
            // The author line is shown only when both the nickname and the title are non-empty.
            helper.setVisible(R.id.tv_course_des, !TextUtils.isEmpty(item.getExt().getAuthorNickname()) && !TextUtils.isEmpty(item.getExt().getAuthorTitle()));

            final NewHomeListResponse.Ext ext = item.getExt();
            // All three badges are hidden first because rows are recycled, so a badge from an
            // earlier item would otherwise stay visible.
            helper.setVisible(R.id.ll_pre_sell_special_offer, false)
                    .setVisible(R.id.tv_pre_sell, false)
                    .setVisible(R.id.tv_special_offer, false);
            // Pre-sale with a positive off-sale price shows the combined badge; pre-sale alone
            // shows tv_pre_sell; a positive off-sale price alone shows tv_special_offer. For
            // example, preSell with an off-sale price of "0" parses to 0 and shows only
            // tv_pre_sell.
            if (ext.getPreSell() && !TextUtils.isEmpty(ext.getOffSalePrice()) && parsePrice(ext.getOffSalePrice()) > 0) {
                helper.setVisible(R.id.ll_pre_sell_special_offer, true);
            } else if (ext.getPreSell()) {
                helper.setVisible(R.id.tv_pre_sell, true);
            } else if (!TextUtils.isEmpty(ext.getOffSalePrice()) && parsePrice(ext.getOffSalePrice()) > 0) {
                helper.setVisible(R.id.tv_special_offer, true);
            }

            helper.setText(R.id.tv_course_title, item.getTitle())
                    .setText(R.id.tv_course_des, item.getExt().getAuthorNickname() + item.getExt().getAuthorTitle())
                    .setText(R.id.tv_reserve, item.getExt().getSubscripNum() + "人订阅");


            // The displayed price is the off-sale price when it parses above zero, and otherwise
            // the regular price. For example, "9.9" shows ¥9.9, while "0" or "abc" fall back to
            // the regular price.
            if (!TextUtils.isEmpty(item.getExt().getOffSalePrice())) {
                if (parsePrice(item.getExt().getOffSalePrice()) > 0) {
                    helper.setText(R.id.tv_prive, "¥" + item.getExt().getOffSalePrice());
                } else {
                    helper.setText(R.id.tv_prive, "¥" + item.getExt().getPrice());
                }
            } else {
                helper.setText(R.id.tv_prive, "¥" + item.getExt().getPrice());
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    EguanTrackUtils.op_module_click("优选专栏");
                    if (isdefault) {
                        EguanTrackUtils.home_content_click("默认落地页", "专栏", item.getTitle());
                    } else {
                        EguanTrackUtils.home_content_click("推荐流儿", "专栏", item.getTitle());
                    }
                    // The route carries the column id as a query parameter, and the item view's
                    // context must be an Activity.
                    WMRouterUtils.jumpByWMRouterPath((Activity) helper.itemView.getContext(), "/column_Introduce?column_id=" + item.getExt().getColumnId(), null);
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } catch (Exception e) {
        }
    }

    /** A price as a number; an empty or unparsable one counts as 0. HomeCourseListAdapter uses it too. */
    static float parsePrice(String value) {
        // For example, "12.5" returns 12.5f, and both "" and "free" return 0.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
