/*
 * Builds the home screen: a three-page pager with sliding tabs, a login banner, a search entry, a
 * sign-in entry and three CMS promotion slots. initData registers on EventBus, fills the page and
 * title lists through initFragment, then hands them to FeedFragmentPagerAdapter; onDestroy
 * unregisters. Each promotion call follows one pattern: drop the reply if the activity is closing,
 * require code 200 and a time window checked by isShow, then show a poster dialog or the corner
 * image. The page listener keeps curIndex current so setUserVisibleHint can pass visibility to the
 * selected page.
 */
package net.torrilor.msedu.features.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.analysis.utils.StringUtils;
import net.torrilor.lib_base.view.BaseFragment;
import net.torrilor.msedu.BR;
import net.torrilor.msedu.R;
import net.torrilor.msedu.databinding.HomeFragmentBinding;
import net.torrilor.msedu.features.allvideo.fragment.AllVideoFragment;
import net.torrilor.msedu.features.coursevideo.ApolloConfig;
import net.torrilor.msedu.features.homecolumn.ColumnFragment;
import net.torrilor.msedu.features.homestu.StuFragmentNew;
import net.torrilor.msedu.features.search.SearchActivity;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.bean.LogInOutEvent;
import net.torrilor.msedu.loginmodule.bean.ResponseResult;
import net.torrilor.msedu.loginmodule.util.LoginV2Utils;
import net.torrilor.msedu.loginmodule.util.sp.InstallPrefs;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.router.WMRouterUtils;
import net.torrilor.msedu.utils.EguanTrackUtils;
import net.torrilor.msedu.views.PosterDialog;
import net.torrilor.msedu.wiget.ContactViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseFragment<HomeFragmentBinding, HomeFragmentViewModel> {

    private ContactViewPager mContactViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    private FeedFragmentPagerAdapter mFeedFragmentPagerAdapter;

    /**
     * Titles and pages pair by index, so both lists must be filled in the same order; the adapter
     * reads these same list objects.
     */
    private List<String> mTagNames = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();

    private StuFragmentNew mStuFragments;
    private ColumnFragment mColumnFragments;

    private AllVideoFragment mAllFragments;
    /**
     * Index of the selected page, set by onPageSelected and read by setUserVisibleHint; 0 matches
     * the initial setCurrentItem(0).
     */
    private int curIndex = 0;

    /**
     * Only the string "know" has an effect. For a logged-out user on first install it opens login
     * once and clears the first-install flag, so neither this handler nor initFragment repeats it,
     * then requests both posters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String str) {
        if (str.equals("know")) {
            if (!LoginPrefs.isLogin() && InstallPrefs.isFirstInstall()) {
                LoginV2Utils.startLoginActivity(getContext());
                InstallPrefs.setIsFirstInstall(false);
                //展示新人落地页广告
                newPersonData();
                configurationData();

            }
        }
    }

    /**
     * Keeps the login banner in step after start: hidden when the event reports a login, shown on
     * logout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogInOutEvent event) {
        if (event.isIn()) {
            binding.rlLogin.setVisibility(View.GONE);
        } else {
            binding.rlLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        mContactViewPager = binding.mViewPager;
        mSlidingTabLayout = binding.slideTab;
        // Must run before the adapter is built and before setOffscreenPageLimit, since both read
        // the lists it fills.
        initFragment();
        mFeedFragmentPagerAdapter = new FeedFragmentPagerAdapter(getChildFragmentManager(), mFragments, mTagNames);
        mContactViewPager.setAdapter(mFeedFragmentPagerAdapter);
        // With three titles the limit is 3, so all pages stay alive and switching tabs does not
        // recreate them.
        mContactViewPager.setOffscreenPageLimit(mTagNames.size());
        mSlidingTabLayout.setViewPager(mContactViewPager);
        mSlidingTabLayout.setSnapOnTabClick(true);
        mContactViewPager.setScrollEnable();
        mContactViewPager.setCurrentItem(0);
        mSlidingTabLayout.setCurrentTab(0);
        mContactViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Sets the banner's starting state; later changes come through the LogInOutEvent handler.
        if (LoginPrefs.isLogin()) {
            binding.rlLogin.setVisibility(View.GONE);
        } else {
            binding.rlLogin.setVisibility(View.VISIBLE);
        }

        binding.rlLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EguanTrackUtils.n_home_login_button();
                LoginV2Utils.startLoginActivity(getActivity());
            }
        });
        binding.llSearch.setOnClickListener(nbsView -> {
            Intent activitySearch = new Intent(getActivity(), SearchActivity.class);
            startActivity(activitySearch);
        });
    }

    /**
     * Pages go in as StuFragmentNew, AllVideoFragment, ColumnFragment, matching the title order by
     * index, then the remote requests start.
     */
    private void initFragment() {
        mStuFragments = new StuFragmentNew();
        mColumnFragments = new ColumnFragment();
        mAllFragments = new AllVideoFragment();
        mTagNames.add("学习");
        mTagNames.add("课程");
        mTagNames.add("专栏");
        mFragments.add(mStuFragments);
        mFragments.add(mAllFragments);
        mFragments.add(mColumnFragments);

        // Marks the first page visible up front, as it is the page shown at start.
        mStuFragments.setUserVisibleHint(true);
        // The corner promotion is requested on every start, while the posters below wait for the
        // stored privacy value "know".
        rightBottomositionData();
        if (!TextUtils.isEmpty(LoginPrefs.getknowprivate()) && LoginPrefs.getknowprivate().equals("know")) {
            //展示新人落地页广告
            newPersonData();
            configurationData();
        }
        // First-install login prompt for users who already acknowledged the privacy notice;
        // clearing the flag makes it happen only once, here or in the string event handler.
        if (!TextUtils.isEmpty(LoginPrefs.getknowprivate()) && LoginPrefs.getknowprivate().equals("know")) {
            if (!LoginPrefs.isLogin() && InstallPrefs.isFirstInstall()) {
                LoginV2Utils.startLoginActivity(getContext());
                InstallPrefs.setIsFirstInstall(false);
            }
        }

        // Requested regardless of login state; login is checked only when the entry is tapped.
        checkSignUP();

    }

    /**
     * Asks remote config for key "signinConfig" on platform "ANDROID" and shows the sign-in entry
     * only for code 200 with a non-empty url. Any exception in the handler, such as a null body,
     * is caught and ignored, and a failed call does nothing, so the entry is left as it was.
     */
    public void checkSignUP() {
        CSDNRetrofit.getEduAcademyService().getApolloConfig("ANDROID", "signinConfig").enqueue(new Callback<ResponseResult<ApolloConfig>>() {
            @Override
            public void onResponse(Call<ResponseResult<ApolloConfig>> call, final Response<ResponseResult<ApolloConfig>> response) {
                try {
                    if (response.body().code == 200) {
                        if (response.body().data != null) {
                            if (response.body().data != null && !TextUtils.isEmpty(response.body().data.url)) {
                                binding.llSignUP.setVisibility(View.VISIBLE);
                                binding.llSignUP.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EguanTrackUtils.n_signed();
                                        // Logged-out users go to login instead; the url opens only
                                        // on a tap made while logged in.
                                        if (!LoginPrefs.isLogin()) {
                                            LoginV2Utils.startLoginActivity(getContext());
                                            return;
                                        }
                                        WMRouterUtils.jumpByWMRouter(getActivity(), response.body().data.url, null);
                                    }
                                });
                            }
                        }
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<ApolloConfig>> call, Throwable t) {
            }
        });
    }

    /**
     * Shows the poster only when a context exists and both the target url and picture url are
     * non-empty; errors while building the dialog are swallowed.
     */
    private void showPosterDig(HomePostionBean msg) {
        try {
            if (getContext() != null && !StringUtils.isEmpty(msg.getUrl()) && !StringUtils.isEmpty(msg.getPicUrl())) {
                PosterDialog mPosterDialog = new PosterDialog(getContext());
                mPosterDialog.initUrl(msg.getUrl(), msg.getPicUrl());
                mPosterDialog.showPoster();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Requests the CMS position with arguments "2", "2" and shows it as a poster if in its time
     * window; unlike configurationData, no exposure is reported.
     */
    private void newPersonData() {

        CSDNRetrofit.getAiCmsService().positionData("2", "2").enqueue(new Callback<ResponseResult<HomePostionBean>>() {
            @Override
            public void onResponse(Call<ResponseResult<HomePostionBean>> call, final Response<ResponseResult<HomePostionBean>> response) {
                try {
                    // Skips UI work once the host activity is finishing or destroyed, since the
                    // reply can arrive after the user has left.
                    if (getActivity() != null && (getActivity().isFinishing() || getActivity().isDestroyed())) {
                        return;
                    }
                    if (response.body().data != null && response.body().code == 200) {
                        HomePostionBean homePostionBean = response.body().data;
                        if (isShow(homePostionBean)) {
                            showPosterDig(homePostionBean);
                        }
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<HomePostionBean>> call, Throwable t) {
            }
        });
    }

    /**
     * Same flow as newPersonData for arguments "2", "1", but a shown poster is also reported
     * through exposure with its id.
     */
    private void configurationData() {
        CSDNRetrofit.getAiCmsService().positionData("2", "1").enqueue(new Callback<ResponseResult<HomePostionBean>>() {
            @Override
            public void onResponse(Call<ResponseResult<HomePostionBean>> call, final Response<ResponseResult<HomePostionBean>> response) {
                try {
                    if (getActivity() != null && (getActivity().isFinishing() || getActivity().isDestroyed())) {
                        return;
                    }
                    if (response.body().data != null && response.body().code == 200) {
                        HomePostionBean homePostionBean = response.body().data;
                        if (isShow(homePostionBean)) {
                            showPosterDig(homePostionBean);
                            exposure(homePostionBean.getId());

                        }
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<ResponseResult<HomePostionBean>> call, Throwable t) {
            }
        });
    }

    /**
     * Loads the corner promotion (arguments "1", "2") into rlHome. A valid in-window reply shows
     * the picture with Glide and routes its url on tap; any other reply hides the slot, while a
     * network failure or caught exception leaves it unchanged.
     */
    private void rightBottomositionData() {
        CSDNRetrofit.getAiCmsService().positionData("1", "2").enqueue(new Callback<ResponseResult<HomePostionBean>>() {
            @Override
            public void onResponse(Call<ResponseResult<HomePostionBean>> call, final Response<ResponseResult<HomePostionBean>> response) {

                try {
                    if (getActivity() != null && (getActivity().isFinishing() || getActivity().isDestroyed())) {
                        return;
                    }
                    if (response.body().data != null && response.body().code == 200) {
                        HomePostionBean config = response.body().data;
                        if (isShow(config)) {
                            binding.rlHome.setVisibility(View.VISIBLE);
                            Glide.with(getActivity()).load(config.getPicUrl()).into(binding.ivHome);
                            binding.rlHome.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EguanTrackUtils.op_module_click("右下角运营位");
                                    WMRouterUtils.jumpByWMRouter(getActivity(), config.getUrl(), null);
                                }
                            });
                            // Closing only hides the view; nothing is saved, so a later call of
                            // this method can show it again.
                            binding.ivClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    binding.rlHome.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            binding.rlHome.setVisibility(View.GONE);
                        }
                    } else {
                        binding.rlHome.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<ResponseResult<HomePostionBean>> call, Throwable t) {
            }
        });
    }

    /**
     * Reports that a poster was shown; the reply and any failure are ignored.
     */
    private void exposure(int id) {

        CSDNRetrofit.getAiCmsService().exposure(id).enqueue(new Callback<ResponseResult<HomePostionBean>>() {
            @Override
            public void onResponse(Call<ResponseResult<HomePostionBean>> call, final Response<ResponseResult<HomePostionBean>> response) {
                if (getActivity() != null && !getActivity().isFinishing() && getActivity().isDestroyed()) {
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<HomePostionBean>> call, Throwable t) {
            }
        });
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.home_fragment;
    }

    @Override
    public int initVariableId() {
        return BR.fragmentViewModel;
    }


    /**
     * True only when now is after the start time and no later than the end time, compared as
     * milliseconds with currentTimeMillis. With start 1000 and end 2000: now 1000 gives false,
     * 1500 and 2000 give true, 2001 gives false; a null config gives false.
     */
    private boolean isShow(HomePostionBean config) {
        if (config == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        long down = config.getEndTime();
        long up = config.getStartTime();
        if (now > up && now <= down) {
            return true;
        }
        return false;
    }

    /**
     * Passes the hint on to the page at curIndex, so the selected tab learns when the whole home
     * screen is shown or hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        (mFragments.get(curIndex)).setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in initData.
        EventBus.getDefault().unregister(this);
    }
}
