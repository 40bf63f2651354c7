/*
 * Lists orders. Each row shows the price, the pay status, a selection checkbox in delete mode, and
 * up to three goods with their images above their names. getView binds each MyOrder to a HoldView
 * cached in the row's tag. setMyOrderItem and setTopDrawable then load the goods images through
 * the shared Volley queue, sized with widths computed in the constructor. The pay button opens the
 * order detail screen. The cancel button sends a cancel request; on success it removes the order
 * from the caller's list and, once no orders remain, asks the registered ReFreshOrderListInterface
 * to reload.
 */
package net.torrilor.msedu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.OrderDetailActivityV3;
import net.torrilor.msedu.bean.MyOrder;
import net.torrilor.msedu.bean.MyOrderGood;
import net.torrilor.msedu.bean.OperationResult;
import net.torrilor.msedu.bean.ReFreshOrderListInterface;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class MyOrderAdapter extends BaseAdapter {
    protected static final String TAG = "MyOrderAdapter";
    private Activity mAct = null;
    private RequestQueue mQueue = null;
    /**
     * Replaced by the caller's list in the constructor, so removals after a cancel change that
     * same list.
     */
    private List<MyOrder> molist = new ArrayList<MyOrder>(); 
    public boolean isDel = false;
    /**
     * w1 and w2 are the image widths for normal mode and for isDel mode. w is the one chosen by
     * the latest getView and read by the image callbacks. h is the single height shared by both
     * modes.
     */
    private int w1 =0, w2=0, w=0, h=0;
    private int mObjTag = 0;
    private ReFreshOrderListInterface mRefOrderList = null;
    public MyOrderAdapter(Activity act, List<MyOrder> molist){
        mAct = act;
        this.molist = molist;
        mQueue = MSEDUApp.mQueue;
        // Takes getSw() minus 40 times getSdp() and splits it in three. With getSw() = 1080 and
        // getSdp() = 3.0, w1 = (1080 - 120) / 3 = 320. w2 subtracts 70 instead, giving (1080 -
        // 210) / 3 = 290.
        w1 = (CurriculumTools.getSw() - (int)(40  * CurriculumTools.getSdp()))/3;
        w2 = (CurriculumTools.getSw() - (int)(70  * CurriculumTools.getSdp()))/3;
        // Integer division comes before the multiply: 320 / 3 = 106, and 106 times 2 is 212. h
        // stays tied to w1 even when w2 is in use.
        h = w1/3*2;//w1:h=3:2
    }
    @Override
    public int getCount() {
        return molist.size();
    }
    /**
     * Receiver asked to reload when the last order is cancelled. If it stays null, no reload is
     * requested.
     */
    public void setRefOrderList(ReFreshOrderListInterface refOrderList){
        mRefOrderList = refOrderList;
    }
    /**
     * Stored and handed unchanged to refreshOrderList.
     */
    public void setObjTag(int objTag){
        mObjTag = objTag;
    }
    @Override
    public MyOrder getItem(int position) {
        return molist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        // w is reset on every getView call. Image callbacks that finish later use whichever mode
        // the most recent getView saw.
        w = isDel ? w2 : w1;
        final MyOrder mo = getItem(position);
        HoldView hv = null;
        if(cv==null){
            hv = new HoldView();
            cv=View.inflate(mAct, R.layout.item_my_order_list, null);
            hv.cBox       = (CheckBox)cv.findViewById(R.id.cbox_m_o_l_item);
            hv.tvTitle0   = (TextView)cv.findViewById(R.id.tv_m_o_l_title_0);
            hv.tvTitle1   = (TextView)cv.findViewById(R.id.tv_m_o_l_title_1);
            hv.tvTitle2   = (TextView)cv.findViewById(R.id.tv_m_o_l_title_2);
            hv.tvPrice    = (TextView)cv.findViewById(R.id.tv_m_o_l_i_price);
            hv.tvPayNote  = (TextView)cv.findViewById(R.id.tv_m_o_l_i_rmb_note);
            hv.tvPay      = (TextView)cv.findViewById(R.id.tv_m_o_l_i_pay);
            hv.tvCancelOrder  = (TextView)cv.findViewById(R.id.tv_m_o_l_i_cancel_order);
            cv.setTag(hv);
        }else{
            hv  = (HoldView)cv.getTag();
        }
        if(isDel){
            hv.cBox.setVisibility(View.VISIBLE);
        }else{
            hv.cBox.setVisibility(View.GONE);
        }
        // drop the recycled row's listener so setChecked does not change the previous order
        hv.cBox.setOnCheckedChangeListener(null);
        hv.cBox.setChecked(mo.isSelect);
        // The new listener is bound to this row's order. It writes checkbox changes into
        // mo.isSelect, so the selection survives scrolling.
        hv.cBox.setOnCheckedChangeListener(occListener(mo));
        hv.tvPrice.setText(mo.real_price);
        // Only status "1" counts as unpaid. Any other value, null included, shows as paid with
        // both buttons hidden.
        if(UNPAY.equals(mo.order_status)){
            hv.tvPayNote.setText("需要支付:");
            hv.tvPay.setVisibility(View.VISIBLE);
            hv.tvCancelOrder.setVisibility(View.VISIBLE);
        }else {
            hv.tvPayNote.setText("已支付:");
            hv.tvPay.setVisibility(View.GONE);
            hv.tvCancelOrder.setVisibility(View.GONE);
        }
        // Both buttons share one listener type, which dispatches on the clicked view's id.
        hv.tvPay.setOnClickListener(ocListeter(mo));
        hv.tvCancelOrder.setOnClickListener(ocListeter(mo));
        setMyOrderItem(mo, hv);
        return  cv;
    }
    private View.OnClickListener ocListeter(final MyOrder mo){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId()==R.id.tv_m_o_l_i_pay){
                    Intent it = new Intent(mAct, OrderDetailActivityV3.class);
                    it.putExtra("orderId", mo.id);
                    mAct.startActivity(it);
                }else if(v.getId()==R.id.tv_m_o_l_i_cancel_order){
                    Utils.showDialog(mAct, "正在删除订单,请稍等");
                    // The dialog shown above is dismissed first thing in the callback, whatever
                    // the outcome.
                    EduDataRequest.cancelOrder(mo.id, new EduDataRequest.Callback() {
                        @Override
                        public void onResponse(boolean succ, String response, JSONObject jsObj) {
                            MyLog.d("cancelOrder", response);
                            Utils.dismissDialog();
                            ResponseResult<OperationResult> ret;
                            try {
                                ret = new Gson().fromJson(response,
                                        new TypeToken<ResponseResult<OperationResult>>() {
                                        }.getType());
                                // Success means a parsed body whose data.status is "1"; anything
                                // else shows the failure toast. A JSON syntax error only prints
                                // its stack trace, with no toast.
                                if(ret != null && ret.data != null && "1".equals(ret.data.status)){
                                    // Removing by object still finds the right order even if
                                    // earlier removals have shifted the positions.
                                    molist.remove(mo);
                                    notifyDataSetChanged();
                                    //全部订单删完后,刷新订单列表
                                    if(mRefOrderList != null && molist.isEmpty() ){
                                        mRefOrderList.refreshOrderList(mObjTag);
                                    }
                                    Utils.isReRequestMyC = true;
                                    Utils.showTextToast("取消订单成功");
                                }else{
                                    Utils.showTextToast("取消订单失败");
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        };
    }
    private CompoundButton.OnCheckedChangeListener occListener(final MyOrder mo){
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mo.isSelect = isChecked;
            }
        };
    }
    /**
     * Status codes as they appear, as strings, in order_status.
     */
    protected static final String PAID   = "2";
    protected static final String UNPAY  = "1";
    /**
     * At most three goods are shown and any further ones are ignored. An empty list hides all
     * three views.
     */
    private void setMyOrderItem(MyOrder mo, HoldView hv){
        List<MyOrderGood> mogs = mo.goods_info;
        int mogsLen = mogs.size();
        // tvTitle0 is hidden only when there are no goods; the branches below set the other two
        // views.
        hv.tvTitle0.setVisibility(mogsLen == 0 ? View.INVISIBLE : View.VISIBLE);
        if(mogsLen==1){
            setTopDrawable(hv.tvTitle0, mogs.get(0));
            hv.tvTitle1.setVisibility(View.INVISIBLE);
            hv.tvTitle2.setVisibility(View.INVISIBLE);
        }else if(mogsLen==2){
            setTopDrawable(hv.tvTitle0, mogs.get(0));
            setTopDrawable(hv.tvTitle1, mogs.get(1));
            hv.tvTitle1.setVisibility(View.VISIBLE);
            hv.tvTitle2.setVisibility(View.INVISIBLE);
        }else if(mogsLen>=3) {
            setTopDrawable(hv.tvTitle0, mogs.get(0));
            setTopDrawable(hv.tvTitle1, mogs.get(1));
            setTopDrawable(hv.tvTitle2, mogs.get(2));
            hv.tvTitle1.setVisibility(View.VISIBLE);
            hv.tvTitle2.setVisibility(View.VISIBLE);
        }else{
            hv.tvTitle1.setVisibility(View.INVISIBLE);
            hv.tvTitle2.setVisibility(View.INVISIBLE);
        }
    }
    private   void setTopDrawable(final TextView tv, final MyOrderGood mog ){
        tv.setText(mog.goods_name);
        // A recycled TextView may still hold the request for the goods it showed before.
        // Cancelling that request keeps a late image from landing on this row.
        if (tv.getTag() instanceof ImageRequest) {
            ((ImageRequest) tv.getTag()).cancel();
        }
        tv.setTag(null);
        // Only http and https addresses are fetched. Anything else, null included, gets the
        // placeholder at once.
        if(URLUtil.isHttpUrl(mog.goods_img) || URLUtil.isHttpsUrl(mog.goods_img)) {
            // A maximum width and height of 0 ask Volley for the full-size bitmap. RGB_565 stores
            // two bytes per pixel and no alpha.
            ImageRequest ir = new ImageRequest(mog.goods_img, okListener(tv), 0, 0,
                    Bitmap.Config.RGB_565, errListener(tv));
            mQueue.add(ir);
            // Tagging the view with its request lets the next bind find the request and cancel it.
            tv.setTag(ir);
        }else{
            MyLog.i(TAG,"订单的图片地址错误:"+mog.goods_img);
            // Compound drawables need explicit bounds, so the placeholder is set to w by h.
            Drawable top = mAct.getResources().getDrawable(R.drawable.seekbar_bg);
            top.setBounds(0, 0, w, h);
            tv.setCompoundDrawables(null, top, null, null);
        }
    }
    private Response.Listener<Bitmap> okListener(final TextView tv){
        return new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                // The bounds use the adapter's w and h as they are when the response arrives.
                Drawable top =new  BitmapDrawable(mAct.getResources(), response);
                top.setBounds(0, 0, w, h);
                tv.setCompoundDrawables(null, top, null, null);
            }
        };
    }
    private Response.ErrorListener errListener(final TextView tv){
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Drawable top = mAct.getResources().getDrawable(R.drawable.seekbar_bg);
                top.setBounds(0, 0, w, h);
                tv.setCompoundDrawables(null, top, null, null);
            }
        };
    }
    /**
     * Child views are looked up once at inflation and reused through the row's tag.
     */
    class HoldView{
        CheckBox cBox;
        /**
         * 标题0
         */
        TextView tvTitle0;
        /**
         * 标题1
         */
        TextView tvTitle1;
        /**
         * 标题2
         */
        TextView tvTitle2;
        /**
         * 价格
         */
        TextView tvPrice;
        /**
         * 需要支付/已支付
         */
        TextView tvPayNote;
        /**
         * 立即支付
         */
        TextView tvPay;
        /**
         * 取消订单
         */
        TextView tvCancelOrder;
    }
}
