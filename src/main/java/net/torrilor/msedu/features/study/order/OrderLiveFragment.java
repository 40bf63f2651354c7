/*
 * Shows a paged list of the signed-in user's courses for one tag type in a pull-to-refresh
 * RecyclerView, and falls back to an empty view when there is nothing to show. The tag type and
 * page-trace pair are set through setUiTypeTagType. initData then wires the refresh, load-more and
 * reload listeners, attaches the adapter and fetches the first page. Every fetch goes through
 * getStudyList, which checks login, requests 20 items for the current page and appends them to
 * itemList, the same list the adapter was built on. All three triggers share the page counter:
 * refresh and reload reset it to 1, load-more keeps it, and a response with items advances it.
 */
package net.torrilor.msedu.features.study.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import net.torrilor.lib_base.view.BaseFragment;
import net.torrilor.msedu.BR;
import net.torrilor.msedu.R;
import net.torrilor.msedu.analysis.AnalysisConstants;
import net.torrilor.msedu.analysis.PageTrace;
import net.torrilor.msedu.analysis.utils.CsdnLog;
import net.torrilor.msedu.databinding.OrderTypeFragmentBinding;
import net.torrilor.msedu.features.homestu.StuFragmentNewViewModel;
import net.torrilor.msedu.features.study.order.adapter.OderLiveAdapter;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.bean.ResponseResult;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.utils.EguanTrackUtils;
import net.torrilor.msedu.views.EduEmptyView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 课程
 */
public class OrderLiveFragment extends BaseFragment<OrderTypeFragmentBinding, StuFragmentNewViewModel> {

    private int uiType;

    private String tagType;

    /**
     * Taken from the binding in initData; getStudyList and showNoData both use it, so neither may
     * run before initData.
     */
    EduEmptyView emptyView;

    PageTrace referer;
    PageTrace current;

    /**
     * Call before initData runs, since tagType is sent as the list filter in every request. For
     * tagType "live", the trace path is "edu.app.torrilor.net/live".
     */
    public void setUiTypeTagType(int uiType, String tagType) {
        this.uiType = uiType;
        this.tagType = tagType;

        // Read before setTrace is called, then handed back to it together with the new trace for
        // this page.
        referer = AnalysisConstants.getReferer();


        current = new PageTrace(tagType, "edu.app.torrilor.net/" + tagType);
        AnalysisConstants.setTrace(current, referer);
    }

    /**
     * The adapter holds this same list, so it must be declared above mAdapter: field initializers
     * run in order, and a later declaration would hand the adapter null. Responses clear and
     * refill it in place, then notify the adapter.
     */
    private ArrayList<OrderCourse.ListBean> itemList = new ArrayList<>();


    /**
     * Next page to request, starting at 1. It advances only after a response that carries items,
     * so an empty page is asked for again on the next load-more.
     */
    private int page = 1;

    OderLiveAdapter mAdapter = new OderLiveAdapter(itemList);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();


        emptyView = binding.emptyView;

        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getStudyList();
            }
        });

        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Keeps page as it is, so this fetches the page after the last one that returned
                // items.
                getStudyList();
            }
        });
        emptyView.setOnReLoadListener(new EduEmptyView.OnReLoadListener() {
            @Override
            public void onReLoad() {
                page = 1;
                getStudyList();
            }
        });

        binding.rvHome.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvHome.setAdapter(mAdapter);

        getStudyList();
    }


    private void getStudyList() {

        // When signed out no request is made, so both refresh indicators are stopped here, or they
        // would keep spinning.
        if (!LoginPrefs.isLogin()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showDefaultLayout(EduEmptyView.EduEmptyState.NOLOGIN);
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
            return;
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // Requests 20 items of the current page, filtered by tagType. The callback runs later and
        // reads page as it is at that time.
        CSDNRetrofit.getEduAcademyService().getStudyList(tagType, page, 20, "").enqueue(new Callback<ResponseResult<OrderCourse>>() {
            @Override
            public void onResponse(Call<ResponseResult<OrderCourse>> call, Response<ResponseResult<OrderCourse>> response) {
                if (response.body() != null && response.body().data != null) {
                    // On the first page the old rows are dropped first, so a refresh replaces the
                    // list instead of adding to it.
                    if (page == 1) {
                        itemList.clear();
                    }
                    OrderCourse orderCourse = response.body().data;
                    if (orderCourse.list != null && orderCourse.list.size() > 0) {
                        // Example: the first page returns 20 items, page becomes 2 and the list
                        // holds 20. A later page with no items leaves both unchanged.
                        page++;
                        itemList.addAll(orderCourse.list);
                    }
                    mAdapter.notifyDataSetChanged();

                    showNoData();

                }
                // A null body or null data skips the list update, but the indicators are still
                // stopped.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<ResponseResult<OrderCourse>> call, Throwable t) {
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();

                // After a failed first load with no rows, this shows the no-order state.
                showNoData();
            }
        });
    }

    void showNoData() {
        // Shows the no-order state only while page is still 1 and the list is empty, meaning no
        // request since the last reset has returned items.
        if (page == 1 && itemList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showDefaultLayout(EduEmptyView.EduEmptyState.NOORDER);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Logs each visibility change and sends a tracking event with tagType when the page becomes
     * visible to the user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        CsdnLog.d("==setUserVisibleHint==", tagType + "======" + isVisibleToUser);

        if (isVisibleToUser) {
            EguanTrackUtils.subscribe_type(tagType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.order_type_fragment;
    }

    @Override
    public int initVariableId() {
        // data binding variable id
        return BR.viewModel;
    }
}
