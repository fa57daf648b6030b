/*
 * Wraps a Material TabLayout inflated from a binding and styles it in init: the indicator color
 * comes from the BubbleTab chosen by an XML attribute, with 8dp vertical padding and a fixed 34dp
 * height. The remaining methods hand off to the inner TabLayout for pager wiring, selection
 * listeners and badges. Tabs only exist after a pager is connected, so badge calls made before
 * then find no tabs and do nothing.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import com.google.android.material.tabs.TabLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.binding.TabBinding
import app.resources3.Styleable
import com.ixverel.beautyplastic.extension.dpToPx

class BubbleTabLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding by lazy { TabBinding.inflate(LayoutInflater.from(context), this, false) }
    private var currentTab: BubbleTab = BubbleTab.SURGERY

    val selectedTabPosition get() = binding.tabLayout.selectedTabPosition
    val tabCount get() = binding.tabLayout.tabCount

    /** The inner tab at this position, or null when there is none. */
    fun getTabAt(index: Int): TabLayout.Tab? = binding.tabLayout.getTabAt(index)

    init {
        val selectedTab = context.obtainStyledAttributes(attrs, Styleable.BubbleTabLayout).run {
            val selectedTabAttr = getInt(Styleable.BubbleTabLayout_selectedTab, 0)
            // The attribute is used as an ordinal: 0 is SURGERY, 1 TREATMENT, 2 COMMUNITY; any
            // other value throws ArrayIndexOutOfBoundsException.
            val selectedTab = BubbleTab.values()[selectedTabAttr]
            recycle()
            selectedTab
        }
        setPadding(0, context.dpToPx(8), 0, context.dpToPx(8))
        setupTabLayout(selectedTab)
        // The tab strip gets full width but a fixed 34dp height, whatever the layout parameters of
        // this view.
        addView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.dpToPx(34)))
    }

    private fun setupTabLayout(bubbleTab: BubbleTab) {
        currentTab = bubbleTab
        binding.tabLayout.run {
            // The color resource is resolved with a null theme, so theme attributes are not
            // applied.
            setSelectedTabIndicatorColor(ResourcesCompat.getColor(this@BubbleTabLayout.resources, bubbleTab.tabColor, null))
        }
    }

    fun setSmoothScrollingEnabled(value: Boolean){
        binding.tabLayout.isSmoothScrollingEnabled = value
    }

    /**
     * The tabs follow the pager's adapter titles and its page changes.
     */
    fun setupWithViewPager(viewPager: ViewPager?) {
        binding.tabLayout.setupWithViewPager(viewPager)
    }

    fun addOnTabSelectedListener(listener: TabLayout.OnTabSelectedListener) {
        binding.tabLayout.addOnTabSelectedListener(listener)
    }

    /** The tabs follow a ViewPager2's pages; [configure] fills in the tab at each position. */
    fun setupWithViewPager2(viewPager: ViewPager2?, configure: (TabLayout.Tab, Int) -> Unit) {
        // A null pager leaves the tabs untouched.
        viewPager ?: return
        // attach() is what creates the tabs and keeps them in sync with the pager's adapter.
        TabLayoutMediator(binding.tabLayout, viewPager) { tab, position -> configure(tab, position) }.attach()
    }

    /** Gives every tab a badge, hidden until setVisibleBadge shows it. */
    fun applyBadgeTabs() {
        // This covers only the tabs present at call time; tabs added later get no badge until
        // setVisibleBadge is called for them.
        for (position in 0 until tabCount) setVisibleBadge(position, false)
    }

    fun setVisibleBadge(position: Int, isVisible: Boolean) {
        // orCreateBadge creates the badge on first use; a position with no tab yields null, so the
        // call does nothing.
        getTabAt(position)?.orCreateBadge?.isVisible = isVisible
    }
}
