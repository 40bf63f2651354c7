/*
 * Backs an expandable list of category groups, each with its own subcategories, and turns a tap on
 * a group or subcategory name into a selection. The selection is stored in static CurriculumTools
 * fields, and then the hosting activity is finished. Groups come from mCCParent and children from
 * mCCChildren by the same group index, so the two lists must line up position for position.
 * CurriculumTools.SELECT_TYPE picks the fields a tap writes: 0 fills the cS* fields, 1 fills the
 * pS* fields, and any other value sets only cSelect. The expand and collapse callbacks keep each
 * CategoryParent's isExp flag current, and getGroupView reads that flag to choose the arrow icon.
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

public class CurriCategroyExpLVAdapter extends BaseExpandableListAdapter {

	protected static final String TAG = "CurriCategroyExpLVAdapter";
	private Activity mAct;
	private List<CategoryParent> mCCParent;
	/**
	 * The outer list is indexed by group position, and the inner list at index i holds the
	 * children of mCCParent.get(i).
	 */
	private List<List<CategoryChildren>> mCCChildren;
	public int lastOpen = -1;
	public ImageView ivExp = null;

	public CurriCategroyExpLVAdapter(Activity act, List<CategoryParent> ccParent, List<List<CategoryChildren>> ccChildren) {
		this.mAct = act;
		this.mCCParent = ccParent;
		this.mCCChildren = ccChildren;
	}

	@Override
	public int getGroupCount() {
		return mCCParent.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws IndexOutOfBoundsException when mCCChildren has fewer entries than mCCParent.
		return mCCChildren.get(groupPosition).size();
	}

	@Override
	public CategoryParent getGroup(int groupPosition) {
		return mCCParent.get(groupPosition);
	}

	@Override
	public CategoryChildren getChild(int groupPosition, int childPosition) {
		return mCCChildren.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, since the first child of every group has id 0. This is
		// acceptable only because hasStableIds reports false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	class HoldViewGroup {
		LinearLayout ll;
		TextView tvGName;
		ImageView ivGExpanded;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View cView, ViewGroup parent) {
		final CategoryParent ccP = getGroup(groupPosition);
		HoldViewGroup hvg;

		// A recycled row already carries its HoldViewGroup in its tag, so findViewById runs only
		// when a new row is inflated.
		if (cView == null) {
			hvg = new HoldViewGroup();
			cView = View.inflate(mAct, R.layout.item_explv_group, null);
			hvg.ll = (LinearLayout) cView.findViewById(R.id.ll_category_group);
			hvg.tvGName = (TextView) cView.findViewById(R.id.tv_category_group);
			hvg.ivGExpanded = (ImageView) cView.findViewById(R.id.iv_category_group);

			cView.setTag(hvg);
		} else {
			hvg = (HoldViewGroup) cView.getTag();
		}

		// The icon follows the model flag kept by onGroupExpanded and onGroupCollapsed, not the
		// isExpanded argument.
		if (ccP.isExp) {
			hvg.ivGExpanded.setImageResource(R.drawable.parent_collapse);
		} else {
			hvg.ivGExpanded.setImageResource(R.drawable.parent_expanded);
		}
		hvg.tvGName.setText(ccP.name);

		// The listener sits on the name text, so selecting a group happens only on a tap of the
		// name. A group selection stores its own cid as the category and "0" as the subcategory
		// id.
		hvg.tvGName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CurriculumTools.cSelect = true;
				if (CurriculumTools.SELECT_TYPE == 0) {
					CurriculumTools.cSCid = "" + ccP.cid;
					CurriculumTools.cSSid = "0";
					CurriculumTools.cSCName = ccP.name;
				} else if (CurriculumTools.SELECT_TYPE == 1) {
					CurriculumTools.pSCid = "" + ccP.cid;
					CurriculumTools.pSSid = "0";
					CurriculumTools.pSCName = ccP.name;
				}
				// The selection survives only in the static CurriculumTools fields once this
				// activity finishes.
				mAct.finish();
			}
		});

		return cView;
	}

	class HoldViewChild {
		View vLine;
		TextView tvCName;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View cv, ViewGroup parent) {
		final CategoryChildren ccC = getChild(groupPosition, childPosition);
		HoldViewChild hvc;

		if (cv == null) {
			hvc = new HoldViewChild();
			cv = View.inflate(mAct, R.layout.item_explv_children, null);

			hvc.tvCName = (TextView) cv.findViewById(R.id.tv_category_children);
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
				if (CurriculumTools.SELECT_TYPE == 0) {
					// For a child, the category comes from ccC.pid and the subcategory from
					// ccC.cid, so the stored pair identifies both levels.
					CurriculumTools.cSCid = "" + ccC.pid;
					CurriculumTools.cSSid = "" + ccC.cid;
					CurriculumTools.cSCName = ccC.name;
				} else if (CurriculumTools.SELECT_TYPE == 1) {
					CurriculumTools.pSCid = "" + ccC.pid;
					CurriculumTools.pSSid = "" + ccC.cid;
					CurriculumTools.pSCName = ccC.name;
				}
				mAct.finish();
			}
		});

		// The divider is hidden only under the last child of the group. For example, with 3
		// children, positions 0 and 1 show it and position 2 does not.
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			hvc.vLine.setVisibility(View.GONE);
		} else {
			hvc.vLine.setVisibility(View.VISIBLE);
		}

		// 控制子条目打开的动画
		Animation animation = AnimationUtils.loadAnimation(mAct, R.anim.scale_explv);
		// The duration grows with position: 50 ms for the first child, 100 ms for the second and
		// 150 ms for the third, so children appear staggered.
		animation.setDuration(50 * (childPosition + 1));
		cv.setAnimation(animation);

		return cv;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are never selectable by the list itself; taps are handled only by the name
		// text listener.
		return false;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		// Both callbacks record the group index in expId; only isExp differs between expand and
		// collapse.
		mCCParent.get(groupPosition).isExp = true;
		mCCParent.get(groupPosition).expId = groupPosition;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
		mCCParent.get(groupPosition).isExp = false;
		mCCParent.get(groupPosition).expId = groupPosition;
	}

}
