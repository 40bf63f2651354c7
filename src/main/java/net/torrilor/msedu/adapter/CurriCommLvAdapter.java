/*
 * Shows course comments in a list. getView inflates a row once, caches its views in a HoldView
 * tag, and hands each bind to configComm. configComm loads the avatar, formats the time, picks a
 * rating icon from level and builds the follow-up text.
 */
package net.torrilor.msedu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.CurriCommSummary;
import com.kproduce.roundcorners.CircleImageView;
import net.torrilor.msedu.utils.MyLog;

public class CurriCommLvAdapter extends BaseAdapter {
	protected static final String TAG = "CurriCommLvAdapter";
	public Activity mAct;
	/**
	 * The empty list is replaced by the constructor argument, so the caller's list is the one
	 * shown and counted.
	 */
	private List<CurriCommSummary> mCcList = new ArrayList<CurriCommSummary>();
	
	public CurriCommLvAdapter(Activity mAct, List<CurriCommSummary> mCcList) {
		super();
		this.mCcList = mCcList;
		this.mAct = mAct;
	}
	
	@Override
	public int getCount() {
		return mCcList.size();
	}

	@Override
	public CurriCommSummary getItem(int position) {
		return mCcList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {
		CurriCommSummary ccs = getItem(position);
		HoldView hv;
		if(cv == null) {
			hv = new HoldView();
			cv = View.inflate(mAct, R.layout.item_vp_curri_comm, null);
			hv.tvUn = (TextView) cv.findViewById(R.id.tv_curri_comm_user_name);
			hv.tvCTime = (TextView) cv.findViewById(R.id.tv_curri_comm_time);
			hv.ivHUrl = (CircleImageView) cv.findViewById(R.id.iv_curri_comm_user_head);
			hv.tv_curri_comm_context=(TextView)cv.findViewById(R.id.tv_curri_comm_context);
			hv.img_judge=(ImageView)cv.findViewById(R.id.img_judge);
			hv.tv_curri_append=(TextView)cv.findViewById(R.id.tv_curri_append);
			cv.setTag(hv);
		} else {
			hv = (HoldView) cv.getTag();
		}
        // configComm resets every field and visibility on each call, so a recycled row keeps
        // nothing from its previous comment.
        configComm(ccs,hv);
		return cv;
	}
private void configComm(final CurriCommSummary ccs, HoldView hv){
 String imgUrl = ccs.headerUrl;
   
			// Only http and https header URLs are loaded; any other value is logged and the image
			// cleared.
			if(URLUtil.isHttpUrl(imgUrl) || URLUtil.isHttpsUrl(imgUrl)) {
				MSEDUApp.imageLoader.displayImage(imgUrl, hv.ivHUrl, MSEDUApp.options);
			} else {
				MyLog.i(TAG, "课程或套餐的图片地址错误:" + imgUrl);
				MSEDUApp.imageLoader.displayImage(null, hv.ivHUrl, MSEDUApp.options);
			}
			
			hv.tvUn.setText(ccs.userName);
			// time holds seconds as a string and is scaled to milliseconds, e.g. "1500000000"
			// becomes 1500000000000; a null or non-numeric value makes Long.valueOf throw
			// NumberFormatException.
			DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm",Locale.CHINA);
			hv.tvCTime.setText(df.format(Long.valueOf(Long.valueOf(ccs.time)*1000)));
			// level "1" picks judge_good, "2" picks judge_middle, and any other value, null
			// included, picks judge_bad.
			hv.img_judge.setImageResource("1".equals(ccs.level)? R.drawable.judge_good :("2".equals(ccs.level)?R.drawable.judge_middle:R.drawable.judge_bad)); 
			hv.tv_curri_comm_context.setText(ccs.content);
			hv.tv_curri_append.setText(ccs.append);
			// A null append hides the view. Any other value is split on commas and each piece gets
			// the label and a newline, so "a,b" yields two labelled lines. An empty string still
			// yields one labelled empty line.
			if(ccs.append != null) {
			  StringBuilder  sbC=new StringBuilder();
			  String[] appendArr=ccs.append.split(",");
			  for(String str:appendArr) {
			  
			  sbC.append("追加评价:");
			  sbC.append(str +"\n");
			  } 
			  hv.tv_curri_append.setVisibility(View.VISIBLE);
			  hv.tv_curri_append.setText(sbC.toString());
			} else {hv.tv_curri_append.setVisibility(View.GONE);}

}
	class HoldView {
		CircleImageView ivHUrl;
		TextView tvUn;
		TextView tvZh;
		TextView tvCTime;
		TextView tv_curri_comm_context;
		ImageView img_judge;
		TextView tv_curri_append;

				
	}
}
