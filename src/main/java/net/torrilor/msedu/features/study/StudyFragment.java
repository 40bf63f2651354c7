/*
 * Builds a two-page swipeable pager under a sliding tab strip, showing an order fragment and a
 * learning-record fragment, and sets it all up once in initData. initFragment fills the title list
 * and the fragment list in matching order before the shared pager adapter is created from them, so
 * tab i shows title i over fragment i. A click on the llSearch view logs a tracking event. It then
 * opens the offline download screen for a logged-in user and the login screen otherwise.
 */
package net.torrilor.msedu.features.study;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.lib_base.view.BaseFragment;
import net.torrilor.msedu.BR;
import net.torrilor.msedu.R;
import net.torrilor.msedu.databinding.StudyFragmentBinding;
import net.torrilor.msedu.features.download.OfflineDownloadActivity;
import net.torrilor.msedu.features.home.FeedFragmentPagerAdapter;
import net.torrilor.msedu.features.home.HomeFragmentViewModel;
import net.torrilor.msedu.features.record.LearningRecordFragment;
import net.torrilor.msedu.features.study.order.MyOrderFragment;
import net.torrilor.msedu.loginmodule.util.LoginV2Utils;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.utils.EguanTrackUtils;
import net.torrilor.msedu.wiget.ContactViewPager;

public class StudyFragment extends BaseFragment<StudyFragmentBinding,HomeFragmentViewModel> {
    private List<String> mTagNames = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private ContactViewPager mContactViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    private FeedFragmentPagerAdapter mFeedFragmentPagerAdapter;
    private MyOrderFragment myOrderFragment;
    private LearningRecordFragment studyRecordFragment;
    /**
     * Index of the last page selected in the pager, kept in step by the page-change listener; it
     * starts at 0 to match the page shown first.
     */
    private int curIndex=0;
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.study_fragment;
    }
    @Override
    public int initVariableId() {
        return BR.fragmentViewModel;
    }

    @Override
    public void initData() {
        super.initData();
        mContactViewPager=binding.mViewPager;
        mSlidingTabLayout=binding.slideTab;
        // Must run before the adapter is built, because the adapter is handed the two lists this
        // call fills.
        initFragment();
        mFeedFragmentPagerAdapter=new FeedFragmentPagerAdapter(getChildFragmentManager(),mFragments,mTagNames);
        mContactViewPager.setAdapter(mFeedFragmentPagerAdapter);
        // The limit equals the tab count, which is 2 here, so both child fragments stay alive
        // while swiping instead of being destroyed and rebuilt.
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
                curIndex=position;

            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.llSearch.setOnClickListener(v->{
            EguanTrackUtils.content_function("study_download");
            // Downloads need a logged-in user; otherwise only the login screen is opened and the
            // download screen is not started.
            if(LoginPrefs.isLogin()){
                startActivity(OfflineDownloadActivity.class);
            }else{
                LoginV2Utils.startLoginActivity(getContext());
            }

        });

    }
    private void initFragment() {
        myOrderFragment = new MyOrderFragment();
        studyRecordFragment = new LearningRecordFragment();
        // Titles and fragments are appended in pairs and the adapter matches them by position, so
        // the two add sequences must keep the same order.
        mTagNames.add("我的订阅");
        mTagNames.add("学习记录");
        mFragments.add(myOrderFragment);
        mFragments.add(studyRecordFragment);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
