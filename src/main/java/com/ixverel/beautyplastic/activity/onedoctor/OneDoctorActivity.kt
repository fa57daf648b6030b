/*
 * Shows review categories as swipeable pages with a matching tab strip and a panel of tag buttons
 * that can be opened or closed, and keeps all three in step. When the view model's loading state
 * emits true, one tab and one fragment are added per category, the pager is attached, and a tag is
 * built for each category whose id is not "00". Tab taps, tag taps and the "category" intent extra
 * all end by moving the pager. Each page change hides the tag panel and reschedules a delayed
 * tracking event on the main-thread handler.
 */
package com.ixverel.beautyplastic.activity.onedoctor

import app.benefit.FragmentListAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.fragment.ShowStateListener
import com.ixverel.beautyplastic.fragment.onedoctor.ReviewCategoryFragment
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.review.ReviewCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.custom.TagButtonView
import com.ixverel.beautyplastic.viewmodel.onedoctor.OneDoctorCategoryViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import app.ui.binding.HomeBinding
import app.resources3.DrawableRes
import com.ixverel.beautyplastic.R.string as StringRes
import rx.Observable

class OneDoctorActivity : BaseBindingActivity<HomeBinding, OneDoctorCategoryViewModel>(), ShowStateListener {
    private val pagerAdapter by lazy { FragmentListAdapter(supportFragmentManager) }
    /**
     * Main-looper handler, so the pending tracking task can be cancelled and posted again from
     * page callbacks on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Tracks the category of the page that is shown once paging has settled
    private val trackTask = Runnable {
        // The pager position is used directly as an index into the category list, because tabs and
        // fragments are added in category order.
        val position = binding?.viewPager?.currentItem ?: return@Runnable
        val category = viewModel?.getCategories()?.getOrNull(position)
        EventTracker.trackCategory(category?.name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventTracker.trackScreen()
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater
    ): HomeBinding = HomeBinding.inflate(layoutInflater)

    override fun createViewModel(savedInstanceState: Bundle?) = OneDoctorCategoryViewModel()

    override fun initViews() {
        binding?.apply {
            navigationBar.title = getString(StringRes.label_review_category)
            tagView.labelView?.text = getString(StringRes.label_1to1_doctor)
        }
    }

    override fun bindViews() {
        binding?.apply {
            navigationBar.setBackAction { finish() }

            searchBar.setOnClickListener { RedirectHelper.goOneDoctorSearch(this@OneDoctorActivity) }

            icon.setOnClickListener {
                // A GONE panel means this tap is about to open it, so all selection is cleared and
                // the content-type event is tracked only when opening.
                if (contentLayout.visibility == View.GONE) {
                    setAllTagSelected(false)
                    deselectAllTags()

                    EventTracker.trackContentType(EventTracker.ContentType.ONE_MIN_DOCTOR)
                }

                // Page 0 is shown by the "all" tag, so no flexbox tag is picked for it.
                if (viewPager.currentItem == 0) {
                    setAllTagSelected(true)
                } else {
                    val currentIndex = binding?.viewPager?.currentItem ?: 0
                    for (childIndex in 0 until (binding?.flexbox?.flexItemCount ?: 0)) {
                        val view = binding?.flexbox?.getFlexItemAt(childIndex)
                        if (view is TagButtonView) {
                            // Flexbox child currentIndex - 1 is selected. For example, page 3
                            // selects child 2, because the "00" category gets no tag in the
                            // flexbox.
                            if (childIndex == currentIndex - 1) {
                                view.applySelected(true)
                                break
                            }
                        }
                    }
                }

                // Toggles the panel: it opens if it was GONE and closes otherwise, after the
                // selection above has been updated.
                setTagsVisible(binding?.contentLayout?.visibility == View.GONE)
            }

            // Forwards a dismiss to the fragment on the current page.
            scrollTopButton.setOnClickListener { onDismissed() }

            tagView.setOnClickListener {
                // The "all" tag only changes the selection and the page when the pager is not
                // already on page 0.
                if (viewPager.currentItem != 0) {
                    setAllTagSelected(true)
                    viewPager.currentItem = 0
                }
            }

            separator.setOnClickListener { setTagsVisible(false) }

            // Keeps the tab indicator following swipes. The tab listener below does the reverse
            // and moves the pager when a tab is tapped.
            viewPager.addOnPageChangeListener(
                TabLayout.TabLayoutOnPageChangeListener(binding?.tabLayout)
            )

            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    setTagsVisible(false)

                    handler.removeCallbacks(trackTask)
                    // Debounces tracking: with rapid swipes, only the page that stays selected for
                    // 2000 ms is tracked.
                    handler.postDelayed(trackTask, 2000)

                    onShowStateChanged(false)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    binding?.viewPager?.currentItem = tab.position
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {

                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }
            })
        }

        viewModel?.loadingState
            ?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe {
                // Only a true emission builds the UI. Each true emission adds another full set of
                // tabs, fragments and tags.
                if (it) {
                    viewModel?.getCategories()?.let { categories ->
                        for (category in categories) {
                            binding?.tabLayout?.addTab(binding?.tabLayout!!.newTab().setText(category.name))
                            pagerAdapter.addFragment(ReviewCategoryFragment.newInstance(category))
                        }
                    }

                    binding?.viewPager?.adapter = pagerAdapter
                    // Keeps one page on each side of the current page alive.
                    binding?.viewPager?.offscreenPageLimit = 1

                    addCategoryTags(viewModel?.getCategories() ?: emptyList())
                }
            }

        // Waits until loading emits true and the extra is non-empty. A missing or empty extra is
        // filtered out, so nothing moves. For example, extra "12" calls moveToCategory("12") once
        // loading is true.
        Observable.combineLatest(
            viewModel?.loading?.asObservable()?.filter { it },
            Observable.just(intent?.getStringExtra("category"))
                .map { it ?: "" }
                .filter { it.isNotEmpty() }
        ) { _, category -> category }
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe { moveToCategory(it) }
    }

    /**
     * Switches both the panel's visibility and the icon between the close image and the tag image.
     */
    fun setTagsVisible(on: Boolean) {
        binding?.apply {
            contentLayout.visibility = if (on) View.VISIBLE else View.GONE
            icon.setImageResource(if (on) DrawableRes.ic_close_tag else DrawableRes.ic_tag)
        }
    }

    /**
     * Selecting "all" also clears every flexbox tag, so only one choice looks selected. Passing
     * false only clears the "all" tag.
     */
    private fun setAllTagSelected(on: Boolean) {
        binding?.tagView?.applySelected(on)

        if (on) {
            deselectAllTags()
        }
    }

    private fun deselectAllTags() {
        for (index in 0 until (binding?.flexbox?.flexItemCount ?: 0)) {
            val view = binding?.flexbox?.getFlexItemAt(index)
            if (view is TagButtonView) {
                view.applySelected(false)
            }
        }
    }

    /**
     * Tags are added in category order minus "00", which the tag-to-page offset in the icon
     * listener depends on.
     */
    private fun addCategoryTags(categories: List<ReviewCategory>) {
        for (category in categories) {
            if ("00" != category.id) {
                val tag = TagButtonView(this)
                tag.labelView?.text = category.name
                // A tag tap clears every other selection, marks this tag and moves the pager to
                // its category.
                tag.setOnClickListener {
                    setAllTagSelected(false)
                    deselectAllTags()

                    tag.applySelected(true)

                    moveToCategory(category.id)
                }

                binding?.flexbox?.addView(tag)
            }
        }
    }

    /**
     * Does nothing when categories are null or empty, or when no id matches. On duplicate ids, the
     * first match wins, and the page change is animated.
     */
    fun moveToCategory(categoryId: String?) {
        val categories = viewModel?.getCategories()

        if (categories.isNullOrEmpty()) {
            return
        }

        val targetIndex = categories.indexOfFirst { it.id == categoryId }

        if (targetIndex != -1) {
            binding?.viewPager?.setCurrentItem(targetIndex, true)
        }
    }

    override fun initListeners() {
        // Starts the category load that drives the loading subscriptions set up in bindViews.
        viewModel?.loadCategories()
    }

    override fun onShowStateChanged(
        on: Boolean
    ) {

    }

    override fun onDismissed() {
        val position = binding?.viewPager?.currentItem
        if (position != null) {
            // The adapter's fragment list is indexed by pager position, in the same order as the
            // categories.
            val fragment = pagerAdapter.getFragments()[position]
            if (fragment is ShowStateListener) {
                fragment.onDismissed()
            }
        }
    }
}
