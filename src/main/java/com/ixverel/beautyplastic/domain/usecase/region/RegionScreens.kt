/*
 * Renders a region's event lists in Compose. The switchable screen shows a service type tab bar
 * and, under it, one of three screens: all events, treatments or surgery. Each screen is backed by
 * a view model from createViewModel, stored under a key made of the service type name and region
 * id. Each screen stacks collapsing headers over a DataListView and lays a floating button over
 * the bottom. The headers and the button move through height states that nested scroll connections
 * write while the list scrolls, and that tab clicks and scroll-to-top also write. The treatments
 * and surgery screens also select a category from an incoming scheme, push filter state to an Rx
 * subject, and send a page view event on resume.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.etc.OnCategoryChangedListener
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.activity.region.RegionServiceType
import com.ixverel.beautyplastic.compose.component._etc.BottomFabBox
import com.ixverel.beautyplastic.compose.component._etc.BottomFabScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.CollapsingHeaderBox
import com.ixverel.beautyplastic.compose.component._etc.EnterAlwaysScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.ExitUntilCollapsedScrollConnection
import com.ixverel.beautyplastic.compose.component.item.ui.tab.CategoriesTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.CategoriesTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterController
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SwitchTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SwitchTabItemComponent
import com.ixverel.beautyplastic.compose.component.unit.FabButton
import com.ixverel.beautyplastic.compose.component.unit.FabButtonUnitComponent
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.fragment.event.EventContentMoreBinder
import com.ixverel.beautyplastic.fragment.event.EventSectionHeaderBinder
import com.ixverel.beautyplastic.fragment.event.EventSideEffectBinder
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.OnLifecycleEvent
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.event.RegionEventComposeViewModel
import com.ixverel.beautyplastic.viewmodel.event.RegionEventSurgeryComposeViewModel
import com.ixverel.beautyplastic.viewmodel.event.RegionEventTreatmentsComposeViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import rx.subjects.BehaviorSubject

/**
 * Event list for every service type, with one collapsing filter header and no category tabs. A
 * null model draws nothing and starts no effects, because the return comes before any remember or
 * effect is set up.
 */
@Composable
fun RegionEventAllScreen(
    model: RegionEventComposeViewModel?,
    listState: LazyListState,
    trackPageView: Boolean,
) {
    if (model == null) return

    // collectAsState recomposes this screen on every eventUiState emission, so allFilters and the
    // selected filters below are always read from the latest state.
    val uiState by model.eventUiState.collectAsState()
    val allFilters = uiState.pageFilter.allFilters
    // Kept across recompositions by remember. Its modifiedHeightDp state is read by
    // CollapsingHeaderBox and written by onScrollTop, so a new connection would drop the header's
    // current collapse.
    val connection = remember { EnterAlwaysScrollConnection() }
    // Rebuilt on each recomposition. Every selection made through it goes to model.updateFilters
    // and comes back to this screen as a new uiState.
    val controller = FilterController { data -> model.updateFilters(data) }
    val context = LocalContext.current
    // Starts at 0.dp. The scroll connection below sets it from each offset it reports, read as dp,
    // and BottomFabBox reads it to place the button.
    val bottomFabHeight = remember { mutableStateOf(0.dp) }
    val bottomFabScrollConnection = remember {
        BottomFabScrollConnection { offset ->
            bottomFabHeight.value = offset.dp
        }
    }

    // The floating button connection sits on the outer Box and the header connection on the inner
    // Column, so both receive the list's nested scroll.
    Box(
        modifier = Modifier
            .nestedScroll(bottomFabScrollConnection)
            .background(MaterialTheme.babiColorScheme.containerCommon1)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(connection)
        ) {
            // The header's height is the connection's own state, so scrolling and onScrollTop both
            // move the same header.
            CollapsingHeaderBox(connection.modifiedHeightDp) {
                // The tab bar draws the tab types; a click hands on the filter the tab was made from.
                val tabs = allFilters.mapNotNull { filter -> filter.toTabFilterType()?.let { it to filter } }
                // A click index counts tabs, not allFilters, because filters with no tab type are
                // dropped. For example, if allFilters holds three filters and the second maps to
                // null, tab 1 refers to allFilters[2].
                FiltersTabItemComponent(
                    tabs.map { it.first },
                    uiState.pageFilter.selectedFilters,
                    { index, _ ->
                        controller.clickFilter(
                            context = context,
                            filterType = tabs[index].second,
                            allFilters = allFilters,
                            allSelectedFilters = uiState.pageFilter.selectedFilters,
                            visibleSelectedFilters = uiState.pageFilter.selectedFilters
                        )
                    }
                )
            }

            val refreshState = model.composeRefreshState
            // Shown by DataListView in place of rows when the list is empty: an icon and the
            // no-result title.
            val emptyImage = listOf(
                EmptyItem.EmptyIcon(),
                EmptyItem.EmptyTitle(R.string.no_event_result)
            )

            // listState comes from the caller, so the scroll position outlives this composable.
            // onScrollTop sets the header height to Int.MAX_VALUE.dp and only then calls done.
            DataListView(
                model = model,
                listState = listState,
                composeRefreshState = refreshState,
                emptyItems = emptyImage,
                onScrollTop = { done ->
                    connection.modifiedHeightDp.value = Int.MAX_VALUE.dp
                    done()
                },
                dataListState = model.dataListState.value
            )
        }

        // Drawn after the Column, so the floating button overlays the bottom of the list.
        Box(
            modifier = Modifier.align(Alignment.BottomCenter)
        ) {
            BottomFabBox(bottomFabHeight) {
                // A single button that opens recent events through RedirectHelper. The list is
                // rebuilt each time the button box composes.
                val fabList = mutableListOf(
                    FabButton(
                        { RedirectHelper.goRecentEvents(context) },
                        "최근 조회",
                        R.drawable.ic_recent_event_wh_xs
                    )
                )
                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(bottom = 20.dp)
                ) {
                    FabButtonUnitComponent(fabList)
                }
            }
        }
    }

    // Runs subscribeUpdate inside OldScreenSideEffect, which is given model. Unlike the other two
    // screens, this one sets no controller listeners here.
    OldScreenSideEffect(model) {
        subscribeUpdate()
    }

    // Sends a page view on each ON_RESUME while trackPageView is true. The region id goes out as
    // location_id and is null when uiState has no region yet.
    OnLifecycleEvent(trackPageView) { _, event ->
        if (event == Lifecycle.Event.ON_RESUME && trackPageView) {
            val region = uiState.pageState.region
            EventTracker.shared.sendUblPageViewEvent(
                UblNavigation.ALL_EVENT.setNavigationMap(mapOf(
                    "location_id" to region?.id
                ))
            )
        }
    }
}

/**
 * Surgery event list: category and subcategory tabs, filter tabs, the list and the floating
 * button. It also selects the category whose id equals receivedScheme, and reports filter activity
 * through updateFilterSub.
 */
@Composable
fun RegionEventSurgeryScreen(
    model: RegionEventSurgeryComposeViewModel? = viewModel(),
    listState: LazyListState,
    receivedScheme: MutableStateFlow<String>,
    showFilters: Boolean = true,
    filters: List<FilterDataV6> = emptyList(),
    updateFilterSub: BehaviorSubject<Boolean> = BehaviorSubject.create(),
    trackPageView: Boolean = true,
) {
    // Returning here skips every remember and LaunchedEffect below, so a null model leaves no
    // collectors running.
    if (model == null) return

    val uiState by model.eventUiState.collectAsState()
    // The same list feeds the category tab bar and the scheme match in the LaunchedEffect below.
    val surgeryCategories = uiState.pageCategory.eventCategories
    val allFilters = uiState.pageFilter.allFilters

    val context = LocalContext.current
    val controller = FilterController { data ->
        model.updateFilters(data)
    }

    // Fully expands every collapsing header so the newly selected category is visible
    fun changeCurrentCategoryState(
        categoryHeight: MutableState<Dp>,
        filterHeight: MutableState<Dp>,
        subFilterHeight: MutableState<Dp>
    ) {
        categoryHeight.value = Int.MAX_VALUE.dp
        filterHeight.value = Int.MAX_VALUE.dp
        subFilterHeight.value = Int.MAX_VALUE.dp
    }

    // Hands the chosen category to the hosting context when it implements
    // OnCategoryChangedListener. It does not update the model itself. The expand callback runs
    // even when the context is not a listener.
    fun selectCategoriesTab(
        context: Context,
        index: Int,
        categories: List<FavoriteCategory>,
        changeCurrentCategoryState: () -> Unit
    ) {
        // An index outside the list returns before any notification or header change. For example,
        // indexOfFirst gives -1 when no id matches, so nothing is selected.
        val category = categories.getOrNull(index) ?: return
        (context as? OnCategoryChangedListener)?.onCategoryChanged(category)
        changeCurrentCategoryState()
    }

    // remember has no key here, so this connection keeps the listState it was first built with.
    val connection = remember { ExitUntilCollapsedScrollConnection(listState) }
    // These hold the connections' own MutableState objects, so writes from tab clicks and
    // onScrollTop reach the headers the connections collapse.
    val categoryHeight = remember { connection.modifiedHeightDp }
    val filterConnection = remember { EnterAlwaysScrollConnection() }
    val filterHeight = remember { filterConnection.modifiedHeightDp }

    val bottomFabHeight = remember { mutableStateOf(0.dp) }
    val bottomFabScrollConnection = remember {
        BottomFabScrollConnection { offset ->
            bottomFabHeight.value = offset.dp
        }
    }

    Box(
        modifier = Modifier
            .nestedScroll(bottomFabScrollConnection)
            .background(MaterialTheme.babiColorScheme.containerCommon1)
    ) {
        // Both connections receive the Column's nested scroll, so the category header and the
        // filter header each follow their own connection as the list scrolls.
        Column(
            modifier = Modifier
                .nestedScroll(connection)
                .nestedScroll(filterConnection)
        ) {

            // The main and sub category bars share categoryHeight, so they collapse and expand as
            // one block.
            CollapsingHeaderBox(categoryHeight) {
                Column {
                    // showFilters hides only the main category bar. The subcategory and filter
                    // bars still show.
                    if (showFilters) {
                        // The selected tab comes from uiState.currentCategoryIndex, so a click
                        // changes the highlight only after the listener's change comes back
                        // through the model.
                        CategoriesTabItemComponent(
                            tabs = surgeryCategories.map { it.toCategoriesTabItem(MaterialTheme.babiColorScheme.labelPlasticSurgery9) },
                            selectedTabIndex = uiState.pageCategory.currentCategoryIndex,
                            onTabClick = { index ->
                                selectCategoriesTab(
                                    context = context,
                                    index = index,
                                    categories = surgeryCategories,
                                    changeCurrentCategoryState = { changeCurrentCategoryState(
                                        categoryHeight,
                                        filterHeight,
                                        bottomFabHeight
                                    ) }
                                )
                            }
                        )
                    }

                    val subCategories = uiState.pageCategory.subEventCategories
                    // With no subcategories the bar is left out, and the category header then
                    // holds only the main bar.
                    if (subCategories.isNotEmpty()) {
                        // Null entries are dropped for both the tab labels and the click lookup,
                        // so indices line up. For example, [A, null, B] gives tab 1 as B. A
                        // subcategory click passes an empty expand callback, so the headers keep
                        // their height.
                        SubCategoriesTabItemComponent(
                            tabs = subCategories.filterNotNull().map {
                                SubCategoriesTabItem(it.name.orEmpty())
                            },
                            onTabClick = { index ->
                                selectCategoriesTab(
                                    context = context,
                                    index = index,
                                    categories = subCategories.filterNotNull(),
                                    changeCurrentCategoryState = { }
                                )
                            }
                        )
                    }
                }
            }

            // The filter header uses filterHeight, which the always-enter connection drives apart
            // from the category header.
            CollapsingHeaderBox(filterHeight) {
                // The tab bar draws the tab types; a click hands on the filter the tab was made from.
                val tabs = allFilters.mapNotNull { filter -> filter.toTabFilterType()?.let { it to filter } }
                // As in the all-events screen, the tab index points into the mapped tabs, not into
                // allFilters.
                FiltersTabItemComponent(
                    tabs.map { it.first },
                    uiState.pageFilter.selectedFilters,
                    { index, _ ->
                        controller.clickFilter(
                            context = context,
                            filterType = tabs[index].second,
                            allFilters = allFilters,
                            allSelectedFilters = uiState.pageFilter.selectedFilters,
                            visibleSelectedFilters = uiState.pageFilter.selectedFilters
                        )
                    }
                )
            }

            val refreshState = model.composeRefreshState
            val emptyImage = listOf(
                EmptyItem.EmptyIcon(),
                EmptyItem.EmptyTitle(R.string.no_event_result)
            )

            // Scroll-to-top fully expands both headers, then calls done. bottomFabHeight is left
            // as it is.
            DataListView(
                model = model,
                listState = listState,
                composeRefreshState = refreshState,
                emptyItems = emptyImage,
                onScrollTop = { done ->
                    categoryHeight.value = Int.MAX_VALUE.dp
                    filterHeight.value = Int.MAX_VALUE.dp
                    done()
                },
                dataListState = model.dataListState.value
            )
        }

        Box(
            modifier = Modifier.align(Alignment.BottomCenter)
        ) {
            // The same recent-events button as the other screens, placed by bottomFabHeight.
            BottomFabBox(bottomFabHeight) {
                val fabList = mutableListOf(
                    FabButton(
                        { RedirectHelper.goRecentEvents(context) },
                        "최근 조회",
                        R.drawable.ic_recent_event_wh_xs
                    )
                )
                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(bottom = 20.dp)
                ) {
                    FabButtonUnitComponent(fabList)
                }
            }
        }
    }

    // Besides subscribeUpdate, sets an empty filter type click listener and an empty
    // changed-filters bottom sheet handler on controller.
    OldScreenSideEffect(model) {
        subscribeUpdate()
        // The empty lambda is passed as the handler for filter type clicks.
        controller.setOnFilterTypeClickListener { }
        controller.setChangedFiltersBottomSheet { }
    }

    // Keyed on model, so a different view model instance cancels these collectors and starts new
    // ones against it and the receivedScheme and updateFilterSub passed with it.
    LaunchedEffect(model) {
        // Emits only once a non-empty category list is present. distinctUntilChanged means other
        // uiState changes, such as filters or paging, do not re-run the match. Only a new scheme
        // or a new category list does; the empty scheme matches no category.
        combine(
            receivedScheme,
            model.eventUiState
                .filter { it.pageCategory.eventCategories.isNotEmpty() }
                .map { it.pageCategory.eventCategories }
                .distinctUntilChanged(),
        ) { encodedScheme, categories ->
            categories.indexOfFirst { it.id.toString() == encodedScheme } to categories
        }.onEach { (index, categories) ->
            selectCategoriesTab(context, index, categories) {
                // For example, the scheme "12" against categories with ids 10, 12 and 15 gives
                // index 1. The category with id 12 is then sent to the listener and every header
                // is expanded.
                changeCurrentCategoryState(categoryHeight, filterHeight, bottomFabHeight)
            }
            // After this reset a reloaded category list meets the empty scheme, so the handled
            // scheme is not matched again.
            receivedScheme.value = ""
        }.launchIn(this)

        // Every sendEventTracker emission pushes true to updateFilterSub, whatever value was
        // emitted.
        model.sendEventTracker
            .onEach { updateFilterSub.onNext(true) }
            .launchIn(this)

        // Every uiState emission pushes whether any filter is selected. This chain has no
        // distinctUntilChanged, so the same boolean can go out many times in a row.
        model.eventUiState
            .map { it.pageFilter.selectedFilters.isNotEmpty() }
            .onEach { updateFilterSub.onNext(it) }
            .launchIn(this)
    }

    // Tracking starts only once a current category exists, and that category is the key given to
    // OnLifecycleEvent.
    uiState.pageCategory.currentCategory?.let {
        OnLifecycleEvent(it) { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && trackPageView) {
                val region = uiState.pageState.region
                // The service value is the name in lower case, so SURGERY is sent as surgery.
                val serviceTypeName = model.serviceType.name.lowercase()
                EventTracker.shared.sendUblPageViewEvent(
                    UblNavigation.SURGERY_EVENT.setNavigationMap(mapOf(
                        "category_id" to it.id,
                        "location_id" to region?.id,
                        "service" to serviceTypeName
                    ))
                )
            }
        }
    }
}

/**
 * Hosts the service type switch and the screen for uiState.serviceTypeByRegionGroup. Nothing is
 * drawn until uiState has a region.
 */
@Composable
fun RegionEventSwitchableServiceTypeScreen(
    model: RegionSwitchableServiceTypeViewModel = viewModel(),
    showFilters: Boolean = true,
    scheme: String? = null,
    eventFilter: String? = null,
    trackPageView: Boolean = true,
) {
    val uiState by model.uiState.collectAsState()
    val region = uiState.region ?: return

    // One LazyListState per service type and region pair, kept for the life of this composable, so
    // going back to a tab brings back its scroll position. Entries are never removed here.
    val listStateMap = remember { HashMap<String, LazyListState>() }
    val regionId = region.id
    val serviceTypeCode = uiState.serviceTypeByRegionGroup.name
    // For example, service type SURGERY in region 7 uses the key "SURGERY_7". The first visit
    // creates a fresh state and later visits reuse it.
    val currentListState = listStateMap
        .getOrPut("${serviceTypeCode}_$regionId") { LazyListState() }

    // The when must be exhaustive, so there is one tab per RegionServiceType value, in declaration
    // order. A tab's position is the index sent to updateSelectedTabIndex. The background color
    // depends on the type, and the text color is labelCommon5 for all of them.
    val tabItems = RegionServiceType.values()
        .map { serviceType ->
            val (bgColor, textColor) = when (serviceType) {
                RegionServiceType.ALL -> {
                    MaterialTheme.babiColorScheme.labelCommon9 to MaterialTheme.babiColorScheme.labelCommon5
                }
                RegionServiceType.TREATMENTS -> {
                    MaterialTheme.babiColorScheme.labelSkinTreatment9 to MaterialTheme.babiColorScheme.labelCommon5
                }
                RegionServiceType.SURGERY -> {
                    MaterialTheme.babiColorScheme.labelPlasticSurgery9 to MaterialTheme.babiColorScheme.labelCommon5
                }
            }
            SwitchTabItem(
                stringResource(serviceType.title),
                bgColor,
                textColor
            )
        }

    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // showFilters hides this switch bar and is also passed down to hide the category bars.
        if (showFilters) {
            // The highlighted tab comes from uiState, not local state, so a click only shows once
            // the model publishes the new index.
            val selectedTabIndex = uiState.selectedTabIndex
            SwitchTabItemComponent(
                Modifier.padding(
                    horizontal = 18.dp,
                    vertical = 8.dp
                ),
                tabItems,
                selectedTabIndex,
                { index ->
                    model.updateSelectedTabIndex(index)
                }
            )
        }

        // Each view model key joins the service type name and region id, so the store keeps one
        // instance per pair. Coming back to a pair reuses its instance and list rather than
        // building a new one.
        when (val serviceType = uiState.serviceTypeByRegionGroup) {
            RegionServiceType.ALL -> {
                RegionEventAllScreen(
                    model = createViewModel<RegionEventComposeViewModel>(
                        key = "${serviceType.name}_${region.id}",
                        region = region,
                        eventFilter = eventFilter
                    ),
                    listState = currentListState,
                    trackPageView = trackPageView,
                )
            }

            // Treatments screen. Its receivedScheme flow starts at model.receiveScheme.
            RegionServiceType.TREATMENTS -> {
                RegionEventTreatmentsScreen(
                    model = createViewModel<RegionEventTreatmentsComposeViewModel>(
                        key = "${serviceType.name}_${region.id}",
                        region = region,
                        scheme = scheme,
                        eventFilter = eventFilter
                    ),
                    listState = currentListState,
                    receivedScheme = MutableStateFlow(model.receiveScheme),
                    showFilters = showFilters,
                    trackPageView = trackPageView,
                )
            }

            // Surgery screen. It gets the same scheme seed and list state as the treatments branch
            // would for its own key.
            RegionServiceType.SURGERY -> {
                RegionEventSurgeryScreen(
                    model = createViewModel<RegionEventSurgeryComposeViewModel>(
                        key = "${serviceType.name}_${region.id}",
                        region = region,
                        eventFilter = eventFilter
                    ),
                    listState = currentListState,
                    receivedScheme = MutableStateFlow(model.receiveScheme),
                    showFilters = showFilters,
                    trackPageView = trackPageView,
                )
            }

            else -> {}
        }
    }
}

/**
 * Treatments counterpart of the surgery screen. It differs in the category tab color and in the
 * navigation sent with its page view.
 */
@Composable
fun RegionEventTreatmentsScreen(
    model: RegionEventTreatmentsComposeViewModel? = viewModel(),
    listState: LazyListState,
    receivedScheme: MutableStateFlow<String>,
    showFilters: Boolean = true,
    filters: List<FilterDataV6> = emptyList(),
    updateFilterSub: BehaviorSubject<Boolean> = BehaviorSubject.create(),
    trackPageView: Boolean = true,
) {
    // As in the surgery screen, a null model stops here, before any state or effect is created.
    if (model == null) return

    val uiState by model.eventUiState.collectAsState()
    // Feeds both the category tab bar and the scheme lookup below.
    val treatmentsCategories = uiState.pageCategory.eventCategories
    val allFilters = uiState.pageFilter.allFilters

    val context = LocalContext.current
    val controller = FilterController { data ->
        model.updateFilters(data)
    }

    // Fully expands every collapsing header so the newly selected category is visible
    fun changeCurrentCategoryState(
        categoryHeight: MutableState<Dp>,
        filterHeight: MutableState<Dp>,
        subFilterHeight: MutableState<Dp>
    ) {
        categoryHeight.value = Int.MAX_VALUE.dp
        filterHeight.value = Int.MAX_VALUE.dp
        subFilterHeight.value = Int.MAX_VALUE.dp
    }

    fun selectCategoriesTab(
        context: Context,
        index: Int,
        categories: List<FavoriteCategory>,
        changeCurrentCategoryState: () -> Unit
    ) {
        // A missing index, such as -1 from an unmatched scheme, ends the call with no notification
        // and no header change.
        val category = categories.getOrNull(index) ?: return
        (context as? OnCategoryChangedListener)?.onCategoryChanged(category)
        changeCurrentCategoryState()
    }

    // The category header's connection is built from listState once and kept by remember with no
    // key.
    val connection = remember { ExitUntilCollapsedScrollConnection(listState) }
    val categoryHeight = remember { connection.modifiedHeightDp }
    val filterConnection = remember { EnterAlwaysScrollConnection() }
    // filterHeight is the filter connection's own state. Tab clicks and onScrollTop write it
    // directly.
    val filterHeight = remember { filterConnection.modifiedHeightDp }

    val bottomFabHeight = remember { mutableStateOf(0.dp) }
    val bottomFabScrollConnection = remember {
        BottomFabScrollConnection { offset ->
            bottomFabHeight.value = offset.dp
        }
    }

    Box(
        modifier = Modifier
            .nestedScroll(bottomFabScrollConnection)
            .background(MaterialTheme.babiColorScheme.containerCommon1)
    ) {
        Column(
            modifier = Modifier
                .nestedScroll(connection)
                .nestedScroll(filterConnection)
        ) {

            // The main and sub category bars sit in one box, so they share categoryHeight.
            CollapsingHeaderBox(categoryHeight) {
                Column {
                    if (showFilters) {
                        // Tabs are tinted labelSkinTreatment9. A click expands all three height
                        // states through changeCurrentCategoryState.
                        CategoriesTabItemComponent(
                            tabs = treatmentsCategories.map { it.toCategoriesTabItem(MaterialTheme.babiColorScheme.labelSkinTreatment9) },
                            selectedTabIndex = uiState.pageCategory.currentCategoryIndex,
                            onTabClick = { index ->
                                selectCategoriesTab(
                                    context = context,
                                    index = index,
                                    categories = treatmentsCategories,
                                    changeCurrentCategoryState = {
                                        changeCurrentCategoryState(
                                            categoryHeight,
                                            filterHeight,
                                            bottomFabHeight
                                        )
                                    }
                                )
                            }
                        )
                    }

                    val subCategories = uiState.pageCategory.subEventCategories
                    // An empty subcategory list leaves out the whole subcategory bar.
                    if (subCategories.isNotEmpty()) {
                        // Labels and the click lookup both use filterNotNull, so tab positions
                        // match list positions. A null name shows as an empty label.
                        SubCategoriesTabItemComponent(
                            tabs = subCategories.filterNotNull().map {
                                SubCategoriesTabItem(it.name.orEmpty())
                            },
                            onTabClick = { index ->
                                selectCategoriesTab(
                                    context = context,
                                    index = index,
                                    categories = subCategories.filterNotNull(),
                                    changeCurrentCategoryState = { }
                                )
                            }
                        )
                    }
                }
            }

            CollapsingHeaderBox(filterHeight) {
                // The tab bar draws the tab types; a click hands on the filter the tab was made from.
                val tabs = allFilters.mapNotNull { filter -> filter.toTabFilterType()?.let { it to filter } }
                // A click passes the filter the tab was built from, looked up by the tab's index
                // in the mapped list.
                FiltersTabItemComponent(
                    tabs.map { it.first },
                    uiState.pageFilter.selectedFilters,
                    { index, _ ->
                        controller.clickFilter(
                            context = context,
                            filterType = tabs[index].second,
                            allFilters = allFilters,
                            allSelectedFilters = uiState.pageFilter.selectedFilters,
                            visibleSelectedFilters = uiState.pageFilter.selectedFilters
                        )
                    }
                )
            }

            val refreshState = model.composeRefreshState
            val emptyImage = listOf(
                EmptyItem.EmptyIcon(),
                EmptyItem.EmptyTitle(R.string.no_event_result)
            )

            // Scroll-to-top expands both headers and then calls done. The floating button height
            // is left unchanged.
            DataListView(
                model = model,
                listState = listState,
                composeRefreshState = refreshState,
                emptyItems = emptyImage,
                onScrollTop = { done ->
                    categoryHeight.value = Int.MAX_VALUE.dp
                    filterHeight.value = Int.MAX_VALUE.dp
                    done()
                },
                dataListState = model.dataListState.value
            )
        }

        Box(
            modifier = Modifier.align(Alignment.BottomCenter)
        ) {
            BottomFabBox(bottomFabHeight) {
                val fabList = mutableListOf(
                    FabButton(
                        { RedirectHelper.goRecentEvents(context) },
                        "최근 조회",
                        R.drawable.ic_recent_event_wh_xs
                    )
                )
                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(bottom = 20.dp)
                ) {
                    FabButtonUnitComponent(fabList)
                }
            }
        }
    }

    // Runs subscribeUpdate and sets empty handlers for filter type clicks and the changed-filters
    // bottom sheet.
    OldScreenSideEffect(model) {
        subscribeUpdate()
        controller.setOnFilterTypeClickListener { }
        controller.setChangedFiltersBottomSheet { }
    }

    LaunchedEffect(model) {
        // Emits only once a non-empty category list is present. Only a new scheme or category
        // list re-runs the match, not other uiState changes; the empty scheme matches no category.
        combine(
            receivedScheme,
            model.eventUiState
                .filter { it.pageCategory.eventCategories.isNotEmpty() }
                .map { it.pageCategory.eventCategories }
                .distinctUntilChanged(),
        ) { encodedScheme, categories ->
            categories.indexOfFirst { it.id.toString() == encodedScheme } to categories
        }.onEach { (index, categories) ->
            selectCategoriesTab(context, index, categories) {
                // A match passes that category to the listener and expands every header. For
                // example, the scheme "5" against ids 3 and 5 selects index 1.
                changeCurrentCategoryState(categoryHeight, filterHeight, bottomFabHeight)
            }
            // After this reset a reloaded category list meets the empty scheme, so the handled
            // scheme is not matched again.
            receivedScheme.value = ""
        }.launchIn(this)

        // Any tracker emission is reported to updateFilterSub as true.
        model.sendEventTracker
            .onEach { updateFilterSub.onNext(true) }
            .launchIn(this)

        // Pushes true while at least one filter is selected and false otherwise, once for each
        // uiState emission.
        model.eventUiState
            .map { it.pageFilter.selectedFilters.isNotEmpty() }
            .onEach { updateFilterSub.onNext(it) }
            .launchIn(this)
    }

    // Page views wait for a current category. Each one carries its id, the region id and the
    // lowercased service type name under TREATMENTS_EVENT.
    uiState.pageCategory.currentCategory?.let {
        OnLifecycleEvent(it) { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && trackPageView) {
                val region = uiState.pageState.region
                val serviceTypeName = model.serviceType.name.lowercase()
                EventTracker.shared.sendUblPageViewEvent(
                    UblNavigation.TREATMENTS_EVENT.setNavigationMap(mapOf(
                        "category_id" to it.id,
                        "location_id" to region?.id,
                        "service" to serviceTypeName
                    ))
                )
            }
        }
    }
}

/**
 * Gets or creates the view model for key from the current ViewModelStoreOwner. The factory picks a
 * constructor from the reified VM class, and any other class fails with error when an instance has
 * to be built. The treatments and surgery models each get a new list of the same three binders and
 * isFromMain false.
 */
@Composable
private inline fun <reified VM : ActionViewModel> createViewModel(
    key: String,
    region: Region,
    scheme: String? = null,
    eventFilter: String? = null,
): VM {
    // The initializer runs only when the store has no view model under key. For an existing key,
    // the region and eventFilter of this call are ignored.
    val factory = viewModelFactory {
        initializer {
            // The match is on the exact KClass, so only these three classes can be built.
            when (VM::class) {
                RegionEventComposeViewModel::class -> {
                    RegionEventComposeViewModel(region = region, eventActivity = eventFilter)
                }

                RegionEventTreatmentsComposeViewModel::class -> {
                    val binders = listOf(
                        EventSideEffectBinder(),
                        EventSectionHeaderBinder(),
                        EventContentMoreBinder()
                    )
                    RegionEventTreatmentsComposeViewModel(
                        customBinders = binders,
                        region = region,
                        eventActivity = eventFilter,
                        isFromMain = false,
                    )
                }

                RegionEventSurgeryComposeViewModel::class -> {
                    val binders = listOf(
                        EventSideEffectBinder(),
                        EventSectionHeaderBinder(),
                        EventContentMoreBinder()
                    )
                    RegionEventSurgeryComposeViewModel(
                        customBinders = binders,
                        region = region,
                        eventActivity = eventFilter,
                        isFromMain = false,
                    )
                }

                else -> error("Unknown ViewModel class")
            } as VM
        }
    }
    // Throws when the composition provides no ViewModelStoreOwner.
    val owner = LocalViewModelStoreOwner.current ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

    // With the same key and owner, the instance stored earlier is returned, so the factory above
    // is skipped.
    return viewModel(
        modelClass = VM::class,
        viewModelStoreOwner = owner,
        key = key,
        factory = factory
    )
}
