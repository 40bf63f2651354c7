/*
 * Shows a paged list of questions for one teaching course and opens the question detail screen or
 * the ask screen. initData stores the course id and resets paging; getTeachDetail requests one
 * page of PAGE_SIZE items, parses it with Gson, and either replaces or extends the list, then sets
 * hasMore from total_num. Scrolling until the last item is fully visible asks for the next page
 * while hasMore holds and no request is pending. Swipe-to-refresh and returning from the ask
 * screen restart at page 1. View fields are bound to ids of the same name through R2d2Knife.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.OnClickSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.TeachAskActivity;
import net.torrilor.msedu.activity.TeachQuestionActivity;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class FragmentTeachAsk extends Fragment implements View.OnClickListener {
    private View root;
    @InjectSameId
    private LinearLayout layout_bottom;
    @InjectSameId
    private RecyclerView recycler_view;
    @InjectSameId
    private SwipeRefreshLayout layout_swipe_refresh;
    @InjectSameId
    private TextView tv_empty;

    /**
     * Shared by the adapter and the response callback; every change to it is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<Data> list = new ArrayList<>();
    private RecyclerView.Adapter<MyViewHolder> adapter;
    private LinearLayoutManager linearLayoutManager;
    private String teach_course_id;
    /**
     * Set when the ask screen is opened, so onResume reloads page 1 once on return.
     */
    private boolean needRefresh = false;

    private int currentPage = 1;
    private static final int PAGE_SIZE = 16;
    private boolean hasMore = true;
    /**
     * hasMore and isLoading gate scroll-triggered loading; isLoading is set when a request is sent
     * and cleared in its callback whatever the outcome.
     */
    private boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_teach_ask, container, false);
        // Injection must come before initView, which uses the injected fields.
        R2d2Knife.injectSameId(this, root, R.id.class);
        initView();
        return root;
    }

    private void initView() {
        layout_swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads from page 1 for the stored course id; a blank id is ignored by initData.
                initData(teach_course_id);
            }
        });
        linearLayoutManager = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(linearLayoutManager);
        adapter = new RecyclerView.Adapter<MyViewHolder>() {
            @Override
            public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = View.inflate(getContext(), R.layout.teach_ask, null);
                // Every row's click goes to this fragment's onClick, which reads the question id
                // from the row tag set in onBindViewHolder.
                item.setOnClickListener(FragmentTeachAsk.this);
                return new MyViewHolder(item);
            }

            @Override
            public void onBindViewHolder(MyViewHolder holder, int position) {
                // The last row hides its divider.
                if (position + 1 == getItemCount()) {
                    holder.divider.setVisibility(View.INVISIBLE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
                if (list != null && position < list.size()) {
                    Data data = list.get(position);
                    holder.itemView.setTag(data.id);
                    holder.tv_title.setText(data.title);
                    holder.tv_reply.setText(data.reply_num + "回复");
                    // is_solve values 1 to 3 map into states with an offset of one, e.g. 2 shows
                    // states[1]; 0 or any other value shows an empty state.
                    if (data.is_solve > 0 && data.is_solve < 4) {
                        holder.tv_state.setText(Data.states[data.is_solve - 1]);
                    } else {
                        holder.tv_state.setText("");
                    }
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
                // load the next page once the last item is fully visible
                int totalItemCount = linearLayoutManager.getItemCount();
                // Example: with 16 rows loaded and row 15 fully visible, currentPage becomes 2 and
                // page 2 is requested.
                int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                if (totalItemCount > 0 && lastVisibleItem == totalItemCount - 1 && hasMore && !isLoading) {
                    layout_bottom.setVisibility(View.VISIBLE);
                    currentPage += 1;
                    getTeachDetail(teach_course_id, currentPage);
                }
            }
        });
        // Starts loading here if a course id was given before the view existed and nothing has
        // loaded yet.
        if (list.size() == 0 && teach_course_id != null) {
            initData(teach_course_id);
        }
    }

    public void initData(String teach_course_id) {
        // A blank id is ignored and the previous id and paging stay as they were; a valid id
        // restarts paging at page 1.
        if (!StringUtils.isBlank(teach_course_id)) {
            this.teach_course_id = teach_course_id;
            currentPage = 1;
            hasMore = true;
            getTeachDetail(teach_course_id, currentPage);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            initData(teach_course_id);
        }
    }

    private void getTeachDetail(String teach_course_id, final int page) {
        // With no attached activity the request is skipped and isLoading is left unchanged.
        if (getActivity() != null) {
            Utils.showDialog(getActivity(), "数据加载中...");
            isLoading = true;
            EduDataRequest.TeachQuestionList(teach_course_id, page, PAGE_SIZE, new EduDataRequest.Callback() {
                @Override
                public void onResponse(boolean success, String response, JSONObject jsObj) {
                    // These resets run on both success and failure, so the refresh spinner, bottom
                    // loader and isLoading are always cleared.
                    layout_swipe_refresh.setRefreshing(false);
                    layout_bottom.setVisibility(View.GONE);
                    isLoading = false;
                    if (success) {
                        try {
                            ResponseResult<RootData> ret = new Gson().fromJson(response, new TypeToken<ResponseResult<RootData>>() {
                            }.getType());
                            if (ret != null && ret.data != null) {
                                // Page 1 replaces the list and later pages append to it. Example:
                                // with total_num 40, after page 2 the list holds 32 rows, so
                                // hasMore stays true; after page 3 it holds 40, so hasMore becomes
                                // false.
                                if (page == 1) {
                                    list.clear();
                                }
                                list.addAll(Arrays.asList(ret.data.list));
                                if (list.size() < ret.data.total_num) {
                                    hasMore = true;
                                } else {
                                    hasMore = false;
                                }
                                if (list.size() == 0) {
                                    tv_empty.setVisibility(View.VISIBLE);
                                } else {
                                    tv_empty.setVisibility(View.GONE);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // A parse error leaves the list as it was; the dialog is still
                            // dismissed below.
                            e.printStackTrace();
                        }
                    }
                    Utils.dismissDialog();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), TeachQuestionActivity.class);
        intent.putExtra("teach_course_id", teach_course_id);
        // The tag is the question id string set in onBindViewHolder.
        intent.putExtra("teach_question_id", (String) v.getTag());
        startActivity(intent);
    }

    @OnClickSameId
    private void btn_ask() {
        Intent intent = new Intent(getActivity(), TeachAskActivity.class);
        intent.putExtra("teach_course_id", teach_course_id);
        startActivity(intent);
        // Set after launching, so the list reloads when this fragment resumes.
        needRefresh = true;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        @InjectSameId
        TextView tv_title;
        @InjectSameId
        TextView tv_reply;
        @InjectSameId
        TextView tv_state;
        @InjectSameId
        View divider;

        MyViewHolder(View view) {
            super(view);
            R2d2Knife.injectSameId(this, view, R.id.class);
        }
    }

    static public class RootData {
        public String status;
        public String msg;
        /**
         * page and page_size stay strings; only total_num and list are read here.
         */
        public String page;
        public String page_size;
        public int total_num;
        public Data[] list;
    }

    static public class Data {

        /**
         * Indexed by is_solve minus one in onBindViewHolder.
         */
        public static final String[] states = {"已解决", "未解决", "待解决"};

        public String id;
        public String title;
        public String reply_num;
        public int is_solve;

        public String url;
    }
}
