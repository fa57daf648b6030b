/*
 * Shows a review list for a scheme passed in the launching intent, backed by a SchemeListViewModel
 * built from that scheme. createViewModel reads the scheme that handleIntent stores, and onCreate
 * closes the screen when no scheme was given. A new intent replaces the current one and recreates
 * the activity, so the whole setup runs again with the new extras. bindViews connects the view
 * model's streams to the filter bar, the empty view and the retry handler, and feeds filter bar
 * changes back into the view model. Every RxJava subscription there ends at DESTROY, and the
 * floating-button flow runs in lifecycleScope.
 */
package com.ixverel.beautyplastic.activity.review

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.DataListBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityReviewSchemeListBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.custom.FloatingButtonHelper
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.etc.SchemeListViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Intent extra keys; the activity reads them through the same literal strings, so both must be
 * kept identical.
 */
const val EXTRA_REVIEW_SCHEME_LIST_SCHEME = "extra_review_scheme_list_scheme"
const val EXTRA_REVIEW_SCHEME_LIST_TITLE = "extra_review_scheme_list_title"

class ReviewSchemeListActivity : DataListBindingActivity<ActivityReviewSchemeListBinding, SchemeListViewModel>() {
    /**
     * Stays empty until handleIntent reads the scheme extra; while it is empty, onCreate finishes
     * the activity.
     */
    private var scheme: String = ""
    /**
     * Lazy, so the intent is read the first time bindViews sets the title; without a title extra
     * the review string is used.
     */
    private val screenTitle: String by lazy {
        intent?.getStringExtra("extra_review_scheme_list_title") ?: Global.appContext.getString(R.string.review)
    }

    private fun sendSortEvent() {
        EventTracker.shared.sort(EventTracker.ContentType.REVIEW)
    }

    override fun bindViews() {
        super.bindViews()
        viewModel?.subscribeDeletion()
        viewModel?.subscribeUpdate()
        viewModel?.subscribeUpdateReviewPolicy()
        observeScrollIndexes()
        binding?.navigationBar?.title = screenTitle

        // The page event handler reruns the last stored retry action if the subject holds one, and
        // does nothing otherwise.
        pageEventState.value = {
                    if (viewModel?.retrySubject?.hasValue() == true) {
                        viewModel?.retrySubject?.value?.invoke()
                    }
                }

        // Every filter change is pushed into the view model, while the second subscription on the
        // same stream tracks a sort event only when the change has a SORT entry.
        binding?.filterContainer?.filterChanged
                ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
                ?.subscribe { viewModel?.selectedFilters = it }
        binding?.filterContainer?.filterChanged
                ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
                ?.filter {
                    it.any { data ->
                        data.key == FilterDataV6.Key.SORT
                    }
                }
                ?.subscribe { sendSortEvent() }
        // Only true emissions update the empty view: it gets the view model's filtered empty
        // message and is visible only when the data list is null or empty.
        viewModel?.dataChanged?.asObservable()
                ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
                ?.filter { it }
                ?.subscribe {
                    val title = viewModel?.filteredEmptyMessage() ?: ""
                    binding?.emptyView?.emptyTitle = title
                    binding?.emptyView?.visibility = if (viewModel?.dataList.isNullOrEmpty()) View.VISIBLE else View.GONE
                }

        // When the floating button shows, the list gets 80dp of bottom padding and the
        // scroll-to-top button a 112dp bottom margin; a false value changes nothing.
        FloatingButtonHelper.visibility
                .onEach {
                    if (it) {
                        binding?.recyclerView?.setPadding(0, 0, 0, dpToPx(80))
                        binding?.scrollTop?.let { scrollTop ->
                            val layoutParams = scrollTop.layoutParams
                            if (layoutParams is ViewGroup.MarginLayoutParams) {
                                layoutParams.setMargins(
                                        layoutParams.leftMargin,
                                        layoutParams.topMargin,
                                        layoutParams.rightMargin,
                                        dpToPx(112))
                            }
                            // Assigning layoutParams back makes the view apply the changed margin.
                            scrollTop.layoutParams = layoutParams
                        }
                    }
                }.launchIn(lifecycleScope)


        // A null or empty filter list hides the filter bar; otherwise the bar is shown with those
        // filters.
        viewModel?.filterObservable
                ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
                ?.subscribe { data ->
                    if (data.isNullOrEmpty()) {
                        binding?.filterContainer?.visibility = View.GONE
                    } else {
                        binding?.filterContainer?.visibility = View.VISIBLE
                        binding?.filterContainer?.filters = data
                    }
                }

        viewModel?.selectedFiltersObservable
                ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
                ?.subscribe { selected ->
                    selected?.let { binding?.filterContainer?.selectedFilters = it }
                }

        // skip(1) drops the first non-null action received after subscribing, so only later
        // actions are invoked here.
        viewModel?.retrySubject
                ?.asObservable()
                ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
                ?.filterNotNull()
                ?.skip(1)
                ?.subscribe { it.invoke() }

        // isLoaded becomes true only when the clicked filter type is Sort.
        binding?.filterContainer
                ?.setOnFilterTypeClickListener { filterType ->
                    viewModel?.isLoaded = filterType is FilterType.Sort
                }

        // After the bottom sheet changes filters, isLoaded becomes true only when the changes
        // include a BEAUTY_PROBLEM entry.
        binding?.filterContainer
                ?.setChangedFiltersBottomSheet {
                    viewModel?.isLoaded =
                            it.any { data ->
                                data.key == FilterDataV6.Key.BEAUTY_PROBLEM
                            }
                }
    }

    override val screenName: String get() = Global.appContext.getString(R.string.page_scheme_review)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no scheme there is nothing to list, so the screen closes right after creation.
        if (scheme.isEmpty()) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent comes before recreate so that the recreated activity reads the new extras
        // instead of the old ones.
        setIntent(intent)
        recreate()
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        // A missing extra leaves the scheme empty.
        scheme = intent.getStringExtra("extra_review_scheme_list_scheme") ?: ""
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityReviewSchemeListBinding = ActivityReviewSchemeListBinding.inflate(layoutInflater)

    /**
     * Relies on handleIntent having already stored the scheme; before that, scheme is still
     * the empty string.
     */
    override fun createViewModel(savedInstanceState: Bundle?): SchemeListViewModel = SchemeListViewModel(scheme)
}
