/*
 * Shows the event ask memo list for one service type and keeps it in step with two other view
 * models. Category selection from categoryViewModel is passed to filterViewModel and the list view
 * model, and filter selection is passed to the list view model, each through its own
 * LaunchedEffect. Three nested scroll connections on the outer Box receive the list's scroll. They
 * drive the height of the category header, the filter row and the bottom write button. A primary
 * tab click or a refresh writes Int.MAX_VALUE dp into both header height states. Tracking sends a
 * page view once, runs the view model's tracking actions while the lifecycle allows, and replays
 * the last action on each resume.
 */
package com.ixverel.beautyplastic.compose.review

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType.Type
import com.ixverel.beautyplastic.manager.AppServiceType.Type as ServiceType
import com.ixverel.beautyplastic.compose.component._etc.BottomFabScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.BottomFabBox
import com.ixverel.beautyplastic.compose.component._etc.CollapsingHeaderBox
import com.ixverel.beautyplastic.compose.component._etc.EnterAlwaysScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.ExitUntilCollapsedScrollConnection
import com.ixverel.beautyplastic.compose.component.item.ui.tab.CategoriesTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.CategoriesTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemComponent
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabItemComponent
import com.ixverel.beautyplastic.compose.component.unit.FabButton
import com.ixverel.beautyplastic.compose.component.unit.FabButtonUnitComponent
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.LifecycleEventEffect
import com.ixverel.beautyplastic.model.content.category.CategoryLevel
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.CategoryViewModel
import com.ixverel.beautyplastic.viewmodel.FilterViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventAskMemoListScreenViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import navigation.navigate

/**
 * List of event ask memos, with a collapsing category header, a filter bar that reappears on
 * scroll back, and a floating write button. The categories come from categoryViewModel and the
 * filters from filterViewModel; both selections are handed to the list view model.
 * eventFlowTransform can reshape the tracking flow before it is collected.
 */
@Composable
fun EventAskMemoListScreen(
    viewModel: EventAskMemoListScreenViewModel?,
    listState: LazyListState = rememberLazyListState(),
    categoryViewModel: CategoryViewModel,
    filterViewModel: FilterViewModel,
    eventFlowTransform: (Flow<(() -> Unit)?>.() -> Flow<(() -> Unit)?>)? = null,
) {
    // Without a view model nothing is composed, so none of the effects, scroll connections or
    // tracking below are set up either.
    if (viewModel == null) return

    // Held for the tracking flow's lifecycle gating and for the coroutine launched on resume.
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current

    // Collected with collectAsState rather than the lifecycle-aware variant used for the other two
    // states, so it keeps updating for as long as the composition lives.
    val eventReviewListScreenUiState by viewModel.state.collectAsState()
    val categoryState by categoryViewModel.uiState.collectAsStateWithLifecycle()
    val filterState by filterViewModel.uiState.collectAsStateWithLifecycle()
    // Scope of the tracking collector launched below, so that collection is cancelled when this
    // screen leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    // A new category selection reloads the filters for the deepest category and the list for the
    // whole selection.
    LaunchedEffect(categoryState.categories, categoryState.selectedCategories) {
        filterViewModel.onCategoryChanged(categoryState.selectedCategories.deepest)
        viewModel.setCategory(categoryState.selectedCategories)
    }

    // Relaunches only when the selected filters change by equality.
    LaunchedEffect(filterState.selectedFilters) {
        viewModel.setFilters(filterState.selectedFilters)
    }

    // Remembered with no key, so the connection keeps the listState passed on first composition
    // even if a different one is passed later.
    val headerSideNestedScrollConnection = remember {
        ExitUntilCollapsedScrollConnection(listState = listState)
    }
    val enterAlwaysNestedScrollConnection = remember {
        EnterAlwaysScrollConnection()
    }

    val bottomFabHeight = remember {
        mutableStateOf(0.dp)
    }

    // The callback takes the connection's raw number as dp unchanged, so a report of 40 stores
    // 40.dp in bottomFabHeight.
    val bottomFabNestedScrollConnection = remember {
        BottomFabScrollConnection(
            modifiedCallback = {
                bottomFabHeight.value = it.dp
            },
        )
    }

    // SURGERY picks the plastic surgery palette and every other page type picks the skin treatment
    // one; this colour marks the checked category tab.
    val labelColor =
        if (eventReviewListScreenUiState.pageState.type == ServiceType.SURGERY) {
            MaterialTheme.babiColorScheme.labelPlasticSurgery9
        } else MaterialTheme.babiColorScheme.labelSkinTreatment9

    // Same choice of palette as labelColor; used as the badge background when a category has no
    // badge colour of its own.
    val containerColor =
        if (eventReviewListScreenUiState.pageState.type == ServiceType.SURGERY) {
            MaterialTheme.babiColorScheme.containerPlasticSurgery9
        } else MaterialTheme.babiColorScheme.containerSkinTreatment9

    // All three connections sit on the Box that wraps the list, so scrolling in DataListView
    // reaches each of them and each updates its own modifiedHeightDp.
    Box(
        modifier =
            Modifier
                .background(
                    color = MaterialTheme.babiColorScheme.containerCommon1,
                ).nestedScroll(headerSideNestedScrollConnection)
                .nestedScroll(enterAlwaysNestedScrollConnection)
                .nestedScroll(bottomFabNestedScrollConnection),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Its height is the state owned by headerSideNestedScrollConnection, and the same
            // state is written directly by the tab click and refresh handlers below.
            CollapsingHeaderBox(
                modifiedHeight = headerSideNestedScrollConnection.modifiedHeightDp,
                listState = listState,
            ) {
                // 최상단 카테고리 칩 그룹
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Tab clicks change only the PRIMARY level, with a one-entry map, and then
                    // write Int.MAX_VALUE dp into both header height states, the same value
                    // onRefresh writes. With no PRIMARY entry in selectedIndices, the first tab
                    // shows as selected.
                    CategoriesTabItemComponent(
                        tabs = categoryState.categories.map {
                            // A null name or imageUrl becomes an empty string. Without a badge,
                            // the badge text falls back to the category title and the badge colour
                            // to containerColor.
                            CategoriesTabItem(
                                text = it.name ?: "",
                                imageUrl = it.imageUrl ?: "",
                                checkedColor = labelColor,
                                isFavorite = it.isFavorite,
                                badgeText = it.badge?.text ?: it.title,
                                badgeTextColor = it.badge?.getTextColorValue(),
                                badgeColor = it.badge?.getBgColorValue() ?: containerColor,
                                badgeIcon = it.badge?.icon,
                            )
                        },
                        selectedTabIndex = categoryState.selectedIndices[CategoryLevel.PRIMARY] ?: 0,
                        onTabClick = { index ->
                            categoryViewModel.updateSelectedIndices(mapOf(CategoryLevel.PRIMARY to index))
                            headerSideNestedScrollConnection.modifiedHeightDp.value = Int.MAX_VALUE.toFloat().dp
                            enterAlwaysNestedScrollConnection.modifiedHeightDp.value = Int.MAX_VALUE.toFloat().dp
                        },
                    )

                    // 하위 카테고리
                    val subCategories = categoryState.selectedCategories.primary?.subCategories.orEmpty()
                    // With no primary selected, orEmpty yields an empty list, so the sub category
                    // row is left out altogether.
                    if (subCategories.isNotEmpty()) {
                        SubCategoriesTabItemComponent(
                            tabs = subCategories.map {
                                SubCategoriesTabItem(it.name ?: "")
                            },
                            onTabClick = { index ->
                                viewModel.navigate {
                                    // Navigation goes through the view model. The clicked index is
                                    // read from the subCategories list of the composition that
                                    // built the row, and the type is the fixed Type.TREATMENTS
                                    // whatever the page's service type. The primary id may be
                                    // null.
                                    NavHelper.goSubCategoryHospital(
                                        Type.TREATMENTS,
                                        subCategories[index],
                                        categoryState.selectedCategories.primary?.id,
                                    )
                                }
                            },
                        )
                    }
                }
            }

            // Second header, sized by enterAlwaysNestedScrollConnection; it holds only the filter
            // row.
            CollapsingHeaderBox(
                modifiedHeight = enterAlwaysNestedScrollConnection.modifiedHeightDp,
                listState = listState,
            ) {
                // 필터
                FiltersTabItemComponent(
                    tabs = filterState.allFilters,
                    selectedFilters = filterState.selectedFilters,
                    onTabClick = { _, filterType ->
                        // Filters that pick their value on their own screen open the bottom sheet;
                        // the others open the shared filter sheet.
                        if (filterType is FilterType.ScreenProvider) {
                            filterViewModel.openFilterBottomSheet(filterType)
                        } else {
                            filterViewModel.openFilterSheet(context, filterType)
                        }
                    },
                )
            }

            // Shares listState with the header connections. Reading dataListState.value here makes
            // the screen recompose when the list state changes. The empty items are the icon and
            // the no-result title.
            DataListView(
                modifier = Modifier.fillMaxSize(),
                viewModel = viewModel,
                listState = listState,
                composeRefreshState = viewModel.composeRefreshState,
                emptyItems = listOf(
                    EmptyItem.EmptyIcon(),
                    EmptyItem.EmptyTitle(R.string.no_review_list_result),
                ),
                dataListState = viewModel.dataListState.value.toInt(),
                onRefresh = remember(headerSideNestedScrollConnection, enterAlwaysNestedScrollConnection) {
                    {
                        // Only resets the two header height states. The lambda is remembered on
                        // both connections, so DataListView gets the same instance across
                        // recompositions.
                        headerSideNestedScrollConnection.modifiedHeightDp.value = Int.MAX_VALUE.toFloat().dp
                        enterAlwaysNestedScrollConnection.modifiedHeightDp.value = Int.MAX_VALUE.toFloat().dp
                    }
                },
            )
        }

        // 하단 중앙 플로팅 버튼
        if (!eventReviewListScreenUiState.pageState.uploadingState) {
            // Composed only while pageState.uploadingState is false, so the write button
            // disappears during an upload and returns when it ends.
            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                // The button's offset follows the height state that
                // bottomFabNestedScrollConnection updates while the list scrolls.
                BottomFabBox(
                    modifiedHeight = bottomFabNestedScrollConnection.modifiedHeightDp,
                ) {
                    Box(modifier = Modifier.wrapContentSize().padding(bottom = 20.dp)) {
                        // The click sends the create-button event first and the
                        // before-writing-list view event second. It then opens the unwritten memo
                        // redirect with the fixed scheme and the upload popup enabled.
                        FabButtonUnitComponent(
                            fabList = listOf(
                                FabButton(
                                    onClick = {
                                        EventTracker.shared.sendCreateCounselReviewButtonClick()

                                        EventTracker.shared.sendViewCounselReviewBeforeWritingList()

                                        RedirectHelper.goUnwrittenEventAskMemo(
                                            context = context,
                                            scheme = "babi://users/me/event_ask_memos?type=before_event_ask_memo",
                                            showUploadPopup = true,
                                        )
                                    },
                                    text = "발품후기 쓰기",
                                    icon = R.drawable.ic_write_wh_xs,
                                ),
                            ),
                        )
                    }
                }
            }
        }
    }

    // Attaches the filter view model's screen side effects (its filter sheets) with no extra setup.
    OldScreenSideEffect(filterViewModel)

    // Runs with the view model as receiver. The favorite categories, and their reload after a
    // change, belong to categoryViewModel.
    OldScreenSideEffect(viewModel) {
        // Called before the tracking collector is launched within this same side effect block.
        subscribeUpdate()

        // 트래킹 이벤트 전송
        val tracker = eventFlowTransform?.invoke(trackingActions)
            ?: trackingActions
        // flowWithLifecycle collects only while the lifecycle is at least STARTED. It stops on
        // stop and collects the upstream again on start. Null entries are dropped and each
        // remaining action is invoked in order. When eventFlowTransform is null, trackingActions
        // is used unchanged.
        tracker
            .flowWithLifecycle(lifecycleOwner.lifecycle)
            .filterNotNull()
            .onEach {
                it.invoke()
            }.launchIn(coroutineScope)
    }

    // Keyed on Unit, so it runs once per entry into the composition. firstOrNull suspends on the
    // category state until a primary category is selected, and the page view then carries that
    // primary's id. If no primary is ever selected, the effect waits until it is cancelled and
    // sends nothing.
    LaunchedEffect(Unit) {
        EventTracker.shared.sendUblPageViewEvent(
            UblNavigation.SURGERY_ASK_EVENT_REVIEW.withParams(
                mapOf("category_id" to categoryViewModel.uiState.filter { it.selectedCategories.primary != null }.firstOrNull()?.selectedCategories?.primary?.id),
            ),
        )
    }

    // 화면으로 돌아오면 트래킹 이벤트 전송
    LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME) {
        // Launched in the lifecycle owner's scope rather than the composition's. The flow never
        // completes, so the last event is read from its replay cache; if nothing was emitted yet,
        // nothing is sent.
        lifecycleOwner.lifecycleScope.launch {
            // Reads viewModel.trackingActions directly, so the replayed action has not passed
            // through eventFlowTransform, unlike those handled by the collector.
            viewModel.trackingActions.replayCache.lastOrNull()?.invoke()
        }
    }
}
