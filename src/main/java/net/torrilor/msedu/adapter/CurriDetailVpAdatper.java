/*
 * Pages a caller-made list of views one to one by index, and each view is also its own page key.
 */
package net.torrilor.msedu.adapter;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a fixed list of page views; the list is kept, not copied.
 */
public class CurriDetailVpAdatper extends PagerAdapter {
	private List<View> lvV;

	public CurriDetailVpAdatper(List<View> lvV) {
		this.lvV = lvV;
	}

	@Override
	public int getCount() {
		// The count is read from the shared list, so after changing the list the caller must call
		// notifyDataSetChanged.
		return lvV.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Page objects are the views themselves, as returned by instantiateItem.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = lvV.get(position);
		// addView throws if the view already has a parent, so a view must be detached before its
		// page is created again.
		container.addView(v);
		return v;
	}
}
