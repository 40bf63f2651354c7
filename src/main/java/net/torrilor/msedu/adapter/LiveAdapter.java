/*
 * Lists live courses. getView binds a Holder whose annotated view fields are filled by R2d2Knife
 * against R.id. The title, the description from desc() and the cover image are shown for every
 * entry. Whether the student count shows depends on category.
 */
package net.torrilor.msedu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.LiveCourseParams;

public class LiveAdapter extends BaseAdapter {
	private Activity mActivity;
	private List<LiveCourseParams> liveList;
	/**
	 * Fixed row layout; the Holder field names are injected against views in this layout.
	 */
	private int layoutId = R.layout.live_item;

	public LiveAdapter(Activity activity, List<LiveCourseParams> liveList) {
		mActivity = activity;
		this.liveList = liveList;
	}

	@Override
	public int getCount() {
		return liveList.size();
	}

	@Override
	public Object getItem(int position) {
		return liveList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LiveCourseParams live = liveList.get(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(mActivity, layoutId, null);
			// Injection runs only when a row is first inflated, and the holder is then stored as
			// the tag for reuse.
			R2d2Knife.injectSameId(holder, convertView, R.id.class);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.tv_title.setText(live.name);
		holder.tv_time.setText(live.desc());
		// Category 1 makes the count INVISIBLE, keeping its space; other categories show the count
		// with a label. The state image is GONE in both branches.
		if (1 == live.category) {
			holder.tv_student.setVisibility(View.INVISIBLE);
			holder.img_live_state.setVisibility(View.GONE);
		} else {
			holder.tv_student.setVisibility(View.VISIBLE);
			holder.tv_student.setText("报名人数:" + live.total_student);
			holder.img_live_state.setVisibility(View.GONE);
		}
		// The cover is requested on every bind, with animateFirstListener passed to the shared
		// loader.
		MSEDUApp.imageLoader.displayImage(live.imgurl, holder.img_live,
				MSEDUApp.options, MSEDUApp.animateFirstListener);
		return convertView;
	}

	private class Holder {
		@InjectSameId
		private ImageView img_live;
		@InjectSameId
		private ImageView img_live_state;
		@InjectSameId
		private TextView tv_title;
		@InjectSameId
		private TextView tv_time;
		@InjectSameId
		private TextView tv_student;
	}
}
