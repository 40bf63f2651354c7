/*
 * Shows home-page items as grid cells: each cell inflates item_grid_ggs, and CollegeIconHolder
 * receives the item and its position to do the binding.
 */
package net.torrilor.msedu.features.homestu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.base.BaseListAdapter;

public class IconAdapter extends BaseListAdapter<NewHomeListResponse.DataX, CollegeIconHolder> {
    public IconAdapter(Context context, List<NewHomeListResponse.DataX> mDatas) {
        super(context, mDatas);
    }

    @Override
    public CollegeIconHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CollegeIconHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grid_ggs, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(CollegeIconHolder holder, int position) {
        // A missing holder or a null or empty list returns early, so get is never called on an
        // empty list.
        if (holder == null || mDatas == null || mDatas.size() <= 0)
            return;
        holder.setData(mDatas.get(position), position);
    }

}
