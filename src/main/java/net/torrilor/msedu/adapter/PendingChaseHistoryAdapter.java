/*
 * Shows a fixed two-row purchase-history list whose pay button carries the text given to the
 * constructor. Each row's views and click handlers are bound into a Holder by xUtils injection.
 * Each of the three history texts and the pay button opens OrderDetailActivity with no extras.
 */
package net.torrilor.msedu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.OrderDetailActivity;
import net.torrilor.msedu.bean.InfoContent;

public class PendingChaseHistoryAdapter extends BaseAdapter {
	private Activity mActivity;
	private int layoutId;
	/**
	 * Stays empty when the two-argument constructor is used, so the pay button then shows no text.
	 */
	private String msg = "";
	public PendingChaseHistoryAdapter(Activity activity, int layoutId) {
		this.mActivity = activity;
		this.layoutId = layoutId;
	}
	/**
	 * The context is cast to Activity, so passing any other kind of Context throws
	 * ClassCastException. The list argument is not stored.
	 */
	public PendingChaseHistoryAdapter(Context context, int fragmentLectureItem,
			List<InfoContent> mInfoList, String msg) {
		this.mActivity = (Activity) context;
		this.layoutId = fragmentLectureItem;
		this.msg = msg;
	}
	@Override
	public int getCount() {
		// Always two rows, whatever data the caller holds.
		return 2;
	}

	@Override
	public Object getItem(int position) {
		// Rows carry no data object; the item is just its position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(mActivity, this.layoutId, null);
			// Injection fills the @ViewInject fields and wires the @OnClick methods of this
			// holder, so handlers are attached once per inflated view.
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Set on every bind, because a recycled row must show the current msg.
		holder.setPaidText();
		return convertView;
	}

	private class Holder {

		@ViewInject(R.id.tvpurchasehistory1)
		private TextView tvpurchasehistory1;
		@ViewInject(R.id.tvpurchasehistory2)
		private TextView tvpurchasehistory2;
		@ViewInject(R.id.tvpurchasehistory3)
		private TextView tvpurchasehistory3;
		@ViewInject(R.id.paid_immediately_ornot)
		private Button paid_immediately_ornot;

		@OnClick(R.id.tvpurchasehistory1)
		public void OnPurchasehistory1click(View v) {
			Intent intent = new Intent(mActivity,OrderDetailActivity.class);
			mActivity.startActivity(intent);
		}
		@OnClick(R.id.tvpurchasehistory2)
		public void OnPurchasehistory2click(View v) {
			Intent intent = new Intent(mActivity,OrderDetailActivity.class);
			mActivity.startActivity(intent);
		}
		@OnClick(R.id.tvpurchasehistory3)
		public void OnPurchasehistory3click(View v) {
			Intent intent = new Intent(mActivity,OrderDetailActivity.class);
			mActivity.startActivity(intent);
		}
		@OnClick(R.id.paid_immediately_ornot)
		public void OnPaidImmediatelyclick(View v) {
			Intent intent = new Intent(mActivity,OrderDetailActivity.class);
			mActivity.startActivity(intent);
		}
		private void setPaidText() {
			// 设置支付按钮的文字
			paid_immediately_ornot.setText(msg);
		}
	}

}
