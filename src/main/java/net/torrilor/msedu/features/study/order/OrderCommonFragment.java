/*
 * Shows one tab of the user's orders as a paged, pull-to-refresh list whose category is the
 * tagType string. setUiTypeTagType stores the tab's type and records a page trace for analytics.
 * initData then wires the refresh layout, the empty view and the RecyclerView, and makes the first
 * request. getStudyList asks the academy service for 20 items of the current page and either
 * replaces or appends them in itemList, and showNoData chooses between the list and the empty
 * view. Refresh, retry and load-more all go through getStudyList and share the page counter and
 * itemList.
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
import net.torrilor.msedu.features.study.order.adapter.OrderCommonAdapter;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.bean.ResponseResult;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.utils.EguanTrackUtils;
import net.torrilor.msedu.views.EduEmptyView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderCommonFragment extends BaseFragment<OrderTypeFragmentBinding, StuFragmentNewViewModel> {

    /**
     * Passed to the adapter in initData; it stays 0 if setUiTypeTagType was never called.
     */
    private int uiType;
    /**
     * Category key sent with each list request and also used for the page trace and the visibility
     * logging.
     */
    private String tagType;

    PageTrace referer;
    PageTrace current;

    /**
     * Both fields are read in initData, for the adapter setup and the first request, so this must
     * run before the view is initialized. The new trace pairs this tag with the referer that was
     * current when this method was called.
     */
    public void setUiTypeTagType(int uiType, String tagType) {
        this.uiType = uiType;
        this.tagType = tagType;
        referer = AnalysisConstants.getReferer();
        current = new PageTrace(tagType, "edu.app.example/" + tagType);
        AnalysisConstants.setTrace(current, referer);
    }

    /**
     * Rows shown by mAdapter. The list is cleared only when a page-1 reply succeeds, so a failed
     * refresh keeps the old rows on screen.
     */
    private ArrayList<OrderCourse.ListBean> itemList = new ArrayList<>();
    /**
     * Next page to request, starting at 1. It moves forward only after a non-empty page, so an
     * empty page is asked for again on the next load-more. Example: the first reply brings 20
     * items, page becomes 2, and load-more then asks for page 2.
     */
    private int page = 1;
    /**
     * Given itemList at construction; the fragment changes that list and then calls
     * notifyDataSetChanged rather than passing new data to the adapter.
     */
    OrderCommonAdapter mAdapter = new OrderCommonAdapter(itemList);

    EduEmptyView emptyView;

    public OrderCommonFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        emptyView = binding.emptyView;
        // Pull-to-refresh and the empty view's retry set page back to 1 so that the next
        // successful reply clears itemList; load-more keeps page and appends.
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
        mAdapter.setUiTypeTabName(uiType, tagType);
        binding.rvHome.setAdapter(mAdapter);
        // The first load happens here, after emptyView has been assigned above, because
        // getStudyList uses it at once.
        getStudyList();
    }

    private void getStudyList() {
        // When logged out, no request is made. Both the refresh and load-more indicators are
        // finished so that neither spinner keeps running.
        if (!LoginPrefs.isLogin()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showDefaultLayout(EduEmptyView.EduEmptyState.NOLOGIN);
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
            return;
        }
        emptyView.setVisibility(View.GONE);
        // The page size is fixed at 20. The callback reads page when the reply arrives, not when
        // the request was built.
        CSDNRetrofit.getEduAcademyService().getStudyList(tagType, page, 20, "").enqueue(new Callback<ResponseResult<OrderCourse>>() {
            @Override
            public void onResponse(Call<ResponseResult<OrderCourse>> call, Response<ResponseResult<OrderCourse>> response) {
                // A reply without a body or data leaves itemList and page untouched, but it still
                // updates the empty state and stops the indicators.
                if (response.body() != null && response.body().data != null) {
                    // Clearing happens only here, on a successful page-1 reply, so the old rows
                    // stay visible until fresh data replaces them.
                    if (page == 1) {
                        itemList.clear();
                    }
                    OrderCourse data = response.body().data;
                    if (data.list != null && data.list.size() > 0) {
                        page += 1;
                        itemList.addAll(data.list);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                showNoData();
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<ResponseResult<OrderCourse>> call, Throwable t) {
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                showNoData();
            }
        });
    }

    void showNoData() {
        // page still at 1 with no rows means no page has loaded successfully. Once any page has
        // loaded, page is at least 2, and the list stays shown even if a later load-more comes
        // back empty.
        if (page == 1 && itemList.size() == 0) {
            binding.rvHome.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showDefaultLayout(EduEmptyView.EduEmptyState.NOORDER);
        } else {
            binding.rvHome.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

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
        return BR.viewModel;
    }
}
