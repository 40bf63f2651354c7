/*
 * Shows the shopping cart's item count as a badge on a cart view, either one the caller supplies
 * or one inflated from view_my_shop_cart. The badge starts hidden, and getShopNum asks the server
 * for the count and shows the badge when the count is above zero.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.OperationResult;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class MyShopView {
	protected static final String TAG = "MyShopView";

	private Activity mAct;
	private View mView;

	private RelativeLayout rlNum;
	private TextView tvNum;

	public MyShopView(Activity act, View view) {
		mAct = act;
		if (view == null) {
			mView = View.inflate(mAct, R.layout.view_my_shop_cart, null);
		} else {
			mView = view;
		}
		rlNum = (RelativeLayout) mView.findViewById(R.id.rl_my_shop_cart_num);
		tvNum = (TextView) mView.findViewById(R.id.tv_my_shop_cart_num);
		rlNum.setVisibility(View.GONE);
	}

	public MyShopView(Activity act) {
		this(act, null);
	}

	public View getView() {
		return mView;
	}

	/* 获取并显示购物车中的商品数量 */
	public void getShopNum() {
		
		if(Utils.isConnect(mAct)){
			if (CurriIfCfg.SESSIONID.isEmpty()) {
				rlNum.setVisibility(View.GONE);
				tvNum.setText("");
			} else {	
				EduDataRequest.getShoppingCartCommodityCount(new EduDataRequest.Callback() {				
					@Override
					public void onResponse(boolean succ, String response, JSONObject jsObj) {
						// A failed request counts as zero, so the badge hides instead of keeping
						// an old number.
						int count = 0;
						if(succ) {
							ResponseResult<OperationResult> ret  = new Gson().fromJson(response,  
									new TypeToken<ResponseResult<OperationResult>>(){}.getType()); 
							
							count = Integer.parseInt(ret.data.result);
						}
						if (count > 0) {
							rlNum.setVisibility(View.VISIBLE);
						} else {
							// INVISIBLE rather than GONE keeps the badge's space in the layout;
							// the text below is still set, to 0.
							rlNum.setVisibility(View.INVISIBLE);
						}
						// 设置购物车当前拥有的商品数量
						tvNum.setText(String.valueOf(count));
					}
				});

			}
			
		}else{
			Utils.showTextToast("网络异常,请检查您的网络状态");
		}
		

	}
}
