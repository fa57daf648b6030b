/*
 * Shows a category-scoped surgery event list where the user switches sub-categories and applies
 * filters. Intent extras are read lazily and passed to the view model on creation. Base-class data
 * loading waits until sub-categories are fetched. View-model streams then drive the title,
 * sub-category strip, filter container and empty/scroll-top views, each subscription ending on
 * destroy. Sub-category clicks, sort or exhibition filter clicks and location bottom-sheet changes
 * each send a sub-list view event built from the filters currently selected.
 */
package com.ixverel.beautyplastic.activity.event

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.DataListBindingActivity
import com.ixverel.beautyplastic.databinding.ActivitySubCategoryEventListSurgeryBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.event.SubCategoryEventListSurgeryViewModel
import com.trello.rxlifecycle.android.ActivityEvent

class SubCategoryEventListSurgeryActivity : DataListBindingActivity<ActivitySubCategoryEventListSurgeryBinding, SubCategoryEventListSurgeryViewModel>() {
    override fun createBinding(layoutInflater: LayoutInflater) = ActivitySubCategoryEventListSurgeryBinding.inflate(layoutInflater)

    override fun createViewModel(savedInstanceState: Bundle?): SubCategoryEventListSurgeryViewModel {
        // Read straight from the intent, unlike the other arguments, which are lazy properties.
        val eventActivity = intent.getStringExtra("event_activity")
        // A sort extra that is absent, or that FilterType.Sort.Type.from cannot map, yields no
        // initial sort filter. Otherwise, for example, LOW_PRICE becomes a SORT filter with value
        // "low_price", and PAYMENT reuses "popular".
        return SubCategoryEventListSurgeryViewModel(
            categoryId,
            midCategory,
            initialSubCategoryId,
            sort?.let { FilterType.Sort.Type.from(it) }?.let { FilterDataV6(FilterDataV6.Key.SORT, when (it) {
                FilterType.Sort.Type.POPULAR -> "popular"
                FilterType.Sort.Type.RECENT -> "recent"
                FilterType.Sort.Type.LOW_PRICE -> "low_price"
                FilterType.Sort.Type.HIGH_PRICE -> "high_price"
                FilterType.Sort.Type.PAYMENT -> "popular"
                else -> it.key
            }, it.text) },
            baseFilters,
            eventActivity,
            region,
            isFromMain
        )
    }

    private val categoryId by lazy { intent?.getStringExtra("category_id") }
    /**
     * On API 33 and above the typed getParcelableExtra overload is used, and below it the untyped
     * one; the same split applies to base_filters and region.
     */
    private val midCategory by lazy { intent?.run { if (Build.VERSION.SDK_INT >= 33) getParcelableExtra("midCategory", Category::class.java) else getParcelableExtra("midCategory") } }
    private val initialSubCategoryId by lazy { intent?.getStringExtra("sub_category_id") }
    private val sort by lazy { intent?.getStringExtra("sort") }
    /**
     * A missing extra falls back to an empty list, so later lookups in it need no null check.
     */
    private val baseFilters by lazy { intent?.run { if (Build.VERSION.SDK_INT >= 33) getParcelableArrayListExtra("base_filters", FilterDataV6::class.java) else getParcelableArrayListExtra("base_filters") } ?: listOf() }
    private val region by lazy { intent?.run { if (Build.VERSION.SDK_INT >= 33) getParcelableExtra("region", Region::class.java) else getParcelableExtra("region") } }
    private val isFromMain by lazy { intent?.getBooleanExtra("is_from_main", false) ?: false }

    override fun initData() {
        // super.initData runs only inside the fetch callback, so the base list loads only after
        // sub-categories are available.
        viewModel?.fetchSubCategories {
            super.initData()
        }
    }

    override fun initViews() {
        super.initViews()

        // Falls back to an empty title when no current category is set.
        binding?.navigationBar?.title = viewModel?.currentCategory?.name.orEmpty()
    }

    override fun bindViews() {
        super.bindViews()

        viewModel?.subscribeUpdate()
        viewModel?.subscribeUserFavoriteRegionChanged()

        // Both assignments are posted to the root view's queue, and selectedFilters is applied
        // after the new filter list so the selection matches it.
        viewModel?.filters?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe { filters ->
            binding?.root?.post{
                binding?.filterContainer?.filters = filters
                binding?.filterContainer?.selectedFilters = viewModel?.selectedFilters ?: listOf()
            }
        }
        viewModel?.getSubCategories()?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe {
            binding?.subCategories?.setupSubCategories(it)
            setupFilters()
            // Stores the sub-list view event as a lambda rather than sending it here.
            pageEventState.value = { sendViewEventSubList() }
        }
        viewModel?.titleChanged?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe {
            binding?.navigationBar?.title = it
        }
        // Only true emissions update visibility.
        viewModel?.dataChanged?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.filter { it }?.subscribe {
            // Scroll-top shows only for a non-empty list that still has a next page.
            binding?.scrollTop?.visibility = if (viewModel?.dataList?.isNotEmpty() == true && viewModel?.hasNextPage() == true) View.VISIBLE else View.GONE
            // The empty view shows only when the view model exists, its list is null or empty, and
            // hasNextPage is not true.
            binding?.emptyView?.visibility = if (viewModel?.dataList?.isNotEmpty() ?: false || viewModel == null || viewModel?.hasNextPage() == true) View.GONE else View.VISIBLE
        }
        binding?.subCategories?.onItemClickListener = { item ->
            viewModel?.run {
                // A clicked item that is not a FavoriteCategory sets the current category to null.
                currentCategory = item as? FavoriteCategory
            }
            setupFilters()
            EventTracker.shared.sendUblPageViewEvent(ublNavigation) // 서브 카테고리 클릭
            sendViewEventSubList() // 하위 카테고리 클릭
        }
        // Selection changes only update the view model; no tracking event is sent here.
        binding?.filterContainer?.filterChanged?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe { filters ->
            viewModel?.selectedFilters = filters
        }
        // Only exhibition and sort filter clicks are tracked; every other type is ignored.
        binding?.filterContainer?.setOnFilterTypeClickListener { type ->
            when(type) {
                is FilterType.Exhibition -> {
                    sendViewEventSubList()
                }
                is FilterType.Sort -> {
                    sendViewEventSubList()
                }
                else -> {}
            }
        }
        // The event is sent only when the bottom-sheet result contains a LOCATIONS filter.
        binding?.filterContainer?.setChangedFiltersBottomSheet { filtersBottomSheet ->
            if (filtersBottomSheet.any { it.key == FilterDataV6.Key.LOCATIONS}) {
                sendViewEventSubList() // 바텀시트더보기
            }
        }
    }

    override fun scrollTop() {
        super.scrollTop()

        binding?.appbar?.post {
            // Expanding the app bar as well means a collapsed header is revealed along with the
            // list top.
            binding?.appbar?.setExpanded(true, true)
        }
    }

    override fun customBinding(list: List<Model>) {
        super.customBinding(list)

        list.forEach {
            when(it) {
                is SectionHeader -> {
                    it.scheme?.run {
                        if (contains("favorite_regions")) {
                            // The existing handler is captured before replacement so it still runs
                            // after the tracking call.
                            val detailHandler = it.detailHandler
                            // Header rows send a position label that differs from the one sent by
                            // ContentMore rows.
                            it.detailHandler = { model ->
                                EventTracker.shared.sendClickRegionEventMoreList("이벤트탭", "상단")
                                detailHandler?.invoke(model)
                                Unit
                            }
                        }
                    }
                }
                is ContentMore -> {
                    it.scheme?.run {
                        if (contains("favorite_regions")) {
                            // Same wrapping as for section headers, with the other position label.
                            val detailHandler = it.detailHandler
                            it.detailHandler = { model ->
                                EventTracker.shared.sendClickRegionEventMoreList("이벤트탭", "하단")
                                detailHandler?.invoke(model)
                                Unit
                            }
                        }
                    }
                }
            }
        }
    }
    private fun setupFilters() {
        viewModel?.apply { loadDefaultFilters() }
    }

    private fun getExhibitionFilters(): List<String> {
        // A null historyName becomes an empty string, so the result has one entry per selected
        // exhibition filter.
        return binding?.filterContainer?.selectedFilters?.filter  { it.key == FilterDataV6.Key.EXHIBITIONS }?.map { it.historyName.orEmpty() } ?: emptyList()
    }

    private fun getLocationFilter(): List<String> {
        // Same mapping as for exhibitions, applied to selected LOCATIONS filters.
        return binding?.filterContainer?.selectedFilters?.filter { it.key == FilterDataV6.Key.LOCATIONS }?.map { it.historyName.orEmpty() } ?: emptyList()
    }

    private fun getOrderFilter(): String {
        // Only the first SORT filter counts; with none, an empty string is returned.
        return binding?.filterContainer?.selectedFilters?.filter  { it.key == FilterDataV6.Key.SORT }?.firstOrNull()?.historyName.orEmpty()
    }

    private fun sendViewEventSubList() {
        // Exhibition, order and location values come from the filter container's current
        // selection, so the event reflects the filters selected when it is sent.
        EventTracker.shared.sendViewEventSubList(
            AppServiceType.Type.SURGERY,
            midCategory,
            viewModel?.currentCategory,
            false,
            getExhibitionFilters(),
            getOrderFilter(),
            getLocationFilter(),
            region?.let {
                // With a region extra, the event carries the MY_REGION tab title and region name;
                // otherwise both are null.
                AppServiceType.Type.MY_REGION.tabTitle
            },
            region?.name,
            baseFilters.firstOrNull { it.key == FilterDataV6.Key.LOCATIONS }?.value?.toString()
        )
    }
}
