/*
 * Builds and feeds a paged, pull-to-refresh list of the user's items for one category string.
 * getView inflates the layout once, and every call to it starts a load of page one. refresh asks
 * EduDataRequest.getMyCourse for a page, then replaces or extends the shared list field and
 * notifies the adapter. The adapter binds each row by the item's type ("live", "course", "combo"
 * or "teachcourse") and gives it a click that opens the matching detail screen. A scroll listener
 * asks for the next page when the last row is fully visible and the row count is a whole number of
 * pages.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.CurriculumDetailOriActivity;
import net.torrilor.msedu.activity.LiveDetailActivity;
import net.torrilor.msedu.activity.PackageDetailActivity;
import net.torrilor.msedu.activity.TeachCenterActivity;
import net.torrilor.msedu.bean.LiveCourseParams;
import net.torrilor.msedu.bean.MyCourseV3;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class MyCourseList {

    /**
     * Used to inflate views, start detail activities and show the loading dialog.
     */
    Activity context;

    private View root;
    private RecyclerView recycler_view;
    private TextView tv_empty;
    private LinearLayout layout_bottom;
    private SwipeRefreshLayout layout_swipe_refresh;

    /**
     * Null until the first successful response. A page-one load replaces it and a paging load
     * appends to it. The adapter reads it directly, so changes must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<MyCourseV3> list;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Serves as the request page size, in the page-number arithmetic and in the "more pages may
     * exist" test in the scroll listener.
     */
    private static final int PAGE_SIZE = 16;
    private RecyclerView.Adapter<MyViewHolder> adapter;
    /**
     * Set only for paging requests and cleared when their response arrives, so scrolling cannot
     * start a second page load while one is pending.
     */
    private boolean loadingMore;

    /**
     * Sent as the category filter with every request. It is also compared with each row's type, so
     * it must not be null.
     */
    String type;

    public MyCourseList(Activity context, String type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Because refresh(false) runs on every call, calling this again reloads page one. Rows paged
     * in earlier are dropped once that response arrives.
     */
    public View getView() {
        if (root == null) {
            initView();
        }
        refresh(false);

        return root;
    }

    private void initView() {
        root = View.inflate(context, R.layout.pull_recycler_view, null);
        tv_empty = (TextView) root.findViewById(R.id.tv_empty);
        layout_swipe_refresh = (SwipeRefreshLayout) root.findViewById(R.id.layout_swipe_refresh);
        layout_bottom = (LinearLayout) root.findViewById(R.id.layout_bottom);
        recycler_view = (RecyclerView) root.findViewById(R.id.recycler_view);

        // A pull gesture reloads page one, replacing the whole list.
        layout_swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(false);
            }
        });

        linearLayoutManager = new LinearLayoutManager(context);
        recycler_view.setLayoutManager(linearLayoutManager);
        adapter = new RecyclerView.Adapter<MyViewHolder>() {
            @Override
            public int getItemCount() {
                // A null list, before the first successful response, shows zero rows.
                return list != null ? list.size() : 0;
            }

            @Override
            public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = View.inflate(context, R.layout.my_course_v3, null);
                return new MyViewHolder(item);
            }

            @Override
            public void onBindViewHolder(MyViewHolder holder, int position) {
                // Guards against a bind that arrives after the list was replaced by a shorter one.
                if (list == null || position >= list.size()) {
                    return;
                }

                final MyCourseV3 course = list.get(position);
                // Holders are recycled. If the new row has no http or https logo, nothing else is
                // loaded, so the previous row's picture would otherwise stay.
                holder.img.setImageDrawable(null);
                // A live item carries either a series object or a raw JSON course_list. The series
                // is checked first.
                if ("live".equals(course.type)) {
                    holder.tv_type.setText("直播");
                    if (course.series != null) {
                        holder.tv_name.setText(course.series.name);
                        holder.tv_desc.setText(course.series.description);
                        if (URLUtil.isHttpUrl(course.series.logo)
                                || URLUtil.isHttpsUrl(course.series.logo)) {
                            MSEDUApp.imageLoader.displayImage(course.series.logo, holder.img, MSEDUApp.optEdu);
                        }

                        holder.root.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, LiveDetailActivity.class);
                                LiveCourseParams series = new LiveCourseParams();
                                // Category 2 is sent for a row built from a series. The
                                // course_list branch below sends 1.
                                series.category = 2;
                                series.id = course.series.id;
                                intent.putExtra("live", series);
                                context.startActivity(intent);
                            }
                        });
                    } else if (course.course_list != null && course.course_list.isJsonObject()) {
                        // course_list is a raw JSON element, so it is parsed into a LiveCourse
                        // with a new Gson on every bind.
                        final MyCourseV3.LiveCourse liveCourse = new Gson().fromJson(course.course_list, MyCourseV3.LiveCourse.class);
                        if (liveCourse != null) {
                            holder.tv_name.setText(liveCourse.title);
                            holder.tv_desc.setText(liveCourse.description);

                            if (URLUtil.isHttpUrl(liveCourse.logo)
                                    || URLUtil.isHttpsUrl(liveCourse.logo)) {
                                MSEDUApp.imageLoader.displayImage(liveCourse.logo, holder.img, MSEDUApp.optEdu);
                            }

                            holder.root.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(context, LiveDetailActivity.class);
                                    LiveCourseParams live = new LiveCourseParams();
                                    live.category = 1;
                                    live.id = liveCourse.id;
                                    intent.putExtra("live", live);
                                    context.startActivity(intent);
                                }
                            });
                        }
                    } else {
                        // With neither source present, texts and the click listener are cleared so
                        // a recycled holder does not show or open a previous row's item.
                        holder.tv_name.setText("");
                        holder.tv_desc.setText("");
                        holder.root.setOnClickListener(null);
                    }

                } else if ("course".equals(course.type)) {
                    holder.tv_type.setText("课程");
                    holder.tv_name.setText(course.course_name);
                    // The lesson count is joined to a fixed label, for example 12 becomes "12课时".
                    holder.tv_desc.setText(course.lessons + "课时");

                    if (URLUtil.isHttpUrl(course.course_logo)
                            || URLUtil.isHttpsUrl(course.course_logo)) {
                        MSEDUApp.imageLoader.displayImage(course.course_logo, holder.img, MSEDUApp.optEdu);
                    }

                    holder.root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, CurriculumDetailOriActivity.class);
                            intent.putExtra("cl.id", course.course_id);
                            intent.putExtra("cl.img", course.course_logo);
                            context.startActivity(intent);
                        }
                    });

                } else if ("combo".equals(course.type)) {
                    holder.tv_type.setText("套餐");
                    holder.tv_name.setText(course.combo_name);
                    holder.tv_desc.setText(course.description);

                    if (URLUtil.isHttpUrl(course.combo_logo)
                            || URLUtil.isHttpsUrl(course.combo_logo)) {
                        MSEDUApp.imageLoader.displayImage(course.combo_logo, holder.img, MSEDUApp.optEdu);
                    }

                    holder.root.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, PackageDetailActivity.class);
                            // A combo passes both its own id and its goods_id to the package
                            // screen.
                            intent.putExtra("cl.id", course.id);
                            intent.putExtra("cl.goods_id", course.goods_id);
                            intent.putExtra("cl.img", course.combo_logo);
                            context.startActivity(intent);
                        }
                    });

                } else if ("teachcourse".equals(course.type)) {
                    holder.tv_type.setText("教学");
                    holder.tv_name.setText(course.name);
                    try {
                        // create_time is seconds since the epoch, held as a string, so it is
                        // multiplied into milliseconds. For example "1500000000" becomes
                        // 1500000000000 ms, formatted in the device time zone. A null or
                        // non-numeric value throws NumberFormatException, which is caught, and
                        // the description is cleared.
                        holder.tv_desc.setText("创建日期：" + new SimpleDateFormat("yyyy.MM.dd").format(
                                Long.parseLong(course.create_time) * 1000L));
                    } catch (NumberFormatException e) {
                        holder.tv_desc.setText("");
                    }

                    if (URLUtil.isHttpUrl(course.logo) || URLUtil.isHttpsUrl(course.logo)) {
                        MSEDUApp.imageLoader.displayImage(course.logo, holder.img, MSEDUApp.optEdu);
                    }

                    holder.root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, TeachCenterActivity.class);
                            intent.putExtra("id", course.id);
                            context.startActivity(intent);
                        }
                    });
                }
                
                // When a row's type equals this list's filter type, the type label adds nothing
                // and is hidden.
                if (type.equals(course.type)) {
                	holder.tv_type.setVisibility(View.GONE);
                }
            }
        };
        recycler_view.setAdapter(adapter);

        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int totalItemCount = linearLayoutManager.getItemCount();
                // Only a fully visible last row counts. A partly shown last row does not trigger
                // paging.
                int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                if (totalItemCount > 0 && lastVisibleItem == totalItemCount - 1) {
                    // A whole number of pages suggests more may exist. For example, 32 rows asks
                    // for more, while 20 rows means the last page was short and paging stops. The
                    // totalItemCount check above keeps 0 rows from matching.
                    if (!loadingMore && list != null && list.size() % PAGE_SIZE == 0) {
                        // The bottom spinner is hidden again in the response callback.
                        layout_bottom.setVisibility(View.VISIBLE);
                        refresh(true);
                    }
                }
            }
        });
    }

    /**
     * Shows a blocking dialog, works out the page and sends the request. Every response, even a
     * failed one, closes the dialog and both spinners.
     */
    private void refresh(final boolean append) {
        Utils.showDialog(context, context.getResources().getString(R.string.loaddata));

        int page = 1;
        // Paging uses the next whole page. For example, 32 rows gives 32 / 16 + 1 = page 3.
        // Without a list, or for a plain refresh, page stays 1.
        if (list != null & append) {
            page = list.size() / PAGE_SIZE + 1;
        }
        if (append) {
            loadingMore = true;
        }
        // Snapshot of the list at request time. If a page-one load replaces list before this
        // paging response arrives, list no longer equals target and the page is dropped instead of
        // being appended to the new list.
        final ArrayList<MyCourseV3> target = list;
        EduDataRequest.getMyCourse(page, PAGE_SIZE, type, new EduDataRequest.Callback() {
            @Override
            public void onResponse(boolean succ, String response, JSONObject jsObj) {
                MyLog.v("MyCourseList " + type, response);
                // Cleared whether or not the request succeeded, so scrolling can try the next page
                // again.
                if (append) {
                    loadingMore = false;
                }
                if (succ) {
                    // The response nests the rows as data.data.list, which matches the Data and
                    // InnerData classes below.
                    ResponseResult<Data> ret = new Gson().fromJson(response, new TypeToken<ResponseResult<Data>>(){}.getType());
                    if (ret != null && ret.data != null &&
                            ret.data.data != null && ret.data.data.list != null) {
                        if (append) {
                            if (list == target) {
                                list.addAll(ret.data.data.list);
                            }
                        } else {
                            list = ret.data.data.list;
                        }

                        adapter.notifyDataSetChanged();
                    }
                }

                // The empty label follows the list after any response. A failed first load, which
                // leaves list null, also shows it.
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
     * Data and InnerData mirror the nested JSON objects so Gson can reach the row array.
     */
    private class Data {
        InnerData data;
    }

    private class InnerData {
        ArrayList<MyCourseV3> list;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The whole row view. Each bind replaces its click listener.
         */
        View root;

        @InjectSameId
        TextView tv_type;

        @InjectSameId
        TextView tv_name;

        @InjectSameId
        ImageView img;

        @InjectSameId
        TextView tv_desc;

        public MyViewHolder(View view) {
            super(view);

            root = view;
            R2d2Knife.injectSameId(this, view, R.id.class);
        }
    }
}
