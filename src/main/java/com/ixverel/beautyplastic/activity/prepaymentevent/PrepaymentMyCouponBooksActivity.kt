/*
 * Shows the user's coupon books in pager-backed tabs built from the TabTitle enum. Each tab can
 * show a red dot driven by the view model. initViews builds the adapter and custom tab views, and
 * makes selecting a tab clear that tab's badge data. bindViews keeps pager and tabs in step and
 * subscribes to the three red-dot behaviors, both per tab and combined into a flag pushed to
 * ContentUpdateHelper. All subscriptions end at DESTROY.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.google.android.material.tabs.TabLayout
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityMyPrepaymentCouponBooksBinding
import com.ixverel.beautyplastic.databinding.TabsNotifyBinding
import com.ixverel.beautyplastic.fragment.prepaymentevent.PrepaymentMyCouponBookListFragment
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.model.content.etc.ServiceLauncher
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentMyCouponBookStateChangeHelper
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentMyCouponBooksViewModel
import com.trello.rxlifecycle.android.ActivityEvent

import rx.Observable

@StabilityInferred(parameters = 0)
class PrepaymentMyCouponBooksActivity : BaseBindingActivity<ActivityMyPrepaymentCouponBooksBinding, PrepaymentMyCouponBooksViewModel>() {
    /**
     * Filled in initViews with each tab that received a custom view.
     */
    private val tabs = arrayListOf<TabLayout.Tab>()

    /**
     * Binds the tab's existing custom view; yields null if the tab or its custom view is absent,
     * e.g. before initViews has set it.
     */
    private fun customViewBinding(tab: TabLayout.Tab?): TabsNotifyBinding? {
        return tab?.customView?.let { TabsNotifyBinding.bind(it) }
    }

    /**
     * Maps position 0, 1 and 2 to the available, complete and expired red-dot keys, and any other
     * index to an empty string, which is still passed on; a null index or a missing view model
     * skips the delete entirely.
     */
    private fun deleteBadgeData(index: Int?) {
        index?.let {
            when (index) {
                0 -> viewModel?.getAvailableRedDotString()
                1 -> viewModel?.getCompleteRedDotString()
                2 -> viewModel?.getExpiredRedDotString()
                else -> ""
            }
        }?.let {
            viewModel?.deleteBadgeData(it)
        }
    }

    /**
     * Toggles the dot image inside the tab's custom view and silently does nothing when the tab,
     * its custom view or the binding is missing.
     */
    private fun visibilityNewBadge(position: Int, isVisible: Boolean) {
        binding?.tab?.getTabAt(position).let { customViewBinding(it) }.let {
            it?.ivDot
        }?.let {
            it.visibility = when (isVisible) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        }
    }

    override fun bindViews() {
        super.bindViews()
        // Swipes move the tab indicator here, while the listener below moves the pager on tab
        // taps, so each side follows the other.
        binding?.viewPager?.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding?.tab))
        binding?.tab?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                binding?.viewPager?.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }
        })

        // Each behavior drives the dot of one tab index, in the same order deleteBadgeData uses
        // for its keys.
        viewModel?.getAvailableRedDotBehavior()?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe {
            visibilityNewBadge(0,it)
        }

        viewModel?.getCompleteRedDotBehavior()?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe {
            visibilityNewBadge(1,it)
        }

        viewModel?.getExpiredRedDotBehavior()?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe {
            visibilityNewBadge(2, it)
        }

        // The shared new badge is shown while any tab still has a red dot
        Observable.combineLatest(
            viewModel?.getAvailableRedDotBehavior(),
            viewModel?.getCompleteRedDotBehavior(),
            viewModel?.getExpiredRedDotBehavior()
        ) { available, complete, expired -> available || complete || expired
        }
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe { isVisible ->
                val model = ServiceLauncher(isNewBadge = isVisible).apply {
                    scheme = "babi://prepayment_events/coupon/book"
                }
                // Every emission publishes a new ServiceLauncher carrying the combined flag
                // together with the scheme above.
                ContentUpdateHelper.setUpdateVariable(model)
            }

        // Only true emissions reload badge data; false ones are dropped by the filter.
        PrepaymentMyCouponBookStateChangeHelper.updateVariable.asObservable()
            .filter { isUpdated ->
                isUpdated
            }.compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe {
                viewModel?.getBadgeData()
            }
    }

    /**
     * Once badge data is loaded, selecting the already-selected tab fires onTabReselected, which
     * clears the badge data for the tab now shown.
     */
    override fun initData() {
        viewModel?.getBadgeData {
            binding?.tab?.let {
                it.getTabAt(it.selectedTabPosition)?.select()
            }
        }
    }

    override fun initViews() {
        super.initViews()
        // The TabTitle enum's declaration order fixes the tab order, which the 0–2 badge indices
        // rely on.
        PrepaymentMyCouponBookListFragment.TabTitle.values().toCollection(arrayListOf()).let {
            TabPagerAdapter(this@PrepaymentMyCouponBooksActivity, supportFragmentManager, it)
        }.apply {
            binding?.viewPager?.adapter = this
            // Keeps up to two pages alive on each side of the current one, so with three tabs no
            // page is destroyed while switching.
            binding?.viewPager?.offscreenPageLimit = 2

            binding?.tab?.apply {

                tabGravity = TabLayout.GRAVITY_FILL
                // setupWithViewPager rebuilds the tabs from the adapter, so custom views must be
                // attached after this call, as done below.
                setupWithViewPager(binding?.viewPager)

                (0 until tabCount).asSequence().map(this::getTabAt)
                    .filterNotNull().forEachIndexed { index, tab ->
                    tab.customView = getTabView(index, 0)
                    // getTabView(index, 0) marks only the first tab's view as selected at first.
                    tabs.add(tab)
                }

                // Both select and reselect clear the tab's badge data; select and unselect also
                // flip the text's selected state, so the color selector tints only the current
                // tab.
                addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab?) {
                        deleteBadgeData(tab?.position)
                    }

                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        customViewBinding(tab).let {
                            it?.tvText?.isSelected = true
                        }
                        deleteBadgeData(tab?.position)
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                         customViewBinding(tab).let {
                            it?.tvText?.isSelected = false
                        }
                    }

                })
            }
        }
        EventTracker.shared.sendViewMyPrepaymentCouponBook()
    }

    /**
     * FragmentStatePagerAdapter may destroy and recreate fragments, so getItem builds a fresh list
     * fragment for the title at each position.
     */
    inner class TabPagerAdapter(val context: Context, fm: FragmentManager, private val tabTitleList: List<PrepaymentMyCouponBookListFragment.TabTitle>) :
        FragmentStatePagerAdapter(fm) {
        override fun getCount(): Int {
            return tabTitleList.size
        }

        override fun getItem(position: Int): Fragment {
            return PrepaymentMyCouponBookListFragment.newInstance(tabTitleList[position])
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabTitleList[position].value
        }

        /**
         * The root is marked selected only when position equals select, e.g. getTabView(1, 0)
         * gives an unselected view; the text uses a color state list that follows that selected
         * state.
         */
        fun getTabView(position: Int, select: Int): View {
            val binding =
                TabsNotifyBinding.inflate(
                    LayoutInflater.from(
                        context
                    )
                ).apply {
                    tvText.text = tabTitleList[position].value
                    tvText.setTextColor(
                        ContextCompat.getColorStateList(
                            Global.appContext,
                            R.color.selector_tint_brand_color
                        )
                    )
                    root.isSelected = position == select
                }

            return binding.root
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun createBinding(layoutInflater: LayoutInflater): ActivityMyPrepaymentCouponBooksBinding {
        return ActivityMyPrepaymentCouponBooksBinding.inflate(layoutInflater)
    }

    override fun createViewModel(savedInstanceState: Bundle?): PrepaymentMyCouponBooksViewModel? {
        return PrepaymentMyCouponBooksViewModel()
    }

}
