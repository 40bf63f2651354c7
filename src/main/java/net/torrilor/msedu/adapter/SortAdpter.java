/*
 * Fills a list with a fixed 20 rows of the lecturer detail item layout. getView only inflates the
 * layout and injects the holder; it sets no text or image. A click on a row's container shows a
 * fixed toast through the xUtils @OnClick binding. The constructor also refills a static list of
 * 20 generated sample summaries.
 */
package net.torrilor.msedu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.utils.Utils;

public class SortAdpter extends BaseAdapter {

	private Context mContext;
	/**
	 * Static, so all instances share it; each constructor call clears it and adds 20 new entries.
	 */
	private static List<EduSummary> mCurrList = new ArrayList<EduSummary>();

	public SortAdpter(Context context) {
		mContext = context;
		initmCurrList();
	}

	@Override
	public int getCount() {
		// The count is fixed at 20 whatever the list holds, the same as the number of generated
		// entries.
		return 20;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not a list item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup root) {
		Holder holder;
		if (contentView == null) {
			holder = new Holder(position);
			contentView = View.inflate(mContext, R.layout.lecturer_detail_more_item, null);
			// Injection also wires the @OnClick method to ll_container in this view.
			ViewUtils.inject(holder, contentView);
			contentView.setTag(holder);
		} else {
			holder = (Holder) contentView.getTag();
		}
		return contentView;
	}

	private class Holder {
		@ViewInject(R.id.iv_head)
		private ImageView iv_head;
		@ViewInject(R.id.tv_sort)
		private TextView tv_title;

		private int pos;

		public Holder(int position) {
			pos = position;
		}

		@OnClick(R.id.ll_container)
		public void CurriOnclick(View view) {
			startCurriActivity(pos);
		}

		private void startCurriActivity(int pos) {
			Utils.showTextToast("课程详情");
		}
	}

	/**
	 * For i = 3 this gives id "3", title "Android 3", rmb "¥30" and students "300人正在学习".
	 */
	private void initmCurrList() {
		mCurrList.clear();
		for (int i = 0; i < 20; i++) {
			EduSummary es = new EduSummary();
			es.coursesId = "" + i;
			es.title = "Android " + i;
			es.description = "Android Learn " + i + " Summary!";
			es.totalCourses = "" + i + "课时";
			es.rmb = "¥" + i * 10;
			es.isfree = "1";
			es.students = "" + i * 100 + "人正在学习";
			mCurrList.add(es);
		}
	}
}
