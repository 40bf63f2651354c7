/*
 * Binds a list of CurriAnthSummary items to rows showing a title, a status label and icon chosen
 * from cacheStatus, the cacheprogress value as a percent label and progress bar, and a select
 * icon. The select icon is visible only while edit-delete mode is on; setEditDelete switches the
 * mode and redraws the rows. Tapping the select icon flips ifSelect on the item itself, so the
 * selection lives in the caller's list rather than in the adapter.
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

public class CachingListAdapter extends BaseAdapter {

	protected static final String TAG = "CachingListAdapter";

	/**
	 * Read on every getView, so a change reaches visible rows only once notifyDataSetChanged runs,
	 * as setEditDelete does.
	 */
	private boolean mEditDelete = false;
	private Activity mAct;
	private List<CurriAnthSummary> mAcList;

	public CachingListAdapter(Activity act, boolean editDelete,
			List<CurriAnthSummary> acList) {
		mAct = act;
		mAcList = acList;
		mEditDelete = editDelete;
	}

	public void setEditDelete(boolean ed) {
		mEditDelete = ed;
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
		return position;
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {
		final CurriAnthSummary cas = getItem(position);
		HoldView hv;
		// Rows are recycled: a new row caches its child views in a HoldView tag, and every bind
		// below must set each view's state again, which is why both the visibility and the image
		// of the select icon are set each time.
		if (cv == null) {
			hv = new HoldView();
			cv = View.inflate(mAct, R.layout.item_lv_outline_anth_cache, null);
			hv.tvTitle = (TextView) cv.findViewById(R.id.tv_outline_anth_title);
			hv.tvStatus = (TextView) cv.findViewById(R.id.tv_outline_anth_status);
			hv.tvCurSize = (TextView) cv
					.findViewById(R.id.tv_outline_anth_progress);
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

		if (cas.ifSelect)
			hv.ivSTag.setImageResource(R.drawable.icon_marquee_selected);
		else
			hv.ivSTag.setImageResource(R.drawable.icon_marquee);
		// A fresh listener per bind captures this position's item, so a recycled row never toggles
		// the item it showed before.
		hv.ivSTag.setOnClickListener(ocListener(cas));

		hv.tvTitle.setText(cas.aTitle);
		
		// cache status: 0 error, 1 downloading, 2 waiting, 4 paused
		int color = 0;
		// Any status other than 1, 2 or 4 leaves the label empty with color 0, which is fully
		// transparent.
		String str = "";
		if (cas.cacheStatus == 1) {
			color = mAct.getResources().getColor(R.color.text_light);
			str = "正在下载";
		} else if (cas.cacheStatus == 4) {
			color = mAct.getResources().getColor(R.color.cache_pause);
			str = "已暂停";
		} else if (cas.cacheStatus == 2) {
			color = mAct.getResources().getColor(R.color.text_light);
			str = "等待下载";
		}
		hv.tvStatus.setText(str);
		hv.tvStatus.setTextColor(color);

		hv.tvCurSize.setText(cas.cacheprogress + "%");
		float casCpro = 0;
		try {
			// Bad or null text leaves the bar at 0 while the label still shows the raw text; for
			// example "37.5" parses to 37.5f and gives a bar value of 37.
			casCpro = Float.parseFloat(cas.cacheprogress);
		} catch (Exception e) {
		}
		hv.pbar.setProgress((int) casCpro);
		
		if (cas.cacheStatus == 1)
			hv.iv.setImageResource(R.drawable.icon_download);
		else if (cas.cacheStatus == 2)
			hv.iv.setImageResource(R.drawable.anthology_time_icon);
		else if (cas.cacheStatus == 4)
			hv.iv.setImageResource(R.drawable.icon_suspended);
		else if (cas.cacheStatus == 0)
			hv.iv.setImageResource(R.drawable.icon_error);
		return cv;
	}

	private View.OnClickListener ocListener(final CurriAnthSummary cas) {

		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the tapped icon is updated; the list is not redrawn.
				cas.ifSelect = !cas.ifSelect;
				ImageView iv = (ImageView) v;
				if (cas.ifSelect)
					iv.setImageResource(R.drawable.icon_marquee_selected);
				else
					iv.setImageResource(R.drawable.icon_marquee);
			}
		};
	}

	class HoldView {
		TextView tvTitle;
		TextView tvStatus;
		TextView tvCurSize;
		ProgressBar pbar;
		ImageView iv;

		ImageView ivSTag;
	}
}
