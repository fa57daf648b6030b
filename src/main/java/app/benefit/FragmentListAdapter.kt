/*
 * Feeds a pager from a list of fragments, while FragmentStatePagerAdapter saves and restores their
 * state as pages leave and return. Fragments are appended with addFragment, and count and
 * positions come from that list. Page titles fall back to the superclass whenever the title list
 * has no entry.
 */
package app.benefit

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * A null manager throws NullPointerException at construction.
 */
class FragmentListAdapter(fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!) {

    private val fragments: ArrayList<Fragment> = ArrayList<Fragment>()
    
    private val pageTitles: MutableList<CharSequence?> = ArrayList<CharSequence?>()

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

    /**
     * An index outside the list yields a new empty Fragment instead of an exception.
     */
    override fun getItem(i: Int): Fragment {
        try {
            return fragments.get(i)
        } catch (e: Exception) {
            return Fragment()
        }
    }

    override fun getPageTitle(i: Int): CharSequence? {
        try {
            if (pageTitles.isEmpty()) {
                return super.getPageTitle(i)
            }
            return pageTitles.get(i)
        } catch (e: Exception) {
            return super.getPageTitle(i)
        }
    }

    override fun getCount(): Int {
        return fragments.size
    }

    fun getFragments(): ArrayList<Fragment> {
        return fragments
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        try {
            super.restoreState(state, loader)
        } catch (e: Exception) {
        }
    }

    /**
     * Returning POSITION_NONE for a fragment no longer in the list makes the pager drop its page
     * on notifyDataSetChanged.
     */
    public override fun getItemPosition(`object`: Any): Int {
        val position: Int = fragments.indexOf(`object` as? Fragment)

        if (position >= 0) {
            return (position)
        } else {
            return POSITION_NONE
        }
    }
}
