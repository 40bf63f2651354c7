/*
 * Builds one row per province-level tag, with its name, an expand arrow, and a GridView filled
 * with its child tags by a new ProvinceCityChildrenTagsAdapter. Only one row is open at a time.
 * Clicking a row that has children flips its isSelect flag, or sets it and clears every other
 * row's flag, then calls notifyDataSetChanged so every visible row rebinds. Each bind redoes the
 * click listener, the text, the grid height and the open or close animation from the item's
 * current flags. The screen density is read once in the constructor and turns the fixed row sizes
 * into pixels. The isSelect flags are written straight onto the objects in the caller's list.
 */
package net.torrilor.msedu.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.ProvinceCityTags;
import net.torrilor.msedu.utils.Utils;

/**
 * 省级城市选择适配器
 * 
 */
public class ProvinceCitySelectAdapter extends BaseAdapter {

	private String TAG = "ProvinceCitySelectAdapter";
	private Activity mActivity;
	/**
	 * The empty list here is replaced by the caller's list in the constructor, so both share the
	 * same objects.
	 */
	private List<ProvinceCityTags> mProvinceCityTags = new ArrayList<ProvinceCityTags>();
	/**
	 * Stays 0 until init runs; at 0 every grid height works out to 0 pixels.
	 */
	private float density = 0.0f;

	public ProvinceCitySelectAdapter(Activity act, List<ProvinceCityTags> mProvinceCityTags) {
		mActivity = act;
		this.mProvinceCityTags = mProvinceCityTags;
		// Must run before any getView, because setGridViewLayoutStyle multiplies by density.
		init();
	}

	private void init() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		// getMetrics fills outMetrics; density is pixels per dp, for example 2.0 on an xhdpi
		// screen.
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		density = outMetrics.density;
	}

	@Override
	public int getCount() {
		return mProvinceCityTags.size();
	}

	@Override
	public ProvinceCityTags getItem(int position) {
		return mProvinceCityTags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ProvinceCityTags mmProvinceCityTags = getItem(position);
		final HolderView mHolderView;
		// A recycled row reuses the holder stored in its tag, so inflation and injection happen
		// only once per view.
		if (convertView == null) {
			mHolderView = new HolderView();
			convertView = View.inflate(mActivity, R.layout.item_province_city_tag_parent, null);
			// xUtils fills every @ViewInject field and the @ResInject string of the holder from
			// this view and the resources.
			ViewUtils.inject(mHolderView, convertView);
			convertView.setTag(mHolderView);
		} else {
			mHolderView = (HolderView) convertView.getTag();
		}

		// Rebound on every call, because a recycled view would otherwise keep the listener for the
		// position it showed before.
		mHolderView.setOnClickEvent(mHolderView, position);
		mHolderView.setTextContent(mHolderView, mmProvinceCityTags);

		mHolderView.setGridViewLayoutStyle(mHolderView, mmProvinceCityTags);
		mHolderView.setAnimationStyle(mHolderView, mmProvinceCityTags);
		// A fresh child adapter is made on each bind, from this item's tags list.
		ProvinceCityChildrenTagsAdapter mProvinceCityChildrenTagsAdapter = new ProvinceCityChildrenTagsAdapter(mActivity, mmProvinceCityTags.tags);
		mHolderView.gv_province_city_tag_children.setAdapter(mProvinceCityChildrenTagsAdapter);

		return convertView;

	}

	/**
	 * 省级菜单控件内部类
	 */
	class HolderView {
		@ViewInject(R.id.ll_province_city_tag_parent)
		// 根布局- 点击事件
		private LinearLayout ll_province_city_tag_parent;

		@ViewInject(R.id.ll_province_city_tag_parent_root)
		// 根布局
		private LinearLayout ll_province_city_tag_parent_root;

		@ViewInject(R.id.tv_province_city_tag_parent)
		// 标签名称：父级
		private TextView tv_province_city_tag_parent;

		@ViewInject(R.id.iv_province_city_tag_parent)
		// 展开或收起图标
		private ImageView iv_province_city_tag_parent;

		@ViewInject(R.id.v_province_city_tag_parent_bottom)
		// 分割线：底部
		private View v_province_city_tag_parent_bottom;

		@ViewInject(R.id.v_province_city_tag_parent)
		// 分割线：上部
		private View v_province_city_tag_parent;

		@ViewInject(R.id.gv_province_city_tag_children)
		// 标签子布局：Gridview
		private GridView gv_province_city_tag_children;

		@ViewInject(R.id.iv_province_city_parent_dot)
		// 底部点
		private ImageView iv_province_city_parent_dot;

		@ResInject(id = R.string.no_child_tag, type = ResType.String)
		private String no_child_tag;

		/**
		 * 动态设置 Gridview 布局的 LayoutParams 高度
		 */
		private void setGridViewLayoutStyle(HolderView mHolderView, ProvinceCityTags mpcTag) {
			// Any exception, such as a null tags list, is printed, and the grid keeps the layout
			// params it had.
			try {
				// Row count for a three-column grid; each branch gives the ceiling of size/3: 0
				// tags gives 0, 2 gives 1, 3 gives 1, 6 gives 2, 7 gives 3.
				int clow = 0;
				List<ProvinceCityTags.TAGS> tags = mpcTag.tags;
				if (tags.size() != 0) {
					if (tags.size() % 3 == 0) { // 取整数
						if (tags.size() / 3 == 1) {
							clow = 1;
						} else {
							clow = tags.size() / 3;
						}
					} else {
						if (tags.size() / 3 < 1) {
							clow = 1;
						} else {
							clow = tags.size() / 3 + 1; // 取余数
						}
					}
				}
				// 50 per row plus 16 of padding, scaled by density: 7 tags at density 2.0 gives
				// 3*50*2 + 16*2 = 332 px; 0 tags still gives 16*density.
				int height = (int) (clow * 50 * density + 16 * density);

				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
				mHolderView.gv_province_city_tag_children.setLayoutParams(llp);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		/**
		 * 动态设置动画效果
		 */
		private void setAnimationStyle(HolderView mHolderView, ProvinceCityTags mpcTag) {
			try {
				int animId;

				// isSelect decides the arrow, whether the grid is visible and which animation
				// plays.
				if (mpcTag.isSelect) {

					mHolderView.iv_province_city_parent_dot.setAlpha(1.0f);
					mHolderView.iv_province_city_tag_parent.setImageResource(R.drawable.up_arrow);
					mHolderView.gv_province_city_tag_children.setVisibility(View.VISIBLE);

					// 动态设置 gridview 的折叠视图的动画效果
					animId = R.anim.scale_alpha_in_from_top_to_bottom;

				} else {
					// The dot is fully opaque in both states.
					mHolderView.iv_province_city_parent_dot.setAlpha(1.0f);
					mHolderView.iv_province_city_tag_parent.setImageResource(R.drawable.down_arrow);
					mHolderView.gv_province_city_tag_children.setVisibility(View.GONE);

					animId = R.anim.scale_alpha_out_from_bottom_to_top;
				}
				// The animation starts on every bind, so after notifyDataSetChanged each visible
				// row replays its in or out animation, not only the row that was clicked.
				Animation ani = AnimationUtils.loadAnimation(mActivity, animId);
				mHolderView.gv_province_city_tag_children.startAnimation(ani);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		/**
		 * 设置点击事件
		 */
		private void setOnClickEvent(HolderView mHolderView, final int position) {

			// The listener sits on the whole parent row layout, not only on the arrow.
			mHolderView.ll_province_city_tag_parent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// A row with no child tags never opens; it shows the no_child_tag toast and
					// its flag stays as it was.
					if (mProvinceCityTags.get(position).tags.isEmpty()) {
						Utils.showTextToast(no_child_tag);
						return;
					}

					int mProvinceCityTagsLen = mProvinceCityTags.size();

					// Closing touches only this row; other rows are already closed, because
					// opening one clears the rest.
					if (mProvinceCityTags.get(position).isSelect) { // 展开->收起
						mProvinceCityTags.get(position).isSelect = false;

					} else { // 收起->展开

						// Opening works like an accordion: the clicked row is set and every other
						// row is cleared in one pass.
						for (int i = 0; i < mProvinceCityTagsLen; i++) {

							if (i == position) {
								mProvinceCityTags.get(i).isSelect = true;
							} else {
								mProvinceCityTags.get(i).isSelect = false;
							}
						}
					}
					// Redraws all rows so the arrows, visibility and heights follow the new flags.
					notifyDataSetChanged();

				}
			});

		}

		/**
		 * 设置文字内容
		 */
		private void setTextContent(HolderView mHolderView, ProvinceCityTags mpcTag) {
			mHolderView.tv_province_city_tag_parent.setText(mpcTag.name);

		}
	}

}
