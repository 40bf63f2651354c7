/*
 * Serves a list of fragments and a parallel list of tab titles to a ViewPager, pairing them by
 * index. Because getItemPosition always reports POSITION_NONE, each notifyDataSetChanged rebuilds
 * every page, and saveState returns null, so no page state is kept for restoring the pager.
 */
package net.torrilor.msedu.features.home;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 实现动态页面集合的处理
 */

public class FeedFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Both lists are stored by reference, not copied, so later changes the caller makes show up in
     * the pager.
     */
    private List<Fragment> mFragmentList;
    private List<String> mTitles;
    private FragmentManager fm;


    public FeedFragmentPagerAdapter(FragmentManager fm, List<Fragment> list, List<String> titles) {
        super(fm);
        mFragmentList = list;
        mTitles = titles;
        this.fm = fm;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList != null && mFragmentList.size() > 0 ? mFragmentList.get(position) : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title list, or one shorter than the position, gives an empty title: with three
        // titles, position 3 yields "".
        return mTitles != null && mTitles.size() > position ? mTitles.get(position) : "";
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    @Override
    public Parcelable saveState() {
        return null;// 不保存页面状态
    }

}
