/*
 * Shows a doctor list for one sub-category, with a filter tab row at the top, and builds its
 * DoctorSearchViewModel from intent extras. The list load starts in bindViews. From then on the
 * view model's Rx streams drive the title, the sub-category table and the empty-state views until
 * the activity is destroyed. A Compose header keeps a separate FilterViewModel in step with the
 * list view model's selected filters in both directions. The same view model state feeds the
 * screen-view tracking that runs when a category is picked.
 */
package com.ixverel.beautyplastic.activity.hospital

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AbstractDataListActivity
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemComponent
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.oldScreenSideEffect
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.FilterViewModel
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.DoctorSearchViewModel
import app.ui.binding.MainScreenBinding5
import com.trello.rxlifecycle.android.ActivityEvent
import filter.FilterTypes
import io.channel.plugin.android.extension.orElse
import com.ixverel.beautyplastic.compose.theme.BabiMaterialTheme

class SubCategoryDoctorListActivity :
    AbstractDataListActivity<MainScreenBinding5, DoctorSearchViewModel>() {
    /**
     * Read lazily on first access, which createViewModel and initViews trigger. A missing extra
     * falls back to SURGERY. A string that names no enum constant makes valueOf throw.
     */
    private val serviceType: AppServiceType.Type by lazy { readServiceType() }
    private val category: Category? by lazy { readCategory() }
    private val subCategoryId: String? by lazy { readSubCategoryId() }
    private val parentCategoryId: String? by lazy { readParentCategoryId() }
    private val sort: String? by lazy { readSort() }

    companion object {
        private const val HIDDEN_VISIBILITY = View.GONE
    }

    private fun readSubCategoryId(): String? {
        return intent?.getStringExtra("sub_category_id")
    }

    /**
     * From API 33 the typed overload is used; older versions use the untyped overload. Both return
     * null when the extra is absent.
     */
    private fun readCategory(): Category? {
        return if (Build.VERSION.SDK_INT >= 33) {
            intent?.getParcelableExtra("category", Category::class.java)
        } else {
            intent?.getParcelableExtra("category")
        }
    }

    private fun readParentCategoryId(): String? {
        return intent?.getStringExtra("parent_category_id")
    }

    private fun readServiceType(): AppServiceType.Type {
        return intent?.getStringExtra("service_type")
            ?.let { AppServiceType.Type.valueOf(it) } ?: AppServiceType.Type.SURGERY
    }

    private fun readSort(): String? {
        return intent?.getStringExtra("sort")
    }

    /**
     * The title uses the view model's current category name, or an empty string before a category
     * is set. The table's accent colour is the treatments colour only for TREATMENTS; every other
     * service type gets the primary colour.
     */
    override fun initViews() {
        super.initViews()
        binding?.bottomNav?.title = viewModel?.currentCategory?.name.orEmpty()
        binding?.emptyView?.emptyTitle = getString(R.string.empty_title)

        binding?.subCategoriesTable?.contentsColor =
            when (serviceType) {
                AppServiceType.Type.SURGERY -> ContextCompat.getColor(this, R.color.primary)
                AppServiceType.Type.TREATMENTS -> ContextCompat.getColor(this, R.color.treatments)
                else -> ContextCompat.getColor(this, R.color.primary)
            }
    }

    override fun bindViews() {
        super.bindViews()
        // Starts the list load before the subscriptions below attach. Values emitted meanwhile
        // only reach them if the underlying streams replay.
        viewModel?.getDataList()

        // Each emitted category list (null becomes an empty list) updates the title and rebuilds
        // the sub-category table. bindUntilEvent drops the subscription on DESTROY.
        viewModel?.subjectObservable
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe { categoryList ->
                updateTitleAndSubCategories(categoryList.orEmpty())
            }

        // Only true values pass the filter. Visibility is then decided from the view model's
        // items, not from the emitted flag.
        viewModel?.loadingState?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.filter { it }
            ?.subscribe { emptyOrError ->
                updateEmptyViews(emptyOrError)
            }

        binding?.subCategoriesTable?.onItemClickListener = { category ->
            onCategorySelected(category)
        }

        binding?.headerCompose?.setContent {
            composeContent()
        }
    }

    private fun updateTitleAndSubCategories(categoryList: List<Category>) {
        binding?.bottomNav?.title = viewModel?.categoryName.orEmpty()
        binding?.subCategoriesTable?.setupSubCategories(categoryList)
    }

    /**
     * The scroll-to-top button and the empty view always take opposite states. With no items (null
     * or an empty list) the button is GONE and the empty view is VISIBLE; with at least one item
     * it is the reverse.
     */
    private fun updateEmptyViews(emptyOrError: Boolean) {
        binding?.scrollTopButton?.visibility =
            if (viewModel?.items.isNullOrEmpty()) HIDDEN_VISIBILITY else View.VISIBLE
        binding?.emptyView?.visibility =
            if (viewModel?.items.isNullOrEmpty()) View.VISIBLE else HIDDEN_VISIBILITY
    }

    /**
     * Only a FavoriteCategory becomes the current category; any other type clears it to null. The
     * assignment comes before tracking because ublNavigation reads currentCategory's id for its
     * subcategory_id parameter.
     */
    private fun onCategorySelected(category: Category) {
        viewModel?.currentCategory =
            when (category) {
                is FavoriteCategory -> category
                else -> null
            }

        if (category.id == viewModel?.currentCategory?.id) {
            viewModel?.currentCategory
        }
        EventTracker.trackScreenView(ublNavigation)
    }

    @Composable
    private fun composeContent() {
        BabiMaterialTheme {
            composeFilterContent()
        }
    }

    @Composable
    private fun composeFilterContent() {
        // Without a list view model nothing is composed, so the filter row does not appear.
        val currentViewModel = viewModel ?: return
        // The factory seeds the filter view model with the list view model's filter types and the
        // service type. It is created only the first time; after that viewModel() returns the
        // stored instance from the owner, so recompositions reuse it.
        val filterViewModel = viewModel<FilterViewModel>(
            factory = FilterViewModel.provideFactory(
                FilterTypes(currentViewModel.filterTypes),
                serviceType
            )
        )
        val uiFilter = filterViewModel.uiState.collectAsState()
        // Keyed on Unit, so it runs once when this content enters the composition. It copies the
        // list's current selection into the filter view model.
        LaunchedEffect(Unit) {
            filterViewModel.updateFilters(currentViewModel.selectedFilters)
        }
        // This also runs on the first composition, and again whenever the selected list changes.
        // The list view model reloads itself when the new filters differ from the ones it holds.
        LaunchedEffect(uiFilter.value.selectedFilters) {
            currentViewModel.updateFilters(uiFilter.value.selectedFilters)
        }
        // A tap on a tab passes the tab's index and filter type on to onFilterChanged.
        FiltersTabItemComponent(
            uiFilter.value.allFilters,
            uiFilter.value.selectedFilters,
            { index, filterType ->
                onFilterChanged(filterViewModel, index, filterType)
            }
        )
        oldScreenSideEffect(filterViewModel)
    }

    private fun onFilterChanged(
        filterViewModel: FilterViewModel,
        index: Int,
        filterType: FilterType
    ) {
        // ScreenProvider filters open through openFilterBottomSheet. Every other filter type opens
        // through openFilterSheet, with this activity passed in.
        if (filterType is FilterType.ScreenProvider) {
            filterViewModel.openFilterBottomSheet(filterType)
        } else {
            filterViewModel.openFilterSheet(this, filterType)
        }
    }

    override fun onDismissed() {
        super.onDismissed()
        // Posting defers the expansion to the app bar's message queue, so it runs after the work
        // currently being handled on the UI thread.
        binding?.appBar?.post {
            expandAppBarView()
        }
    }

    /**
     * Rebuilt on each read from the view model's current state.
     */
    override val ublNavigation: UblNavigation get() {
        val selectedFilters = viewModel?.selectedFilters
        val params = mapOf(
            "subcategory_id" to viewModel?.currentCategory?.id,
            "service" to when (serviceType) {
                AppServiceType.Type.SURGERY -> "surgery"
                AppServiceType.Type.TREATMENTS -> "treatments"
                else -> ""
            },
            "order_filter" to selectedFilters?.firstOrNull { it.key == FilterDataV6.Key.SORT }?.value?.toString().orElse(
                FilterType.Sort.Type.POPULAR.key
            ),
            "beauty_filter" to selectedFilters?.filter { it.key == FilterDataV6.Key.BEAUTY_PROBLEM }
                ?.map { it.value ?: "" },
            "location_filter" to selectedFilters?.filter { it.key == FilterDataV6.Key.LOCATIONS }
                ?.map { it.value ?: "" },
            "price_filter" to selectedFilters?.filter {
                listOf(
                    FilterDataV6.Key.MAX_PRICE,
                    FilterDataV6.Key.MIN_PRICE
                ).contains(it.key)
            }
                ?.map { it.value ?: "" },
            "special_discount_filter" to selectedFilters?.filter { it.key == FilterDataV6.Key.SPECIAL_DISCOUNT }
                ?.map { it.value ?: "" },
            "kakao_counsel_filter" to (selectedFilters?.filter { it.key == FilterDataV6.Key.KAKAO }
                ?.map { it.value ?: "" }?.isNotEmpty() ?: false),
            "crm_exhibition_filter" to selectedFilters?.filter { it.key == FilterDataV6.Key.EXHIBITIONS }
                ?.map { it.value ?: "" }
        )
            // Drop null values, empty strings and empty lists
            .mapNotNull { (key, value) ->
                when (value) {
                    is List<*> -> value.takeIf { it.isNotEmpty() }?.let { key to value }
                    is String -> value.takeIf { it.isNotEmpty() }?.let { key to value }
                    else -> value?.let { key to value }
                }
            }
            .toMap()

        // For example, with TREATMENTS, no current category and an empty selection, the params
        // reduce to service "treatments", order_filter set to POPULAR's key, and
        // kakao_counsel_filter false. The empty lists and the null id are dropped. Service types
        // other than SURGERY and TREATMENTS get NONE, and their empty service string is dropped
        // too.
        return when (serviceType) {
            AppServiceType.Type.SURGERY -> UblNavigation.SURGERY_DOCTOR_DETAIL.withParams(params)
            AppServiceType.Type.TREATMENTS -> UblNavigation.TREATMENTS_DOCTOR_DETAIL.withParams(params)
            else -> UblNavigation.NONE
        }
    }


    override fun inflateBinding(layoutInflater: LayoutInflater): MainScreenBinding5 {
        return MainScreenBinding5.inflate(layoutInflater)
    }

    override fun createViewModel(savedInstanceState: Bundle?): DoctorSearchViewModel {
        // The sort extra becomes an initial SORT filter only when findByKey finds a type for it;
        // otherwise initialSort is null.
        return DoctorSearchViewModel(
            serviceType = serviceType,
            category = category,
            parentCategoryId = parentCategoryId,
            initialSubCategoryId = subCategoryId,
            initialSort = sort
                ?.let { FilterType.Sort.Type.findByKey(it) }
                ?.let { filterSortType ->
                    FilterDataV6(
                        key = FilterDataV6.Key.SORT,
                        value = when (filterSortType) {
                            FilterType.Sort.Type.RECENT -> "recent"
                            // PAYMENT, MAX_SCORE and POPULAR all send "popular" as the value.
                            // historyName still keeps the type's own key, so a MAX_SCORE sort is
                            // stored under MAX_SCORE's key but requests "popular".
                            FilterType.Sort.Type.PAYMENT,
                            FilterType.Sort.Type.MAX_SCORE,
                            FilterType.Sort.Type.POPULAR -> "popular"

                            FilterType.Sort.Type.LOW_PRICE -> "low_price"
                            FilterType.Sort.Type.HIGH_PRICE -> "high_price"
                            else -> filterSortType.key
                        },
                        historyName = filterSortType.key
                    )
                }
        )
    }

    /**
     * Expands the app bar with animation. It is called from onDismissed through a post.
     */
    private fun expandAppBarView() {
        binding?.appBar?.setExpanded(true, true)
    }

}
