/*
 * Lists a lecturer's membership cards and starts a purchase when one is tapped. The class is both
 * the holder of its inflated layout and the RecyclerView adapter set on that layout's list, so the
 * fetched cards in mLvipList feed onBindViewHolder directly. setTotalCards decides whether to
 * fetch at all; the request callback fills the list and switches between the list and a message
 * text. Each bound item view carries its card as its tag, which onClick reads to get the goods id
 * for BuyUtil.buyNow, unless setIfBuy has marked the card as already bought.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.SwitchLoginActivity;
import net.torrilor.msedu.bean.LecturerVipCard;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.BuyUtil;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class LecturerVipView extends RecyclerView.Adapter<MyHolder> implements View.OnClickListener {
	protected static final String TAG = "LecturerVipView";
	private List<LecturerVipCard> mLvipList = new ArrayList<LecturerVipCard>();
	/**
	 * 讲师会员卡总数
	 */
	int totalCards;
	/**
	 * Lecturer id passed to the card request.
	 */
	String lecturerId;
	private RecyclerView recycler_view;
	private TextView text_view;
	private Activity mAct;
	private View mView;
	/**
	 * Set through setIfBuy; while true, taps only show a toast and no purchase starts.
	 */
	private boolean mIfBuyVip = false;

	private static final String SEARCHING = "正在查找";
	private static final String NO_CARD = "没有会员卡";
	
	public LecturerVipView(Activity act, String lecturerId) {
		mAct = act;
		this.lecturerId = lecturerId;
		mView = View.inflate(mAct, R.layout.vp_lecturer_vip, null);
		initView();
	}
	
	/**
	 * A count of zero or less shows the no-card message without making any request.
	 */
	public void setTotalCards(int totalCards){
		this.totalCards = totalCards;
		if(totalCards > 0){
			getLecturerVipCards();
		}else{
			setWait(View.VISIBLE, View.GONE, NO_CARD);
		}
	}

	private void initView() {
		recycler_view = (RecyclerView) mView.findViewById(R.id.recycler_view);
		text_view = (TextView) mView.findViewById(R.id.text_view);
		recycler_view.setLayoutManager(new LinearLayoutManager(mAct,
				LinearLayoutManager.VERTICAL, false));
		recycler_view.setAdapter(this);// 设置adapter
	}

	public View getView() {
		return mView;
	}


	private void getLecturerVipCards() {
		EduDataRequest.getLecturerVipCards(lecturerId, new EduDataRequest.Callback() {
			
			@Override
			public void onResponse(boolean succ, String response, JSONObject jsObj) {
				if(succ){
					ResponseResult<List<LecturerVipCard>> ret;
					Gson gson = new Gson();
					ret = gson.fromJson(response, 
							new TypeToken<ResponseResult<List<LecturerVipCard>>>(){}.getType());
					if(ret.data.size()>0){
						// The first card of a fresh result is marked selected before it replaces
						// the list.
						ret.data.get(0).isSelect = true;
						mLvipList.clear();
						mLvipList.addAll(ret.data);
						mLvipList.size();
						notifyDataSetChanged();
						// With SEARCHING passed here the message text is hidden and only the card
						// list is shown.
						setWait(View.GONE, View.VISIBLE, SEARCHING);
					}else{
						setWait(View.VISIBLE, View.INVISIBLE, "获取讲师的会员卡失败");
					}
				}else{
					setWait(View.VISIBLE, View.INVISIBLE, "请求失败");
				}
			}
		});
		
	}
	
	/**
	 * The first argument controls the message text and the second the card list, so callers pass
	 * the two visibilities in that order.
	 */
	private void setWait(int isTVWiVisible, int isRVVisible, String message) {
		recycler_view.setVisibility(isRVVisible);
		text_view.setVisibility(isTVWiVisible);
		text_view.setText(message);
	}
	
	@Override
	public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = View
				.inflate(mAct, R.layout.vp_lecturer_vip_item, null);
		// The click listener is attached once per created view; the card it acts on comes from the
		// tag set at bind time, so recycled views still report the right card.
		itemView.setOnClickListener(this);
		return new MyHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyHolder holder, int position) {
		holder.tv_name.setText(mLvipList.get(position).name);
		holder.tv_price
				.setText(TextUtils.isEmpty(mLvipList.get(position).price) ? "" : 
					"￥"+mLvipList.get(position).price);
		holder.itemView.setTag(mLvipList.get(position));
	}

	@Override
	public int getItemCount() {
		return mLvipList.size();
	}

	@Override
	public void onClick(View view) {
		if(mIfBuyVip){
			Utils.showTextToast("您购买过该讲师的会员卡");
			return;
		}
		Object tag = view.getTag();
		if (tag instanceof LecturerVipCard) {
			LecturerVipCard vip =  (LecturerVipCard) tag;
			purchaseImmediately(vip.goods_id);
		}
	}
	
	/**
	 * 开始支付
	 */
	private void purchaseImmediately(String goods_id) {
		// A card without a goods id shows a prompt instead of starting payment.
		if(TextUtils.isEmpty(goods_id)){
			Utils.showTextToast("请先选择会员卡");
		}else{
			BuyUtil.buyNow(mAct, goods_id, true);
		}
	}
	
	private void loginEdu() {
		Intent it = new Intent(mAct, SwitchLoginActivity.class);
		it.putExtra("my", true);
		mAct.startActivity(it);
	}

	public void setIfBuy(boolean ifBuyVip) {
		mIfBuyVip  = ifBuyVip;
	}
}
