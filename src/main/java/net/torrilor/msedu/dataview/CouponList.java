/*
 * Shows a list of coupons with pull-to-refresh in one of three modes, fixed by the constructor:
 * paged personal coupons filtered by a status code, coupons usable for a set of cart ids (status
 * 4), or coupons for one item (status 5). getView inflates the layout once and starts a reload on
 * every call. The swipe listener reloads in the same mode, and only paged mode adds a scroll
 * listener that fetches the next page. Each load shows a blocking dialog, parses the JSON reply
 * with Gson into one of the nested holder classes, then replaces or extends the shared list that
 * the adapter reads. Whatever the outcome, the callback resets the empty label, spinner, bottom
 * bar and dialog.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.Coupon;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class CouponList {

    Activity context;

    /**
     * Serves as both mode and filter: 0, 1 and 2 pick the label in onBindViewHolder and are sent
     * to getMyCoupon, while the cart and item constructors set 4 and 5 to switch to requests
     * without paging.
     */
    int status;

    /**
     * Only read in cart mode (status 4), where it is passed unchanged to getUserCoupon.
     */
    String cartIds;

    /**
     * Set on every item view when not null; the first constructor leaves it null, so items in
     * paged mode do not react to taps.
     */
    View.OnClickListener clickListener;

    private SwipeRefreshLayout layout_swipe_refresh;

    /**
     * Visible only while a load-more request is pending; the scroll listener also reads its
     * visibility so it does not start a second page request before the first has answered.
     */
    private LinearLayout layout_bottom;
    
    private RecyclerView recycler_view;

    private TextView tv_empty;

    private RecyclerView.Adapter<MyViewHolder> adapter;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Page length sent with each paged request; the scroll listener and refresh(boolean) also
     * divide by it to decide whether another page exists and which one to ask for.
     */
    private static final int PAGE_SIZE = 16;

    /**
     * Null until the first successful reply; the adapter treats null as zero items.
     */
    private ArrayList<Coupon> list;

    /**
     * Only set and read in item mode (status 5).
     */
    String type,item_id;
    private View root;
    /**
     * Paged mode; status goes straight to the server and to the label choice.
     */
    public CouponList(Activity context, int status) {
        super();
        this.context = context;
        this.status = status;
    }

    /**
     * Cart mode; fixes status to 4, which turns paging off.
     */
    public CouponList(Activity context, String cartIds, View.OnClickListener ocl) {
        super();
        this.context = context;
        this.cartIds = cartIds;
        this.clickListener = ocl;
        this.status = 4;
    }

    /**
     * Item mode; fixes status to 5, which turns paging off and sets no state label on items.
     */
    public CouponList(Activity context, String type, String item_id, View.OnClickListener ocl) {
        super();
        this.context = context;
        this.type = type;
        this.item_id = item_id;
        this.clickListener = ocl;
        this.status = 5;
    }
    
    /**
     * Inflation happens on the first call only, but every call issues a new request, so each call
     * reloads the data shown.
     */
    public View getView() {
        if(root == null){
            initView();
        }

        if (this.status == 5) {  
            refresh(type,item_id);
        }else if (status == 4) {
            refresh(cartIds);
        } else {
        	refresh(false);
        }
        return root;
    }
    
    /**
     * Must run before any refresh, because the callbacks write to tv_empty, layout_swipe_refresh,
     * layout_bottom and the adapter created here.
     */
    private void initView(){
    	root = View.inflate(context, R.layout.pull_recycler_view, null);

        tv_empty = (TextView) root.findViewById(R.id.tv_empty);

        layout_swipe_refresh = (SwipeRefreshLayout) root.findViewById(R.id.layout_swipe_refresh);
        layout_bottom = (LinearLayout) root.findViewById(R.id.layout_bottom);
        recycler_view = (RecyclerView) root.findViewById(R.id.recycler_view);
        layout_swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Status 4 reloads the cart coupons and status 5 the single item's coupons. Every
                // other status reloads page 1 of the paged request.
                if (status == 5) {
                    refresh(type, item_id);
                } else if (status != 4) {
                    refresh(false);
                } else {
                    refresh(cartIds);
                }
            }
        });

        linearLayoutManager = new LinearLayoutManager(context);
        recycler_view.setLayoutManager(linearLayoutManager);

        adapter = new RecyclerView.Adapter<MyViewHolder>() {

            @Override
            public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflated without a parent, so layout parameters declared on the item's root view
                // are not applied.
                View item = View.inflate(context, R.layout.coupon, null);
                if (clickListener != null) {
                    item.setOnClickListener(clickListener);
                }
                return new MyViewHolder(item);
            }

            @Override
            public void onBindViewHolder(MyViewHolder holder, int position) {
                if (list != null && position < list.size()) {
                    Coupon card = list.get(position);
                    holder.tv_use.setText(card.valueDesc);
                    // substring(0, 10) keeps only the first ten characters of each date; a date
                    // string shorter than that makes substring throw.
                    holder.tv_expire.setText("有效期:" + card.startDate.substring(0, 10) + "到" + card.endDate.substring(0, 10));
                    holder.tv_money.setText("￥ " + card.value + "元");
                    // The Coupon is stored in the item view's tag, so clickListener can read the
                    // tapped coupon from the view it receives.
                    holder.root.setTag(card);
                }
                // Status 5 matches no branch, so rows in item mode keep whatever state text and
                // background the coupon layout defines.
                if (status == 0) {
                    holder.tv_state.setText("— 可使用 —");
                    holder.layout_right.setBackgroundResource(R.drawable.bg_coupon_right_orange);
                } else if (status == 1) {
                    holder.tv_state.setText("— 已使用 —");
                    holder.layout_right.setBackgroundResource(R.drawable.bg_coupon_right_grey);
                } else if (status == 2) {
                    holder.tv_state.setText("— 已过期 —");
                    holder.layout_right.setBackgroundResource(R.drawable.bg_coupon_right_grey);
                } else if (status == 4) {
                    holder.tv_state.setText("— 立即使用 —");
                    holder.layout_right.setBackgroundResource(R.drawable.bg_coupon_right_orange);
                }

            }

            @Override
            public int getItemCount() {
                return list != null ? list.size() : 0;
            }
        };

        recycler_view.setAdapter(adapter);

        // Load-more applies to every mode except cart mode and single-item mode.
        if (status != 4 && status != 5) {
            recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Example: with 32 coupons loaded and the last one fully visible, 32 % 16 ==
                    // 0, so page 3 is requested; with 20 loaded, 20 % 16 == 4 shows the last page
                    // was short, so nothing is fetched. A final page of exactly 16 still triggers
                    // one more request.
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    if (totalItemCount > 0 && lastVisibleItem == totalItemCount - 1 && list != null && list.size() % PAGE_SIZE == 0
                            && layout_bottom.getVisibility() != View.VISIBLE) {
                        // Shown before the request so that further scroll events during loading
                        // fail the visibility check.
                        layout_bottom.setVisibility(View.VISIBLE);
                        refresh(true);
                    }
                }
            });
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        @InjectSameId
        TextView tv_use;
        @InjectSameId
        TextView tv_expire;
        @InjectSameId
        TextView tv_money;
        @InjectSameId
        TextView tv_state;
        @InjectSameId
        LinearLayout layout_right;

        View root;

        MyViewHolder(View view) {
            super(view);
            root = view;
            R2d2Knife.injectSameId(this, view, R.id.class);
        }
    }

    /**
     * Replaces the list when append is false and extends it when true; the page number comes from
     * how many coupons are already held.
     */
    private void refresh(boolean append) {
        Utils.showDialog(context, context.getResources().getString(R.string.loaddata));
        int page = 1;
        if (list != null & append) {
            // Example: 32 coupons held gives 32 / 16 + 1 = 3; when not appending, or while list is
            // still null, page stays 1.
            page = (list.size() / PAGE_SIZE) + 1;
        }
        EduDataRequest.getMyCoupon(page, PAGE_SIZE, status, new EduDataRequest.Callback() {

            @Override
            public void onResponse(boolean succ, String response, JSONObject jsObj) {
                MyLog.v("CouponList", response);
                if (succ) {
                    ResponseResult<CouponList.DataMy> ret = new Gson().fromJson(response, new TypeToken<ResponseResult<CouponList.DataMy>>() {
                    }.getType());
                    //获取数据成功就显示data
                    if (ret != null && ret.data != null && ret.data.data != null && ret.data.data.list != null) {
                        // append is only true when called from the scroll listener, which requires
                        // list to be non-null, so addAll has a list to extend.
                        if (append) {
                            list.addAll(ret.data.data.list);
                        } else {
                            list = ret.data.data.list;
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                // Runs on failure too; a failed request keeps the previous list and only
                // re-evaluates the empty label.
                if (list == null || list.size() == 0) {
                    tv_empty.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.GONE);
                }
                // Every loading indicator is cleared here whether or not the request succeeded,
                // including the bottom bar whose visibility re-arms load-more.
                layout_swipe_refresh.setRefreshing(false);
                layout_bottom.setVisibility(View.GONE);
                Utils.dismissDialog();
            }
        });
    }

    /**
     * Cart mode: one request without paging for the given cart ids, whose use list replaces the
     * current list.
     */
    private void refresh(String cartIds) {
        Utils.showDialog(context, context.getResources().getString(R.string.loaddata));
        EduDataRequest.getUserCoupon(cartIds, new EduDataRequest.Callback() {

            @Override
            public void onResponse(boolean succ, String response, JSONObject jsObj) {
                MyLog.v("CouponList", response);
                if (succ) {
                    ResponseResult<CouponList.DataUse> ret = new Gson().fromJson(response, new TypeToken<ResponseResult<CouponList.DataUse>>() {
                    }.getType());
                    // An empty but present use list still replaces the current one, so the empty
                    // label appears.
                    if (ret != null && ret.data != null && ret.data.result != null && ret.data.result.use != null) {
                        list = ret.data.result.use;
                        adapter.notifyDataSetChanged();
                    }
                }
                if (list == null || list.size() == 0) {
                    tv_empty.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.GONE);
                }

                layout_swipe_refresh.setRefreshing(false);
                layout_bottom.setVisibility(View.GONE);
                Utils.dismissDialog();
            }
        });
    }

//更新自定义商品单个优惠券
    private void refresh(String type,String item_id) {
        Utils.showDialog(context, context.getResources().getString(R.string.loaddata));
        // Unlike cart mode, an empty result is ignored here, so the list loaded earlier stays on
        // screen.
        EduDataRequest.GetCouponList(type,item_id, new EduDataRequest.Callback() {

            @Override
            public void onResponse(boolean succ, String response, JSONObject jsObj) {
                MyLog.v("CouponList", response);
                if (succ) {
                    ResponseResult<CouponList.DataGet> ret = new Gson().fromJson(response, new TypeToken<ResponseResult<CouponList.DataGet>>() {
                    }.getType());
                    if (ret != null && ret.data != null && ret.data.result != null && ret.data.result.size() > 0) {
                        list = ret.data.result;
                        adapter.notifyDataSetChanged();
                    }
                }
                if (list == null || list.size() == 0) {
                    tv_empty.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.GONE);
                }

                layout_swipe_refresh.setRefreshing(false);
                layout_bottom.setVisibility(View.GONE);
                Utils.dismissDialog();
            }
        });
    }
    
    /**
     * Shape of the paged reply, read as ret.data.data.list; count is parsed but not read here.
     */
    public class DataMy {
        public InnerData data;

        public class InnerData {
            public int count;
            ArrayList<Coupon> list;
        }
    }

    /**
     * Shape of the cart reply, read as ret.data.result.use.
     */
    public class DataUse {
        public Result result;

        public class Result {
            ArrayList<Coupon> use;
        }
    }

    /**
     * Shape of the item reply, where ret.data.result is the coupon list itself.
     */
    public class DataGet {
        ArrayList<Coupon> result;
    }
}
