package net.torrilor.msedu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * Rows of a pick-one list. The row equal to the launching intent's extra under selectKey is
 * checked; tapping a row hands it back under the same key and closes the screen.
 */
public class ListSelectAdapter extends BaseAdapter {
	private Activity mAct;
	private List<String> strings;
	private String selectKey;

	public ListSelectAdapter(Activity act, List<String> strings, String selectKey) {
		this.mAct = act;
		this.strings = strings;
		this.selectKey = selectKey;
	}

	@Override
	public int getCount() {
		return strings.size();
	}

	@Override
	public String getItem(int position) {
		return strings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView tv = (CheckedTextView) (convertView != null ? convertView
				: View.inflate(mAct, android.R.layout.simple_list_item_single_choice, null));
		final String item = getItem(position);
		tv.setText(item);
		tv.setChecked(item.equals(mAct.getIntent().getStringExtra(selectKey)));
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAct.setResult(Activity.RESULT_OK, new Intent().putExtra(selectKey, item));
				mAct.finish();
			}
		});
		return tv;
	}
}
