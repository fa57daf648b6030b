/*
 * Shows the surgery-service hospital list: a collapsible category header and a collapsible filter
 * header sit above a paged list, with an optional map button over the bottom. The UI state from
 * `viewModel.hospitalUiState` decides which parts appear. Clicks go back into the view model
 * through `updateCurrentCategory`, `updateSelectedFilters` and `navigate`. Three remembered scroll
 * connections share the list's scroll: `ex` drives the category header, `en` drives the filter
 * header, and `bottomFab` feeds the button's height. Event-tracking lambdas arrive through the
 * view model's `sendEventTracker` flow and run as they are collected, and again on each resume.
 */
package com.ixverel.beautyplastic.compose.doctor_hospital.hospital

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
import com.ixverel.beautyplastic.compose.list.EmptyComponent
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.WebUrlHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.LifecycleEventEffect
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.HospitalSurgeryComposeViewModel
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.HospitalSurgeryComposeViewModel.HospitalSurgeryUiState.PageCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Entry composable. The optional `sendEventTracker` parameter lets a caller transform the view
 * model's tracker flow; when it is null, the view model's own flow is collected unchanged.
 */
@Composable
fun HospitalSurgeryListScreen(
    viewModel: HospitalSurgeryComposeViewModel?,
    lazyListState: LazyListState = rememberLazyListState(),
    changedListener: OnCategoryChangedListener?,
    sendEventTracker: ((Flow<(() -> Unit)?>) -> Flow<(() -> Unit)?>)? = null
) {
    // Returns before any `remember` call, so while the view model is null the screen composes
    // nothing and holds no state.
    viewModel ?: return
    val context = LocalContext.current

    // 이벤트 감지
    val ex = remember { ExitUntilCollapsedScrollConnection(state = lazyListState) }
    // `en` takes no list state, unlike `ex`. Both are remembered once, so their `modifiedHeightDp`
    // values survive recomposition and are read by the two `CollapsingHeaderBox` calls below.
    val en = remember { EnterAlwaysScrollConnection() }
    // 하단 FAB 높이
    val bottomFabHeightDp = remember { mutableStateOf(0.dp) }
    // The callback turns the reported numeric height straight into dp. It writes to the same
    // MutableState that is later handed to `HospitalSurgeryFloatingButton`.
    val bottomFab = remember { BottomFabScrollConnection { height -> bottomFabHeightDp.value = height.dp } }

    // Keyed on the view model, so a new view model instance gets a new controller. Selected
    // filters produced by the controller end up in `updateSelectedFilters`.
    val filterController = remember(viewModel) {
        FilterController { filters ->
            viewModel.updateSelectedFilters(filters)
        }
    }

    // Reading `.value` here means any emission of the UI state recomposes the whole screen body.
    val uiState = viewModel.hospitalUiState.collectAsState().value

    // All three connections sit on the Box that wraps the list, so each one sees the list's scroll
    // deltas.
    Box(
        modifier = Modifier
            .background(MaterialTheme.babiColorScheme.containerCommon1)
            .nestedScroll(ex)
            .nestedScroll(en)
            .nestedScroll(bottomFab)
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The category header collapses through `ex` and is composed only while
            // `isShowCategories` is true.
            if (uiState.pageState.isShowCategories) {
                CollapsingHeaderBox(modifiedHeightDp = ex.modifiedHeightDp, lazyListState = lazyListState) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        val pageCategory = uiState.pageCategory
                        // After a tab click, both `ex` and `en` heights are set to
                        // `Int.MAX_VALUE.dp`, so the two headers receive the largest possible
                        // height value.
                        HospitalSurgeryCategories(
                            viewModel = viewModel,
                            pageCategory = pageCategory,
                            changedListener = changedListener,
                            onTabClick = { ex.modifiedHeightDp.value = Int.MAX_VALUE.dp; en.modifiedHeightDp.value = Int.MAX_VALUE.dp },
                        )
                        // The sub-category row is omitted entirely when the list is empty, not
                        // rendered as an empty row.
                        if (uiState.pageCategory.subHospitalCategories.isNotEmpty()) {
                            HospitalSurgerySubCategories(
                                viewModel = viewModel,
                                pageCategory = uiState.pageCategory
                            )
                        }
                    }
                }
            }

            // The filter header and the LaunchedEffect below exist only while
            // `isShowFilterContainer` is true. If the flag turns false and then true again, the
            // effect runs again.
            if (uiState.pageState.isShowFilterContainer) {
                CollapsingHeaderBox(modifiedHeightDp = en.modifiedHeightDp, lazyListState = lazyListState) {
                    val pageFilter = uiState.pageFilter
                    // Filter clicks pass the filter lists captured in this composition to
                    // `filterController.clickFilter`.
                    FiltersTabItemComponent(
                        filters = pageFilter.allFilters,
                        selectedFilters = pageFilter.selectedFilters,
                        onItemClick = { _, item -> filterController.clickFilter(context, item, pageFilter.allFilters, pageFilter.selectedFilters, pageFilter.selectedFilters) }
                    )
                }

                // Keyed on the controller, so the listener is assigned each time the filter container
                // enters composition or the controller changes, not on every recomposition.
                LaunchedEffect(key1 = filterController, block = {
                    filterController.onFilterTypeClickListener = { filter ->
                        if (filter is FilterType.DoctorEventStatus) {
                            // Reads `hospitalUiState.value` when the click happens, not the
                            // captured `uiState`. The effect is keyed only on the controller, so a
                            // captured snapshot would go stale.
                            val find = viewModel.hospitalUiState.value.pageFilter.selectedFilters.find { item -> item.key == FilterDataV6.Key.DOCTOR_EVENT_STATUS }
                            // True only when a `DOCTOR_EVENT_STATUS` entry exists and its value is
                            // exactly `true`; a missing entry or any other value gives false.
                            val eventStateSelect = find?.value == true
                            EventTracker.shared.sendAskDoctorFilterButtonSelect(eventStateSelect, "병원찾기")
                        }
                    }
                })
            }

            // The size comes from `viewModel.dataListState` at composition time. A pivot event
            // gives both headers the same maximum height as a tab click.
            DataListView(
                modifier = Modifier
                    .fillMaxSize(),
                viewModel = viewModel,
                lazyListState = lazyListState,
                dataListState = viewModel.composeRefreshState,
                dataListSize = viewModel.dataListState.value.toInt(),
                emptyComponent = listOf(
                    EmptyComponent.EmptyIcon(),
                    EmptyComponent.EmptyTitle(titleId = R.string.empty_hospital_result_title)
                ),
                enablePivot = true,
                onPivotEvent = { ex.modifiedHeightDp.value = Int.MAX_VALUE.dp; en.modifiedHeightDp.value = Int.MAX_VALUE.dp }
            )
        }

        // The map button is drawn only when `isFromMain` is true, overlaid at the bottom centre of
        // the list rather than placed in the Column.
        if (uiState.pageState.isFromMain) {
            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                HospitalSurgeryFloatingButton(
                    viewModel = viewModel,
                    pageCategory = uiState.pageCategory,
                    bottomFabHeight = bottomFabHeightDp
                )
            }
        }
    }

    // Both the lifecycle owner and the composition-scoped coroutine scope are needed by the
    // tracker collection: `launchIn` stops when the screen leaves composition, and
    // `flowWithLifecycle` collects only while the lifecycle is at least STARTED.
    val lifecycleOwner = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()
    // The block runs with the view model as receiver. So `subscribeFavoriteCategoriesChanged`,
    // `subscribeUpdate` and `this.sendEventTracker` are view model members, while the bare
    // `sendEventTracker` is the composable's parameter. Null emissions are dropped, and each
    // non-null lambda is invoked as it arrives.
    ScreenSideEffect(viewModel) {
        subscribeFavoriteCategoriesChanged()
        subscribeUpdate()
        (sendEventTracker?.invoke(this.sendEventTracker) ?: this.sendEventTracker)
            .flowWithLifecycle(lifecycleOwner.lifecycle)
            .filterNotNull()
            .onEach { it.invoke() }
            .launchIn(coroutineScope)
    }

    // `lastOrNull` collects `sendEventTracker` until it completes and returns its final emission.
    // That lambda runs only if the emission is non-null.
    LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME) {
        lifecycleOwner.lifecycleScope.launch {
            viewModel.sendEventTracker.lastOrNull()?.invoke()
        }
    }
}

/**
 * Maps each hospital category to a tab item with one fixed text colour. The highlighted tab
 * follows `currentCategoryIndex` from the state, not the click.
 */
@Composable
fun HospitalSurgeryCategories(
    viewModel: HospitalSurgeryComposeViewModel,
    pageCategory: PageCategory,
    changedListener: OnCategoryChangedListener?,
    onTabClick: (Int) -> Unit,
) {
    val textColor = MaterialTheme.babiColorScheme.labelPlasticSurgery9
    CategoriesTabItemComponent(
        categories = pageCategory.hospitalCategories.map { c ->
            c.toCategoriesTabItem(textColor = textColor)
        },
        currentIndex = pageCategory.currentCategoryIndex,
        onItemClick = { index ->
            viewModel.updateCurrentCategory(index) { category ->
                if (category != null) {
                    // The listener is told only when the view model's callback supplies a non-null
                    // category. `onTabClick` is called right after `updateCurrentCategory`
                    // returns, whether or not that callback has run.
                    changedListener?.onCategoryChanged(category)
                }
            }
            onTabClick(index)
        },
    )
}

@Composable
fun HospitalSurgerySubCategories(
    viewModel: HospitalSurgeryComposeViewModel,
    pageCategory: PageCategory,
) {
    // Tab positions refer to the list with nulls removed, which is why the click filters nulls
    // again before indexing. For example, `[A, null, B]` shows two tabs, and index 1 picks B.
    SubCategoriesTabItemComponent(
        tabItems = pageCategory.subHospitalCategories.filterNotNull().mapIndexed { _, item ->
            SubCategoriesTabItem(
                name = item.name.orEmpty(),
            )
        },
        onItemClick = { index ->
            viewModel.navigate {
                // `mainCategoryCode` is the current category's id, or null when no current
                // category is set.
                NavHelper.goSubCategoryHospital(
                    serviceType = AppServiceType.Type.SURGERY,
                    category = pageCategory.subHospitalCategories.filterNotNull()[index],
                    mainCategoryCode = pageCategory.currentCategory?.id
                )
            }
        }
    )
}

@Composable
fun HospitalSurgeryFloatingButton(
    viewModel: HospitalSurgeryComposeViewModel,
    pageCategory: PageCategory,
    bottomFabHeight: MutableState<Dp>
) {
    // `BottomFabBox` receives the same height state that the screen's `bottomFab` connection
    // writes.
    BottomFabBox(
        bottomFabHeightDp = bottomFabHeight
    ) {
        // On click, the button first sends a map-button tracking event with the current category
        // name, or an empty string when there is none. It then opens a web view whose URL appends
        // fixed query parameters to `WebUrlHelper.hospitalsMap`.
        // `SessionHelper.locationAccessAgreed` is read at click time, not at composition.
        val fabButtonList = listOf(
            FabButton(
                onClick = {
                    EventTracker.shared.sendClickHospitalMapButton("병원", pageCategory.currentCategory?.name.orEmpty())
                    viewModel.navigate {
                        NavHelper.goUserSessionWebView(
                            url = WebUrlHelper.hospitalsMap + "&service=SURGERY&entry=hospital&acceptance=${SessionHelper.locationAccessAgreed}&title=지도로 병원 탐색",
                        )
                    }
                },
                text = "지도 탐색",
                icon = R.drawable.ic_map_picker_wh_xs
            )
        )
        // Wraps the button to its own size and lifts it 20dp above the bottom edge.
        Box(
            modifier = Modifier
                .wrapContentSize()
                .padding(bottom = 20.dp)
        ) {
            FabButtonUnitComponent(
                fabButtonList = fabButtonList,
            )
        }
    }
}
