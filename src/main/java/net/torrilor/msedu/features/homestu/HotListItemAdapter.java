/*
 * Binds one ranked course entry of a hot-list card. The rank image is taken from numberFonts at
 * the row's position, and the entry's title is shown, with an empty string for a null or empty
 * title.
 */
package net.torrilor.msedu.features.homestu;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kproduce.roundcorners.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;

public class HotListItemAdapter extends BaseQuickAdapter<NewHomeListResponse.IconTitle, BaseViewHolder> {
    ArrayList<String> numberFonts;

    public HotListItemAdapter(ArrayList<String> numberFonts, List<NewHomeListResponse.IconTitle> data) {
        super(R.layout.home_item_rv_hot_item, data);
        this.numberFonts = numberFonts;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewHomeListResponse.IconTitle item) {
        try {
            // The third row loads numberFonts.get(2). A position past the end, or a null list,
            // throws, the catch ends the bind, and the title is then not set.
            Glide.with(helper.itemView.getContext()).load(numberFonts.get(helper.getPosition())).into((RoundImageView) helper.getView(R.id.iv_top));
            helper.setText(R.id.tv_hot_name, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        } catch (Exception e) {

        }
    }
}
