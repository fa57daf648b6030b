/*
 * Backs a classic ViewPager with fragments that addFragment appends, in insertion order.
 */
package com.ixverel.beautyplastic.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class SimpleFragmentPageAdapter : FragmentPagerAdapter {
    var fragments: ArrayList<Fragment> =
        ArrayList<Fragment>()

    /**
     * The manager must not be null, or the !! throws at construction.
     */
    constructor(fm: FragmentManager?) : super(fm!!)

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * A position outside the list returns a new empty Fragment instead of throwing.
     */
    override fun getItem(position: Int): Fragment {
        try {
            return fragments[position]
        } catch (e: Exception) {
            return Fragment()
        }
    }
}
