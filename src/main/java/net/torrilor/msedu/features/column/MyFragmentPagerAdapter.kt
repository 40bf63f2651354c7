package net.torrilor.msedu.features.column

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Serves a fixed list of fragments to a pager. A null or empty list gives a count of 0, and fm
 * must be non-null or construction throws.
 */
class MyFragmentPagerAdapter(
    private val fragmentList: List<Fragment>?,
    private val fm: FragmentManager?
) : FragmentStatePagerAdapter(fm!!) {


    override fun getCount(): Int {
        return if (!fragmentList.isNullOrEmpty()) {
            fragmentList.size
        } else 0

    }

    override fun getItem(position: Int): Fragment {
        return fragmentList!![position]
    }
}
