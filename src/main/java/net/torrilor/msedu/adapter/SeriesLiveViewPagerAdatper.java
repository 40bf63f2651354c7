package net.torrilor.msedu.adapter;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over the live pages. A page may already be a child of the pager (the screens add them
 * before setting the adapter); it is then used where it is.
 */
public class SeriesLiveViewPagerAdatper extends PagerAdapter {
	private List<View> mView;

	public SeriesLiveViewPagerAdatper(List<View> mView) {
		this.mView = mView;
	}

	@Override
	public int getCount() {
		return mView.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = mView.get(position);
		if (v.getParent() != container) {
			if (v.getParent() != null)
				((ViewGroup) v.getParent()).removeView(v);
			container.addView(v);
		}
		return v;
	}
}
