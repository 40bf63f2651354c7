/*
 * Shows one row per string in the caller's list. Each row's tvperson shows that string, and the
 * other two injected text views are not set here.
 */
package net.torrilor.msedu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import net.torrilor.msedu.R;

public class SpellGroupPriceListViewAdapter extends BaseAdapter {

	protected static final String TAG = "SpellGroupPriceListViewAdapter";
	/**
	 * Holds the caller's list object; changes made to it show up after notifyDataSetChanged.
	 */
	private ArrayList<String> mSpellGroup = new ArrayList<String>();

	private Activity mActivity;

	public SpellGroupPriceListViewAdapter(Activity mActivity, ArrayList<String> mSpellGroup) {
		this.mActivity = mActivity;
		this.mSpellGroup = mSpellGroup;
	}

	@Override
	public int getCount() {
		return mSpellGroup.size();
	}

	@Override
	public String getItem(int position) {
		return mSpellGroup.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String spellGroup = getItem(position);

		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(mActivity, R.layout.spell_group_price_item, null);
			// xUtils fills the three @ViewInject fields from the new view; recycled views reuse
			// the holder in their tag.
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// Only the group-size text changes per row.
		holder.tvperson.setText(spellGroup);
		return convertView;
	}

	private class Holder {
		@ViewInject(R.id.tvperson)//拼团人数
		 private TextView tvperson;
		@ViewInject(R.id.tvcurrent_price)// 标题：当前价格
		private TextView tvcurrent_price;
		@ViewInject(R.id.tvprice)// 价格
		private TextView tvprice;
	}
}
