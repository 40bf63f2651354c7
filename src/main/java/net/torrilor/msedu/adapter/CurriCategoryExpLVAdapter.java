/*
 * Drives a two-level category picker: each CategoryParent is a group row and its children list
 * supplies the child rows. Tapping a group or child name does not go through the list's own
 * selection; it writes the chosen category id, sub id and name into static fields of
 * CurriculumTools, sets cSelect and finishes the hosting activity. SELECT_TYPE decides whether the
 * cS* or the pS* set of fields is filled. onGroupExpanded and onGroupCollapsed store the expansion
 * state on the bean, and getGroupView reads it back to pick the arrow icon.
 */
package net.torrilor.msedu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.CategoryChildren;
import net.torrilor.msedu.bean.CategoryParent;
import net.torrilor.msedu.utils.CurriculumTools;

public class CurriCategoryExpLVAdapter extends BaseExpandableListAdapter {
	protected static final String TAG = "CurriCategoryExpLVAdapter";
	private Activity mAct;
	private List<CategoryParent> categories;
	public int lastOpen = -1;
	public ImageView ivExp = null;

	public CurriCategoryExpLVAdapter(Activity act,
			List<CategoryParent> categories) {
		mAct = act;
		this.categories = categories;
	}

	@Override
	public int getGroupCount() {
		return categories.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every CategoryParent must carry a non-null children list, or counting and binding child
		// rows fails.
		return categories.get(groupPosition).children.size();
	}

	@Override
	public CategoryParent getGroup(int groupPosition) {
		return categories.get(groupPosition);
	}

	@Override
	public CategoryChildren getChild(int groupPosition, int childPosition) {
		return categories.get(groupPosition).children.get(childPosition);
	}

	/**
	 * Ids are plain positions, so child ids repeat across groups; hasStableIds returning false
	 * keeps the list from treating them as stable.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View cView, ViewGroup parent) {
		final CategoryParent ccP = getGroup(groupPosition);
		HoldViewGroup hvg;
		// Inflates and looks up the row's views only once; recycled rows get their cached holder
		// back from the view tag.
		if (cView == null) {
			hvg = new HoldViewGroup();
			cView = View.inflate(mAct, R.layout.item_explv_group, null);
			hvg.ll = (LinearLayout) cView
					.findViewById(R.id.ll_category_group);
			hvg.tvGName = (TextView) cView.findViewById(R.id.tv_category_group);
			hvg.ivGExpanded = (ImageView) cView
					.findViewById(R.id.iv_category_group);
			cView.setTag(hvg);
		} else {
			hvg = (HoldViewGroup) cView.getTag();
		}

		// isExp comes from onGroupExpanded/onGroupCollapsed rather than from the isExpanded
		// argument; an expanded group shows the parent_collapse drawable.
		if (ccP.isExp) {
			hvg.ivGExpanded.setImageResource(R.drawable.parent_collapse);
		} else {
			hvg.ivGExpanded.setImageResource(R.drawable.parent_expanded);
		}
		hvg.tvGName.setText(ccP.name);
		// A new listener is set on each bind so a recycled row captures the current group and not
		// the one it showed before.
		hvg.tvGName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CurriculumTools.cSelect = true;
				// With a SELECT_TYPE other than 0 or 1 only cSelect is set, yet the activity still
				// finishes.
				if(CurriculumTools.SELECT_TYPE == 0) {
					// A group pick stores "0" as the sub id; for a group with cid 12 the result is
					// cSCid "12", cSSid "0".
					CurriculumTools.cSCid = "" + ccP.cid;
					CurriculumTools.cSSid = "0";
					CurriculumTools.cSCName = ccP.name;
				} else if (CurriculumTools.SELECT_TYPE == 1) {
					CurriculumTools.pSCid = "" + ccP.cid;
					CurriculumTools.pSSid = "0";
					CurriculumTools.pSCName = ccP.name;
				}
				mAct.finish();
			}
		});

		return cView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View cv, ViewGroup parent) {
		final CategoryChildren ccC = getChild(groupPosition, childPosition);
		HoldViewChild hvc;
		if (cv == null) {
			hvc = new HoldViewChild();
			cv = View.inflate(mAct, R.layout.item_explv_children, null);
			hvc.tvCName = (TextView) cv
					.findViewById(R.id.tv_category_children);
			hvc.vLine = cv.findViewById(R.id.v_category_children_line);
			cv.setTag(hvc);
		} else {
			hvc = (HoldViewChild) cv.getTag();
		}
		hvc.tvCName.setText(ccC.name);
		hvc.tvCName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CurriculumTools.cSelect = true;
				if(CurriculumTools.SELECT_TYPE == 0) {
					// A child pick stores its parent id as the category and its own cid as the sub
					// id, e.g. pid 12 and cid 34 give "12" and "34".
					CurriculumTools.cSCid = "" + ccC.pid;
					CurriculumTools.cSSid =  ""+ ccC.cid;
					CurriculumTools.cSCName = ccC.name;
				} else if (CurriculumTools.SELECT_TYPE == 1) {
					CurriculumTools.pSCid = "" + ccC.pid;
					CurriculumTools.pSSid = "" + ccC.cid;
					CurriculumTools.pSCName = ccC.name;
				}
				mAct.finish();
			}
		});
		// Hides the divider under the last child only; with 3 children, position 2 hides it and
		// positions 0 and 1 show it.
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			hvc.vLine.setVisibility(View.GONE);
		} else {
			hvc.vLine.setVisibility(View.VISIBLE);
		}

		Animation animation = AnimationUtils.loadAnimation(
				mAct, R.anim.scale_explv);
		// Duration grows with position, (childPosition + 1) * 50 ms, so child 0 animates for 50 ms
		// and child 3 for 200 ms, staggering the rows.
		animation.setDuration((childPosition + 1) * 50);
		cv.setAnimation(animation);

		return cv;
	}

	/**
	 * Returning false leaves child taps to the TextView listeners set in getChildView.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	class HoldViewGroup {
		LinearLayout ll;
		TextView tvGName;
		ImageView ivGExpanded;
	}

	class HoldViewChild {
		TextView tvCName;
		View vLine;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		// Keeping the state on the bean lets the arrow icon survive view recycling, since
		// getGroupView reads isExp on every bind.
		categories.get(groupPosition).isExp = true;
		categories.get(groupPosition).expId = groupPosition;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
		categories.get(groupPosition).isExp = false;
		categories.get(groupPosition).expId = groupPosition;
	}
}
