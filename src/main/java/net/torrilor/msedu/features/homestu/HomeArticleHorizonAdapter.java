/*
 * Binds plain strings into horizontal list items, putting each string into the item's
 * tv_special_offer text.
 */
package net.torrilor.msedu.features.homestu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.torrilor.msedu.R;

public class HomeArticleHorizonAdapter extends BaseQuickAdapter<String, HomeArticleHorizonAdapter.NoticeItemHolder> {
    public HomeArticleHorizonAdapter(List<String> data) {
        super(R.layout.item_horizon_home_course, data);
    }


    @Override
    protected HomeArticleHorizonAdapter.NoticeItemHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Only delegates to BaseQuickAdapter, which builds the holder type named in the class
        // declaration.
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(HomeArticleHorizonAdapter.NoticeItemHolder helper, String item) {

        // The view is looked up on every bind instead of through the holder's view cache.
        TextView textView = helper.itemView.findViewById(R.id.tv_special_offer);
        textView.setText(item);
    }

    public class NoticeItemHolder extends BaseViewHolder {
        public NoticeItemHolder(View view) {
            super(view);
        }
    }
}
