/*
 * Runs the student home page. On start, on retry and on each tag-select or login/logout event, it
 * first requests the user's occupation tag. It then loads the home lists for that tag, or untagged
 * lists when the tag is missing or the request fails. The home-list reply replaces the course
 * section and either dismisses the loading view or shows no-data, while the second list request
 * carries the tag id. The bottom bar and direction card switch between change-tag and set-tag
 * modes by whether the tag has a name, and route to the tag picker or to login.
 */
package net.torrilor.msedu.features.homestu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.lib_base.view.BaseFragment;
import net.torrilor.msedu.BR;
import net.torrilor.msedu.R;
import net.torrilor.msedu.analysis.AnalysisConstants;
import net.torrilor.msedu.analysis.PageTrace;
import net.torrilor.msedu.databinding.HomeStuFragmentBinding;
import net.torrilor.msedu.features.selecttag.SelectTagActivityNew;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.bean.LogInOutEvent;
import net.torrilor.msedu.loginmodule.bean.PostionTag;
import net.torrilor.msedu.loginmodule.bean.ResponseResult;
import net.torrilor.msedu.loginmodule.bean.TagSelectEvent;
import net.torrilor.msedu.loginmodule.util.LoginV2Utils;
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

public class StuFragment extends BaseFragment<HomeStuFragmentBinding, StuFragmentViewModel> {
    EduEmptyView emptyView;
    PageTrace current, referer;

    /**
     * No thread mode is given, so this runs on the posting thread; checkIsSetTag only enqueues an
     * async call, which Retrofit allows from any thread.
     */
    @Subscribe
    public void onEventMainThread(TagSelectEvent event) {
        checkIsSetTag();
    }

    /**
     * A login or logout reruns the whole tag-then-lists chain, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogInOutEvent event) {
        checkIsSetTag();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The referer is read before setTrace so the page shown before this one becomes the
        // referer of the home page trace.
        referer = AnalysisConstants.getReferer();
        current = new PageTrace("homePage", "edu.app.torrilor.net/homePage");
        AnalysisConstants.setTrace(current, referer);
    }

    @Override
    public void initData() {
        super.initData();
        // emptyView must be set before checkIsSetTag runs, because the home-list callbacks write
        // to it.
        emptyView = binding.emptyView;
        emptyView.showLoadingLayout();
        // Retry repeats the full chain from the tag request.
        emptyView.setOnReLoadListener(new EduEmptyView.OnReLoadListener() {
            @Override
            public void onReLoad() {
                checkIsSetTag();
            }
        });
        // EventBus throws if this instance is registered twice, so initData must not run again
        // before the unregister in onDestroy.
        EventBus.getDefault().register(this);

        checkIsSetTag();
        // Lays the classify list out as a four-column grid.
        binding.llClassify.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }


    /**
     * Fetches the user's occupation tag and picks which home lists to load; each branch ends by
     * calling both list loaders or by opening the tag picker.
     */
    private void checkIsSetTag() {
        //请求个人职业标签
        CSDNRetrofit.getEduAcademyService().getUserOccupation().enqueue(new Callback<ResponseResult<PostionTag>>() {
            @Override
            public void onResponse(Call<ResponseResult<PostionTag>> call, Response<ResponseResult<PostionTag>> response) {
                // A reply that arrives while the host activity is finishing or destroyed is
                // dropped.
                if (getActivity() != null && (getActivity().isFinishing() || getActivity().isDestroyed()))
                    return;
                // Both tag branches need occupationInfo; without it, or without a body or data,
                // the untagged lists load.
                if (response != null && response.body() != null && response.body().getData() != null && response.body().getData().occupationInfo != null) {
                    // A non-200 code that still carries occupation data opens the tag picker and
                    // loads no lists.
                    if (response.body().getCode() != 200) {
                        //未选中标签
                        if (getActivity() != null) {
                            Intent intent = new Intent(getActivity(), SelectTagActivityNew.class);
                            startActivity(intent);
                        }
                    } else {
                        //选中标签,显示
                        SelectTagPrefs.setIsCanShow(false);
                        // Both loaders get the same occupationInfo, which decides the header texts
                        // and the tag sent to the second list request.
                        getDynamicListView(response.body().getData().occupationInfo);
                        getDynamicListView2(response.body().getData().occupationInfo);
                    }
                } else {
                    getDynamicListView(null);
                    getDynamicListView2(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<PostionTag>> call, Throwable t) {
                // A failed tag request falls back to the untagged lists rather than leaving the
                // loading view up.
                getDynamicListView(null);
                getDynamicListView2(null);
            }
        });
    }

    //学生首页
    private void getDynamicListView(TagSelectEvent tagResp) {
        CSDNRetrofit.getCMSService().getHomeList().enqueue(new Callback<ResponseResult<HomeListResponse>>() {
            @Override
            public void onResponse(Call<ResponseResult<HomeListResponse>> call, Response<ResponseResult<HomeListResponse>> response) {
                // A missing body or data, or any code other than 200, switches to the no-data
                // state.
                if (response == null || response.body() == null || response.body().getData() == null || response.body().getCode() != 200) {
                    emptyView.showDefaultLayout(EduEmptyView.EduEmptyState.NoData);
                    return;
                }
                HomeListResponse.DataBean data = response.body().getData().getData();
                emptyView.dissMiss();
                // Old content is removed first, so a reload or a repeated event replaces the
                // section instead of stacking a second copy.
                binding.llCourseList.removeAllViews();
                binding.llCourseList.addView(getDynamicView(tagResp, data));
            }

            @Override
            public void onFailure(Call<ResponseResult<HomeListResponse>> call, Throwable t) {
                // A network failure shows the same no-data state as a bad reply.
                emptyView.showDefaultLayout(EduEmptyView.EduEmptyState.NoData);
            }
        });
    }

    //学生首页
    private void getDynamicListView2(TagSelectEvent tagResp) {
        // occupationTag is the tag's id when the tag has a non-empty name, else an empty string,
        // so the server always gets the key.
        Map<String, Object> map = new HashMap<>();
        if (tagResp != null && tagResp.getName() != null && !tagResp.getName().isEmpty())
            map.put("occupationTag", tagResp.getId());
        else map.put("occupationTag", "");
        // The request runs on an IO thread and its results are delivered on the main thread.
        CSDNRetrofit.getEduAcademyService().getHomeList2(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewHomeListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewHomeListResponse bean) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Wires the direction card and bottom bar for the current tag state and returns a freshly
     * inflated list section for llCourseList.
     */
    public View getDynamicView(TagSelectEvent tagResp, HomeListResponse.DataBean dataData) {
        // The direction card opens the tag picker, or the login screen for a signed-out user, with
        // or without a tag.
        binding.selectDirection.cardView.setOnClickListener(v -> {
            startSelectTagOrLogin(tagResp);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // With a named tag, the bar offers a change action and the card title shows the tag name;
        // otherwise it offers set-now with its description.
        if (tagResp != null && tagResp.getName() != null && !tagResp.getName().isEmpty()) {
            binding.homeBottom.tvChangeChange.setVisibility(View.VISIBLE);
            binding.homeBottom.tvHomeBottomSetnow.setVisibility(View.GONE);
            binding.homeBottom.tvSetDirectionDes.setVisibility(View.GONE);
            binding.selectDirection.tvDirectionTitle.setText("我的方向：" + tagResp.getName());
            binding.homeBottom.tvChangeChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Scrolls back to the top, then reruns the tag chain and records a home page
                    // view.
                    binding.homeSrcollview.fullScroll(View.FOCUS_UP);
                    checkIsSetTag();
                    egHomePageView();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            binding.homeBottom.tvChangeChange.setVisibility(View.GONE);
            binding.homeBottom.tvHomeBottomSetnow.setVisibility(View.VISIBLE);
            binding.homeBottom.tvSetDirectionDes.setVisibility(View.VISIBLE);
            binding.selectDirection.tvDirectionTitle.setText("选择方向，为你量身定制");
            binding.homeBottom.tvHomeBottomSetnow.setOnClickListener(v -> {
                startSelectTagOrLogin(tagResp);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        }
        // Inflated without a parent, so the root's XML layout params are dropped and llCourseList
        // gives it default ones when it is added.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.title_recycleview, null);
        TextView course_title = inflate.findViewById(R.id.item_title_hotcourse);
        TextView column_title = inflate.findViewById(R.id.item_title_hotcolumn);
        RecyclerView hotcourse_rv = inflate.findViewById(R.id.rv_listhotcourse);
        RecyclerView hotcolumn_rv = inflate.findViewById(R.id.rv_listhotcolumn);


        TextView yuan_title = inflate.findViewById(R.id.item_yuan_title);
        RecyclerView yuan_rv = inflate.findViewById(R.id.rv_yuan_list);


        TextView interview_title = inflate.findViewById(R.id.item_interview_title);
        RecyclerView interview_rv = inflate.findViewById(R.id.rv_interview_list);

        TextView free_title = inflate.findViewById(R.id.item_free_title);
        RecyclerView free_rv = inflate.findViewById(R.id.rv_free_list);

        dataData.getEduAppHotCourse();

        if (tagResp != null && tagResp.getName() != null && !tagResp.getName().isEmpty()) {
            return inflate;
        }

        dataData.getEduAppAuthenticationSpecial();
        return inflate;
    }

    /**
     * Signed-in users get a profile event saying whether a tag is already set, then the tag
     * picker; signed-out users go to login instead.
     */
    private void startSelectTagOrLogin(TagSelectEvent tagResp) {
        if (LoginPrefs.isLogin()) {
            if (tagResp != null && tagResp.getName() != null && !tagResp.getName().isEmpty())
                EguanTrackUtils.setup_profile(true);
            else EguanTrackUtils.setup_profile(false);
            startActivity(new Intent(getActivity(), SelectTagActivityNew.class));
        } else LoginV2Utils.startLoginActivity(getContext());
    }


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.home_stu_fragment;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible to the user, a home page view is recorded.
        if (isVisibleToUser) {
            egHomePageView();
        }
    }

    private void egHomePageView() {
        EguanTrackUtils.home_pageview();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData so the bus holds no reference to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

}
