/*
 * Builds the doctor-list screen for the surgery service. It can show a collapsing header of
 * category and subcategory tabs, a collapsing filter bar, the doctor list, and, when opened from
 * main, a floating map button. Three nested-scroll connections on the root Box share the list's
 * scroll. The exit-until-collapsed one sizes the category header, enter-always sizes the filter
 * bar, and the bottom FAB connection writes a Dp state that the floating button reads. State flows
 * down from the view model's uiState, and every click goes back through the view model as a
 * category update, filter selection or navigation. Side effects subscribe to updates, fetch
 * favorite categories and run tracking callbacks from sendEventTracker, and the last callback is
 * replayed on each resume.
 */
package com.ixverel.beautyplastic.compose.doctor_hospital.doctor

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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.etc.OnCategoryChangedListener
import com.ixverel.beautyplastic.compose.component._etc.BottomFabBox
import com.ixverel.beautyplastic.compose.component._etc.BottomFabScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.CollapsingHeaderBox
import com.ixverel.beautyplastic.compose.component._etc.EnterAlwaysScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.ExitUntilCollapsedScrollConnection
import com.ixverel.beautyplastic.compose.component.item.ui.tab.CategoriesTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterController
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabItemComponent
import com.ixverel.beautyplastic.compose.component.unit.FabButton
import com.ixverel.beautyplastic.compose.component.unit.FabButtonUnitComponent
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.WebUrlHelper
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.LifecycleEventEffect
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.DoctorSurgeryComposeViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import navigation.navigate

@Composable
fun DoctorSurgeryScreen(
    vm: DoctorSurgeryComposeViewModel?,
    lazyListState: LazyListState = rememberLazyListState(),
    onCategoriesChangeListener: OnCategoryChangedListener? = null,
    sideEffects: ((Flow<(() -> Unit)?>) -> Flow<(() -> Unit)?>)? = null
) {
    // With no view model nothing is drawn, and every later line relies on vm being non-null.
    if (vm == null) return
    val uiState = vm.uiState.collectAsState().value
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    // Remembered so that the nestedScroll modifier and the category header read the same instance
    // and its height across recompositions.
    val exitUntilCollapsedScrollIntegrationLayer = remember {
        ExitUntilCollapsedScrollConnection(lazyListState)
    }
    val enterAlways = remember { EnterAlwaysScrollConnection() }
    // Starts at 0.dp and is overwritten by the connection's callback below, which turns the
    // reported number into Dp.
    val bottomHeightByAppBar = remember { mutableStateOf(0.dp) }
    val bottomAppBarConnection = remember {
        BottomFabScrollConnection { bottomHeightByAppBar.value = it.dp }
    }
    // The controller is created once and captures vm, so the filter choices it reports go straight
    // to vm.updateSelectedFilters.
    val behaviorFilterContainer = remember {
        FilterController(
            selectedFiltersListener = { vm.updateSelectedFilters(it) }
        ).apply {
            setOnFilterTypeClickListener { filterType ->
                when (filterType) {
                    is FilterType.DoctorEventStatus -> {
                        // Reads vm.uiState.value rather than the captured uiState, because this
                        // remembered lambda would otherwise keep the state from the first
                        // composition. The result is true only when an entry with the
                        // DOCTOR_EVENT_STATUS key exists and its value is true; a missing entry or
                        // a null value gives false.
                        val isSelected = vm.uiState.value.pageFilter.selectedFilters.firstOrNull {
                            it.key == FilterDataV6.Key.DOCTOR_EVENT_STATUS
                        }?.value == true
                        EventTracker.shared.sendAskDoctorFilterButtonSelect(isSelected, "의사찾기")
                    }
                    else -> {}
                }
            }
        }
    }
    // All three connections sit above the list, so one drag gesture drives both headers and the
    // button offset together.
    Box(
        modifier = Modifier
            .background(MaterialTheme.babiColorScheme.containerCommon1)
            .nestedScroll(exitUntilCollapsedScrollIntegrationLayer)
            .nestedScroll(enterAlways)
            .nestedScroll(bottomAppBarConnection),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (uiState.pageState.showsCategories) {
                CollapsingHeaderBox(
                    modifiedHeight = exitUntilCollapsedScrollIntegrationLayer.modifiedHeightDp,
                    lazyListState,
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The view model updates the category and passes only a non-null result on
                        // to the listener. The header is then expanded.
                        Categories(uiState) {
                            vm.updateCurrentCategory(it) { category ->
                                category?.let { onCategoriesChangeListener?.onCategoryChanged(it) }
                            }
                            exitUntilCollapsedScrollIntegrationLayer.expand()
                        }
                        SubCategories(uiState) {
                            // The index comes from the same null-filtered list that SubCategories
                            // builds its tabs from, so tab positions and list positions line up.
                            vm.navigate {
                                NavHelper.goSubCategoryDoctor(
                                    AppServiceType.Type.SURGERY,
                                    uiState.pageCategory.subCategories.filterNotNull()[it] as Category,
                                    uiState.pageCategory.currentCategory?.id
                                )
                            }
                        }
                    }
                }
            }
            if (uiState.pageState.showsFilterContainer) {
                CollapsingHeaderBox(
                    modifiedHeight = enterAlways.modifiedHeightDp,
                    lazyListState,
                ) {
                    // A tab click is turned into the filter the tab came from and handed to the
                    // controller. Its result returns through the selectedFiltersListener above.
                    Filters(uiState) { _, filterType ->
                        behaviorFilterContainer.clickFilter(
                            context,
                            filterType,
                            uiState.pageFilter.allFilters,
                            uiState.pageFilter.selectedFilters,
                            uiState.pageFilter.selectedFilters
                        )
                    }
                }
            }
            // Both connections are passed in so that a pull-to-refresh can expand both headers.
            Doctors(lazyListState, vm, exitUntilCollapsedScrollIntegrationLayer, enterAlways)
        }
        // The map button is shown only when the screen was opened from main, and it is drawn over
        // the column at the bottom center.
        if (uiState.pageState.isFromMain) {
            Box(
                modifier = Modifier.align(Alignment.BottomCenter),
            ) {
                FloatingButton(vm, uiState, bottomHeightByAppBar)
            }
        }
    }
    // Collection uses the flow as transformed by sideEffects when that is given, otherwise the raw
    // flow. flowWithLifecycle collects only while the owner is at least STARTED, and
    // rememberCoroutineScope cancels the collection when this composable leaves composition.
    OldScreenSideEffect(vm) {
        subscribeUpdate()
        fetchFavoriteCategories()
        (sideEffects?.invoke(sendEventTracker) ?: sendEventTracker).flowWithLifecycle(lifecycle.lifecycle)
            .filterNotNull().onEach {
                // Null emissions are dropped by filterNotNull, so only real tracking callbacks
                // run.
                it()
            }.launchIn(scope)
    }
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        lifecycle.lifecycleScope.launch {
            // lastOrNull suspends until the flow completes and then invokes its final callback, if
            // any. This path uses the untransformed vm flow, not the sideEffects version.
            vm.sendEventTracker.lastOrNull()
                ?.invoke()
        }
    }
}

@Composable
private fun Doctors(
    lazyListState: LazyListState,
    vm: DoctorSurgeryComposeViewModel,
    exitUntilCollapsedScrollIntegrationLayer: ExitUntilCollapsedScrollConnection,
    enterAlways: EnterAlwaysScrollConnection
) {
    // dataListState is read with .value during composition, so a change to the list state
    // recomposes this list.
    DataListView(
        modifier = Modifier.fillMaxSize(),
        viewModel = vm,
        listState = lazyListState,
        refreshState = vm.composeRefreshState,
        dataListState = vm.dataListState.value,
        emptyItems = listOf(
            EmptyItem.EmptyIcon(),
            EmptyItem.EmptyTitle(title = R.string.no_doctor_result),
        ),
        onRefresh = remember(exitUntilCollapsedScrollIntegrationLayer, enterAlways) {
            {
                // Both headers are expanded on refresh so they are fully visible again at the top
                // of the reloaded list.
                exitUntilCollapsedScrollIntegrationLayer.expand()
                enterAlways.expand()
            }
        }
    )
}

@Composable
private fun Filters(
    uiState: DoctorSurgeryComposeViewModel.UIState,
    onFilterClick: (Int, FilterType) -> Unit
) {
    // The tab bar draws the tab types; a click hands on the filter the tab was made from.
    val tabs = remember(uiState.pageFilter.allFilters) {
        // Filters whose toTabFilterType is null are dropped, so a tab position indexes this pair
        // list and not allFilters. For example, with [A, B, C] where B maps to null, the tabs are
        // [A', C'] and position 1 hands on C. The list is rebuilt only when allFilters changes.
        uiState.pageFilter.allFilters.mapNotNull { filter -> filter.toTabFilterType()?.let { it to filter } }
    }
    FiltersTabItemComponent(
        tabs = tabs.map { it.first },
        selectedFilters = uiState.pageFilter.selectedFilters,
        onTabClick = { position, _ -> onFilterClick(position, tabs[position].second) }
    )
}

@Composable
private fun Categories(
    uiState: DoctorSurgeryComposeViewModel.UIState,
    onCategoryClick: (Int) -> Unit
) {
    // Every category tab uses the same surgery label color, and the highlighted tab follows
    // currentCategoryIndex from state.
    CategoriesTabItemComponent(
        tabs = uiState.pageCategory.categories.map {
            it.toCategoriesTabItem(MaterialTheme.babiColorScheme.labelPlasticSurgery9)
        },
        selectedTabIndex = uiState.pageCategory.currentCategoryIndex,
        onTabClick = onCategoryClick
    )
}

@Composable
private fun SubCategories(
    uiState: DoctorSurgeryComposeViewModel.UIState,
    onSubCategoryClick: (Int) -> Unit
) {
    // Only an empty list hides the bar. A list holding only nulls passes this check and renders
    // zero tabs.
    if (uiState.pageCategory.subCategories.isEmpty()) return
    SubCategoriesTabItemComponent(
        tabs = uiState.pageCategory.subCategories.filterNotNull().map {
            // A subcategory with a null name is shown as an empty label.
            SubCategoriesTabItem(text = it.name ?: "")
        },
        onTabClick = onSubCategoryClick
    )
}

@Composable
private fun FloatingButton(
    vm: DoctorSurgeryComposeViewModel,
    uiState: DoctorSurgeryComposeViewModel.UIState,
    bottomHeightByAppBar: MutableState<Dp>
) {
    // The box receives the Dp state written by the bottom scroll connection, which is how the
    // button follows the scroll.
    BottomFabBox(
        modifiedHeight = bottomHeightByAppBar,
    ) {
        // There is a single button. Its click first sends a tracking event with the current
        // category name, or an empty string when none is selected, and then navigates.
        val list = listOf(
            FabButton(
                onClick = {
                    EventTracker.shared.sendClickHospitalMapButton(
                        "의사",
                        uiState.pageCategory.currentCategory?.name ?: ""
                    )
                    vm.navigate {
                        // The query is appended with "&", so it is added to the parameters already
                        // in hospitalsMap. The location-agreement value is read at click time, not
                        // at composition.
                        NavHelper.goUserSessionWebView(
                            url = WebUrlHelper.hospitalsMap +
                                    "&service=SURGERY&entry=doctor&acceptance=${SessionHelper.getLocationAccessAgreed()}&title=지도로 병원 탐색"
                        )
                    }
                },
                text = "지도 탐색",
                icon = R.drawable.ic_map_picker_sm
            )
        )
        Box(
            modifier = Modifier
                .wrapContentSize()
                .padding(bottom = 20.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The wrapping box adds 20.dp of padding below the button row.
            FabButtonUnitComponent(
                fabList = list,
            )
        }
    }
}
