/*
 * Shows a paged list of treatment events for one sub-category, with a row of sub-category chips
 * and a filter bar above the results. Intent extras are read lazily and passed into the view
 * model's constructor. bindViews then subscribes to the view model's streams until DESTROY and
 * copies their values into the binding. It also sends chip clicks and filter edits back to the
 * view model through currentCategory, refresh and setSelectedFilters. initData fetches the
 * sub-categories before it starts the base class's data load, and analytics events are built from
 * whatever filters the filter container currently shows as selected.
 */
package com.ixverel.beautyplastic.activity.event

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.DataListBindingActivity
import com.ixverel.beautyplastic.databinding.ActivitySubCategoryEventListTreatmentsBinding
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.event.SubCategoryEventListTreatmentsViewModel
import com.trello.rxlifecycle.android.ActivityEvent

class SubCategoryEventListTreatmentsActivity : DataListBindingActivity<ActivitySubCategoryEventListTreatmentsBinding, SubCategoryEventListTreatmentsViewModel>() {
    /**
     * This is null when the extra is absent, and it is also passed as referrerType when a nested
     * sub-category screen is launched from a chip click.
     */
    private val categoryId: String? by lazy { intent?.getStringExtra("category_id") }
    private val midCategory: Category? by lazy {
        intent?.let {
            // API 33 added the typed getParcelableExtra overload, and older devices fall back to
            // the deprecated untyped one; base_filters and region use the same split.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableExtra("midCategory", Category::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableExtra<Category>("midCategory")
            }
        }
    }
    private val initialSubCategoryId: String? by lazy { intent?.getStringExtra("sub_category_id") }
    private val sort: String? by lazy { intent?.getStringExtra("sort") }
    private val baseFilters: List<FilterDataV6> by lazy {
        val filters: List<FilterDataV6>? = intent?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableArrayListExtra("base_filters", FilterDataV6::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableArrayListExtra<FilterDataV6>("base_filters")
            }
        }
        // A missing extra becomes an empty list, so later code such as the area lookup in
        // sendViewEventSubList never handles null.
        filters ?: emptyList()
    }
    private val referrerType: String? by lazy { intent?.getStringExtra("referrer_type") }
    private val region: Region? by lazy {
        intent?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableExtra("region", Region::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableExtra<Region>("region")
            }
        }
    }
    private val isFromMain: Boolean by lazy {
        intent?.getBooleanExtra("is_from_main", false) ?: false
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivitySubCategoryEventListTreatmentsBinding = ActivitySubCategoryEventListTreatmentsBinding.inflate(layoutInflater)

    override fun createViewModel(savedInstanceState: Bundle?): SubCategoryEventListTreatmentsViewModel {
        // The title extra is read here, not lazily, because it is only needed once when the view
        // model is built.
        val activityTitle: String? = intent?.getStringExtra("event_activity")
        return SubCategoryEventListTreatmentsViewModel(
            categoryId,
            midCategory,
            initialSubCategoryId,
            sort?.let {
                // When from returns null for the sort string, no sort filter is passed. POPULAR
                // and PAYMENT both map to the value "popular", and any other type passes key
                // unchanged.
                FilterType.Sort.Type.from(it)?.run {
                    FilterDataV6(
                        FilterDataV6.Key.SORT,
                        when(this) {
                            FilterType.Sort.Type.POPULAR,
                            FilterType.Sort.Type.PAYMENT -> "popular"
                            FilterType.Sort.Type.RECENT -> "recent"
                            FilterType.Sort.Type.LOW_PRICE -> "low_price"
                            FilterType.Sort.Type.HIGH_PRICE -> "high_price"
                            else -> key
                        },
                        text
                    )
                }
            },
            baseFilters,
            activityTitle,
            region,
            isFromMain
        )
    }

    override fun bindViews() {
        super.bindViews()

        // These listeners are started before the observers below are attached.
        viewModel?.subscribeUpdate()
        viewModel?.subscribeUserFavoriteRegionChanged()

        viewModel?.filters?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe { filters ->
            binding?.root?.post {
                binding?.filterContainer?.filters = filters
                binding?.filterContainer?.selectedFilters = viewModel?.getSelectedFilters() ?: emptyList()
            }
        }

        viewModel?.getSubCategories()?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe { data ->
            binding?.subCategories?.setupSubCategories(data)
            // Each sub-category emission fills the chips and refetches filters, then stores the
            // view event in pageEventState as a lambda instead of sending it at once.
            setupFilters()

            pageEventState.value = {
                sendViewEventSubList()
            }
        }

        viewModel?.titleChanged?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe { title ->
            binding?.navigationBar?.title = title
        }

        // Only true emissions pass the filter.
        viewModel?.dataChanged?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.filter { it }
            ?.subscribe {
                // The scroll-top button shows only when rows exist and another page remains.
                binding?.scrollTop?.visibility = if(viewModel?.dataList?.isNotEmpty() == true && viewModel?.hasNextPage() == true) View.VISIBLE else View.GONE
                // The empty view shows only when there are no rows and hasNextPage is false, so it
                // stays hidden while more pages may still load or when the view model is null.
                binding?.emptyView?.visibility = if(viewModel?.dataList.isNullOrEmpty() && viewModel?.hasNextPage() == false) View.VISIBLE else View.GONE
            }

        // A FavoriteCategory with its own sub-categories opens a new instance of this screen,
        // keeping the base filters and is_from_main.
        binding?.subCategories?.onItemClickListener = { category ->
            if (category is FavoriteCategory && !category.subCategories.isNullOrEmpty()) {
                RedirectHelper.launchIntent(this, NavHelper.goSubCategoryTreatmentsEvents(
                    category,
                    referrerType = categoryId,
                    baseFilters = baseFilters
                )(this).putExtra("is_from_main", isFromMain))
            } else {
                // Any other chip becomes the current category, and a category that is not a
                // FavoriteCategory sets it to null. The list then reloads and the filters are
                // refetched before the page view and sub-list events are sent.
                viewModel?.currentCategory = category as? FavoriteCategory
                viewModel?.refresh()
                setupFilters()

                EventTracker.shared.sendUblPageViewEvent(ublNavigation)
                sendViewEventSubList()
            }
        }

        binding?.filterContainer?.filterChanged?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe {
            // Filter edits made in the container go straight to the view model.
            viewModel?.setSelectedFilters(it)
        }

        binding?.filterContainer?.setOnFilterTypeClickListener {
            // Only exhibition and sort types send a view event when clicked, and every other type
            // does nothing.
            when (it) {
                is FilterType.Exhibition,
                is FilterType.PrepaymentExhibition -> sendViewEventSubList()

                is FilterType.Sort -> sendViewEventSubList()

                is FilterType.PrepaymentEventSort -> sendViewEventSubList()

                else -> {}
            }
        }

        binding?.filterContainer?.setChangedFiltersBottomSheet { filters ->
            val isLocationChanged = filters.any { it.key == FilterDataV6.Key.LOCATIONS }
            if (isLocationChanged) {
                sendViewEventSubList()
            }
        }
    }

    override fun initData() {
        // The base data load waits until fetchSubCategories invokes this callback.
        viewModel?.fetchSubCategories { super.initData() }
    }

    override fun initViews() {
        super.initViews()
        // This starts as an empty title when there is no current category, and titleChanged
        // replaces it later.
        binding?.navigationBar?.title = viewModel?.currentCategory?.name.orEmpty()
    }

    private fun setupFilters() {
        viewModel?.fetchFilters()
    }

    private fun exhibitionFilterNames(): List<String> {
        // A selected filter without a historyName gives "", so the result holds one entry per
        // matching selected filter.
        return binding?.filterContainer?.selectedFilters
            ?.filter {
                it.key == FilterDataV6.Key.EXHIBITIONS ||
                        it.key == FilterDataV6.Key.PREPAYMENT_EXHIBITIONS
            }
            ?.map { it.historyName ?: "" } ?: emptyList()
    }

    private fun locationFilterNames(): List<String> {
        return binding?.filterContainer?.selectedFilters
            ?.filter { it.key == FilterDataV6.Key.LOCATIONS }
            ?.map { it.historyName ?: "" }
            ?: emptyList()
    }

    private fun orderFilterName(): String {
        // Only the first sort-type filter is reported, and the result is "" when none is selected.
        return binding?.filterContainer?.selectedFilters
            ?.filter {
                it.key == FilterDataV6.Key.SORT ||
                        it.key == FilterDataV6.Key.PREPAYMENT_EVENT_SORT
            }
            ?.map { it.historyName ?: "" }?.firstOrNull() ?: ""
    }

    private fun sendViewEventSubList() {
        // For entry, a non-empty referrerType wins; otherwise the MY_REGION tab title is used when
        // a region was passed, and null when none was. The area comes from the first LOCATIONS
        // filter among the launch-time base filters, not from the current selection.
        EventTracker.shared.sendViewEventSubList(
            tabTitle = AppServiceType.Type.TREATMENTS,
            category = midCategory,
            lastCategory = viewModel?.currentCategory,
            isPrepayment = midCategory?.isPrepaymentEventCategory == true,
            exhibitions = exhibitionFilterNames(),
            order = orderFilterName(),
            locations = locationFilterNames(),
            entry = referrerType?.takeIf { it.isNotEmpty() } ?: if (region != null) AppServiceType.Type.MY_REGION.tabTitle else null,
            level2RegionName = region?.name,
            area = baseFilters.firstOrNull { it.key == FilterDataV6.Key.LOCATIONS }?.value?.toString(),
        )
    }

    override fun scrollTop() {
        super.scrollTop()

        // After the base scroll, the app bar is expanded with animation in a posted runnable.
        binding?.appbar?.post {
            binding?.appbar?.setExpanded(true, true)
        }
    }

    override fun customBinding(list: List<Model>) {
        super.customBinding(list)
        // Region "more" handlers on section headers (top) and content-more rows (bottom) get click
        // logging wrapped around them.
        list.forEach {
            when (it) {
                is SectionHeader -> {
                    // 상단
                    if(it.scheme?.contains("favorite_regions") == true) {
                        // The previous handler is captured so the new one logs first and then
                        // delegates; if it was null, the click is only logged.
                        val temp = it.detailHandler
                        it.detailHandler = {
                            EventTracker.shared.sendClickRegionEventMoreList("이벤트탭", "상단")
                            temp?.invoke(it)
                        }
                    }
                }
                is ContentMore -> {
                    // 하단
                    if(it.scheme?.contains("favorite_regions") == true) {
                        // The same wrapping applies here, but the event is tagged as the bottom
                        // position.
                        val temp = it.detailHandler
                        it.detailHandler = {
                            EventTracker.shared.sendClickRegionEventMoreList("이벤트탭", "하단")
                            temp?.invoke(it)
                        }
                    }
                }
            }
        }
    }
}
