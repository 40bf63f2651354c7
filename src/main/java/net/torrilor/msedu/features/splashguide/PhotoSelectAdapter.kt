/*
 * A ViewPager adapter over a fixed list of views built beforehand: each page shows the view at its
 * index, and that view itself serves as the page key.
 */
package net.torrilor.msedu.features.splashguide

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Pages of the guide: one prepared view per page.
 */
class PhotoSelectAdapter(private val guideList: ArrayList<View>) : PagerAdapter() {

    override fun getCount(): Int = guideList.size

    /**
     * An identity check is enough because instantiateItem returns the view itself.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = guideList[position]
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The view has to be removed before the pager can add the same view again when the page
        // returns.
        container.removeView(`object` as View)
    }
}
