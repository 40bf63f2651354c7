/*
 * Shows a flat list of CurriAnthSummary entries as a sectioned list, where each entry whose
 * isSyllabus is "1" acts as a header that opens a new section. resetSection rebuilds sectionList
 * from mCourseList when the adapter is built and on every notifyDataSetChanged, and all section
 * counts and items are read from that rebuilt list. Each row shows free, local and update badges,
 * then a duration or a cache icon depending on the mode, and caps the title width by the space
 * those widgets take. notifyDataSetChanged with an item marks it as playing, and getNext finds the
 * lesson after it.
 */
package net.torrilor.msedu.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.CurriAnthSummary;
import net.torrilor.msedu.dataview.SectionedBaseAdapter;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.ViewUtil;

public class CurriAnthLvAdapter extends SectionedBaseAdapter {

	private static final String TAG = "CurriAnthLvAdapter";

	/**
	 * The mode is fixed at construction: MODE_FULLSCREEN uses white text, a dark header and a
	 * 330dp row width; MODE_DOWNLOAD shows a cache icon in place of the duration and never colors
	 * the playing row.
	 */
	public static final int MODE_PLAY = 1;
	public static final int MODE_FULLSCREEN = 2;
	public static final int MODE_DOWNLOAD = 3;

	private Activity mAct;

	/**
	 * Held as passed in; after editing the list the caller must call notifyDataSetChanged so the
	 * sections are rebuilt.
	 */
	private List<CurriAnthSummary> mCourseList = new ArrayList<CurriAnthSummary>();
	private List<CurriAnthSection> sectionList = new ArrayList<CurriAnthLvAdapter.CurriAnthSection>();

	private int mode = MODE_PLAY;

	public CurriAnthLvAdapter(Activity act, List<CurriAnthSummary> list,
			int mode) {
		mCourseList = list;
		mAct = act;
		this.mode = mode;
		resetSection();
	}

	@Override
	public CurriAnthSummary getItem(int position) {
		// With one section and no leading header the header row is hidden, so flat positions 0 and
		// 1 both reach the first entry and later positions shift down by one; for [A, B, C],
		// position 2 gives B. An empty list leaves sectionList empty, so get(0) is never reached.
		if (sectionList.size() == 1
				&& !"1".equals(mCourseList.get(0).isSyllabus)
				&& position != 0) {
			position--;
		}
		if (position < mCourseList.size())
			return mCourseList.get(position);

		return null;
	}

	public CurriAnthSummary getNext() {

		CurriAnthSummary summary = null;
		boolean findCurrent = false;
		Iterator<CurriAnthSummary> iterator = mCourseList.iterator();
		while (iterator.hasNext()) {
			CurriAnthSummary anthSummary = iterator.next();
			// Only entries whose isSyllabus is exactly "0" count here, so entries with other
			// values are skipped even though resetSection places them in sections.
			if (!"0".equals(anthSummary.isSyllabus))
				continue;
			if (anthSummary.isPlay) {
				findCurrent = true;
				continue;
			}
			// Returns the first non-playing lesson after the first playing one, or null when none
			// plays or the playing one is last; for [H, A(playing), B] it returns B.
			if (findCurrent) {
				summary = anthSummary;
				break;
			}
		}

		return summary;
	}

	@Override
	public void notifyDataSetChanged() {
		// Sections are rebuilt before the base class is told, so counts read during the refresh
		// match the list.
		resetSection();
		super.notifyDataSetChanged();
	}

	private static class CurriAnthSection {
		public String title = "";
		List<CurriAnthSummary> courseList = new ArrayList<CurriAnthSummary>();
	}

	private synchronized void resetSection() {
		sectionList.clear();
		CurriAnthSection section = new CurriAnthSection();

		for (CurriAnthSummary anthSummary : mCourseList) {
			if ("1".equals(anthSummary.isSyllabus)) {
				// A section is kept only if it holds lessons, so a header with no lessons is
				// dropped; [A, H1, B, H2, H3, C] gives an untitled section [A], H1 [B] and H3 [C].
				if (section.courseList.size() > 0)
					sectionList.add(section);
				section = new CurriAnthSection();
				section.title = anthSummary.syllabusTitle;
			} else {
				section.courseList.add(anthSummary);
			}
		}
		if (section.courseList.size() > 0)
			sectionList.add(section);

	}

	@Override
	public CurriAnthSummary getItem(int section, int position) {
		return sectionList.get(section).courseList.get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public int getSectionCount() {
		return sectionList.size();
	}

	@Override
	public int getCountForSection(int section) {
		return sectionList.get(section).courseList.size();
	}

	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {
		final CurriAnthSummary cas = getItem(section, position);
		HoldView hv;
		if (convertView == null) {
			hv = new HoldView();
			convertView = View.inflate(mAct, R.layout.item_vp_curri_anth, null);
			hv.tvName = (TextView) convertView
					.findViewById(R.id.tv_curri_anth_name);
			hv.imgFree = (ImageView) convertView
					.findViewById(R.id.iv_curri_anth_free);
			hv.imgLocal = (ImageView) convertView
					.findViewById(R.id.iv_curri_anth_local);
			hv.imgUpload = (ImageView) convertView
					.findViewById(R.id.iv_curri_anth_updata);
			hv.imgClock = (ImageView) convertView
					.findViewById(R.id.iv_curri_anth_clock);
			// Set only when the row is inflated, which is enough because the mode never changes
			// after construction.
			if (mode == MODE_DOWNLOAD) {
				((LinearLayout.LayoutParams) hv.imgClock.getLayoutParams()).rightMargin = (int) ViewUtil
						.dip2px(mAct, 8);
			}
			hv.tvTime = (TextView) convertView
					.findViewById(R.id.tv_curri_anth_time_length);
			convertView.setTag(hv);
		} else {
			hv = (HoldView) convertView.getTag();
		}

		// configView must run first because the margin sums below read the visibility and text it
		// sets.
		configView(position, cas, hv);

		DisplayMetrics metric = new DisplayMetrics();
		mAct.getWindowManager().getDefaultDisplay().getMetrics(metric);

		// Space in dp kept to the right of the title. For uploaded rows it is 60 when the duration
		// is hidden, otherwise 8 more per character past five; each visible badge adds 34. For
		// example "1:02:03" with the free badge gives 88 + 16 + 34 = 138.
		int rightMargin = 88;
		
		if ("1".equals(cas.uploadFinish.trim())) {
			if (hv.tvTime.getVisibility() == View.GONE) {
				rightMargin = 60;
			} else if (!(hv.tvTime.getText()==null) && hv.tvTime.getText().length()> 5) {
				rightMargin += (hv.tvTime.getText().length()-5)*8;
			}
		}
		
		if (hv.imgFree.getVisibility() != View.GONE) {
			rightMargin += 34;
		}
		if (hv.imgLocal.getVisibility() != View.GONE) {
			rightMargin += 34;
		}
		if (hv.imgUpload.getVisibility() != View.GONE) {
			rightMargin += 34;
		}

		int width = metric.widthPixels;
		if (mode == MODE_FULLSCREEN)
			width = (int) ViewUtil.dip2px(mAct, 330);

		hv.tvName.setMaxWidth(width - (int) ViewUtil.dip2px(mAct, rightMargin));

		return convertView;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		final CurriAnthSection curriAnthSection = sectionList.get(section);
		HoldView hv;
		if (convertView == null) {
			hv = new HoldView();
			convertView = View.inflate(mAct, R.layout.item_vp_curri_anth_section, null);
			hv.tvName = (TextView) convertView
					.findViewById(R.id.tv_section_name);
			hv.imgClock = (ImageView) convertView
					.findViewById(R.id.img_section);
			convertView.setTag(hv);
		} else {
			hv = (HoldView) convertView.getTag();
		}

		// A lone section with no header entry gets a hidden header, matching the position shift in
		// getItem.
		if (sectionList.size() == 1
				&& !"1".equals(mCourseList.get(0).isSyllabus)) {
			hv.tvName.setVisibility(View.GONE);
			hv.imgClock.setVisibility(View.GONE);
		} else {
			if (mode == MODE_FULLSCREEN) {
				convertView.setBackgroundColor(0xcc000000);
				hv.tvName.setTextColor(0xffffffff);
			}
			hv.tvName.setVisibility(View.VISIBLE);
			hv.imgClock.setVisibility(View.VISIBLE);
			hv.tvName.setText(curriAnthSection.title);
		}

		return convertView;
	}

	/**
	 * The local and update badges need a non-empty local URL and status 3; only otherwise can the
	 * free badge show, when isFree is "2".
	 */
	private void configView(int position, final CurriAnthSummary cas,
			HoldView hv) {

		// cache status: 0 not cached, 1 downloading, 3 finished, 4 paused, 5 already cached
		if (!cas.m3u8UrlLocal.isEmpty() && cas.cacheStatus == 3) {
			hv.imgLocal.setVisibility(View.VISIBLE);
			hv.imgFree.setVisibility(View.GONE);
			if (cas.isToUpDate) {
				hv.imgUpload.setVisibility(View.VISIBLE);
			} else {
				hv.imgUpload.setVisibility(View.GONE);
			}
		} else {
			hv.imgLocal.setVisibility(View.GONE);
			hv.imgUpload.setVisibility(View.GONE);
			if ("2".equals(cas.isFree)) {
				hv.imgFree.setVisibility(View.VISIBLE);
			} else {
				hv.imgFree.setVisibility(View.GONE);
			}
		}

		/** 时长的处理 */
		int second = 0;
		try {
			// A non-numeric timeLong leaves second at 0, which is then formatted as the duration.
			second = Integer.parseInt(cas.timeLong);
		} catch (NumberFormatException e) {
			MyLog.i(TAG, "timeLong is NumberFormatException!");
			MyLog.i(TAG, "timeLong is " + cas.timeLong);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Made visible first on every bind because recycled rows may have it hidden.
		hv.tvTime.setVisibility(View.VISIBLE);
		if (!"1".equals(cas.uploadFinish.trim())) {
			hv.tvTime.setText("[暂未上传]");
			hv.imgClock.setVisibility(View.GONE);
		} else if (mode == MODE_DOWNLOAD) {
			hv.tvTime.setVisibility(View.GONE);
			if (cas.cacheStatus == 0) {
				hv.imgClock.setVisibility(View.GONE);
			} else if (cas.cacheStatus == 1) {
				hv.imgClock.setVisibility(View.VISIBLE);
				hv.imgClock.setImageResource(R.drawable.anth_cache_ing);
			} else if (cas.cacheStatus == 3) {
				hv.imgClock.setVisibility(View.VISIBLE);
				hv.imgClock.setImageResource(R.drawable.anth_cache_complete);
			} else if (cas.cacheStatus == 5) {
				hv.imgClock.setVisibility(View.GONE);
			} else if (cas.cacheStatus == 4) {
				hv.imgClock.setVisibility(View.VISIBLE);
				hv.imgClock.setImageResource(R.drawable.icon_suspended);
			}
		} else {
			hv.imgClock.setVisibility(View.VISIBLE);
			hv.tvTime.setText(CurriculumTools.secToStr(second));
			if (cas.isPlay) {
				hv.imgClock.setImageResource(R.drawable.anthology_time_icon_true);
			} else {
				hv.imgClock
						.setImageResource(R.drawable.anthology_time_icon);
			}
		}

		hv.tvName.setText(cas.aTitle + "  ");

		int color = 0xff2a2a2a;
		if (mode == MODE_FULLSCREEN) {
			color = 0xffffffff;
		}
		// Playing rows take color_two in every mode except download, and the duration uses the
		// same color as the title.
		if (mode != MODE_DOWNLOAD && cas.isPlay) {
			color = mAct.getResources().getColor(R.color.color_two);
		}

		hv.tvName.setTextColor(color);
		hv.tvTime.setTextColor(color);
	}

	class HoldView {
		TextView tvName;
		ImageView imgFree;
		ImageView imgLocal;
		ImageView imgUpload;
		ImageView imgClock;
		TextView tvTime;
	}

	public void notifyDataSetChanged(CurriAnthSummary curriAnthSummary) {
		if (curriAnthSummary != null) {
			curriAnthSummary.isPlay = true;
			Iterator<CurriAnthSummary> summaries = mCourseList.iterator();
			while (summaries.hasNext()) {
				CurriAnthSummary summary = summaries.next();
				// Every other entry, compared with equals, loses isPlay; a null argument skips the
				// marking but still refreshes.
				if (!summary.equals(curriAnthSummary))
					summary.isPlay = false;
			}
		}
		notifyDataSetChanged();
	}
}
