/*
 * Binds a list that mixes syllabus header rows with anthology rows; isSyllabus "1" marks a header.
 * getView reuses views through a HolderView kept in the row's tag and passes each item to cfgView.
 * Each branch of cfgView sets the background, the title and the visibility of the free, update and
 * upload badges, because a recycled row may have shown the other kind of item. Anthology rows also
 * get a cache-state icon chosen from cacheStatus.
 */
package net.torrilor.msedu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.CurriAnthSummary;

public class SelectCacheAnthAdapter extends BaseAdapter {
    protected static final String TAG = "SelectCacheAnthAdapter";
    private Activity mAct;
    /**
     * This empty list is replaced by the constructor argument, which is kept by reference.
     */
    private List<CurriAnthSummary> mCasList = new ArrayList<CurriAnthSummary>();

    public SelectCacheAnthAdapter(Activity act, List<CurriAnthSummary> casList) {
        super();
        this.mAct = act;
        this.mCasList = casList;
    }

    @Override
    public int getCount() {
        return mCasList.size();
    }

    @Override
    public CurriAnthSummary getItem(int position) {
        return mCasList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        CurriAnthSummary cas = getItem(position);
        HolderView hv = null;
        if (cv == null) {
            hv = new HolderView();
            cv = View.inflate(mAct, R.layout.item_select_cache_list, null);
            hv.llBg = (LinearLayout) cv.findViewById(R.id.ll_curi_anth_info);
            hv.tvT = (TextView) cv.findViewById(R.id.tv_cache_curri_anth_name);
            hv.tvUu = (TextView) cv.findViewById(R.id.tv_cache_curri_anth_un_up);
            hv.ivU = (ImageView) cv.findViewById(R.id.iv_cache_curri_anth_update);
            hv.ivF = (ImageView) cv.findViewById(R.id.iv_cache_curri_anth_free);
            hv.ivDs = (ImageView) cv.findViewById(R.id.iv_cache_curri_anth_clock);
            cv.setTag(hv);
        } else {
            hv = (HolderView) cv.getTag();
        }
        cfgView(cas, hv);
        return cv;
    }

    private void cfgView(CurriAnthSummary cas, HolderView hv) {
        // Header rows get the highlighted background and the syllabus title, and all badges are
        // hidden; INVISIBLE keeps the clock icon's space in the layout, unlike GONE.
        if (cas.isSyllabus.equals("1")) {
            hv.llBg.setBackgroundResource(R.color.navg_back_btn_bar);
            hv.ivF.setVisibility(View.GONE);
            hv.ivU.setVisibility(View.GONE);
            hv.tvT.setText(cas.syllabusTitle);
            hv.ivDs.setVisibility(View.INVISIBLE);
            hv.tvUu.setVisibility(View.GONE);
        } else {
            hv.llBg.setBackgroundResource(R.color.white);
            // Anthology titles get one leading space.
            hv.tvT.setText(" " + cas.aTitle);
            // The "not uploaded" label is hidden only when the trimmed value is "1"; any other
            // value shows it.
            hv.tvUu.setVisibility("1".equals(cas.uploadFinish.trim()) ? View.GONE : View.VISIBLE);

            // The free badge appears only when isFree is "2".
            if ("2".equals(cas.isFree)) {
                hv.ivF.setVisibility(View.VISIBLE);
            } else {
                hv.ivF.setVisibility(View.GONE);
            }

            // Icon mapping: 0 and 5 hide it, 1 and 4 show the in-progress icon, and 3 shows the
            // complete icon.
            if (cas.cacheStatus == 0) {
                hv.ivDs.setVisibility(View.GONE);
            } else if (cas.cacheStatus == 1) {
                hv.ivDs.setVisibility(View.VISIBLE);
                hv.ivDs.setImageResource(R.drawable.anth_cache_ing);
            } else if (cas.cacheStatus == 3) {
                hv.ivDs.setVisibility(View.VISIBLE);
                hv.ivDs.setImageResource(R.drawable.anth_cache_complete);
            } else if (cas.cacheStatus == 5) {
                hv.ivDs.setVisibility(View.GONE);
            } else if (cas.cacheStatus == 4) {
                hv.ivDs.setVisibility(View.VISIBLE);
                hv.ivDs.setImageResource(R.drawable.anth_cache_ing);
            }

            // The update badge needs both an update flag and a fully cached item (status 3); for
            // example, isToUpDate true with status 1 stays hidden.
            if (cas.isToUpDate && cas.cacheStatus == 3) {
                hv.ivU.setVisibility(View.VISIBLE);
            } else {
                hv.ivU.setVisibility(View.GONE);
            }
        }
    }

    class HolderView {
        LinearLayout llBg;
        TextView tvT;
        ImageView ivF;
        ImageView ivU;
        TextView tvUu;
        ImageView ivDs;
    }
}
