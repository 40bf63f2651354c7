/*
 * Binds a list of CurriAnthSummary entries to list rows and recycles each row's child views
 * through a HoldView stored in its tag. Entries whose isSyllabus is "1" are drawn as gray header
 * rows showing syllabusTitle with both icons hidden. Other entries show aTitle, either a
 * local-cache icon or a free icon, and a text color that depends on isPlay.
 * notifyDataSetChanged(int) rewrites isPlay across the list before redrawing, so the current
 * lesson is highlighted.
 */
package net.torrilor.msedu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.CurriAnthSummary;

/**
 * 课程目录
 * 
 */
public class AnthlvAdapter extends BaseAdapter {

	private Activity mAct;

	private List<CurriAnthSummary> mAcList;

	public AnthlvAdapter(Activity mAct, List<CurriAnthSummary> mAcList) {
		this.mAct = mAct;
		this.mAcList = mAcList;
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
		return position;
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {

		CurriAnthSummary cas = getItem(position);

		HoldView hv;

		// A new row inflates the layout and caches its three child views in the tag, so
		// findViewById runs once per row view rather than on every bind.
		if (cv == null) {
			hv = new HoldView();
			cv = View.inflate(mAct, R.layout.item_lv_anth_fullscreem, null);
			hv.tv = (TextView) cv.findViewById(R.id.tv_anth_fullscreen);
			hv.ivF = (ImageView) cv.findViewById(R.id.iv_curri_anth_free_fullscreen);
			hv.ivL = (ImageView) cv.findViewById(R.id.iv_curri_anth_local_fullscreen);

			cv.setTag(hv);
		} else
			hv = (HoldView) cv.getTag();

		cfgView(cas, hv);

		return cv;
	}

	private void cfgView(CurriAnthSummary cas, HoldView hv) {

		// equals is called on isSyllabus itself, so that field must be non-null for every entry.
		if (cas.isSyllabus.equals("1")) {
			hv.tv.setBackgroundResource(R.color.mask_gray_while);
			hv.tv.setText(cas.syllabusTitle);
			hv.tv.setTextColor(mAct.getResources().getColor(R.color.text_dark));
			hv.ivF.setVisibility(View.GONE);
			hv.ivL.setVisibility(View.GONE);
		} else {
			hv.tv.setBackgroundResource(R.color.mask_00);
			hv.tv.setText(cas.aTitle);

			// The local icon appears only when m3u8UrlLocal is non-empty and cacheStatus is 3.
			// Otherwise the free icon appears when isFree is "2". Every branch sets both icons
			// because a recycled row keeps its previous visibility.
			if (cas.m3u8UrlLocal.isEmpty() || cas.cacheStatus != 3) {
				hv.ivL.setVisibility(View.GONE);
				if ("2".equals(cas.isFree))
					hv.ivF.setVisibility(View.VISIBLE);
				else {
					hv.ivF.setVisibility(View.GONE);
				}
			} else {
				hv.ivL.setVisibility(View.VISIBLE);
				hv.ivF.setVisibility(View.GONE);
			}

			int color;
			if (cas.isPlay)
				color = mAct.getResources().getColor(R.color.color_two);
			else {
				color = mAct.getResources().getColor(R.color.text_mediu);
			}

			hv.tv.setTextColor(color);
		}
	}

	/**
	 * Sets isPlay to true for the entry at currentPlayIndex and false for all others. An index of
	 * -1, or one at or past the count, clears every entry, and then the list redraws.
	 */
	public void notifyDataSetChanged(int currentPlayIndex) {

		int casLen = getCount();

		for (int i = 0; i < casLen; i++) {
			CurriAnthSummary cas = getItem(i);
			if (i == currentPlayIndex)
				cas.isPlay = true;
			else
				cas.isPlay = false;
		}

		notifyDataSetChanged();
	}

	class HoldView {
		TextView tv;
		ImageView ivF;
		ImageView ivL;
	}

}
