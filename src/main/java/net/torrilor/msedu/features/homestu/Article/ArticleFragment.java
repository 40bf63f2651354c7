/*
 * Shows a paged list of vip search results with pull-to-refresh and load-more. Refresh, the empty
 * view's reload and the first load all reset page to 1 where needed and call getArticleList;
 * load-more calls it with the current page. The response callback clears itemList on page 1,
 * appends each non-empty page and advances page. showNoData then chooses between the list and the
 * empty view. itemList is shared with mAdapter, so every change to it is followed by
 * notifyDataSetChanged.
 */
package net.torrilor.msedu.features.homestu.Article;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.lib_base.view.BaseFragment;
import net.torrilor.msedu.BR;
import net.torrilor.msedu.R;
import net.torrilor.msedu.analysis.AnalysisConstants;
import net.torrilor.msedu.analysis.PageTrace;
import net.torrilor.msedu.databinding.ArticleFragmentBinding;
import net.torrilor.msedu.features.homestu.StuFragmentNewViewModel;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.bean.ResponseResult;
import net.torrilor.msedu.loginmodule.util.AppUtil;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.views.EduEmptyView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleFragment extends BaseFragment<ArticleFragmentBinding, StuFragmentNewViewModel> {
    /**
     * Backing list handed to mAdapter; it is only mutated in place, never reassigned, so the
     * adapter always sees the current contents.
     */
    private ArrayList<SearchAll> itemList = new ArrayList<>();
    /**
     * Next page to request, starting at 1. It is incremented only after a non-empty page is added;
     * after pages 1 and 2 have loaded it is 3.
     */
    private int page = 1;
    ArticleAdapter mAdapter = new ArticleAdapter(itemList);
    EduEmptyView emptyView;
    PageTrace referer;
    PageTrace current;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        referer = AnalysisConstants.getReferer();
        // Records this page as current in the analytics trace, with the previously stored trace as
        // its referer.
        current = new PageTrace("" + "vipResult", "edu.app.example/vipBlog");
        AnalysisConstants.setTrace(current, referer);
    }

    @Override
    public void initData() {
        super.initData();
        emptyView = binding.emptyView;
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before the request so the response clears itemList instead of appending to
                // it.
                page = 1;
                getArticleList();
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No reset here: this asks for the page after the last non-empty one.
                getArticleList();
            }
        });
        emptyView.setOnReLoadListener(new EduEmptyView.OnReLoadListener() {
            @Override
            public void onReLoad() {
                page = 1;
                getArticleList();
            }
        });


        binding.rvHome.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvHome.setAdapter(mAdapter);
        // First load uses the page field as it stands, which is 1 on a new fragment.
        getArticleList();
    }

    private void getArticleList() {
        // The request asks for 20 results per page, set on both the entity and its ext, at the
        // current page. A logged-out user sends an empty user name.
        SearchVipRequestEntity searchRequestEntity = new SearchVipRequestEntity();
        searchRequestEntity.setChannel("app_search_result_v2");
        searchRequestEntity.setSize(20);
        SearchVipRequestExt requestExt = new SearchVipRequestExt();
        requestExt.setSummary(true);
        requestExt.setUser_name(LoginPrefs.isLogin() ? LoginPrefs.getUserName() : "");
        requestExt.setKeywords("");
        requestExt.setImei(AppUtil.getImei());
        requestExt.setPageSize(20);
        requestExt.setPage(page);
        requestExt.setType("vip");
        requestExt.setTimeScope(0);
        requestExt.setBlock("vip");
        requestExt.setQueryRules(0);
        requestExt.setFilterRules("{\"ct\":\"100\",\"pnt\":\"-1\"}");
        searchRequestEntity.setExt(requestExt);
        // The call is asynchronous. page is read when the request is built and read again in the
        // callback, where its value at response time decides whether to clear or append.
        CSDNRetrofit.getSilkroadService().requestSearchResult(searchRequestEntity).enqueue(new Callback<ResponseResult<List<SearchAll>>>() {
            @Override
            public void onResponse(Call<ResponseResult<List<SearchAll>>> call, Response<ResponseResult<List<SearchAll>>> response) {
                if (response.isSuccessful() && response.body().data != null) {
                    // On page 1 the old items are cleared before the new ones are added, so a
                    // refresh replaces the list rather than extending it.
                    if (page == 1) {
                        itemList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    List<SearchAll> mResultBeans=response.body().data;
                    // An empty page leaves page unchanged, so the next load-more asks for the same
                    // page again.
                    if (mResultBeans != null && mResultBeans.size() > 0) {
                        page++;
                        itemList.addAll(mResultBeans);
                        mAdapter.notifyDataSetChanged();
                    }
                    showNoData();
                } else {
                    showNoData();
                }
                // Both indicators are finished because the same method serves refresh and
                // load-more and does not record which one started it.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<ResponseResult<List<SearchAll>>> call, Throwable t) {
                // A failure leaves itemList as it is; showNoData shows the empty view only if
                // nothing has loaded since the last reset.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                showNoData();
            }
        });
    }

    /**
     * The empty view appears only while page is still 1 and itemList is empty. Once any page has
     * loaded, page is at least 2 and the list stays visible even if later requests fail.
     */
    void showNoData() {
        //默认显示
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
    }

    private void egHomePageView() {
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
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.article_fragment;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

}
