/*
 * Runs a doctor-search screen with one tab and one list page per category, all loaded from a view
 * model. The view model and the per-category count map sit in the companion object, so they are
 * shared across instances until resetVariables replaces them. initData asks for categories, and
 * the dataChanged subscription builds the tabs and pages. A requested category id moves the pager
 * once the tabs are loaded, and each page change republishes a cached total count. Filter choices
 * come back from the filter screen through onActivityResult and are pushed to each list page by
 * filter().
 */
package com.ixverel.beautyplastic.fragment.searchdoctor

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.view.adapter.SimpleTabPageAdapter
import com.ixverel.beautyplastic.fragment.BaseFragment
import com.ixverel.beautyplastic.fragment.ScrollTopInterface
import com.ixverel.beautyplastic.helper.EventTracker
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.etc.TotalCount
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.utils.Variable
import com.ixverel.beautyplastic.view.custom.FilterButton
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.viewmodel.searchdoctor.SearchDoctorViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import java.text.NumberFormat
import kotlin.properties.Delegates
import rx.Observable
import rx.functions.Func2

class SearchDoctorFragment : BaseFragment(), ScrollTopInterface {
    private var viewPager: ViewPager by Delegates.notNull()
    private var tabLayout: TabLayout by Delegates.notNull()
    private var filterButton: FilterButton by Delegates.notNull()
    private var doctorEventButton: Button by Delegates.notNull()
    private var tooltipImageView: ImageView by Delegates.notNull()
    private var totalCountTextView: TextView by Delegates.notNull()
    /**
     * Resolved on first access and cached by lazy, so a null rootView at that moment leaves the
     * button null for this fragment.
     */
    private val scrollOnTopButton: ImageButton? by lazy {
        this.rootView?.findViewById<ImageButton>(R.id.scroll_on_top)
    }

    private val pagerAdapter by lazy { SimpleTabPageAdapter(childFragmentManager) }

    /**
     * An empty id means no request, because the combineLatest chain drops empty values.
     */
    var notifyCategoryIdSelected = Variable("")
    private var selectedGenders = arrayListOf<String>()
    private var selectedSubjects = arrayListOf<String>()
    private var selectedCareers = arrayListOf<String>()
    /**
     * Starts true to match the selected state set on doctorEventButton in onViewInitialized.
     */
    private var onlyDoctorEvent = true
    /**
     * Set while a fade runs, so scrollTopVisibility ignores calls until the animation ends.
     */
    private var isStartAnimation = false

    companion object {
        var viewModel = SearchDoctorViewModel()
        var totalCountMap = hashMapOf<String, Int>()

        fun newInstance(): SearchDoctorFragment {
            val args = Bundle()
            val fragment = SearchDoctorFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Subscriptions already made in bindViews stay attached to the view model instance that
         * existed when they were made.
         */
        fun resetVariables() {
            totalCountMap = hashMapOf()
            viewModel = SearchDoctorViewModel()
        }
    }

    override val layoutResId: Int = R.layout.fragment_search_doctor

    override fun bindViews() {
        super.bindViews()

        // 탭이 로드된 뒤 선택된 카테고리로 이동
        Observable.combineLatest(
            viewModel.isLoadedCategoryTabs.asObservable().filter { it },
            notifyCategoryIdSelected.asObservable().filter { it != null && it.length > 0 },
            Func2<Boolean, String, String> { _, categoryId -> categoryId })
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe {
                // combineLatest waits until both sources have emitted. A request made before the
                // tabs load is applied on load, and later requests apply at once.
                moveToCategory(it)
            }

        // Each true emission appends one tab and one page per category to what is already there.
        viewModel.dataChanged.asObservable().compose(bindUntilEvent(FragmentEvent.DESTROY)).filter { it }.subscribe {
            viewModel.categories.asSequence()
                // 여기서 카테고리별로 fragment를 addFragment()함.
                .map { Pair(it.name, SearchDoctorListFragment.newInstance(it)) }
                .forEach { (name, fragment) ->
                    tabLayout.addTab(tabLayout.newTab().setText(name))
                    pagerAdapter.addFragment(fragment)
                }
            pagerAdapter.notifyDataSetChanged()
            if (viewModel.categories.isEmpty()) return@subscribe

            // Reads the cached count for the current page, or shows 0 if none is cached.
            val id = (viewModel.categories[viewPager.currentItem] as Category).id
            val totalCount = totalCountMap[id] ?: 0
            totalCountTextView.text = String.format(getString(R.string.total_person_count), NumberFormat.getInstance().format(totalCount.toLong()))
        }

        viewModel.totalCountVariable.asObservable().compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe {
            if (viewModel.categories.isEmpty()) return@subscribe
            // 초기 position = 0
            val id = (viewModel.categories[viewPager.currentItem] as Category).id
            // Counts tagged with another category's id are dropped, so only the visible tab's
            // count is shown.
            if ("" == id || it!!.index != id) return@subscribe
            // A count of -1 is skipped and leaves the previous text.
            if (it.count == -1) return@subscribe
            // NumberFormat uses the default locale's grouping, for example 12345 becomes "12,345"
            // in a US locale.
            totalCountTextView.text = String.format(getString(R.string.total_person_count), NumberFormat.getInstance().format(it.count?.toLong()))
        }

        filterButton.setOnClickListener {
            EventTracker.shared.sendSelectDoctorFilter()
            // Passes the current selections to the filter screen; its result returns through
            // onActivityResult.
            RedirectHelper.goSearchDoctorFilter(this, selectedGenders, selectedSubjects, selectedCareers)
        }

        doctorEventButton.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // Toggles the event-only flag, then reapplies all filters to each list page.
                filterButton(!onlyDoctorEvent)
                filter()
            }
        })

        // Keeps the tab indicator following swipes. The tab listener below drives the pager the
        // other way.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                try {
                    val id = (viewModel.categories[position] as Category).id
                    // With no cached count for the page, nothing is republished, the text keeps
                    // its old value, and the scroll button is not hidden. Any exception here, such
                    // as a bad index, is swallowed.
                    val totalCount = totalCountMap[id] ?: return
                    viewModel.totalCountVariable.set(TotalCount(totalCount, id))
                    scrollTopVisibility(false)
                } catch (e: Exception) {
                }
            }
        })

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(position: TabLayout.Tab) {
                try {
                    // Setting the pager's item here fires onPageSelected above.
                    viewPager.currentItem = position.position
                } catch (e: Exception) {
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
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
        viewModel.getSearchDoctorCategories()
    }

    fun filter() {
        pagerAdapter.fragments.asSequence().filterIsInstance<SearchDoctorListFragment>().forEach {
            it.filter(selectedGenders, selectedSubjects, selectedCareers, onlyDoctorEvent)
        }
    }

    override fun onViewInitialized(view: View) {
        with(view) {
            tabLayout = findViewById(R.id.tab_layout)
            viewPager = findViewById(R.id.viewpager)
            // Keeps one page on each side of the current page alive.
            viewPager.offscreenPageLimit = 1
            viewPager.adapter = pagerAdapter
            filterButton = findViewById(R.id.filter_button)
            doctorEventButton = findViewById(R.id.doctor_event_button)
            doctorEventButton.isSelected = true
            tooltipImageView = findViewById(R.id.tooltip)
            totalCountTextView = findViewById(R.id.total_count)

            // The tooltip appears until showTooltip records it in preferences.
            if (!PreferencesHelper.isShownSearchDoctorTooltip()) showTooltip()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // A null intent or missing extras yield null lists, which filterButton turns into
            // empty selections.
            filterButton(data?.getStringArrayListExtra("selected.genders"), data?.getStringArrayListExtra("selected.subjects"), data?.getStringArrayListExtra("selected.careers"))
            filter()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        val isVisible = !hidden
        (pagerAdapter.getItem(viewPager.currentItem) as? BaseFragment)?.setVisibleToUser(isVisible)
        if (isVisible) EventTracker.shared.sendViewDoctorMainList()
    }

    override fun setVisibleToUser(isVisibleToUser: Boolean) {
        super.setVisibleToUser(isVisibleToUser)
        (pagerAdapter.getItem(viewPager.currentItem) as? BaseFragment)?.setVisibleToUser(isVisibleToUser)
        if (isVisibleToUser) EventTracker.shared.sendViewDoctorMainList()
    }

    /**
     * Clears all filters and restores event-only mode before reapplying them, then requests the
     * first category. With no categories it sets an empty id, which the combineLatest chain
     * ignores.
     */
    fun resetData() {
        filterButton(null, null, null)
        filterButton(true)
        filter()
        notifyCategoryIdSelected.set(viewModel.categories.firstOrNull()?.id ?: "")
    }

    override fun scrollTop() {
        (pagerAdapter.getItem(viewPager.currentItem) as? ScrollTopInterface)?.scrollTop()
    }

    override fun scrollTopVisibility(b: Boolean) {
        if (isStartAnimation) return
        // This parses as (alpha == 1f) == b and returns when the button is already in the target
        // state. For example, alpha 1 with b true returns at once. With a null button the left
        // side is false, so a hide request returns.
        if (scrollOnTopButton?.alpha == 1f == b) return

        // Visibility becomes VISIBLE at the start of a fade-in and GONE at the end of a fade-out,
        // so the button never pops out before it has faded.
        scrollOnTopButton?.animate()?.alpha(if (b) 1f else 0f)?.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                isStartAnimation = true
                if (b) scrollOnTopButton?.visibility = VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                isStartAnimation = false
                if (!b) scrollOnTopButton?.visibility = GONE
            }
        })?.start()
    }

    fun showTooltip() {
        tooltipImageView.visibility = VISIBLE
        // After 4000 ms the tooltip is hidden and marked as shown, so it appears only until this
        // runs once.
        tooltipImageView.postDelayed({
            tooltipImageView.visibility = GONE
            PreferencesHelper.setShownSearchDoctorTooltip()
        }, 4000)
    }

    private fun moveToCategory(categoryId: String) {
        if (viewModel.categories.isEmpty()) return
        // An unknown id gives -1 and leaves the current page unchanged.
        val index = viewModel.categories.indexOfFirst { it.id == categoryId }
        if (index != -1) viewPager.currentItem = index
    }

    private fun filterButton(selectedGenders: ArrayList<String>?, selectedSubjects: ArrayList<String>?, selectedCareers: ArrayList<String>?) {
        this.selectedGenders = selectedGenders ?: arrayListOf()
        this.selectedSubjects = selectedSubjects ?: arrayListOf()
        this.selectedCareers = selectedCareers ?: arrayListOf()

        // The button is checked when any list is non-empty. The label appends the total size, so 1
        // gender and 2 subjects give the filter string followed by "(3)".
        val isChecked = !this.selectedGenders.isEmpty() || !this.selectedSubjects.isEmpty() || !this.selectedCareers.isEmpty()
        filterButton.isChecked = isChecked

        var text = getString(R.string.filter)
        if (isChecked) {
            text += "(" + (this.selectedGenders.size + this.selectedSubjects.size + this.selectedCareers.size) + ")"
        }
        filterButton.text = text
    }

    /**
     * Only stores the flag and mirrors it on the button; callers must call filter() to apply it.
     */
    private fun filterButton(isOnlyDoctorEvent: Boolean) {
        this.onlyDoctorEvent = isOnlyDoctorEvent
        doctorEventButton.isSelected = onlyDoctorEvent
    }
}
