/*
 * Shows a list of collected courses in rows built from a layout id chosen by the caller. The list
 * is backed by twenty sample EduSummary entries created in the constructor. getView only inflates
 * or reuses rows and records the row position in a Holder. Clicks on the row and on its delete
 * icon reach that Holder through xUtils @OnClick. A delete removes the entry at the stored
 * position and refreshes the list.
 */
package net.torrilor.msedu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.utils.Utils;

public class MyCollectAdapter extends BaseAdapter {
	private Activity mActivity = null;
	private List<EduSummary> mCurrList = new ArrayList<EduSummary>();
	private int layoutId;
	public MyCollectAdapter(Activity activity, int layoutId) {
		this.mActivity = activity;
		this.layoutId = layoutId;
		// Fills the list before any getView call, so getCount is 20 from the start.
		initmCurrList();
	}

	@Override
	public int getCount() {
		return mCurrList.size();

	}

	@Override
	public Object getItem(int position) {
		// Returns the position index itself, not the EduSummary at that index.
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
			holder = new Holder(position);
			convertView = View.inflate(mActivity, layoutId, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
			// A recycled row must take the new position, or its click handlers would act on the
			// position it showed before.
			holder.pos = position;
		}
		return convertView;
	}

	private class Holder {
		@ViewInject(R.id.tv_sort)
		private TextView tv_title;
		@ViewInject(R.id.iv_head)
		private ImageView iv_head;
		@ViewInject(R.id.ivdelete)
		private ImageView ivdelete;

		private int pos;

		@OnClick(R.id.rl_all)
		public void CurriOnclick(View view) {
			Toast.makeText(mActivity, Integer.toString(pos), Toast.LENGTH_SHORT)
					.show();
			startCurriActivity(pos);
		}

		@OnClick(R.id.ivdelete)
		public void OnDeleteClick(View view) {
			// Guards against a stored position past the end after earlier deletions. remove(int)
			// shifts later entries down, and notifyDataSetChanged rebinds the rows so their pos
			// values match again.
			if (pos < mCurrList.size()) {
				Utils.showDialog(mActivity, "删除中");
				mCurrList.remove(pos);
				MyCollectAdapter.this.notifyDataSetChanged();
				Utils.dismissDialog();
			}
		}

		public Holder(int position) {
			pos = position;
		}
	}

	private void startCurriActivity(int pos) {
		Utils.showTextToast("课程详情");
	}

	private void initmCurrList() {
		// Builds entries 0 to 19. For i = 3, rmb is "¥30" and students is "300人正在学习".
		for (int i = 0; i < 20; i++) {
			EduSummary es = new EduSummary();
			es.coursesId = "" + i;
			es.title = "Android " + i;
			es.description = "Android Learn " + i + " Summary!";
			es.totalCourses = i + "课时";
			es.rmb = "¥" + i * 10;
			es.isfree = "1";
			es.students = i * 100 + "人正在学习";
			mCurrList.add(es);
		}
	}
}
