/*
 * Shows a pull-to-refresh, paged list of the user's subscribed columns. getStudyList is the single
 * loader, called by the first load, refresh, load-more and the empty view's reload. The shared
 * page counter decides whether a response replaces itemList or extends it. Logged-out users see a
 * login prompt and no request is sent, and onCreate records an analysis page trace for this
 * screen.
 */
package net.torrilor.msedu.features.study.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import net.torrilor.msedu.features.study.order.adapter.OderColumnAdapter;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.bean.ResponseResult;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.utils.EguanTrackUtils;
import net.torrilor.msedu.views.EduEmptyView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderColumnFragment extends BaseFragment<OrderTypeFragmentBinding, StuFragmentNewViewModel> {
    EduEmptyView emptyView;
    /**
     * Next page to request, where 1 means the next response replaces the list; it advances only
     * when a non-empty page arrives.
     */
    private int page=1;
    private ArrayList<OrderCourse.ListBean> itemList=new ArrayList<>();
    /**
     * The adapter is built over itemList, which is later changed in place and followed by
     * notifyDataSetChanged.
     */
    OderColumnAdapter mAdapter=new OderColumnAdapter(itemList);
    PageTrace referer;
    PageTrace current;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.order_type_fragment;
    }
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The referer is read before setTrace registers this page's trace with it.
        referer = AnalysisConstants.getReferer();
        current = new PageTrace("SPECIAL_COLUMN", "edu.app.example/SPECIAL_COLUMN");
        AnalysisConstants.setTrace(current, referer);
    }
    @Override
    public void initData() {
        super.initData();
        emptyView=binding.emptyView;
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before loading so the response clears the old items instead of appending
                // to them.
                page = 1;
                getStudyList();
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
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
        // Refresh and load-more are both finished here as well, so the refresh layout's indicators
        // stop for a logged-out user.
        if(!LoginPrefs.isLogin()){
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showDefaultLayout(EduEmptyView.EduEmptyState.NOLOGIN);
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
            return;
        }else{
            emptyView.setVisibility(View.GONE);
        }
        // Requests the current page with 20 items per page.
        CSDNRetrofit.getEduAcademyService().getOrderColumnList(page,20).enqueue(new Callback<ResponseResult<OrderCourse>>() {
            @Override
            public void onResponse(Call<ResponseResult<OrderCourse>> call, Response<ResponseResult<OrderCourse>> response) {
                if (response.body() != null && response.body().data != null) {
                    OrderCourse data = response.body().data;
                    // Clearing happens only on page 1 and only once a body with data arrives, so a
                    // failed refresh leaves the old items on screen.
                    if (page == 1) {
                        itemList.clear();
                    }
                    // An empty page leaves page unchanged, so the next load-more asks for the same
                    // page again. Example: after pages 1 and 2 return 20 items each, page is 3,
                    // and an empty third response keeps it at 3.
                    if (data.list != null && data.list.size() > 0) {
                        page++;
                        itemList.addAll(data.list);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                // Runs even when the body or its data is null, so the indicators always stop.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                showNoData();
            }

            @Override
            public void onFailure(Call<ResponseResult<OrderCourse>> call, Throwable t) {
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                showNoData();
            }
        });
    }
    void showNoData(){
        // The empty state shows only while page is still 1 and the list is empty. A refresh that
        // returns no items leaves page at 1 with a cleared list and shows the no-order view, while
        // a failed refresh with old items keeps the list shown.
        if(page==1&&itemList.size()==0){
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showDefaultLayout(EduEmptyView.EduEmptyState.NOORDER);
        }else{
            emptyView.setVisibility(View.GONE);
        }

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        CsdnLog.d("==setUserVisibleHint==", "==专栏===" + isVisibleToUser);
        // The column subscription type is logged only when the fragment becomes visible.
        if (isVisibleToUser) {
            EguanTrackUtils.subscribe_type("SPECIAL_COLUMN");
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
}
