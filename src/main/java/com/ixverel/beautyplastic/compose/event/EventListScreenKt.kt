/*
 * Builds the event list screen by linking three view models: category changes go to the filter
 * view model and the event list view model, and filter changes go to the event list view model,
 * each through a keyed LaunchedEffect. The layout stacks category tabs, a collapsible filter tab
 * row and the event list, with two floating buttons overlaid at the bottom. The three nested
 * scroll connections on the list drive the top collapse, the filter collapse and the bottom
 * buttons; refresh and a scroll to index 0 expand the areas again. Side effects prepare and load
 * events, and a lifecycle-bound collector runs actions from actionFlow while the screen is at
 * least STARTED.
 */
package com.ixverel.beautyplastic.compose.event

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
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
import com.ixverel.beautyplastic.compose.component._etc.BottomBehaviorBox
import com.ixverel.beautyplastic.compose.component._etc.rememberBottomFabScrollConnection
import com.ixverel.beautyplastic.compose.component.item.CategoryTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemComponent
import com.ixverel.beautyplastic.compose.component.unit.FabButtonUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.FabButton
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.UrlConstants
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.CategoryViewModel
import com.ixverel.beautyplastic.viewmodel.FilterViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventListViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import navigation.navigate
import com.ixverel.beautyplastic.R

/**
 * 이벤트 목록 화면
 * 
 * CategoryViewModel, FilterViewModel, EventListViewModel을 사용하여
 * 카테고리 탭, 필터링, 이벤트 목록, 최근 조회/지도 탐색 기능 제공
 * 
 * @param categoryViewModel 카테고리 ViewModel
 * @param eventListViewModel 이벤트 리스트 ViewModel
 * @param filterViewModel 필터 ViewModel
 * @param state LazyList 스크롤 상태 (외부에서 주입 가능)
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EventListScreen(
    categoryViewModel: CategoryViewModel,
    eventListViewModel: EventListViewModel,
    filterViewModel: FilterViewModel,
    state: LazyListState = rememberLazyListState()
) {
    // === 접힘/펼침 상태 관리 ===
    val collapseTopScrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    // The filter area uses exitUntilCollapsed, so unlike the category tabs (enterAlways, which
    // return on any downward drag) it reopens only when the list scrolls back to its top or when
    // expand() is called.
    val collapseBottomScrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    
    // BottomFab 스크롤 연동
    val bottomFabOffsetConnection = rememberBottomFabScrollConnection(state)
    
    // Captured here because the tab click handler passes it to openFilterSheet.
    val context = LocalContext.current
    // Scope of this composition; the expand/reset launches and the scrollToIndexFlow collection
    // run in it and are cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    
    // === ViewModel StateFlow 구독 ===
    val categoryUiState = categoryViewModel.uiState.collectAsStateWithLifecycle()
    // Collection pauses below STARTED, so filter changes made while stopped are seen when the
    // screen starts again.
    val filterUiState = filterViewModel.uiState.collectAsStateWithLifecycle()
    // Used both as an effect key and as the owner for repeatOnLifecycle in the action collector
    // below.
    val lifecycleOwner = LocalLifecycleOwner.current
    
    // === 카테고리 변경 감지 → FilterViewModel과 EventListViewModel 업데이트 ===
    LaunchedEffect(
        key1 = categoryUiState.value.categories,
        key2 = categoryUiState.value.selectedCategories
    ) {
        // State is read again inside the effect, so it uses the category values current when the
        // effect launches.
        val selectedCategory = categoryUiState.value.selectedCategories.deepest
        // The filter view model is told about the category before the event list view model gets
        // the new selection.
        filterViewModel.onCategoryChanged(selectedCategory)
        eventListViewModel.setSelectedCategory(categoryUiState.value.selectedCategories)
    }
    
    // === 필터 타입 변경 감지 → EventListViewModel에 전달 ===
    LaunchedEffect(filterUiState.value.filtersVersion) {
        // Keyed on filtersVersion rather than the list itself, so a new filter set is pushed only
        // when the version changes.
        eventListViewModel.setFilterTypes(filterUiState.value.allFilters)
    }
    
    // === 필터 선택 변경 감지 → EventListViewModel에 전달 ===
    LaunchedEffect(filterUiState.value.selectedFilters) {
        // Relaunches only when selectedFilters changes by equality, so re-emitting an equal
        // selection sends nothing.
        eventListViewModel.updateFilters(filterUiState.value.selectedFilters)
    }
    
    // === 카테고리 + 필터 + 이벤트 목록 영역 ===
    Box {
        // The column fills the outer Box so the bottom buttons can overlay the list.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 카테고리 탭
            CategoryTabItemComponent(
                categories = categoryUiState.value.categories,
                selectedIndices = categoryUiState.value.selectedIndices,
                onDepthSelected = { newIndices ->
                    categoryViewModel.updateSelectedIndices(newIndices)
                },
                scrollBehavior = collapseTopScrollBehavior
            )

            // 스크롤에 따라 접히는 필터 영역
            CollapseContainerItem(
                scrollBehavior = collapseBottomScrollBehavior,
                content = {
                    // 필터 탭
                    FiltersTabItemComponent(
                        tabs = filterUiState.value.allFilters,
                        selectedFilters = filterUiState.value.selectedFilters,
                        onTabClick = { _, filterType ->
                            when (filterType) {
                                // 전용 바텀시트로 처리하는 필터
                                is FilterType.ScreenProvider -> {
                                    // ScreenProvider filters open their own bottom sheet, and the
                                    // category is not checked.
                                    filterViewModel.openFilterBottomSheet(filterType)
                                }
                                // 그 외 필터 → 공통 필터 다이얼로그 표시
                                else -> {
                                    val selectedCategory = categoryUiState.value.selectedCategories.deepest
                                    // True only when a deepest category exists and its
                                    // isPrepaymentCategory is false; with no selected category the
                                    // comparison null == false gives false, so no tooltip.
                                    val isEnable = selectedCategory?.isPrepaymentCategory == false
                                    // Context is passed on to the filter view model, which opens
                                    // the shared filter sheet.
                                    filterViewModel.openFilterSheet(
                                        context, filterType, showTooltip = isEnable
                                    )
                                }
                            }
                        }
                    )
                }
            )

            // === 이벤트 목록 ===
            DataListView(
                viewModel = eventListViewModel,
                state = state,
                refreshState = eventListViewModel.boolState,
                emptyItems = listOf(
                    EmptyItem.EmptyIcon(),
                    EmptyItem.EmptyTitle(title = R.string.event_empty_msg)
                ),
                onRefresh = {
                    // 상단 영역과 하단 버튼을 다시 펼침
                    coroutineScope.launch { collapseTopScrollBehavior.expand() }
                    coroutineScope.launch { collapseBottomScrollBehavior.expand() }
                    coroutineScope.launch { bottomFabOffsetConnection.reset() }
                },
                dataListState = eventListViewModel.totalCount.value,
                modifier = Modifier
                    .nestedScroll(collapseTopScrollBehavior.nestedScrollConnection)
                    .nestedScroll(collapseBottomScrollBehavior.nestedScrollConnection)
                    .nestedScroll(bottomFabOffsetConnection)
            )
        }

        // === 최근 조회 / 지도 탐색 버튼 ===
        Box(modifier = Modifier.align(Alignment.BottomCenter)) {
            // The buttons show or hide according to the visible state held by the same connection
            // that the list scroll feeds.
            BottomBehaviorBox(bottomFabOffsetConnection.visibleState) {
                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(bottom = 20.dp)
                ) {
                    // Buttons are rendered in list order: recent views first, then map browsing.
                    FabButtonUnitComponent(
                        listOf(
                            FabButton(
                                onClick = {
                                    EventTracker.trackRecentViewClick()
                                    eventListViewModel.navigate {
                                        // The click is tracked before navigation starts.
                                        goRecentEvents()
                                    }
                                },
                                icon = R.drawable.ic_recent_view,
                                text = "최근 조회"
                            ),
                            FabButton(
                                onClick = {
                                    eventListViewModel.navigate {
                                        // Query parameters are appended to the map URL by string
                                        // concatenation: the service is the enum name of
                                        // serviceType, the entry is always event, the acceptance
                                        // is the string form of the session's location agreement,
                                        // and the title is fixed text.
                                        goUserSessionWebView(
                                            url = UrlConstants.INSTANCE.getMapUrl() + "&service=${eventListViewModel.serviceType.name}&entry=event&acceptance=${SessionHelper.getLocationAccessAgreed()}&title=지도로 이벤트 탐색"
                                        )
                                    }
                                },
                                icon = R.drawable.ic_map,
                                text = "지도 탐색"
                            )
                        )
                    )
                }
            }
        }
    }
    
    // === 사이드 이펙트 설정 ===
    OldScreenSideEffect(filterViewModel)

    // The block runs with eventListViewModel as its receiver: prepare() is called before
    // loadEvents(), and then scrollToIndexFlow is subscribed.
    OldScreenSideEffect(eventListViewModel) {
        prepare()
        loadEvents()
        // Each emitted index jumps to that item without animation.
        scrollToIndexFlow.onEach { index ->
            state.scrollToItem(index)
            // 맨 위로 이동한 경우 상단 영역을 다시 펼침
            if (index == 0) {
                // Both collapsible areas are expanded in separate coroutines so that neither waits
                // for the other.
                coroutineScope.launch { collapseTopScrollBehavior.expand() }
                coroutineScope.launch { collapseBottomScrollBehavior.expand() }
            }
        }.launchIn(coroutineScope)
    }

    // === ViewModel 액션 구독 ===
    LaunchedEffect(lifecycleOwner, eventListViewModel) {
        // Declared outside repeatOnLifecycle so that it survives stop/start cycles; only the first
        // STARTED pass skips a cached action.
        var isReplaySkipped = false

        // The block is cancelled when the lifecycle drops below STARTED and runs again from the
        // start when the screen returns.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // 첫 STARTED 시에는 이미 남아 있던 액션을 다시 실행하지 않음
            val skippedAction = if (isReplaySkipped) {
                null
            } else {
                // Takes the first action still held in the replay cache, or null if the cache is
                // empty.
                eventListViewModel.actionFlow.replayCache.firstOrNull()
            }
            // Set before collecting, so any later restart takes the null branch.
            isReplaySkipped = true
            // Consecutive equal actions are dropped, and the filter compares by reference, so only
            // the exact remembered instance is skipped. Trace: on the first start with cache [a],
            // a is skipped; after a stop and a start, skippedAction is null, so a cached a is
            // collected and invoked.
            eventListViewModel.actionFlow.distinctUntilChanged().filter { currentAction ->
                currentAction !== skippedAction
            }.collect { action ->
                action.invoke()
            }
        }
    }
}
