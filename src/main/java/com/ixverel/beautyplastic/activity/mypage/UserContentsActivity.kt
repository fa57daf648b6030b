/*
 * Shows a user's content lists as tabs over a ViewPager, with one fragment for each
 * UserContentsListFragment.TabTitle value. The UserMenu arrives as a Parcelable intent extra and
 * supplies the id each fragment is built with. initViews sets up the adapter and tabs, and
 * bindViewModel then adds listeners that keep the pager page and the selected tab in step.
 */
package com.ixverel.beautyplastic.activity.mypage

import android.os.Build
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.extension.attachBdsSnackBarHost
import com.ixverel.beautyplastic.fragment.user.UserContentsListFragment
import com.ixverel.beautyplastic.model.content.user.UserMenu
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.ui.binding.TabPagerBinding2

class UserContentsActivity : BaseBindingActivity<TabPagerBinding2, ActionViewModel>() {

    /**
     * Read once, on first access; stays null if the extra is missing.
     */
    private val userMenu: UserMenu? by lazy { readUserMenu() }

    private fun readUserMenu(): UserMenu? = intent.let { i ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            i.getParcelableExtra("userMenu", UserMenu::class.java)
        else
            @Suppress("DEPRECATION") i.getParcelableExtra("userMenu")
    }

    override fun inflateBinding(inflater: LayoutInflater): TabPagerBinding2 =
        TabPagerBinding2.inflate(inflater)

    override fun initViews() {
        val tabTitles = UserContentsListFragment.TabTitle.values().toCollection(ArrayList())
        // With no UserMenu the adapter is null and the pager shows no pages.
        val adapter = userMenu?.let { TabPagerAdapter(supportFragmentManager, tabTitles, it) }
        getBinding()?.pager?.adapter = adapter
        getBinding()?.tabs?.tabGravity = TabLayout.GRAVITY_FILL

        // setupWithViewPager builds the tabs from the adapter's page titles, so it has to run
        // after the adapter is set.
        getBinding()?.tabs?.setupWithViewPager(getBinding()?.pager)

        attachBdsSnackBarHost()
    }

    override fun bindViewModel() {
        super.bindViewModel()

        getBinding()?.pager?.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(getBinding()?.tabs))

        getBinding()?.tabs?.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Selecting a tab moves the pager to the page at the same index.
                getBinding()?.pager?.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    class TabPagerAdapter(
        fm: FragmentManager,
        private val tabTitleList: List<UserContentsListFragment.TabTitle>,
        private val userMenu: UserMenu,
    ) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int = tabTitleList.size
        /**
         * Each page gets its tab title and the menu id; position indexes tabTitleList directly.
         */
        override fun getItem(position: Int): Fragment = UserContentsListFragment.newMyProfileInstance(
            tabTitleList[position],
            userMenu.id
        )

        override fun getPageTitle(position: Int): CharSequence? = tabTitleList[position].value
    }
}
