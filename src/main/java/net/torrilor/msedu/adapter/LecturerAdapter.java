/*
 * Shows lecturer summaries in a list. getView inflates a row once, caches its views in a private
 * HoldView tag, and on each bind loads the avatar through the shared image loader and sets the
 * name, course count, student count and description.
 */
package net.torrilor.msedu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.LecturerSummary;
import com.kproduce.roundcorners.CircleImageView;
import net.torrilor.msedu.utils.MyLog;

public class LecturerAdapter extends BaseAdapter {
	private static final String TAG = "LecturerAdapter";
	private Activity mAct;
	/**
	 * The empty list is replaced by the constructor argument, so the caller's list drives the
	 * count and items.
	 */
	private List<LecturerSummary> mlList = new ArrayList<LecturerSummary>();
	
	public LecturerAdapter(Activity act,List<LecturerSummary> lList) {
		super();
		mAct = act;
		mlList = lList;
	}
	
	@Override
	public int getCount() {
		return mlList.size();
	}

	@Override
	public LecturerSummary getItem(int position) {
		return mlList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {
		LecturerSummary ls = getItem(position);
		HoldView hv;
		// Inflation and view lookups happen only for new rows; recycled rows reuse the holder
		// stored in the tag.
		if(cv == null) {
			hv = new HoldView();
			cv = View.inflate(mAct, R.layout.item_vp_lecture_list, null);
			hv.ivHead = (CircleImageView) cv.findViewById(R.id.civ_lecture_head);
			hv.tvName = (TextView) cv.findViewById(R.id.tv_l_name);
			hv.tvCNum = (TextView) cv.findViewById(R.id.tv_l_curri_num);
			hv.tvSNum = (TextView) cv.findViewById(R.id.tv_l_student_num);
			hv.tvDesc = (TextView) cv.findViewById(R.id.tv_l_info);
			cv.setTag(hv);
		} else {
			hv = (HoldView) cv.getTag();
		}
		
		// Only http/https avatars are loaded. Otherwise null is given to the loader, so a recycled
		// row does not keep the previous lecturer's image.
		if(URLUtil.isHttpUrl(ls.headerUrl) || URLUtil.isHttpsUrl(ls.headerUrl)) {
			MSEDUApp.imageLoader.displayImage(ls.headerUrl, hv.ivHead, MSEDUApp.options);
		} else {
			MyLog.i(TAG, "课程或套餐的图片地址错误:" + ls.headerUrl);
			MSEDUApp.imageLoader.displayImage(null, hv.ivHead, MSEDUApp.options);
		}
		hv.tvName.setText(ls.name);
		// The counts are handed to setText as stored on the bean, with no formatting.
		hv.tvCNum.setText(ls.totalCourses);
		hv.tvSNum.setText(ls.totalStudents);
		hv.tvDesc.setText(ls.content); 
		return cv;
	}
	
	private class HoldView {
		private CircleImageView ivHead;
		private TextView tvName;
		private TextView tvCNum;
		private TextView tvSNum;
		private TextView tvDesc;
	}

}
