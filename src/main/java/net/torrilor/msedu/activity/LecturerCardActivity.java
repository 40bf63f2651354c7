/*
 * Lists the user's lecturer membership cards in a paged RecyclerView, with pull-to-refresh and
 * load-more on scroll. Both paths go through refresh, which requests one page of PAGE_SIZE cards
 * from EduDataRequest.getMyLecturerCard. It then either replaces or extends the shared list field
 * before notifying the anonymous adapter. The adapter binds each card's name, type, price,
 * purchase date and status, shows a buy button when the card is expired, and opens
 * LecturerDetailActivity on a row tap. The bottom layout serves both as the load-more indicator
 * and as the guard that keeps a second load-more from starting while one is pending.
 */
package net.torrilor.msedu.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.LecturerVipCardV3;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.BuyUtil;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class LecturerCardActivity extends StatusBarFitActivity {
    private ImageView ivBack;
    private TextView tv_empty;

    private RecyclerView recycler_view;
    /**
     * Shown while a load-more request is pending; the scroll listener checks its visibility so
     * only one load-more starts at a time, and every response hides it again.
     */
    private LinearLayout layout_bottom;
    private RecyclerView.Adapter<MyViewHolder> adapter;
    private LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout layout_swipe_refresh;

    /**
     * Null until the first successful response; a plain refresh replaces it with the returned page
     * and a load-more appends to it.
     */
    private ArrayList<LecturerVipCardV3> list;
    /**
     * Page size sent to the server; also used to decide whether more pages may exist and which
     * page to request next.
     */
    private static final int PAGE_SIZE = 16;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_lecturer_card);
        initView();
        // First load asks for page 1 and replaces any list.
        refresh(false);
    }


    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_about_us_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_empty = (TextView) findViewById(R.id.tv_empty);
        layout_swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.layout_swipe_refresh);
        layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);

        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);

        layout_swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 1, dropping pages already appended.
                refresh(false);
            }
        });

        linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        adapter = new RecyclerView.Adapter<MyViewHolder>() {
            @Override
            public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflated without a parent, so the inflater does not apply the layout_*
                // attributes of the lecturer_card root.
                View item = View.inflate(LecturerCardActivity.this, R.layout.lecturer_card, null);
                return new MyViewHolder(item);
            }

            @Override
            public void onBindViewHolder(MyViewHolder holder, int position) {
                // Positions outside the current list are left unbound.
                if (list != null && position < list.size()) {
                    final LecturerVipCardV3 card = list.get(position);

                    holder.tv_lecturer_name.setText(card.lecturer_name);
                    holder.tv_card_type.setText(card.title);
                    holder.tv_price.setText(card.price);
                    holder.tv_price.setText(card.price);

                    // buy_at holds epoch seconds as a string, so it is multiplied by 1000 for
                    // Date; a non-numeric value makes Long.parseLong throw.
                    if (!TextUtils.isEmpty(card.buy_at)) {
                        String format = new SimpleDateFormat("yyyy.MM.dd").format(new Date(Long.parseLong(card.buy_at) * 1000));
                        holder.tv_buy_time.setText(format);
                    } else {
                        holder.tv_buy_time.setText("");
                    }

                    holder.tv_state.setText(card.status);
                    // A card counts as expired if its status text is the expired label or if its
                    // expired timestamp (epoch seconds) is already past, so the clock can override
                    // the server's status.
                    boolean isExpired = false;
                    if ("已过期".equals(card.status)) {
                        isExpired = true;
                    }
                    // 再用时间重新判断一下
                    if (!TextUtils.isEmpty(card.expired) && Long.parseLong(card.expired) * 1000 < System.currentTimeMillis()) {
                        isExpired = true;
                    }

                    // Visibility is set in both branches because holders are recycled; without the
                    // GONE branch a row could keep a buy button from an earlier card.
                    if (isExpired) {
                        holder.tv_buy.setVisibility(View.VISIBLE);
                        holder.tv_buy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tapping buy does nothing when the card has no goods id.
                                if (card.card_info != null && !TextUtils.isEmpty(card.card_info.goods_id)) {
                                    BuyUtil.buyNow(LecturerCardActivity.this, card.card_info.goods_id, true);
                                }
                            }
                        });
                    } else {
                        holder.tv_buy.setVisibility(View.GONE);
                    }

                    holder.root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 点击进入到老师详情页面
                            Intent it = new Intent(LecturerCardActivity.this, LecturerDetailActivity.class);
                            it.putExtra("ls.teacherId", card.lecturer_id);
                            it.putExtra("ls.name", card.teacherName);
                            it.putExtra("ls.headerUrl", card.headerUrl);
                            it.putExtra("ls.content", card.content);

                            // All count extras are the string "0"; the detail screen asks the
                            // server for the lecturer's info by ls.teacherId once it starts.
                            it.putExtra("ls.totalCourses", "0");
                            it.putExtra("ls.totalStudents", "0");
                            it.putExtra("ls.totalCards", "0");
                            it.putExtra("ls.totalCombos", "0");

                            startActivity(it);


                        }
                    });
                }
            }

            @Override
            public int getItemCount() {
                return list == null ? 0 : list.size();
            }
        };

        recycler_view.setAdapter(adapter);

        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load-more fires only when the last item is fully visible, the list size is an
                // exact multiple of PAGE_SIZE and no load-more is pending. E.g. 32 items means the
                // last page was full, so another page is requested; 20 items (20 % 16 = 4) means
                // the last page was short, so nothing more is loaded.
                int total = linearLayoutManager.getItemCount();
                int lastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                if (total > 0 && lastItem == total - 1 && list != null && (list.size() % PAGE_SIZE == 0)
                        && layout_bottom.getVisibility() != View.VISIBLE) {
                    layout_bottom.setVisibility(View.VISIBLE);
                    refresh(true);
                }
            }
        });
    }


    private void refresh(final boolean isAddMore) {
        // A plain refresh always requests page 1.
        int page = 1;
        // The loading dialog is shown for every request, including pull-to-refresh and load-more,
        // and dismissed in the callback.
        Utils.showDialog(this, getResources().getString(R.string.loaddata));
        // 加载更多时按已有数量计算下一页
        if (list != null & isAddMore) {
            // Integer division: with 32 cards loaded this gives 32 / 16 + 1 = 3.
            page = list.size() / PAGE_SIZE + 1;
        }
        EduDataRequest.getMyLecturerCard(page, PAGE_SIZE, new EduDataRequest.Callback() {
            @Override
            public void onResponse(boolean succ, String result, JSONObject jsObj) {
                MyLog.v(LecturerCardActivity.class.getSimpleName(), result);
                if (succ) {
                    // The cards sit two levels deep: ResponseResult.data is a Data whose data is
                    // an InnerData holding list; a null at any level leaves the current list
                    // untouched.
                    ResponseResult<Data> res = new Gson().fromJson(result,
                            new TypeToken<ResponseResult<Data>>() {
                            }.getType());
                    if (res != null && res.data != null && res.data.data != null && res.data.data.list != null) {

                        if (isAddMore) {
                            // Appending needs a non-null list, which holds because the scroll
                            // listener triggers load-more only when list != null.
                            list.addAll(res.data.data.list);
                        } else {
                            list = res.data.data.list;
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                // 是否展示空界面
                if (list == null || list.size() == 0) {
                    tv_empty.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.GONE);
                }
                // Runs after success or failure, so the swipe spinner, the load-more footer and
                // the dialog are cleared each time, which also lets the next load-more start.
                layout_swipe_refresh.setRefreshing(false);
                layout_bottom.setVisibility(View.GONE);
                Utils.dismissDialog();
            }
        });
    }

    /**
     * Holds one card row; root is the whole item, so a tap anywhere on it opens the lecturer.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        View root;

        @InjectSameId
        TextView tv_lecturer_name;

        @InjectSameId
        TextView tv_card_type;

        @InjectSameId
        TextView tv_price;

        @InjectSameId
        TextView tv_buy_time;

        @InjectSameId
        TextView tv_state;

        @InjectSameId
        TextView tv_buy;


        MyViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            // Fills the @InjectSameId fields from itemView through the R.id class;
            // onBindViewHolder relies on this having run.
            R2d2Knife.injectSameId(this, itemView, R.id.class);
        }
    }


    // 服务器返回json数据的实体内部类
    private class Data {
        /**
         * Gson fills this by reflection from the outer data object of the response.
         */
        InnerData data;
    }

    /**
     * Inner level of the response holding the page of cards.
     */
    private class InnerData {
        ArrayList<LecturerVipCardV3> list;
    }


}
