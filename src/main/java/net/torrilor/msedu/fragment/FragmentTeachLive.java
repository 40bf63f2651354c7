/*
 * Lists the live sessions of a course in a RecyclerView, with pull-to-refresh and page loading on
 * scroll. initData resets paging to page 0 and calls getTeachDetail. getTeachDetail marks loading,
 * requests one page and, in the callback, replaces or extends list. It then recomputes hasMore
 * from total_num, toggles the empty text and notifies the adapter. The scroll listener asks for
 * the next page when the last row is fully visible. list, currentPage, hasMore and loading are
 * shared by these callbacks, and a tapped row opens LiveDetailActivity using the Data stored in
 * its tag.
 */
package net.torrilor.msedu.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.LiveDetailActivity;
import net.torrilor.msedu.bean.LiveCourseParams;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class FragmentTeachLive extends Fragment implements View.OnClickListener{
    @InjectSameId
    private SwipeRefreshLayout layout_swipe_refresh;
    private View root;
    private String teach_course_id;
    @InjectSameId
    private RecyclerView recycler_view;
    @InjectSameId
    private LinearLayout layout_bottom;
    @InjectSameId
    private TextView tv_empty;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Accumulates rows across pages. It is created once with the fragment, so it survives view
     * recreation, and the adapter reads it directly.
     */
    private ArrayList<Data> list = new ArrayList<>();
    private RecyclerView.Adapter<MyViewHolder> adapter;
    private int currentPage = 0; // 当前页

    /**
     * Sent as the page size; hasMore is decided by total_num, not by this value.
     */
    final private static int PAGE_SIZE = 65536; // 每页数量
    private boolean hasMore = true; // 是否可以加载更多
    /**
     * True from the moment a request starts until its callback runs; it stops the scroll listener
     * from firing a second request.
     */
    private boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_teach_live, container, false);
        R2d2Knife.injectSameId(this, root, R.id.class);
        initView();
        return root;
    }

    private void initView() {
        // google下拉刷新
        layout_swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads from page 0 with the current id.
                initData(teach_course_id);
            }
        });

        linearLayoutManager = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(linearLayoutManager);

        adapter = new RecyclerView.Adapter<MyViewHolder>() {
            @Override
            public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = View.inflate(getContext(), R.layout.fragment_teach_live_item, null);
                // One listener per holder is enough, because onClick reads the row's Data from the
                // tag at click time, which stays correct when holders are recycled.
                item.setOnClickListener(FragmentTeachLive.this);
                return new MyViewHolder(item);
            }

            @Override
            public void onBindViewHolder(MyViewHolder holder, int position) {
                // Both branches set the divider, because a recycled holder may still carry the
                // state of its previous row. Only the last row hides its divider.
                if (position + 1 == getItemCount()) {
                    holder.divider.setVisibility(View.INVISIBLE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
                if (list == null || position >= list.size()) {
                    return;
                } else {
                    Data data = list.get(position);
                    // onClick reads this tag back to build the detail request.
                    holder.itemView.setTag(data);
                    holder.tv_title.setText(data.name);
                    holder.tv_time.setText(data.begin_time);
                    MSEDUApp.imageLoader.displayImage(data.logo, holder.img, MSEDUApp.options);
                }
            }

            @Override
            public int getItemCount() {
                return list == null ? 4 : list.size();
            }
        };
        recycler_view.setAdapter(adapter);

        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = linearLayoutManager.getItemCount();
                // 最后一个完整显示的item的position
                int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // The next page loads only when the last item is fully visible, the list is not
                // empty, no request is pending, and the server reported more rows. currentPage is
                // incremented before the request, and that request uses the new value.
                if (totalItemCount > 0 && (lastVisibleItem == (totalItemCount - 1))) {
                    // 滚动到底部且还有更多数据时才加载下一页
                    if (hasMore && !loading) {
                        // 加载更多
                        layout_bottom.setVisibility(View.VISIBLE);
                        currentPage++;
                        getTeachDetail(teach_course_id, currentPage);
                    }
                }
            }
        });

        // Loads only when no rows are held and an id was set earlier, so a recreated view keeps
        // the rows it already has.
        if (list.size() == 0 && teach_course_id != null) {
            initData(teach_course_id);
        }
    }

    public void initData(String teach_course_id) {
        if (!StringUtils.isBlank(teach_course_id)) {
            this.teach_course_id = teach_course_id;
            // Page 0 makes the callback clear the old rows before adding new ones.
            this.currentPage = 0;
            this.hasMore = true;
            getTeachDetail(teach_course_id, currentPage);
        }
    }

    private void getTeachDetail(String teach_course_id, final int page) {
        if (getActivity() != null) {
            // Set before the request so that scrolling during the call cannot start another one.
            loading = true;
            Utils.showDialog(getActivity(), "数据加载中...");
            EduDataRequest.TeachLiveList(teach_course_id, page, PAGE_SIZE, new EduDataRequest.Callback() {
                @Override
                public void onResponse(boolean success, String response, JSONObject jsObj) {
                    // Cleared whether or not the request succeeded, so that later paging can
                    // proceed.
                    loading = false;
                    layout_swipe_refresh.setRefreshing(false);
                    layout_bottom.setVisibility(View.GONE);
                    if (success) {
                        try {
                            // 解析Json串
                            Type type = new TypeToken<ResponseResult<RootData>>() {
                            }.getType();
                            ResponseResult<RootData> ret = new Gson().fromJson(response, type);
                            if (ret != null && ret.data != null) {
                                // Page 0 replaces the contents and later pages append. For
                                // example, with total_num 30, a first page of 20 rows gives a size
                                // of 20, below 30, so hasMore stays true. A second page of 10 rows
                                // gives 30, so hasMore becomes false.
                                if (page == 0) {
                                    list.clear();
                                }
                                list.addAll(Arrays.asList(ret.data.list));
                                if (list.size() < ret.data.total_num) {
                                    hasMore = true;
                                } else {
                                    hasMore = false;
                                }
                                // The empty text reflects the whole accumulated list, not just
                                // this page.
                                if (list.size() == 0) {
                                    tv_empty.setVisibility(View.VISIBLE);
                                } else {
                                    tv_empty.setVisibility(View.GONE);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs on every response, so the dialog never stays open.
                    Utils.dismissDialog();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
        LiveCourseParams live = new LiveCourseParams();
        Data data = (Data)v.getTag();
        // A type of "open_series" maps to category 2 and anything else, null included, to 1.
        // Calling equals on the literal keeps a null type from throwing.
        live.category = "open_series".equals(data.type) ? 2 : 1;
        live.id = data.id;
        intent.putExtra("live", live);
        startActivity(intent);
    }

    // ViewHolder定义
    private class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per holder when it is created, not on every bind.
         */
        @InjectSameId
        ImageView img;
        @InjectSameId
        TextView tv_title, tv_time;
        @InjectSameId
        View divider;

        MyViewHolder(View view) {
            super(view);
            R2d2Knife.injectSameId(this, view, R.id.class);
        }
    }

    // 数据结构
    public static class RootData {
        public String status;
        /**
         * The server's total row count; comparing it with list.size() decides whether more pages
         * exist.
         */
        public int total_num;
        public Data[] list;
    }

    /**
     * One live session row, filled by Gson from JSON keys of the same names.
     */
    public static class Data {
        public String id;
        public String name;
        public String url;
        public String logo;             // 图片
        public String student_num;
        public String begin_time;
        public String type;
    }
}
