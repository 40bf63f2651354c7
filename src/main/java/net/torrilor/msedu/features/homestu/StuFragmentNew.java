/*
 * Home page that first asks the server for the user's occupation tag and then loads a home list
 * filtered by it. checkIsSetTag starts every load: it runs on start, pull-to-refresh, empty-view
 * reload, adapter callbacks, and tag-select and login/logout events. It passes the tag, or null,
 * to getDynamicListView2. That method shows the refresh animation, may open the tag picker once
 * for a logged-in user without a tag, and fetches the list through RxJava, replacing the adapter
 * data on success. onDestroy unregisters from EventBus and disposes the list subscriptions.
 */
package net.torrilor.msedu.features.homestu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.lib_base.view.BaseFragment;
import net.torrilor.msedu.BR;
import net.torrilor.msedu.R;
import net.torrilor.msedu.analysis.AnalysisConstants;
import net.torrilor.msedu.analysis.PageTrace;
import net.torrilor.msedu.databinding.HomeStuFragmentNewBinding;
import net.torrilor.msedu.features.selecttag.SelectTagActivityNew;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.bean.LogInOutEvent;
import net.torrilor.msedu.loginmodule.bean.PostionTag;
import net.torrilor.msedu.loginmodule.bean.ResponseResult;
import net.torrilor.msedu.loginmodule.bean.TagSelectEvent;
import net.torrilor.msedu.loginmodule.util.LoginV2Utils;
import net.torrilor.msedu.loginmodule.util.sp.InstallPrefs;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.loginmodule.util.sp.SelectTagPrefs;
import net.torrilor.msedu.utils.EguanTrackUtils;
import net.torrilor.msedu.views.EduEmptyView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StuFragmentNew extends BaseFragment<HomeStuFragmentNewBinding, StuFragmentNewViewModel> {
    private HomeAdapter mAdapter;
    /**
     * Collects each home-list subscription so onDestroy can dispose them together.
     */
    private final CompositeDisposable listDisposables = new CompositeDisposable();
    /**
     * Reassigned, not mutated, by each successful list response, which then reaches the adapter
     * through setNewData.
     */
    private ArrayList<NewHomeListResponse.Item> itemList = new ArrayList<>();
    EduEmptyView emptyView;
    PageTrace referer;
    PageTrace current;

    /**
     * No thread mode is given, so EventBus calls this on the posting thread; checkIsSetTag only
     * enqueues a network call.
     */
    @Subscribe
    public void onEventMainThread(TagSelectEvent event) {
        checkIsSetTag();
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        referer= AnalysisConstants.getReferer();
        // Records the home page as current in the analytics trace, with the previously stored
        // trace as its referer.
        current=new PageTrace(""+ "homePage", "edu.app.example/homePage");
        AnalysisConstants.setTrace(current,referer);
    }


    @Override
    public void initData() {
        super.initData();
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                checkIsSetTag();
            }
        });
        // Only pull-to-refresh is enabled, because the home list arrives in a single request with
        // no paging.
        binding.refreshLayout.setEnableLoadMore(false);
        emptyView=binding.emptyView;
        // The loading layout stays until the list request ends: a successful response dismisses it,
        // a bad response, an error or a non-200 tag reply shows NoData.
        emptyView.showLoadingLayout();
        emptyView.setOnReLoadListener(new EduEmptyView.OnReLoadListener() {
            @Override
            public void onReLoad() {
                checkIsSetTag();
            }
        });
        // Paired with unregister in onDestroy; EventBus throws if the same instance is registered
        // twice.
        EventBus.getDefault().register(this);
        // mAdapter is created below this call. The Retrofit callback arrives on the main thread
        // only after initData has returned, so by then mAdapter is set.
        checkIsSetTag();
        binding.rvHome.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter=new HomeAdapter(itemList);
        // Lets rows reload the page, open tag selection or login, and report a page view through
        // this fragment.
        mAdapter.setMCallBack(new HomeAdapter.RefreshCallBack() {
            @Override
            public void refresh() {
                checkIsSetTag();
            }

            @Override
            public void startSelectTagOrLogin(TagSelectEvent tagResp) {
                StuFragmentNew.this.startSelectTagOrLogin(tagResp);
            }

            @Override
            public void egHomePageView() {
                StuFragmentNew.this.egHomePageView();
            }
        });
        binding.rvHome.setAdapter(mAdapter);
    }

    //检查是否设置了岗位
    private void checkIsSetTag() {
        CSDNRetrofit.getEduAcademyService()
                .getUserOccupation()
                .enqueue(new Callback<ResponseResult<PostionTag>>() {
                    @Override
                    public void onResponse(Call<ResponseResult<PostionTag>> call, final Response<ResponseResult<PostionTag>> response) {
                        // Drops the reply when the host activity is finishing or destroyed; the
                        // check applies only while an activity is attached.
                        if (null!=getActivity() && (getActivity().isFinishing() || getActivity().isDestroyed())) {
                            return;
                        }

                        // Only a reply carrying occupationInfo is judged by its code. Any other
                        // reply, including a non-2xx HTTP response whose body is null, loads the
                        // list without a tag.
                        if (response != null && response.body() != null && response.body().getData() != null && response.body().getData().occupationInfo != null) {
                            if (response.body().getCode() == 200) {
                                // Stores false in SelectTagPrefs before loading the list filtered
                                // by this tag.
                                SelectTagPrefs.setIsCanShow(false);
                                getDynamicListView2(response.body().getData().occupationInfo);
                                mAdapter.setTag(response.body().getData().occupationInfo);
                            } else {
                                // A code other than 200 ends the refresh, shows NoData and opens
                                // the tag picker without loading the list.
                                binding.refreshLayout.finishRefresh();
                                emptyView.showDefaultLayout(EduEmptyView.EduEmptyState.NoData);
                                if (getActivity() != null) {
                                    Intent intent = new Intent(getActivity(), SelectTagActivityNew.class);
                                    startActivity(intent);
                                }
                            }
                        } else {
                            getDynamicListView2(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseResult<PostionTag>> call, Throwable t) {
                        // A network failure still loads the list, just untagged.
                        getDynamicListView2(null);
                    }
                });
    }

    // 设置岗位对首页的影响
    private void getDynamicListView2(final TagSelectEvent tagResp) {
        // Passes the tag, possibly null, to the adapter before the list request starts.
        mAdapter.setTag(tagResp);
        binding.rvHome.scrollToPosition(0);
        // Plays only the refresh animation without firing onRefresh, which would otherwise start
        // another checkIsSetTag.
        binding.refreshLayout.autoRefreshAnimationOnly();
        Map<String, Object> map = new HashMap<>();
        // A tag counts only when its name is non-empty, and then its id is sent as occupationTag;
        // otherwise occupationTag is an empty string.
        if (tagResp != null && tagResp.getName() != null && !tagResp.getName().isEmpty()) {
            map.put("occupationTag", tagResp.getId());
        } else {
            map.put("occupationTag", "");
            if (LoginPrefs.isLogin()) {
                // The install flag is cleared only when an activity was available to start the
                // picker, so a detached fragment leaves it set for a later try.
                if (InstallPrefs.isFirstShowTag()) {
                    if (getActivity() != null) {
                        startActivity(new Intent(getActivity(), SelectTagActivityNew.class));
                        InstallPrefs.setIsFirstShowTag(false);
                    }
                }
            }

        }
        // Runs the request on the io scheduler and delivers results on the main thread so views
        // can be updated.
        CSDNRetrofit.getEduAcademyService().getHomeList2(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewHomeListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        listDisposables.add(d);
                    }

                    @Override
                    public void onNext(NewHomeListResponse bean) {
                        // Success needs a non-null bean, non-null data and code 200. Otherwise
                        // NoData is shown while the adapter keeps its old list.
                        if (bean != null && bean.getData() != null && bean.getCode() == 200) {
                            emptyView.dissMiss();
                            // The field now points at the server's list, and the adapter receives
                            // that same list.
                            itemList = bean.getData().getItemList();
                            mAdapter.setNewData(itemList);
                        } else {
                            emptyView.showDefaultLayout(EduEmptyView.EduEmptyState.NoData);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The refresh indicator is ended on both error and completion. An error
                        // shows the NoData layout.
                        binding.refreshLayout.finishRefresh();
                        emptyView.showDefaultLayout(EduEmptyView.EduEmptyState.NoData);
                    }

                    @Override
                    public void onComplete() {
                        // Completion ends the refresh after a successful onNext, since onNext does
                        // not end it itself.
                        binding.refreshLayout.finishRefresh();
                    }
                });
    }

    //初始化岗位
    private void startSelectTagOrLogin(TagSelectEvent tagResp) {
        // A logged-in user is sent a profile event saying whether a named tag exists and then
        // opens the picker; a logged-out user goes to login instead.
        if (LoginPrefs.isLogin()) {
            if (tagResp != null && tagResp.getName() != null && !tagResp.getName().isEmpty()) {
                EguanTrackUtils.setup_profile(true);
            }else {
                EguanTrackUtils.setup_profile(false);
            }
            startActivity(new Intent(getActivity(), SelectTagActivityNew.class));
        } else {
            LoginV2Utils.startLoginActivity(getContext());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogInOutEvent event) {
        checkIsSetTag();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports a home page view each time the visible hint turns true.
        if (isVisibleToUser) {
            egHomePageView();
        }
    }

    private void egHomePageView(){
        // Any exception from tracking is caught and ignored, so the caller continues normally.
        try {
            EguanTrackUtils.home_pageview();
        } catch (Exception e) {

        }
    }
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the subscriptions stops list callbacks from touching views after the fragment
        // is destroyed.
        listDisposables.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.home_stu_fragment_new;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

}
