/*
 * Feeds a list a fixed ten rows, each inflated from the layout id given to the constructor, with
 * each row's item being its own position. getView inflates only when no recycled view is offered.
 * It lets ViewUtils.inject fill the Holder's annotated fields from that row and keeps the holder
 * in the view's tag. No data is bound to the views.
 */
package net.torrilor.msedu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.InfoContent;
import com.kproduce.roundcorners.CircleImageView;

public class MyVIPCardAdapter extends BaseAdapter {

	private Activity mActivity;
	private int layoutId;

	public MyVIPCardAdapter(Activity activity, int layoutId) {
		this.mActivity = activity;
		this.layoutId = layoutId;
	}

	public MyVIPCardAdapter(Context context, int fragmentLectureItem, List<InfoContent> mInfoList, String string) {
		// The context is cast to Activity, so passing any other Context type throws
		// ClassCastException.
		this.mActivity = (Activity) context;
		this.layoutId = fragmentLectureItem;
	}

	@Override
	public int getCount() {
		return 10;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(mActivity, layoutId, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		return convertView;
	}

	private class Holder {
		@ViewInject(R.id.iv_head)
		private CircleImageView iv_head;
		@ViewInject(R.id.auth)
		private TextView auth;
		@ViewInject(R.id.validity)
		private TextView validity;
	}
	
}
