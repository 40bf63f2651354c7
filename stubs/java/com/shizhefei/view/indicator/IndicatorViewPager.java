// Stand-in for the ViewPagerIndicator library (com.shizhefei.view.indicator), written from the
// app's calls: ties a ScrollIndicatorView to a ViewPager, each following the other.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class IndicatorViewPager {
    public abstract static class IndicatorViewPagerAdapter {
        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract View getViewForPage(int position, View convertView, ViewGroup container);

        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_UNCHANGED;
        }
    }

    private final ScrollIndicatorView indicator;
    private final ViewPager viewPager;
    private IndicatorViewPagerAdapter adapter;

    public IndicatorViewPager(ScrollIndicatorView indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        indicator.setOnItemSelectListener((tab, position) -> viewPager.setCurrentItem(position));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                indicator.scrolled(position, offset);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.select(position);
            }
        });
    }

    /** Builds the tabs from the adapter and gives the pager one page per tab. */
    public void setAdapter(IndicatorViewPagerAdapter adapter) {
        this.adapter = adapter;
        indicator.setTabs(adapter);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // This stub passes null as convertView every time, so the adapter has to build
                // each page anew. The library's adapter recycles page views that have been removed
                // and can pass one back for reuse.
                View page = adapter.getViewForPage(position, null, container);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return adapter.getItemPosition(object);
            }
        });
        indicator.select(viewPager.getCurrentItem());
    }

    public IndicatorViewPagerAdapter getAdapter() {
        return adapter;
    }
}
