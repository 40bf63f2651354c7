/*
 * Binds shopping-cart items into rows with a checkbox, image, title, lecturer area, package tag
 * and price. In normal mode each checkbox shows the item's isSelect and writes it back, then asks
 * the ShopingCartListView to recompute its total through calPrice. In order-confirmation mode the
 * checkboxes are hidden. The type string picks what the title row shows, and the price text gets
 * ".00" added when it has no decimal point after the first character.
 */
package net.torrilor.msedu.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.dataview.ShopingCartListView;
import net.torrilor.msedu.utils.MyLog;

public class ShopingCartAdapter extends BaseAdapter{
	
	private static final String TAG = null;
	/**
	 * Compared exactly, case-sensitively, with EduSummary.type in getView to choose the showInfo
	 * arguments.
	 */
	private static final String TYPE_P = "package";
	private static final String TYPE_C="course";
	private static final String TYPE_V="vip";
	
	private Activity mAct;
	private List<EduSummary> sCartList = new ArrayList<EduSummary>();
	private ShopingCartListView mSclv;
	/**
	 * When true the checkbox is hidden and no selection listener is set, so rows cannot change the
	 * selection.
	 */
	private boolean isCheckOrder=false;//是否为确认进行的订单

	public  ShopingCartAdapter(final Activity act, List<EduSummary> scList,ShopingCartListView sclv,boolean isCheckOrder) {
		mAct = act;
		sCartList = scList;
		mSclv=sclv;
		this.isCheckOrder=isCheckOrder;
	}

	@Override
	public int getCount() {
		return sCartList.size();
	}

	@Override
	public EduSummary getItem(int position) {
		return sCartList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {
		HolderView hv;
		EduSummary es = getItem(position);
		// Views are looked up once per inflated row and kept in the holder stored as the view's
		// tag.
		if (cv == null) {
			hv = new HolderView();
			cv = View.inflate(mAct, R.layout.item_shop_cart_list, null);
			hv.cbox = (CheckBox) cv.findViewById(R.id.cb_shop_cart);
			hv.ivImg=(ImageView) cv.findViewById(R.id.iv_shop_cart_img);
			hv.tvTitle=(TextView) cv.findViewById(R.id.tv_shop_cart_title);
			hv.rlLa=(LinearLayout) cv.findViewById(R.id.ll_shop_cart_lect_area);
			hv.tvCnum=(TextView) cv.findViewById(R.id.tv_shop_cart_c_num);
			hv.tvLname=(TextView) cv.findViewById(R.id.tv_shop_cart_l_name);
			hv.ivPTag=(ImageView) cv.findViewById(R.id.iv_shop_cart_p_tag);
			hv.tvPrice=(TextView) cv.findViewById(R.id.tv_shop_cart_price);
			cv.setTag(hv);
		} else {
			hv = (HolderView) cv.getTag();
		}
		
		if(isCheckOrder){
			hv.cbox.setVisibility(View.GONE);
		}else{
			hv.cbox.setVisibility(View.VISIBLE);
			hv.cbox.setChecked(es.isSelect);
			// A new listener is made per bind, tied to this row's item, so a recycled view writes
			// to the item it now shows.
			hv.cbox.setOnCheckedChangeListener(chkCListener(es));
		}
		
		//课程/套餐或Vip Card的图片
		if(URLUtil.isHttpUrl(es.courseImgUrl)||URLUtil.isHttpsUrl(es.courseImgUrl)){
			// Only http or https URLs are passed to the image loader; any other value is
			// logged and the recycled image cleared.
			MSEDUApp.imageLoader.displayImage(es.courseImgUrl, hv.ivImg,MSEDUApp.options);
		}else{
			// Any image value that is not an http or https URL is logged with TAG.
			MyLog.i(TAG, "课程/套餐或Vip Card的图片地址错误:"+es.courseImgUrl);
			MSEDUApp.imageLoader.displayImage(null, hv.ivImg, MSEDUApp.options);
		}
		
		// Course: lecturer area and package tag hidden; the four-argument overload puts "0" in the
		// course count.
		if(TYPE_C.equals(es.type)){ //课程
			showInfo(hv,View.GONE,es.title,es.teacherName,View.GONE);
		}else if(TYPE_P.equals(es.type)){ //套餐
			// Package: same as a course except the package tag is visible.
			showInfo(hv,View.GONE,es.title,es.teacherName,View.VISIBLE);
		}else if(TYPE_V.equals(es.type)){ //Vip Card
			// VIP card: fixed title, empty course count, and an empty lecturer name, which shows
			// as ":" because showInfo adds that prefix.
			showInfo(hv,View.GONE," 会员卡","","",View.GONE);
		}
		// es.rmb must be non-null; "12" becomes "12.00", while "12.5" has a dot at index 2 and is
		// kept as it is.
		String price = es.rmb.indexOf(".") > 0 ? es.rmb : es.rmb + ".00";
		hv.tvPrice.setText(price);
		// "1234.00" has 7 characters and gets 12sp; "99.00" gets 15sp; both branches set a size,
		// so a recycled row never keeps the old one.
		if (price.length() > 6) { // 长度超过6位,减小字号
			hv.tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		} else {
			hv.tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		}
		return cv;
	}
	/**
	 * 复选框改变事件监听器
	 */
	private CompoundButton.OnCheckedChangeListener chkCListener(final EduSummary es){
		// Writes the new state into the item first, so calPrice sees it when totalling.
		return new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				es.isSelect=isChecked;
				mSclv.calPrice();
			}
		};
	}

	/**
	 * 内容显示
	 * @param hv
	 * @param vL 发布者布局(Linearlayout)
	 * @param t
	 * @param lNume 讲师名
	 * @param vP Package Tag
	 */
	private void showInfo(HolderView hv,int vL,String t,String lNume,int vP){
		// Supplies "0" as the course count.
		showInfo(hv,vL,t,"0",lNume,vP);
	}

	/**
	 * 内容显示
	 * @param hv
	 * @param vL 发布者布局(Linearlayout)
	 * @param t
	 * @param cNum 课程数
	 * @param lNume 讲师名
	 * @param vP Package Tag
	 */
	private void showInfo(HolderView hv,int vL,String t,String cNum,String lNume,int vP){
		hv.tvTitle.setText(t);
		// Every call in getView passes View.GONE here, so the lecturer area is hidden for all
		// three types.
		hv.rlLa.setVisibility(vL);
		hv.tvCnum.setText(cNum);
		// The lecturer name always gets a ":" prefix, even when empty.
		hv.tvLname.setText(":"+lNume);
		hv.ivPTag.setVisibility(vP);
	}
	
	class HolderView {
		CheckBox cbox;
		ImageView ivImg;//课程/套餐或Vip Card的图片
		TextView tvTitle;//课程/Vip卡片标题
		LinearLayout rlLa;//发布者布局
		TextView tvCnum;//课程数
		TextView tvLname;//讲师名
		ImageView ivPTag;//Package Tag
		TextView tvPrice;//价格
	}

}
