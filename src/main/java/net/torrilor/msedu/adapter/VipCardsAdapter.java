/*
 * Shows lecturer VIP cards as rows with the card name, a leading icon that marks whether the card
 * is selected, and a price prefixed "¥ ". The adapter only reads isSelect and sets no listeners,
 * so selection changes reach the rows only through a rebind.
 */
package net.torrilor.msedu.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.LecturerVipCard;

public class VipCardsAdapter extends BaseAdapter{
	
	private Activity mAct;
	private List<LecturerVipCard> mLvipList=new ArrayList<LecturerVipCard>();
	
	public VipCardsAdapter(Activity mAct,List<LecturerVipCard> mLvipList) {
		this.mAct = mAct;
		this.mLvipList=mLvipList;
	}

	@Override
	public int getCount() {
		return mLvipList.size();
	}

	@Override
	public LecturerVipCard getItem(int position) {
		return mLvipList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {
		HoldView hv;
		LecturerVipCard lvc=getItem(position);
		if (cv == null) {
			hv = new HoldView();
			cv = View.inflate(mAct, R.layout.item_vip_cards_list, null);
			hv.rl=(RelativeLayout)cv.findViewById(R.id.rl_lect_vip_card_item);
			hv.tvN=(TextView) cv.findViewById(R.id.tv_l_v_c_check);
			hv.tvP=(TextView) cv.findViewById(R.id.tv_l_v_c_p);
			cv.setTag(hv);
		} else {
			hv = (HoldView) cv.getTag();
		}
		
		Drawable left;
		// The left icon is the only sign of selection: one drawable when selected, another when
		// not.
		if(lvc.isSelect){
			left = mAct.getResources().getDrawable(R.drawable.vip_card_true);
		}else{
			left = mAct.getResources().getDrawable(R.drawable.play_position);
		}
		// setCompoundDrawables draws nothing without bounds, so the drawable is given its own
		// minimum size here.
		left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
		hv.tvN.setCompoundDrawables(left, null, null, null);
		
		hv.tvN.setText(lvc.name);
		// A price of "99" shows as "¥ 99"; string joining turns a null price into "¥ null".
		hv.tvP.setText("¥ "+lvc.price);
		return cv;
	}
	
	class HoldView{
		RelativeLayout rl;
		TextView tvN;
		TextView tvP;
	}

}
