/*
 * Binds search results to rows of the item_blog_bbs layout for the article list. The adapter reads
 * from the list passed to its constructor, so the owning fragment changes that list in place and
 * then calls notifyDataSetChanged. Each row shows publisher, title, description and relative time.
 * A click routes to the item's url when the user is logged in and opens login otherwise.
 */
package net.torrilor.msedu.features.homestu.Article;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import net.torrilor.msedu.analysis.utils.StringUtils;
import net.torrilor.msedu.R;
import net.torrilor.msedu.loginmodule.util.LoginV2Utils;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.router.WMRouterUtils;

public class ArticleAdapter extends BaseQuickAdapter<SearchAll, BaseViewHolder> {

    public ArticleAdapter(List<SearchAll> data) {
        // Every row uses this one layout resource, and data is the same list object the fragment
        // fills and clears.
        super(R.layout.item_blog_bbs, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchAll item) {
        // A null item returns early, so a recycled holder keeps whatever text its previous item
        // left in it.
        if (item == null) {
            return;
        }
        // Any exception while binding, such as a missing view id, is caught and dropped, which can
        // leave the row only partly bound.
        try {
            TextView tv_title = helper.itemView.findViewById(R.id.tv_title);
            TextView tv_des = helper.itemView.findViewById(R.id.tv_des);
            TextView tv_read_news_publisher = helper.itemView.findViewById(R.id.tv_read_news_publisher);
            TextView tv_time = helper.itemView.findViewById(R.id.tv_time);

            // Falls back to realname when nickname is null or empty; for example nickname "" and
            // realname "A" shows "A".
            tv_read_news_publisher.setText(StringUtils.isEmpty(item.nickname)?item.realname:item.nickname);
            tv_title.setText(item.title);
            // Reads the raw description field rather than getDescription(), so digest is not
            // preferred here.
            tv_des.setText(item.description);
            tv_time.setText(item.compareTimeNow);
            // A new listener replaces the old one on each bind, so a recycled row always opens the
            // item it currently shows.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (LoginPrefs.isLogin()) {
                        // The view's context is cast to Activity, so this requires the list to be
                        // hosted with an Activity context.
                        WMRouterUtils.jumpByWMRouter((Activity) tv_des.getContext(), item.url,null);
                    } else {
                        LoginV2Utils.startLoginActivity(tv_des.getContext());
                    }
                    // The tracking call and the exit call run after either branch and pair with
                    // the enter call at the top of onClick.
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        } catch (Exception e) {
        }

    }
}
