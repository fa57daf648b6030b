/*
 * Builds the hospital list screen: an optional category tab row, an optional collapsible filter
 * bar, a paged list and, when opened from the main screen, a floating map button. Category and
 * filter view model state is collected with lifecycle awareness and pushed into the hospital list
 * view model through keyed effects, so the list follows the user's current selections. The list's
 * scroll events pass through three nested-scroll connections that collapse the category bar, hide
 * the filter bar and hide the floating button. Returning to the top of the list, whether by
 * scroll-to-top or by a scroll event to index 0, expands all three again.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.ixverel.beautyplastic.compose.doctor_hospital.hospital

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import com.pritalix.com.core.ui.component.item.CollapseContainerItem
import com.pritalix.com.core.ui.component.item.expand
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component._etc.BottomBehaviorBox
import com.ixverel.beautyplastic.compose.component._etc.LazyListScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.rememberBottomFabScrollConnection
import com.ixverel.beautyplastic.compose.component.item.CategoryTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemComponent
import com.ixverel.beautyplastic.compose.component.unit.FabButton
import com.ixverel.beautyplastic.compose.component.unit.FabButtonUnitComponent
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.UrlConstants
import com.ixverel.beautyplastic.model.content.category.CategoryLevel
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.CategoryViewModel
import com.ixverel.beautyplastic.viewmodel.FilterViewModel
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.HospitalListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import navigation.navigate
import app.navigation2.AppNavigator
import app.resources3.DrawableRes
import resources.StringRes

/**
 * Shows one floating action button whose visibility follows the given state, so hiding and showing
 * it is left to the scroll connection that owns that state.
 */
@Composable
private fun FloatingButton(visible: State<Boolean>, onClick: () -> Unit) {
    BottomBehaviorBox(visibleState = visible, content = {
        val buttons = listOf(FabButton(onClick, "지도 탐색", DrawableRes.icMap))
        Box(modifier = Modifier.wrapContentSize().padding(bottom = 20.dp)) {
            FabButtonUnitComponent(buttons)
        }
    })
}

@Composable
private fun FilterSection(
    model: FilterViewModel,
    context: Context,
    state: State<FilterViewModel.UiState>
) {
    // Both the tab list and the selected set are read from the same state snapshot, so the bar
    // recomposes whenever the filter view model emits a new UiState.
    FiltersTabItemComponent(
        tabs = getFilterValue(state).allFilters,
        selectedFilters = getFilterValue(state).selectedFilters,
        onTabClick = { position, filterType ->
            onFilterSelected(model, context, position, filterType)
        }
    )
}

/**
 * Routes a tapped filter tab by its type: ScreenProvider filters open the view model's
 * bottom-sheet variant, and every other type opens the context-based filter sheet.
 */
private fun onFilterSelected(
    model: FilterViewModel,
    context: Context,
    position: Int,
    filterType: FilterType
) {
    if (filterType is FilterType.ScreenProvider) {
        model.openFilterBottomSheet(filterType)
    } else {
        model.openFilterSheet(context, filterType)
    }
}

/**
 * Restores the scroll-driven chrome: both app bar behaviours expand and the FAB connection resets,
 * each launched on its own so none of them waits for another.
 */
private fun launchCollapseEffects(
    scope: CoroutineScope,
    topBar: TopAppBarScrollBehavior,
    collapseFilter: TopAppBarScrollBehavior,
    scrollConnection: LazyListScrollConnection,
    unused: () -> Unit
) {
    scope.launch { topBar.expand() }
    scope.launch { collapseFilter.expand() }
    scope.launch { scrollConnection.reset() }
}

private fun onCategoryIndicesChanged(
    model: CategoryViewModel,
    selectedIndices: Map<CategoryLevel, Int>
) {
    model.updateSelectedIndices(selectedIndices)
}

private fun navigateToSearch(model: HospitalListViewModel) {
    model.navigate { createSearchWebRoute(model, this) }
}

/**
 * Builds the map web route from the base map URL plus the service type name, a fixed hospital
 * entry marker, the stored location-consent flag and a title.
 */
private fun createSearchWebRoute(model: HospitalListViewModel, navigator: AppNavigator) =
    AppNavigator.goUserSessionWebView(
        url = UrlConstants.INSTANCE.getMapUrl() + "&service=${model.serviceType.name}&entry=hospital&acceptance=${SessionHelper.getLocationAccessAgreed()}&title=" + "지도로 병원 탐색"
    )

@Composable
fun HospitalScreen(
    categoryViewModel: CategoryViewModel,
    viewModel: HospitalListViewModel,
    filterViewModel: FilterViewModel,
    state: LazyListState = rememberLazyListState(),
    dataSourceProvider: ((Flow<() -> Unit>) -> Flow<() -> Unit>)? = null
) {
    // exitUntilCollapsed hides the category bar on upward scroll and shows it again only when the
    // list is back at its top.
    val topBar = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // enterAlways brings the filter bar back on any downward scroll, not just at the top.
    val collapseFilter = TopAppBarDefaults.enterAlwaysScrollBehavior()
    val scrollConnection = rememberBottomFabScrollConnection(state)
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()

    val categoryViewModelState = categoryViewModel.uiState.collectAsStateWithLifecycle()
    val hospitalState = viewModel.uiState.collectAsStateWithLifecycle()
    val filterState = filterViewModel.uiState.collectAsStateWithLifecycle()
    // Read as separate values so they can key the effect below: a change in either list restarts
    // it.
    val categories = getCategoryValue(categoryViewModelState).categories
    val selectedCategories = getCategoryValue(categoryViewModelState).selectedCategories

    LaunchedEffect(categories, selectedCategories) {
        // Reads the state again instead of using the captured value, so the view model gets the
        // selection current when the effect runs.
        viewModel.setSelectedCategory(getCategoryValue(categoryViewModelState).selectedCategories)
    }

    // Both effects are keyed on the selected filters, so a change to the selection refreshes the
    // full filter list and the selected set in the view model.
    LaunchedEffect(getFilterValue(filterState).selectedFilters) {
        viewModel.setFilters(getFilterValue(filterState).allFilters)
    }
    LaunchedEffect(getFilterValue(filterState).selectedFilters) {
        viewModel.setFilterData(getFilterValue(filterState).selectedFilters)
    }

    Box(
        modifier = Modifier
            .background(
                color = SemanticColorToken.Container.Neutral.inverse
            )
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The hospital page state decides which header sections appear; when one is absent,
            // its scroll behaviour still gets scroll deltas but nothing is drawn for it.
            if (getHospitalValue(hospitalState).pageState.showsCategories) {
                CategoryTabItemComponent(
                    categories = getCategoryValue(categoryViewModelState).categories,
                    selectedIndices = getCategoryValue(categoryViewModelState).selectedIndices,
                    onDepthSelected = { indices ->
                        onCategoryIndicesChanged(
                            categoryViewModel,
                            indices
                        )
                    },
                    scrollBehavior = topBar
                )
            }
            if (getHospitalValue(hospitalState).pageState.showsFilterContainer) {
                CollapseContainerItem(
                    scrollBehavior = collapseFilter,
                    content = { FilterSection(filterViewModel, context, filterState) }
                )
            }
            // Empty results show an icon and the hospital-empty title; the total count is read
            // here during composition.
            DataListView(
                modifier = Modifier.fillMaxSize(),
                viewModel = viewModel,
                state = state,
                emptyItems = listOf(
                    EmptyItem.EmptyIcon(),
                    EmptyItem.EmptyTitle(StringRes.hospitalListEmpty)
                ),
                onScrollTop = {
                    launchCollapseEffects(scope, topBar, collapseFilter, scrollConnection, it)
                },
                dataListState = viewModel.totalCount.value,
                listModifier = Modifier
                    .nestedScroll(topBar.nestedScrollConnection)
                    .nestedScroll(collapseFilter.nestedScrollConnection)
                    .nestedScroll(scrollConnection)
            )
        }
        // The map button is shown only when the page was opened from the main screen.
        if (getHospitalValue(hospitalState).pageState.isFromMain) {
            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                FloatingButton(
                    visible = scrollConnection.visibleState,
                    onClick = { navigateToSearch(viewModel) }
                )
            }
        }
    }
    OldScreenSideEffect(filterViewModel)
    OldScreenSideEffect(viewModel) {
        subscribeUpdate()
        // Each emitted index jumps the list without animation; the collector runs in the
        // composition's coroutine scope.
        scrollToIndexEvent
            .onEach { index ->
                state.scrollToItem(index)
                // Back at the top of the list: show the collapsed bars again
                if (index == 0) {
                    scope.launch { topBar.expand() }
                    scope.launch { collapseFilter.expand() }
                    scope.launch { scrollConnection.reset() }
                }
            }
            .launchIn(scope)
    }
    // Keyed only on the view model, so passing a different dataSourceProvider on a later
    // recomposition does not restart this collection. The optional provider can wrap or replace
    // the view model's channel. flowWithLifecycle collects only while the lifecycle is at least
    // STARTED, distinctUntilChanged skips a callback equal to the one just before it, and each
    // callback that gets through is invoked.
    LaunchedEffect(viewModel) {
        (dataSourceProvider?.invoke(viewModel.dataChannel) ?: viewModel.dataChannel)
            .flowWithLifecycle(lifecycleOwner.lifecycle)
            .distinctUntilChanged()
            .collect { it() }
    }
}

/**
 * Reading State.value inside a composable registers the read, so the caller recomposes when the
 * state changes.
 */
private fun getCategoryValue(state: State<CategoryViewModel.UiState>) = state.value

private fun getFilterValue(state: State<FilterViewModel.UiState>) = state.value

private fun getHospitalValue(state: State<HospitalListViewModel.UIState>) = state.value
