/*
 * Builds a Compose screen that lists events for one category, with a sub-category tab row and a
 * filter tab row stacked above a paged list, inside a Scaffold whose top bar has a back button. It
 * links SubCategoryEventListComposeViewModel and FilterViewModel both ways: filter events from the
 * first reset and re-apply filters in the second, and the second's filter data list is pushed back
 * into the first. Tapping a sub-category either opens a new event list, when that category has its
 * own children, or selects it in place. Some filter changes trigger a list refresh. Both header
 * rows share nested scroll with the list through two height states that the list's scroll callback
 * resets, and each resume restarts collection of the view model's resume actions.
 */
package com.ixverel.beautyplastic.activity.event

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component._etc.BottomFabBox
import com.ixverel.beautyplastic.compose.component._etc.ExpandableSheetScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.NestedScrollOffset
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabStyle
import com.ixverel.beautyplastic.compose.component.item.ui.tab.subCategoriesTabItemComponent
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.utils.OnLifecycleEvent
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.FilterViewModel
import com.ixverel.beautyplastic.viewmodel.event.SubCategoryEventListComposeViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import navigation.navigate
import app.badge.NavigationBarComponent

/**
 * ublNavigation is invoked only when a leaf category is selected, so the tracker gets navigation
 * data at click time. onPageFinish is called only from the top bar's back button.
 */
@Composable
fun SubCategoryEventListScreen(
    viewModel: SubCategoryEventListComposeViewModel,
    filterViewModel: FilterViewModel,
    ublNavigation: (() -> UblNavigation)? = null,
    onPageFinish: () -> Unit
) {

    // uiState uses plain collectAsState, so it keeps updating while the screen is stopped, unlike
    // filterUiState, which collectAsStateWithLifecycle pauses below STARTED.
    val uiState = viewModel.uiState.collectAsState()
    val filterUiState = filterViewModel.uiState.collectAsStateWithLifecycle()
    // ExpandableSheetScrollConnection and DataListView share this list state, so both see the same
    // scroll position.
    val mListState = rememberLazyListState()

    // Keyed on both view models, so the collector restarts only if either instance changes, not on
    // every recomposition. For each event, resetFilter runs before applyFilter, so the event's
    // filter is applied to a cleared state.
    LaunchedEffect(key1 = viewModel, key2 = filterViewModel) {
        viewModel.filterEvents.collect { eventState ->
            filterViewModel.resetFilter()
            filterViewModel.applyFilter(eventState.filter)
        }
    }

    // Reading the list into a local key relaunches the effect whenever the list value changes by
    // equality, and once on first composition, forwarding the latest list to the event view model.
    val filterDataList = filterUiState.value.filterDataList
    LaunchedEffect(key1 = filterDataList) {
        viewModel.updateFilterDataList(filterUiState.value.filterDataList)
    }

    // Created once; it captures mListState, which is itself remembered, so the two stay paired for
    // the screen's lifetime.
    val expandableScrollConnection =
        remember {
            ExpandableSheetScrollConnection(mListState)
        }
    // modifiedHeight and offsetHeight hold the MutableState objects themselves, not snapshot
    // values, so writes to them in onScrolled change the connections' own state.
    val modifiedHeight = remember { expandableScrollConnection.currentHeightDp }

    val nestedScrollOffset: NestedScrollOffset = remember {
        NestedScrollOffset()
    }
    val offsetHeight = remember { nestedScrollOffset.heightDp }

    Scaffold(
        topBar = {
            NavigationBarComponent(
                title = uiState.value.title,
                modifier = Modifier.statusBarsPadding(),
                onBackClick = {
                    onPageFinish()
                }
            )
        },
        containerColor = SemanticColorToken.Container.Neutral.inverse,
        content = { contentPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding),
                contentAlignment = Alignment.TopStart
            ) {

                // Both connections receive nested scroll from the list inside this Column.
                Column(
                    modifier = Modifier
                        .nestedScroll(expandableScrollConnection)
                        .nestedScroll(nestedScrollOffset),
                    verticalArrangement = Arrangement.Top
                ) {
                    // The sub-category row is sized through modifiedHeight, while EventFilter
                    // below gets offsetHeight.
                    SubCategoriesTable(
                        modifiedHeight,
                        uiState.value.pageInfo.serviceType,
                        uiState.value.pageCategory,
                        onCategoryChanged = { category ->
                            if (!category.subCategories.isNullOrEmpty()) {
                                viewModel.navigate {
                                    val argumentData = viewModel.argumentData
                                    // The route is chosen by the current page's service type, and
                                    // the other arguments are copied from this screen's
                                    // argumentData. Only the non-surgery route receives eventType.
                                    val isSurgery =
                                        uiState.value.pageInfo.serviceType == AppServiceType.Type.SURGERY

                                    if (isSurgery) {
                                        toSurgeryEventList(
                                            category = category,
                                            countryCode = argumentData.countryCode,
                                            languageCode = argumentData.languageCode,
                                            appServiceType = argumentData.appServiceType,
                                            activityType = argumentData.activityType,
                                            categoryName = argumentData.categoryName
                                        )
                                    } else {
                                        toEventList(
                                            category = category,
                                            countryCode = argumentData.countryCode,
                                            languageCode = argumentData.languageCode,
                                            appServiceType = argumentData.appServiceType,
                                            eventType = argumentData.eventType,
                                            activityType = argumentData.activityType,
                                            categoryName = argumentData.categoryName
                                        )
                                    }
                                }

                            } else {
                                // The selection happens before logging. ublNavigation is optional,
                                // so the tracker may receive null.
                                viewModel.selectCategory(category)
                                EventTracker.logCategoryClick(ublNavigation?.invoke())
                            }
                        }
                    )
                    EventFilter(
                        offsetHeight,
                        filterViewModel,
                        onFilterTypeClicked = { filterType ->
                            when (filterType) {
                                is FilterType.Keyword, is FilterType.Region, is FilterType.Sort,
                                is FilterType.Option, is FilterType.Range, is FilterType.Condition -> {
                                    viewModel.refreshEventList()
                                }

                                else -> {

                                }
                            }
                        },
                        onFilterBottomSheetChanged = { filterDataList ->

                            if (filterDataList.any {
                                    it.key == FilterDataV6.Key.LOCATIONS
                                }
                            ) {
                                viewModel.refreshEventList()
                            }
                        }
                    )

                    // The items passed here are the empty-state content: an icon and the
                    // empty_event_list title.
                    DataListView(
                        viewModel = viewModel,
                        listState = mListState,
                        items = listOf(
                            EmptyItem.EmptyIcon(),
                            EmptyItem.EmptyTitle(
                                titleResId = R.string.empty_event_list
                            )
                        ),
                        headerCount = viewModel.headerCount.value.toInt(),
                        onScrolled = remember {
                            {
                                // 스크롤 시작 초기화
                                modifiedHeight.value = Int.MAX_VALUE.dp
                                // The callback is remembered, so DataListView receives one stable
                                // lambda across recompositions. Both heights are set to the same
                                // very large Dp.
                                offsetHeight.value = Int.MAX_VALUE.dp
                            }
                        },
                        editable = viewModel.editable
                    )
                }

                // The spinner is drawn last in the Box, so it sits above the list at the top-start
                // corner while pageInfo.isLoading is true.
                if (uiState.value.pageInfo.isLoading) {
                    CircularProgressIndicator()
                }

            }

        }
    )

    OldScreenSideEffect(filterViewModel)

    // The four resets run in this order, with the view model as receiver. When they run is decided
    // by OldScreenSideEffect.
    OldScreenSideEffect(viewModel) {
        resetScreenState()
        resetSelectedCategory()
        resetLocation()
        resetPagination()
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // A remembered one-slot array keeps the current Job across recompositions without triggering
    // them, so each ON_RESUME can cancel the collector started by the previous resume. Without the
    // cancel, every resume would add another collector, and each emitted action would be invoked
    // once per live collector.
    val resumeJob = remember { arrayOfNulls<Job>(1) }
    OnLifecycleEvent(Lifecycle.Event.ON_RESUME) {
        resumeJob[0]?.cancel()
        // The collector is launched in the lifecycle owner's scope, so it is cancelled when that
        // owner is destroyed rather than when this composable leaves composition. Null actions are
        // skipped.
        resumeJob[0] = lifecycleOwner.lifecycleScope.launch {
            viewModel.resumeActions.collect {
                it?.invoke()
            }
        }
    }

}

/**
 * Draws nothing when there are no categories. Otherwise each category becomes a tab labelled with
 * its name, or an empty string when the name is null, and pageCategory.selectedIndex is
 * highlighted. Tab colour follows serviceType: Primary for SURGERY, Pink for anything else.
 */
@Composable
fun SubCategoriesTable(
    modifiedHeight: MutableState<Dp>,
    serviceType: AppServiceType.Type,
    pageCategory: SubCategoryEventListComposeViewModel.CategoryPageState.PageCategoryState,
    onCategoryChanged: (FavoriteCategory) -> Unit
) {
    if (pageCategory.categories.isEmpty()) {
        return
    }

    BottomFabBox(modifiedHeight = modifiedHeight) {
        Column {
            val categories = pageCategory.categories
            if (categories.isNotEmpty()) {
                val subCategoriesTabList = categories.map {
                    SubCategoriesTabItem(
                        text = it.name ?: ""
                    )
                }
                val selectedSubCategoryIdx = pageCategory.selectedIndex

                // onTabClick maps the tab index back into categories. This works because the tab
                // list was built by map over the same list, so order and length match.
                subCategoriesTabItemComponent(
                    items = subCategoriesTabList,
                    selectedIdx = selectedSubCategoryIdx,
                    style = SubCategoriesTabStyle.SINGLE_SELECT,
                    color = if (serviceType == AppServiceType.Type.SURGERY) {
                        SemanticColorToken.Content.Primary.default
                    } else {
                        SemanticColorToken.Content.Pink.default
                    },
                    onTabClick = {
                        onCategoryChanged(categories[it])
                    }
                )
            }
        }
    }
}

/**
 * Returns before registering any callbacks when there are no filter types, so the callbacks are
 * set only once the filter state has types.
 */
@Composable
fun EventFilter(
    modifiedHeight: MutableState<Dp>,
    filterViewModel: FilterViewModel,
    onFilterTypeClicked: (FilterType) -> Unit,
    onFilterBottomSheetChanged: (List<FilterDataV6>) -> Unit
) {

    val eventFilterState by filterViewModel.uiState.collectAsStateWithLifecycle()

    if (eventFilterState.filterTypes.isEmpty()) {
        return
    }

    val context: Context = LocalContext.current

    // Keyed only on filterViewModel, so the callbacks registered are the ones from the first
    // composition in which types exist. Lambdas passed in on later recompositions are not
    // re-registered.
    LaunchedEffect(key1 = filterViewModel) {
        filterViewModel.setOnFilterTypeClicked(onFilterTypeClicked)
        filterViewModel.setOnFilterBottomSheetChanged(onFilterBottomSheetChanged)
    }


    BottomFabBox(modifiedHeight = modifiedHeight) {
        val filters = eventFilterState.filterTypes
        val filterDataList = eventFilterState.filterDataList
        FiltersTabItemComponent(
            filters, filterDataList,
            onTabClick = { _, filterType ->
                when (filterType) {
                    is FilterType.Toggle -> {
                        filterViewModel.toggleFilter(filterType)
                    }

                    else -> {
                        filterViewModel.showFilterBottomSheet(
                            context, filterType, fromTab = true
                        )
                    }
                }
            }
        )
    }

}
