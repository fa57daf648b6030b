/*
 * Backs a classic tab ViewPager with fragments and optional tab titles, kept as two parallel lists
 * matched by index. getItemPosition returns a fragment's current index, or POSITION_NONE once the
 * fragment is gone, so after removeFragment or clear, calling notifyDataSetChanged drops or moves
 * the pager's pages.
 */
package com.ixverel.beautyplastic.view.adapter

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class SimpleTabPageAdapter : FragmentStatePagerAdapter {
    var fragments: ArrayList<Fragment> =
        ArrayList<Fragment>()

    val titles: MutableList<String> =
        mutableListOf()

    constructor(fm: FragmentManager?) : super(fm!!)

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

    fun addFragmentWithTitle(fragment: Fragment, title: String) {
        addFragment(fragment)

        titles.add(title)
    }

    /**
     * If there are no titles, or the position is past the end of the title list, the base class
     * title is used.
     */
    override fun getPageTitle(position: Int) : CharSequence? {
        try {
            return if (titles.isEmpty())
                super.getPageTitle(position)
            else
                titles[position]
        } catch (e: Exception) {
            return super.getPageTitle(position)
        }
    }

    fun clear() {
        fragments.clear()
        titles.clear()
    }

    fun removeFragment(fragment: Fragment) {
        val i = fragments.indexOf(fragment)
        fragments.removeAt(i)

        if(titles.size > i) {
            titles.removeAt(i)
        }
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        try {
            return fragments[position]
        } catch (e: Exception) {
            return Fragment()
        }
    }

    /**
     * Any exception while restoring saved state is swallowed, so the pager continues without that
     * state.
     */
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        try {
            super.restoreState(state, loader)
        } catch (e: Exception) {
        }
    }

    override fun getItemPosition(fragment: Any): Int {
        val index: Int = fragments.indexOf(fragment as? Fragment)
        return if (index < 0) POSITION_NONE else index
    }
}
