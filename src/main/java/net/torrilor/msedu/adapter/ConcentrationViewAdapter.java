/*
 * Binds each ConcentrationSummary to a section row with a tag label, a "more" button and a
 * non-scrolling grid of its EduSummary entries. Positions 0, 1 and 2 are labeled hottest, latest
 * and package. A tap in the grid checks connectivity and lesson count, then opens package entries
 * directly. Other entries go through a Wi-Fi check, which may show a NetStatusPromptDialog that
 * calls back into intoCurriDetail through IntoCurriDetailInterface. intoCurriDetail copies the
 * course fields into Intent extras and starts the matching detail activity.
 */
package net.torrilor.msedu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.CurriculumDetailOriActivity;
import net.torrilor.msedu.activity.MainActivity;
import net.torrilor.msedu.activity.PackageDetailActivity;
import net.torrilor.msedu.bean.ConcentrationSummary;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.bean.IntoCurriDetailInterface;
import net.torrilor.msedu.dataview.NetStatusPromptDialog;
import net.torrilor.msedu.dataview.NoScrollGridView;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.Utils;

public class ConcentrationViewAdapter extends BaseAdapter implements
		IntoCurriDetailInterface {

	protected static final String TAG = "ConcentrationViewAdapter";

	private Activity mAct;

	private List<ConcentrationSummary> csList = new ArrayList<ConcentrationSummary>();

	public ConcentrationViewAdapter(Activity mAct,
			List<ConcentrationSummary> csList) {
		this.mAct = mAct;
		this.csList = csList;
	}

	@Override
	public int getCount() {
		return csList.size();
	}

	@Override
	public ConcentrationSummary getItem(int position) {
		return csList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View cv, ViewGroup parent) {

		ConcentrationSummary cs = csList.get(position);
		HoldView hv;

		if (cv == null) {
			hv = new HoldView();
			cv = View.inflate(mAct, R.layout.item_concentration_view, null);
			hv.vT = cv.findViewById(R.id.v_concentration_view_top);
			hv.tvTag = (TextView) cv.findViewById(R.id.tv_concen_tag);
			hv.ivMore = (ImageView) cv.findViewById(R.id.iv_concen_more);
			hv.nsGV = (NoScrollGridView) cv.findViewById(R.id.gv_concen);
			hv.vL = cv.findViewById(R.id.v_concen_line);

			cv.setTag(hv);
		} else
			hv = (HoldView) cv.getTag();

		// Only positions 0 to 2 set the label and dividers. The top view is shown only on the
		// first row, and the bottom line is hidden only on the last row (position 2).
		if (position == 0) {
			hv.tvTag.setText("最热");
			hv.vT.setVisibility(View.VISIBLE);
			hv.vL.setVisibility(View.VISIBLE);
		} else if (position == 1) {
			hv.tvTag.setText("最新");
			hv.vT.setVisibility(View.GONE);
			hv.vL.setVisibility(View.VISIBLE);
		} else if (position == 2) {
			hv.tvTag.setText("套餐");
			hv.vT.setVisibility(View.GONE);
			hv.vL.setVisibility(View.GONE);
		}

		// The click listeners and the grid adapter are rebuilt on every bind, so a recycled row
		// always refers to its current position and to this entry's csEsList.
		hv.ivMore.setOnClickListener(onMoreClick(position));

		NoSGVAdapter nsGvAdapter = new NoSGVAdapter(mAct, cs.csEsList, NoSGVAdapter.NOTE_PRICE);
		hv.nsGV.setAdapter(nsGvAdapter);

		hv.nsGV.setOnItemClickListener(onICListener(cs.csEsList));

		return cv;
	}

	private AdapterView.OnItemClickListener onICListener(final List<EduSummary> csEsList) {

		return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Fades the tapped item to 75% opacity over 200 ms as touch feedback. Because
				// fillAfter is false, the item returns to full opacity afterwards.
				AlphaAnimation aa = new AlphaAnimation(1.0f, 0.75f);
				aa.setInterpolator(new AccelerateDecelerateInterpolator());
				aa.setFillAfter(false);
				aa.setDuration(200);
				view.startAnimation(aa);

				// The checks run in order. No connection shows a network toast. A totalCourses of
				// "0" shows a not-uploaded toast. A package opens directly, and anything else goes
				// to the Wi-Fi check.
				if (!Utils.isConnect(mAct))
					Utils.showTextToast("网络异常,请检查您的网络状态");
				else {
					EduSummary es = csEsList.get(position);
					if ("0".equals(es.totalCourses))
						Utils.showTextToast("课时暂未上传");
					else {
						if (es.isPackage) {
							intoCurriDetail(es);
						} else {
							checkNetIsWifi(es);
						}
					}
				}
			}
		};
	}

	/**
	 * On Wi-Fi the entry opens at once. On other networks the dialog appears only while
	 * MSEDUApp.showNetStatusNote is true. The dialog receives this adapter and es so it can call
	 * intoCurriDetail later.
	 */
	private void checkNetIsWifi(EduSummary es) {
		if (Utils.isWifi(mAct)) {
			intoCurriDetail(es);
		} else {

			if (MSEDUApp.showNetStatusNote) {
				int theme = R.style.lect_vip_view_dialog;
				NetStatusPromptDialog nspDlog = new NetStatusPromptDialog(mAct,
						theme, Gravity.CENTER, true, true);
				nspDlog.setIntoCurriDetailInterface(
						ConcentrationViewAdapter.this, es);
				nspDlog.show();
			} else
				intoCurriDetail(es);
		}

	}

	/**
	 * Package entries open PackageDetailActivity and all others open CurriculumDetailOriActivity.
	 * Either way the same nine extras are sent, each keyed by its field name with an "es." prefix.
	 */
	@Override
	public void intoCurriDetail(EduSummary es) {
		Intent it;
		if (es.isPackage)
			it = new Intent(mAct, PackageDetailActivity.class);
		else
			it = new Intent(mAct, CurriculumDetailOriActivity.class);

		it.putExtra("es.courseImgUrl", es.courseImgUrl);
		it.putExtra("es.lecturerId", es.lecturerId);
		it.putExtra("es.coursesId", es.coursesId);
		it.putExtra("es.title", es.title);
		it.putExtra("es.rmb", es.rmb);
		it.putExtra("es.totalCourses", es.totalCourses);
		it.putExtra("es.totalTimeLong", es.totalTimeLong);
		it.putExtra("es.description", es.description);
		it.putExtra("es.schedule", es.schedule);
		mAct.startActivity(it);
	}

	private View.OnClickListener onMoreClick(final int position) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Position 1 (latest) selects {0,0,0,1}, position 0 (hottest) selects {0,0,0,2}
				// and position 2 (package) selects {1,0,0,1}. Any other position only switches to
				// tab 1.
				if (position == 1) {
					CurriculumTools.cSelect = true;
					CurriculumTools.getIns()
							.setCSelected(new int[] { 0, 0, 0, 1 });
				} else if (position == 0) {
					CurriculumTools.cSelect = true;
					CurriculumTools.getIns()
							.setCSelected(new int[] { 0, 0, 0, 2 });
				} else if (position == 2) {
					CurriculumTools.cSelect = true;
					CurriculumTools.getIns()
							.setCSelected(new int[] { 1, 0, 0, 1 });
				}

				MainActivity.mTabHost.setCurrentTab(1);
			}
		};
	}

	/**
	 * Caches the row's five child views so recycled rows skip findViewById.
	 */
	class HoldView {
		View vT;
		TextView tvTag;
		ImageView ivMore;
		NoScrollGridView nsGV;// 定义一个不能滚动的GridView

		View vL;
	}

}
