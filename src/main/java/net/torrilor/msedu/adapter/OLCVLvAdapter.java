/*
 * Binds a list of cached anthology summaries to rows that show a title, a status label and colour,
 * a percentage, a progress bar, a status icon and a selection marker. Each row's child views are
 * looked up once and kept in a HoldView stored as the row's tag, so recycled rows skip the
 * lookups. The marker is shown only while edit-delete mode is on. Tapping the marker flips
 * ifSelect on that row's own CurriAnthSummary, so selection lives in the list passed to the
 * constructor rather than in the adapter.
 */
package net.torrilor.msedu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.CurriAnthSummary;

public class OLCVLvAdapter extends BaseAdapter {
    protected static final String TAG = "OLCVLvAdapter";
    private Activity mAct;
    private List<CurriAnthSummary> mAcList;
    /**
     * Controls whether each row's selection marker is visible; change it through setEditDelete so
     * visible rows are redrawn.
     */
    private boolean mEditDelete = false;

    public OLCVLvAdapter(Activity mAct, boolean editDelete, List<CurriAnthSummary> ac) {
        super();
        this.mAct = mAct;
        // The caller's list is kept by reference, so the caller sees selection changes made here,
        // and the caller's own changes show after notifyDataSetChanged.
        this.mAcList = ac;
        mEditDelete = editDelete;
    }

    public void setEditDelete(boolean ed) {
        mEditDelete = ed;
        // Without this, rows already on screen would keep the old marker visibility until they are
        // next bound.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAcList.size();
    }

    @Override
    public CurriAnthSummary getItem(int position) {
        return mAcList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        final CurriAnthSummary cas = getItem(position);
        HoldView hv = null;
        if (cv == null) {
            hv = new HoldView();
            cv = View.inflate(mAct,
                    R.layout.item_lv_outline_anth_cache, null);
            hv.tvTitle = (TextView) cv.findViewById(R.id.tv_outline_anth_title);
            hv.tvStatus = (TextView) cv.findViewById(R.id.tv_outline_anth_status);
            hv.tvCurSize = (TextView) cv.findViewById(R.id.tv_outline_anth_progress);
            hv.pbar = (ProgressBar) cv.findViewById(R.id.pbar_outline_anth);
            hv.iv = (ImageView) cv.findViewById(R.id.iv_outline_anth_cache_status);
            hv.ivSTag = (ImageView) cv.findViewById(R.id.iv_outline_anth_delete_tag);
            cv.setTag(hv);
        } else {
            hv = (HoldView) cv.getTag();
        }

        if (mEditDelete) {
            hv.ivSTag.setVisibility(View.VISIBLE);
        } else {
            hv.ivSTag.setVisibility(View.GONE);
        }
        // The marker image is set on every bind because a recycled view still shows the previous
        // row's image.
        if (cas.ifSelect) {
            hv.ivSTag.setImageResource(R.drawable.icon_marquee_selected);
        } else {
            hv.ivSTag.setImageResource(R.drawable.icon_marquee);
        }

        // A new listener is attached on each bind so a recycled marker acts on this row's item,
        // not the one it showed before.
        hv.ivSTag.setOnClickListener(ocListener(cas));
        hv.tvTitle.setText(cas.aTitle);

        // For any status other than 1, 2 or 4 (for example 0 or 3), the label stays empty and the
        // colour stays 0, which is fully transparent.
        int color = 0;
        String text = "";
        if (cas.cacheStatus == 1) {//正在缓存
            color = mAct.getResources().getColor(R.color.text_light);
            text = "正在下载";
        } else if (cas.cacheStatus == 4) {//已暂停
            color = mAct.getResources().getColor(R.color.cache_pause);
            text = "已暂停";
        } else if (cas.cacheStatus == 2) {//等待缓存
            color = mAct.getResources().getColor(R.color.text_light);
            text = "等待下载";
        }
        hv.tvStatus.setText(text);
        hv.tvStatus.setTextColor(color);

        // The raw string is shown as is with "%" appended, for example "42.5" becomes "42.5%".
        hv.tvCurSize.setText(cas.cacheprogress + "%");
        float casCpro = 0;
        // A null, empty or non-numeric value falls back to 0; the cast then truncates, so "99.9"
        // sets the bar to 99.
        try {
            casCpro = Float.parseFloat(cas.cacheprogress);
        } catch (Exception e) {
        }
        hv.pbar.setProgress((int) casCpro);

        if (cas.cacheStatus == 1) {//正在缓存
            hv.iv.setImageResource(R.drawable.icon_download);
        } else if (cas.cacheStatus == 2) {//等待缓存
            hv.iv.setImageResource(R.drawable.anthology_time_icon);
        } else if (cas.cacheStatus == 4) {//已暂停
            hv.iv.setImageResource(R.drawable.icon_suspended);
        } else {
            // Clears the icon so a recycled row does not keep the previous row's status icon.
            hv.iv.setImageDrawable(null);
        }
        return cv;
    }

    /**
     * Flips the item's flag and swaps the tapped image in place without notifying the adapter;
     * later binds redraw it from the same flag.
     */
    private View.OnClickListener ocListener(final CurriAnthSummary cas) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cas.ifSelect = !cas.ifSelect;
                ImageView iv = (ImageView) v;
                if (cas.ifSelect) {
                    iv.setImageResource(R.drawable.icon_marquee_selected);
                } else {
                    iv.setImageResource(R.drawable.icon_marquee);
                }

            }
        };
    }

    /**
     * Holds the child views of one inflated row; it is stored as that row's tag.
     */
    class HoldView {
        TextView tvTitle;
        TextView tvStatus;
        TextView tvCurSize;
        ProgressBar pbar;

        ImageView iv;
        ImageView ivSTag;
    }
}
