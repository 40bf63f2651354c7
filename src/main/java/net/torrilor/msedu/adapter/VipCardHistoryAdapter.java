/*
 * Lists purchased VIP cards, each with an image, the lecturer's name, the days left, the expiry
 * date and a type tag. The expiry comes from the myCardExpireTime timestamp string through
 * CurriculumTools: tsToDate gives the date text and dateDiffDays gives the days left. A negative
 * day count marks the card expired, which switches the tag to a fixed text and an overdue
 * background.
 */
package net.torrilor.msedu.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.LecturerVipCard;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.MyLog;

public class VipCardHistoryAdapter extends BaseAdapter {
	
	/**
	 * Shown in the type tag in place of the card name once the card has expired.
	 */
	private static final String EXPIRED = "已过期";
	private static final String TAG = "VipCardHistoryAdapter";
	private List<LecturerVipCard> cards = new ArrayList<LecturerVipCard>();
	private Activity activity;

	public VipCardHistoryAdapter(Activity mAct, List<LecturerVipCard> vchLv) {
		activity = mAct;
		cards = vchLv;
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public LecturerVipCard getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {
		HolderView hv;
		LecturerVipCard card = getItem(position);
		if (cv == null) {
			hv = new HolderView();
			cv = View.inflate(activity, R.layout.item_vip_purchase_history_list, null);
			hv.ivImg = (ImageView) cv.findViewById(R.id.iv_vip_p_h_img);
			hv.tvName = (TextView) cv.findViewById(R.id.tv_vip_p_h_lecturer);
			hv.tvTc = (TextView) cv.findViewById(R.id.tv_vip_p_h_lecturer_curris);
			hv.tvIt = (TextView) cv.findViewById(R.id.tv_vip_item_tag);
			hv.tvVtype = (TextView) cv.findViewById(R.id.tv_vip_p_h_type);
			hv.tvTime = (TextView) cv.findViewById(R.id.tv_vip_p_h_over_time);
			cv.setTag(hv);
		} else {
			hv = (HolderView) cv.getTag();
		}

		// 购买的VIP Card 图片
		if(URLUtil.isHttpUrl(card.headerUrl)||URLUtil.isHttpsUrl(card.headerUrl)){
			MSEDUApp.imageLoader.displayImage(card.headerUrl, hv.ivImg,MSEDUApp.options);
		}else{
			MyLog.i(TAG, "会员卡的图片地址错误:"+card.headerUrl);
			MSEDUApp.imageLoader.displayImage(null, hv.ivImg, MSEDUApp.options);
		}
		// 讲师名字
		hv.tvName.setText(card.fullName);
		
		// 有效剩余易读时间
		String validTime = "";
		// These defaults hold when myCardExpireTime is null or empty: no date, not expired, and
		// "0" days.
		boolean expired = false;
		// 有效剩余天数
		String validCountDown = "0";
		if (!TextUtils.isEmpty(card.myCardExpireTime)) {
			// A non-numeric value makes parseLong throw NumberFormatException, which nothing here
			// catches.
			long timeStamp = Long.parseLong(card.myCardExpireTime);
			validTime = CurriculumTools.tsToDate(timeStamp) + "到期";
			// 过期了
			long dds = CurriculumTools.dateDiffDays(timeStamp);
			// Only a negative day count means expired, and the count then stays "0"; a count of 0
			// is not expired and shows "0", and 5 shows "5".
			if (dds < 0) {
				expired = true;
			} else {
				// 离过期天数
				validCountDown = "" + dds;
			}
		}

		// VIP卡剩余天数
		hv.tvTc.setText(validCountDown);
		// Set visible on every bind.
		hv.tvTc.setVisibility(View.VISIBLE);
		// The suffix follows the number, so a bought card reads, for example, "5 天后到期"; otherwise
		// the number is followed by "课程".
		if (card.ifBuy) {
			hv.tvIt.setText(" 天后到期");
		} else {
			hv.tvIt.setText("课程");
		}

		// 过期的VIP Card
		if (expired) {
			hv.tvVtype.setText(EXPIRED);
			hv.tvVtype.setBackgroundResource(R.drawable.tag_overdue);
		} else {
			hv.tvVtype.setText(card.name);
			hv.tvVtype.setBackgroundResource(R.drawable.tag_card);
		}

		// 到期时间
		hv.tvTime.setText(validTime);

		return cv;
	}

	class HolderView {
		ImageView ivImg; // 购买的VIP Card 图片
		TextView tvName; // 讲师名字
		TextView tvTc; // VIP卡剩余天数
		TextView tvIt; // 天后到期或,课程
		TextView tvVtype; // VIP类型
		TextView tvTime; //到期时间
	}

}
