/*
 * Shows the user's scraps in two swipeable pages, one for the REVIEW tab and one for the TALK tab,
 * with a tab strip above them. onCreate inflates the layout and then attaches the lazily built
 * adapter to the pager. It then links the tab strip to the pager, so tab taps and swipes stay in
 * step.
 */
package com.ixverel.beautyplastic.activity.mypage

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseActivity
import com.ixverel.beautyplastic.adapters.BabiPagerAdapter
import com.ixverel.beautyplastic.fragment.mypage.ScrapListFragment

class ScrapListActivity : BaseActivity() {
    /**
     * Each label is read from the application context once, when the enum is first used, so it
     * keeps that string for the life of the process.
     */
    enum class Tab(@JvmField var value: String) {
        REVIEW(Global.appContext.getString(R.string.surgery_review)),
        TALK(Global.appContext.getString(R.string.surgery_talk))
    }

    private val scrapTabLayout by lazy { findViewById<TabLayout>(R.id.scrap_tab_layout) }
    private val scrapViewPager by lazy { findViewById<ViewPager>(R.id.scrap_view_pager) }
    /**
     * The fragment list and the title list both follow the REVIEW, TALK order of Tab.values(), so
     * each page gets its own label.
     */
    private val babiPagerAdapter by lazy {
        BabiPagerAdapter(
            this, supportFragmentManager, arrayListOf(
                ScrapListFragment.newInstance(Tab.REVIEW),
                ScrapListFragment.newInstance(Tab.TALK)
            ), ArrayList(Tab.values().map { it.value })
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scrap_list)

        initViews()
    }

    private fun initViews() {
        setupViewPager(scrapViewPager)
    }

    private fun setupViewPager(viewPager: ViewPager) {
        viewPager.adapter = babiPagerAdapter
        scrapTabLayout.setupWithViewPager(viewPager)
    }
}
