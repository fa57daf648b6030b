/*
 * Renders a region event list whose content is driven by three view models. Category selection
 * changes are forwarded to the filter model and the list model. Filter changes are pushed into the
 * list model. The screen stacks a collapsible category tab row, a filter tab row and the list,
 * with a bottom FAB. Side effects subscribe the list model to scroll and filter-listener events,
 * apply an incoming scheme, and run pending list events while the lifecycle is STARTED.
 */
package com.ixverel.beautyplastic.compose.event

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.pritalix.com.core.ui.component.item.CollapseContainerItem
import com.pritalix.com.core.ui.component.item.expand
import com.ixverel.beautyplastic.compose.component._etc.BehaviorBox
import com.ixverel.beautyplastic.compose.component._etc.rememberBottomFabScrollConnection
import com.ixverel.beautyplastic.compose.component.item.CategoryTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemComponent
import com.ixverel.beautyplastic.compose.component.unit.FabButton
import com.ixverel.beautyplastic.compose.component.unit.FabButtonUnitComponent
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.CategoryViewModel
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.FilterViewModel
import com.ixverel.beautyplastic.viewmodel.event.CategoryFilterHost
import com.ixverel.beautyplastic.viewmodel.event.EventUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import navigation.navigate
import app.navigation2.AppNavigator
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.parseUri
import rx.subjects.BehaviorSubject

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <VM> RegionEventScreen(
    categoryViewModel: CategoryViewModel,
    dataListViewModel: VM?,
    filterViewModel: FilterViewModel,
    listState: LazyListState,
    receivedScheme: MutableStateFlow<String>,
    isShowSort: Boolean = true,
    isLoadingFilterListener: BehaviorSubject<Boolean> = BehaviorSubject.create(),
    isHideFilter: Boolean = true,
) where VM : DataListViewModel, VM : CategoryFilterHost {
    // Returning here skips every remember and effect below, so a null list model renders nothing
    // and starts no side effects.
    if (dataListViewModel == null) return

    // Both behaviors are attached to the list modifier. The exit-until-collapsed one drives the
    // category tab row and the enter-always one drives the filter container.
    val exitUntilCollapsedScrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    val enterAlwaysScrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    // Shares the list state with the list, and its visibleState decides whether the FAB is shown.
    val scrollConnection = rememberBottomFabScrollConnection(listState)
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    val uiState by categoryViewModel.uiState.collectAsStateWithLifecycle()
    // Unlike the other two states, options is collected with plain collectAsState, so it keeps
    // collecting while the screen is stopped.
    val eventUiState: EventUiState by dataListViewModel.options.collectAsState()
    val filterUiState by filterViewModel.uiState.collectAsStateWithLifecycle()

    // 카테고리 변경 감지
    LaunchedEffect(uiState.categories, uiState.selectedCategories) {
        // Runs again whenever the category list or the selection changes. The loading flag is
        // emitted first. The filter model receives only the deepest selected category, and the
        // list model receives the whole selection.
        isLoadingFilterListener.onNext(true)
        filterViewModel.onCategoryChanged(uiState.selectedCategories.deepest)
        dataListViewModel.selectCategory(uiState.selectedCategories)
    }

    // 필터 적용 감지
    LaunchedEffect(filterUiState.filtersVersion) {
        // Keyed on filtersVersion rather than the filter list, so filters are reapplied only when
        // the version changes.
        dataListViewModel.applyFilters(filterUiState.allFilters)
    }

    // 필터 상태 변경 감지
    LaunchedEffect(filterUiState.selectedFilters) {
        // Restarts whenever selectedFilters is no longer equal to its previous value, which keeps
        // the list model's filter set in step.
        dataListViewModel.setFilters(filterUiState.selectedFilters)
    }

    Box {
        Column(
            Modifier.fillMaxSize()
        ) {

            // Hiding the category row does not detach its scroll behavior, which stays on the list
            // modifier.
            if (isShowSort) {
                CategoryTabItemComponent(
                    categories = uiState.categories,
                    selectedIndices = uiState.selectedIndices,
                    onDepthSelected = {
                        categoryViewModel.updateSelectedIndices(it)
                    },
                    scrollBehavior = exitUntilCollapsedScrollBehavior
                )
            }

            CollapseContainerItem(
                scrollBehavior = enterAlwaysScrollBehavior
            ) {
                FiltersTabItemComponent(
                    tabs = filterUiState.allFilters,
                    selectedFilters = filterUiState.selectedFilters,
                    onTabClick = { _, item ->
                        if (item is FilterType.ScreenProvider) {
                            // ScreenProvider filters open the bottom sheet. Every other filter
                            // type goes through openFilterSheet, which needs the context.
                            filterViewModel.openFilterBottomSheet(item)
                        } else {
                            filterViewModel.openFilterSheet(context, item)
                        }
                    }
                )
            }

            // The empty icon and no-result title show when the list has no items. On scroll to
            // top, both bars expand in separate coroutines so neither waits for the other, and
            // done is called without waiting for either expansion.
            DataListView(
                model = dataListViewModel,
                listState = listState,
                emptyItems = listOf(
                    EmptyItem.EmptyIcon(),
                    EmptyItem.EmptyTitle(R.string.no_event_result)
                ),
                modifier = Modifier
                    .nestedScroll(exitUntilCollapsedScrollBehavior.nestedScrollConnection)
                    .nestedScroll(enterAlwaysScrollBehavior.nestedScrollConnection)
                    .nestedScroll(scrollConnection),
                onScrollTop = { done ->
                    scope.launch { exitUntilCollapsedScrollBehavior.expand() }
                    scope.launch { enterAlwaysScrollBehavior.expand() }
                    done()
                }
            )
        }

        // Pins the FAB to the bottom center, where BehaviorBox shows or hides it through the
        // scroll connection's visibleState.
        Box(Modifier.align(Alignment.BottomCenter)) {
            BehaviorBox(scrollConnection.visibleState) {
                // The single button logs the click before navigating to recent events through the
                // list model.
                val fabButtons = listOf(
                    FabButton(
                        onClick = {
                            EventTracker.logRecentEventsClick()
                            dataListViewModel.navigate { AppNavigator.goRecentEvents() }
                        },
                        text = "최근 조회",
                        icon = R.drawable.ic_recent_event_wh_xs
                    )
                )

                Box(
                    Modifier
                        .wrapContentSize()
                        .padding(bottom = 20.dp)
                ) {
                    FabButtonUnitComponent(fabButtons)
                }
            }
        }
    }

    OldScreenSideEffect(filterViewModel)

    OldScreenSideEffect(dataListViewModel) {
        subscribeUpdate()

        // 맨 위로 스크롤되면 상단 영역을 다시 펼친다
        scrollToIndexEvent.onEach { index ->
            listState.scrollToItem(index)
            // scrollToItem is awaited first, so the bars expand only after the jump has finished,
            // and only when the target index is 0.
            if (index == 0) {
                scope.launch { exitUntilCollapsedScrollBehavior.expand() }
                scope.launch { enterAlwaysScrollBehavior.expand() }
            }
        }.launchIn(scope)

        // The callback sets loading to true only when the filter passed to it is Sort or
        // Exhibition, and to false for any other type.
        filterViewModel.removeListener {
            setLoading(it is FilterType.Sort || it is FilterType.Exhibition)
        }

        // For example, a list containing a LOCATIONS entry sets loading to true, while a list
        // holding neither key sets it to false.
        filterViewModel.addListener { filterDataList ->
            setLoading(filterDataList.any {
                it.key == FilterDataV6.Key.LOCATIONS || it.key == FilterDataV6.Key.BEAUTY_PROBLEM
            })
        }
    }

    // 전달받은 스킴으로 카테고리와 필터를 적용한 뒤 비운다
    LaunchedEffect(dataListViewModel, categoryViewModel) {
        // Restarts only when either view model instance changes. Empty strings are skipped, and
        // category_id is passed as read from the query, possibly null. filterUiState is read
        // through its delegate when each scheme arrives, so the current selection is used.
        // Clearing the value afterwards means that the same scheme sent again is a real change and
        // is handled.
        receivedScheme
            .filter { it.isNotEmpty() }
            .map { it to it.parseUri().getQueryParameter("category_id") }
            .onEach { (scheme, categoryId) ->
                categoryViewModel.selectCategory(categoryId)
                filterViewModel.updateFilters(
                    dataListViewModel.getFiltersForScheme(scheme, filterUiState.selectedFilters)
                )
                receivedScheme.value = ""
            }
            .launchIn(this)
    }

    // The pending-event effect exists only while a deepest category is selected. If it becomes
    // null, the effect leaves composition and is cancelled.
    val selectedCategory = dataListViewModel.selectedCategory?.deepest
    val lifecycleOwner = LocalLifecycleOwner.current
    // Lets the long-running effect read the latest isHideFilter without restarting.
    val currentIsHideFilter by rememberUpdatedState(isHideFilter)

    if (selectedCategory != null) {
        LaunchedEffect(dataListViewModel) {
            // Outlives each repeatOnLifecycle restart, so it tells the first STARTED pass apart
            // from later ones.
            var collected = false
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 처음 시작할 때 이미 대기 중이던 동작은 실행하지 않는다
                val initialAction = if (collected) null else dataListViewModel.events.value
                // On the first pass, whatever events already holds is snapshotted and excluded
                // below. For example, with A pending, A is skipped and a later B runs. On later
                // passes initialAction is null, so only null values are dropped.
                collected = true
                // Checked on each STARTED pass. When isHideFilter is false, nothing is collected
                // until the next start.
                if (!currentIsHideFilter) return@repeatOnLifecycle
                dataListViewModel.events
                    .filterNotNull()
                    .filter { it != initialAction }
                    .collect { it() }
            }
        }
    }
}
