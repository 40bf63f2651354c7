/*
 * Shows the user's subscribed content as a second row of tabs whose list comes from a server
 * navigation request instead of being fixed. initFragment checks the network, requests the nav
 * list, drops tabs the user has hidden and maps each remaining tab's uiType to a child fragment.
 * It then inserts a column tab at position 1 and rebinds the pager and tab strip. EduEmptyView
 * covers the pager while loading and on no network, missing data, failure or any exception, and a
 * login or logout event reruns initFragment so the tabs are rebuilt.
 */
package net.torrilor.msedu.features.study.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.torrilor.lib_base.view.BaseFragment;
import net.torrilor.msedu.BR;
import net.torrilor.msedu.R;
import net.torrilor.msedu.analysis.utils.CsdnLog;
import net.torrilor.msedu.databinding.MyOrderFragmentBinding;
import net.torrilor.msedu.features.home.FeedFragmentPagerAdapter;
import net.torrilor.msedu.features.homestu.StuFragmentNewViewModel;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.bean.LogInOutEvent;
import net.torrilor.msedu.loginmodule.bean.ResponseResult;
import net.torrilor.msedu.loginmodule.util.AppUtil;
import net.torrilor.msedu.utils.EguanTrackUtils;
import net.torrilor.msedu.views.EduEmptyView;
import net.torrilor.msedu.wiget.ContactViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderFragment extends BaseFragment<MyOrderFragmentBinding, StuFragmentNewViewModel> {

    EduEmptyView emptyView;
    private FeedFragmentPagerAdapter mFeedFragmentPagerAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTagNames = new ArrayList<>();
    private ContactViewPager mContactViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    /**
     * Last selected pager index, updated by the listener set in initData.
     */
    private int curIndex = 0;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.my_order_fragment;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * Runs on the main thread because initFragment touches views; every login state change
     * rebuilds the whole tab set from a fresh request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogInOutEvent msg) {
        initFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so login events reach this fragment
        // between those two lifecycle points.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();
        emptyView = binding.emptyView;
        mContactViewPager = binding.mViewPager;
        mSlidingTabLayout = binding.slideTab;
        //默认加载状态
        emptyView.setVisibility(View.VISIBLE);
        // The loading layout stays up until the nav response or failure callback dismisses it.
        emptyView.showLoadingLayout();
        initFragment();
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


    }

    private void initFragment() {
        // With no network, no request is made and the no-network state is shown; the pager keeps
        // whatever adapter it already had.
        if (!AppUtil.isNetworkAvailable()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showDefaultLayout(EduEmptyView.EduEmptyState.NoNet);
        } else {
            CSDNRetrofit.getEduAcademyService().getNavList().enqueue(new Callback<ResponseResult<NavContent>>() {
                @Override
                public void onResponse(Call<ResponseResult<NavContent>> call, Response<ResponseResult<NavContent>> response) {
                    try {
                        // Called first so the loading layout is cleared on every path below,
                        // including the catch.
                        emptyView.dissMiss();
                        if (response.body() == null || response.body().data == null) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.showDefaultLayout(EduEmptyView.EduEmptyState.NOORDER);
                            return;
                        } else {
                            NavContent data = response.body().data;
                            List<NavContent.NavBean> nav = data.getNav();
                            //用户隐藏的，不显示
                            if (data.getUserHiddenNav() != null && data.getUserHiddenNav().size() > 0) {
                                Iterator<NavContent.NavBean> iterator = nav.iterator();
                                while (iterator.hasNext()) {
                                    NavContent.NavBean na = iterator.next();
                                    for (String string : data.getUserHiddenNav()) {
                                        if (na.ext.tabName.equals(string)) {
                                            iterator.remove();
                                        }
                                    }
                                }
                            }
                            // Both lists are cleared so a rebuild after a login event starts empty
                            // rather than appending to the old tabs.
                            mTagNames.clear();
                            mFragments.clear();
                            if (nav != null && nav.size() > 0) {
                                // Each title is added first and then paired with a fragment chosen
                                // by uiType. Types 1, 2, 3 and 5 use OrderCommonFragment, 4 uses
                                // OrderLiveFragment and 6 uses OrderLectureCardFragment, and each
                                // is given its uiType and tabType. Any other uiType pops the title
                                // just added, so that tab is skipped and the two lists stay the
                                // same length.
                                for (int i = 0; i < nav.size(); i++) {
                                    int uiType = nav.get(i).ext.uiType;
                                    String tabType = nav.get(i).ext.tabType;
                                    String title = nav.get(i).title;
                                    mTagNames.add(title);
                                    if (uiType == 1) {
                                        OrderCommonFragment fragment = new OrderCommonFragment();
                                        fragment.setUiTypeTagType(uiType, tabType);
                                        mFragments.add(fragment);
                                    } else if (uiType == 2) {
                                        OrderCommonFragment fragment = new OrderCommonFragment();
                                        fragment.setUiTypeTagType(uiType, tabType);
                                        mFragments.add(fragment);
                                    } else if (uiType == 3) {
                                        OrderCommonFragment fragment = new OrderCommonFragment();
                                        fragment.setUiTypeTagType(uiType, tabType);
                                        mFragments.add(fragment);
                                    } else if (uiType == 4) {
                                        OrderLiveFragment fragment = new OrderLiveFragment();
                                        fragment.setUiTypeTagType(uiType, tabType);
                                        mFragments.add(fragment);
                                    } else if (uiType == 5) {
                                        OrderCommonFragment fragment = new OrderCommonFragment();
                                        fragment.setUiTypeTagType(uiType, tabType);
                                        mFragments.add(fragment);
                                    } else if (uiType == 6) {
                                        OrderLectureCardFragment fragment = new OrderLectureCardFragment();
                                        fragment.setUiTypeTagType(uiType, tabType);
                                        mFragments.add(fragment);
                                    } else {
                                        mTagNames.remove(mTagNames.size() - 1);
                                    }
                                }
                            }
                            // The column tab is inserted at index 1 of both lists, after the first
                            // server tab. Example: uiTypes 1, 4 and 9 with titles A, B and C give
                            // titles A, 专栏, B and fragments Common, Column, Live, because C is
                            // dropped. If no tab is left, inserting at index 1 of an empty list
                            // throws and the catch shows the no-order state.
                            mTagNames.add(1, "专栏");
                            OrderColumnFragment fragment = new OrderColumnFragment();
                            mFragments.add(1, fragment);
                            // A new adapter is built from the freshly filled lists on each
                            // rebuild, and the tab strip is rebound to the pager so it picks up
                            // the new titles.
                            mFeedFragmentPagerAdapter = new FeedFragmentPagerAdapter(getChildFragmentManager(), mFragments, mTagNames);
                            mContactViewPager.setAdapter(mFeedFragmentPagerAdapter);
                            mContactViewPager.setOffscreenPageLimit(mTagNames.size());
                            mSlidingTabLayout.setViewPager(mContactViewPager);
                            mSlidingTabLayout.setSnapOnTabClick(true);
                            mContactViewPager.setScrollEnable();
                            mContactViewPager.setCurrentItem(0);
                            mSlidingTabLayout.setCurrentTab(0);
                            // The empty view is hidden only after the pager has been populated.
                            emptyView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.showDefaultLayout(EduEmptyView.EduEmptyState.NOORDER);
                    }
                }

                @Override
                public void onFailure(Call<ResponseResult<NavContent>> call, Throwable t) {
                    // A request failure also shows the no-order state, not the no-network state.
                    emptyView.dissMiss();
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showDefaultLayout(EduEmptyView.EduEmptyState.NOORDER);
                }
            });

        }


    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        CsdnLog.d("==setUserVisibleHint==", "===myorder===" + isVisibleToUser);
        // A page view is tracked only when the fragment becomes visible, not when it is hidden.
        if (isVisibleToUser) {
            EguanTrackUtils.subscribe_pageview();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
