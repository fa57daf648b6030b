/*
 * Shows hospitals in a tab-per-category pager: initData asks the view model for categories, and
 * when dataChanged emits true the subscription in bindViews adds one tab and one
 * HospitalListFragment per category. A category id pushed into notifyCategoryIdSelected is applied
 * only after the category tabs are loaded. Visibility changes, the doctor-event filter and
 * scroll-to-top are passed on to the page at viewPager.currentItem. The views are looked up in
 * onViewInitialized, and the listeners set in bindViews reach them through these fields.
 */
package com.ixverel.beautyplastic.fragment.hospital

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.view.adapter.SimpleTabPageAdapter
import com.ixverel.beautyplastic.fragment.BaseFragment
import com.ixverel.beautyplastic.fragment.ScrollTopInterface
import com.ixverel.beautyplastic.helper.EventTracker
import com.ixverel.beautyplastic.utils.Variable
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.viewmodel.hospital.HospitalViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import kotlin.properties.Delegates
import rx.Observable

class HospitalFragment : BaseFragment(), ScrollTopInterface {
    /**
     * Set true when a fade starts and false when it ends; while true, scrollTopVisibility ignores
     * every call, so a second fade never interrupts a running one.
     */
    private var isStartAnimation: Boolean = false
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    /**
     * Delegates.notNull throws IllegalStateException if read before onViewInitialized assigns it,
     * and both bindViews and filter read it.
     */
    private var doctorEventButton: Button by Delegates.notNull()
    /**
     * lazy caches its first result, so if view is still null on first access the button stays null
     * for the fragment's life.
     */
    private val scrollOnTopButton: ImageButton? by lazy {
        view?.findViewById<ImageButton?>(R.id.scroll_on_top)
    }
    private val viewModel by lazy { HospitalViewModel() }
    private val pagerAdapter by lazy { SimpleTabPageAdapter(childFragmentManager) }
    /**
     * Null or empty ids are filtered out in bindViews; a non-empty id moves the pager once the
     * category tabs are loaded.
     */
    var notifyCategoryIdSelected = Variable<String?>(null)
    /**
     * Starts true to match the button, which onViewInitialized marks selected.
     */
    private var onlyDoctorEvent = true

    override fun bindViews() {
        super.bindViews()
        // Jump to the requested category once the category tabs are loaded
        Observable.combineLatest(
                viewModel.isLoadedCategoryTabs.asObservable().filter { it },
                notifyCategoryIdSelected.asObservable().filter { it != null && it.isNotEmpty() },
                { _: Boolean, s: String? -> s }
        )
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe {
                    // combineLatest emits again whenever either source emits, so a new id sent
                    // after loading also moves the pager.
                    moveToCategory(it)
                }

        viewModel.dataChanged.asObservable()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .filter { it }
                .subscribe {
                    // Tab i and page i both come from category i, and getCategoryId and
                    // moveToCategory rely on that shared index; new tabs and pages are appended to
                    // any already present.
                    viewModel.categories.asSequence().map {
                        Pair(it.name, HospitalListFragment.newInstance(it))
                    }.forEach {
                        tabLayout?.newTab()?.setText(it.first)?.let {
                            tabLayout?.addTab(it)
                        }
                        pagerAdapter.addFragment(it.second)
                    }
                    pagerAdapter.notifyDataSetChanged()
                }

        // Keeps the tab indicator in step with swipes, while the tab listener below moves the
        // pager when a tab is tapped.
        viewPager?.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                scrollTopVisibility(false)
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageScrollStateChanged(p0: Int) {
            }

        })
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager?.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
        doctorEventButton.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // Each click flips the current filter state.
                filter(!onlyDoctorEvent)

            }

        })
        scrollOnTopButton?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                EventTracker.shared.scrollTop()
                scrollTop()
                scrollTopVisibility(false)
            }
        })
    }

    override fun initData() {
        viewModel.getHospitalCategories()
    }

    /**
     * Stores the state, mirrors it on the button, and passes it to every HospitalListFragment
     * page; other page types are skipped.
     */
    fun filter(onlyDoctorEvent: Boolean) {
        this.onlyDoctorEvent = onlyDoctorEvent
        doctorEventButton.isSelected = this.onlyDoctorEvent
        pagerAdapter.fragments.asSequence().filter { it is HospitalListFragment }.iterator().forEach {
            (it as HospitalListFragment).filter(this.onlyDoctorEvent)
        }
    }

    /**
     * Returns the id of the category on the current page, with orEmpty turning a null id into an
     * empty string. With no pager it returns an empty string, and an exception such as currentItem
     * 0 on an empty list is swallowed, also giving an empty string.
     */
    fun getCategoryId(): String? {
        var id = ""
        try {
            viewPager?.currentItem?.let {
                id = viewModel.categories[it].id.orEmpty()
            } ?: return ""
        } catch (e: Exception) {
        }
        return id
    }

    override fun onViewInitialized(view: View) {
        super.onViewInitialized(view)
        tabLayout = view.findViewById(R.id.tab_layout)
        viewPager = view.findViewById<ViewPager>(R.id.view_pager).apply {
            // Keeps one page on each side of the current page alive.
            this.offscreenPageLimit = 1
            adapter = pagerAdapter
        }
        doctorEventButton = view.findViewById<Button>(R.id.doctor_event_button).apply {
            this.isSelected = true
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Passes the new visibility to the current page and logs a view only when the fragment
        // becomes shown.
        viewPager?.currentItem?.let {
            val visible = !hidden
            (pagerAdapter.getItem(it) as? BaseFragment)?.setVisibleToUser(visible)
            if (visible) {
                EventTracker.shared.sendViewHospitalMainList()
            }
        } ?: return
    }

    override fun setVisibleToUser(isVisibleToUser: Boolean) {
        super.setVisibleToUser(isVisibleToUser)
        viewPager?.currentItem?.let {
            (pagerAdapter.getItem(it) as? BaseFragment)?.setVisibleToUser(isVisibleToUser)
            if (isVisibleToUser) {
                EventTracker.shared.sendViewHospitalMainList()
            }
        } ?: return
    }

    override fun scrollTop() {
        viewPager?.currentItem?.let {
            (pagerAdapter.getItem(it) as? ScrollTopInterface)
        }?.scrollTop()
    }

    override fun scrollTopVisibility(show: Boolean) {
        // A fade is already running.
        if (isStartAnimation) {
            return
        }
        // Skips when the button already matches the request: alpha exactly 1 counts as shown and
        // anything else as hidden. For example, alpha 0.5 with show false gives false == false, so
        // the method returns.
        if (scrollOnTopButton?.alpha == 1f == show) {
            return
        }
        // VISIBLE is set when a fade-in starts and GONE when a fade-out ends, so a hidden button
        // takes no layout space.
        scrollOnTopButton?.animate()?.alpha(if (show) 1f else 0f)?.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                isStartAnimation = false
                if (!show) {
                    scrollOnTopButton?.visibility = View.GONE
                }
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                isStartAnimation = true
                if (show) {
                    scrollOnTopButton?.visibility = View.VISIBLE
                }
            }

        })?.start()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        viewPager?.currentItem?.let {
            (pagerAdapter.getItem(it) as? BaseFragment)?.setVisibleToUser(isVisibleToUser)
        } ?: return
    }

    override val layoutResId: Int = R.layout.fragment_hospital


    /**
     * Scans for the first category whose id equals it; if none matches, the current page is left
     * as is.
     */
    private fun moveToCategory(it: String?) {
        if (viewModel.categories.isEmpty()) {
            return
        }
        var idx = -1
        for (i in viewModel.categories.indices) {
            if (viewModel.categories[i].id == it) {
                idx = i
                break
            }
        }
        if (idx != -1) {
            viewPager?.currentItem = idx
        }
    }

    companion object {
        /**
         * Attaches an empty arguments bundle.
         */
        fun newInstance(): HospitalFragment {
            val fragment = HospitalFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
