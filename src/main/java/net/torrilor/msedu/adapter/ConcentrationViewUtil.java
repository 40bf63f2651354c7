/*
 * Fills a container with home-page blocks, each inflated from the same layout with a title, a
 * "more" link and a non-scrolling grid. addView adds one course block per non-null summary, and
 * addLiveView adds a single one-column block for the live schedule. Both clear the container
 * first, so each call replaces what was shown. Grid taps open detail pages through DetailUtil, and
 * "more" taps switch the tab on MainActivity's static tab host, for course blocks after storing a
 * preset selection in CurriculumTools.
 */
package net.torrilor.msedu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.MainActivity;
import net.torrilor.msedu.bean.ConcentrationSummary;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.bean.LiveCourseParams;
import net.torrilor.msedu.dataview.NoScrollGridView;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.DetailUtil;

public class ConcentrationViewUtil {

	protected static final String TAG = "ConcentrationViewUtil";

	public static void addView(final Activity activity, ViewGroup root,
			List<ConcentrationSummary> csList) {
		root.removeAllViews();

		// Titles, column counts and the "more" code all follow the list index i, not the count of
		// non-null entries: index 0 maps to code 1, index 1 to code 2, and any later index keeps
		// the layout's title and the grid's default column count and gets a "more" link that does
		// nothing.
		for (int i = 0; i < csList.size(); i++) {
			final ConcentrationSummary cs = csList.get(i);
			if (cs != null) {
				HoldView hv = new HoldView();
				View view = View.inflate(activity,
						R.layout.item_concentration_view, null);
				hv.tvTag = (TextView) view.findViewById(R.id.tv_tag);
				hv.tv_more = (TextView) view.findViewById(R.id.tv_more);
				hv.nsGV = (NoScrollGridView) view.findViewById(R.id.grid);
				// These blocks use tv_more; the layout's icon is ConcentrationViewAdapter's.
				view.findViewById(R.id.iv_concen_more).setVisibility(View.GONE);
				view.setTag(hv);
				if (i == 0) {
					hv.tvTag.setText("优质课程");
					hv.nsGV.setNumColumns(2);
				} else if (i == 1) {
					hv.tvTag.setText("精品套餐");
					hv.nsGV.setNumColumns(2);
				}
				hv.tv_more.setOnClickListener(onMoreListener(i + 1));

				NoSGVAdapter nsGvAdapter = new NoSGVAdapter(activity,
						cs.csEsList, NoSGVAdapter.NOTE_PRICE);
				hv.nsGV.setAdapter(nsGvAdapter);
				// The click listener gets the same list as the grid adapter, so the tapped
				// position indexes the matching course.
				hv.nsGV.setOnItemClickListener(onICListener(activity,
						cs.csEsList));
				root.addView(view);
			}
		}
	}

	public static void addLiveView(final Activity activity, ViewGroup root,
			List<LiveCourseParams> liveList) {
		root.removeAllViews();

		HoldView hv = new HoldView();
		View view = View.inflate(activity, R.layout.item_concentration_view,
				null);
		hv.tvTag = (TextView) view.findViewById(R.id.tv_tag);
		hv.tv_more = (TextView) view.findViewById(R.id.tv_more);
		hv.nsGV = (NoScrollGridView) view.findViewById(R.id.grid);
		view.findViewById(R.id.iv_concen_more).setVisibility(View.GONE);
		view.setTag(hv);
		hv.tvTag.setText("直播课表");
		hv.nsGV.setNumColumns(1);
		hv.tv_more.setOnClickListener(onMoreListener(0));

		LiveScheduleAdapter lsAdapter = new LiveScheduleAdapter(activity,
				liveList);
		hv.nsGV.setAdapter(lsAdapter);
		hv.nsGV.setOnItemClickListener(onLiveListener(activity, liveList));
		root.addView(view);
	}

	private static AdapterView.OnItemClickListener onICListener(final Activity activity,
			final List<EduSummary> csEsList) {
		return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				DetailUtil.gotoCourseDetailPage(activity, csEsList.get(position),
						view);
			}
		};
	}

	private static AdapterView.OnItemClickListener onLiveListener(final Activity activity,
			final List<LiveCourseParams> csEsList) {
		return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The last argument is true for odd positions, such as 1 and 3.
				DetailUtil.gotoLiveDetailPage(activity, csEsList.get(position),
						view, (position % 2 == 1));
			}
		};
	}

	private static View.OnClickListener onMoreListener(final int position) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Code 0, used by the live block, goes to tab 3; codes 1 and 2 store the selection
				// and set cSelect before switching to tab 1 or 2, so the selection is already in
				// place when the tab changes.
				if (position == 0) {
					MainActivity.mTabHost.setCurrentTab(3);
				} else if (position == 1) {
					CurriculumTools.cSelect = true;
					CurriculumTools.getIns().setCurriSelected(
							new int[] { 0, 0, 0, 2 });
					MainActivity.mTabHost.setCurrentTab(1);
				} else if (position == 2) {
					CurriculumTools.cSelect = true;
					CurriculumTools.getIns().setCurriSelected(
							new int[] { 1, 0, 0, 2 });
					MainActivity.mTabHost.setCurrentTab(2);
				}
			}
		};
	}

	static class HoldView {
		TextView tvTag;
		TextView tv_more;
		NoScrollGridView nsGV;
	}
}
