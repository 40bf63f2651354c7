/*
 * Lists child region tags as toggleable chips. Each row is bound through xUtils injection, which
 * also fills the holder's two colour fields from resources. setTextContent picks the background
 * and text colour from the tag's isSelect flag. A click flips that flag on the list item and
 * refreshes the whole list so the chip redraws. Selection therefore lives in the TAGS objects the
 * caller passed in, not in the adapter.
 */
package net.torrilor.msedu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.ProvinceCityTags.TAGS;

public class ProvinceCityChildrenTagsAdapter extends BaseAdapter {
	private final String TAG = "ProvinceCityChildrenTagsAdapter";
	private Activity mActivity;
	/**
	 * Replaced by the constructor's list, held by reference, so isSelect toggles are visible to
	 * the caller.
	 */
	private List<TAGS> mProvinceCityChildrenTagList = new ArrayList<TAGS>();

	public ProvinceCityChildrenTagsAdapter(Activity mActivity, List<TAGS> mProvinceCityChildrenTagList) {
		this.mActivity = mActivity;
		this.mProvinceCityChildrenTagList = mProvinceCityChildrenTagList;
	}

	@Override
	public int getCount() {
		return mProvinceCityChildrenTagList.size();
	}

	@Override
	public TAGS getItem(int position) {
		return mProvinceCityChildrenTagList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TAGS mProvinceCityChildrenTag = getItem(position);
		HolderView mHolderView = null;
		if (null == convertView) {
			mHolderView = new HolderView();
			convertView = View.inflate(mActivity, R.layout.item_province_city_tag_children, null);
			// Fills the annotated views and the @ResInject colour fields of this holder from the
			// inflated row and its resources.
			ViewUtils.inject(mHolderView, convertView);
			convertView.setTag(mHolderView);
		} else {
			mHolderView = (HolderView) convertView.getTag();
		}
		// Content is set before the listener on every bind, because a recycled row may have shown
		// a tag with a different selection state.
		mHolderView.setTextContent(mHolderView, mProvinceCityChildrenTag);
		mHolderView.setOnClickEvent(mHolderView, mProvinceCityChildrenTag,position);

		return convertView;
	}

	class HolderView {

		@ViewInject(R.id.ll_province_city_children_root)
		LinearLayout ll_province_city_children_root;
		@ViewInject(R.id.tv_province_city_tag_children)
		TextView tv_province_city_tag_children;

		/**
		 * Holds the resolved colour value, not a resource id, so it can go straight to
		 * setTextColor.
		 */
		@ResInject(id = R.color.blog_tag_no_book, type = ResType.Color)
		private int blog_tag_no_book;
		@ResInject(id = R.color.white, type = ResType.Color)
		private int white;

		/**
		 * Selected tags get the booked background with white text; unselected ones get the no-book
		 * background and its colour. Any exception is printed and the row keeps its previous look.
		 */
		private void setTextContent(HolderView mHolderView, TAGS mProvinceCityChildrenTag) {
			try {
				int colorId;
				if (mProvinceCityChildrenTag.isSelect) {
					mHolderView.tv_province_city_tag_children.setBackgroundResource(R.drawable.blog_tag_booked);
					colorId = mHolderView.white;
				} else {
					mHolderView.tv_province_city_tag_children.setBackgroundResource(R.drawable.blog_tag_no_book);
					colorId = mHolderView.blog_tag_no_book;
				}
				mHolderView.tv_province_city_tag_children.setText(mProvinceCityChildrenTag.label);
				mHolderView.tv_province_city_tag_children.setTextColor(colorId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Reattached on every bind so the click flips the tag now shown, not one the recycled row
		 * showed before. notifyDataSetChanged then rebinds every row from its flag.
		 */
		private void setOnClickEvent(final HolderView mHolderView, final TAGS mProvinceCityChildrenTag,final int position) {
			mHolderView.tv_province_city_tag_children.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mProvinceCityChildrenTag.isSelect = !mProvinceCityChildrenTag.isSelect;
					notifyDataSetChanged();
				}
			});
		}
	}

}
