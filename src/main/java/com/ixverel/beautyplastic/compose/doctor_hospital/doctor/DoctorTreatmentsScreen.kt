/*
 * Renders a doctor list for the treatments service from the uiState flow of
 * DoctorTreatmentsComposeViewModel, with an optional category header, filter bar and map button.
 * The top composable collects that state and builds three remembered scroll connections: one
 * collapses the category header, one hides and shows the filter bar, and one reports an offset
 * that moves the bottom button. Private composables draw each part and send taps back as model
 * calls or navigation. Side effects call subscribeUpdate and fetchFavoriteCategories, run tracking
 * lambdas from sendEventTracker while the lifecycle allows, and replay the last one on resume.
 */
package com.ixverel.beautyplastic.compose.doctor_hospital.doctor

import androidx.compose.foundation.background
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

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
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.LifecycleEventEffect
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.DoctorTreatmentsComposeViewModel
import navigation.navigate

@Composable
fun DoctorTreatmentsScreen(
    model: DoctorTreatmentsComposeViewModel?,
    state: LazyListState = rememberLazyListState(),
    listener: OnCategoryChangedListener? = null,
    flowTransform: ((Flow<() -> Unit>) -> Flow<() -> Unit>)? = null
) {
    // A null model renders nothing and starts none of the effects below.
    model ?: return

    // Reading value here makes the whole screen recompose on each new uiState emission.
    val uiState = model.uiState.collectAsState().value
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()
    // These remember calls have no keys, so each connection is created once and keeps the
    // LazyListState it was given on first composition.
    val exitScrollConnection = remember { ExitUntilCollapsedScrollConnection(state) }
    val enterConnection = remember { EnterAlwaysScrollConnection() }
    // Written by the bottom FAB connection and read by BottomFabBox inside FloatingButton; the
    // callback turns the reported number straight into Dp, so 24 becomes 24.dp.
    val modifiedHeightDp = remember { mutableStateOf(0.dp) }
    val bottomFabConnection = remember {
        BottomFabScrollConnection(modifiedCallback = { modifiedHeightDp.value = it.dp })
    }
    // Chosen filters go back through model.updateSelectedFilters. The tap listener reads
    // model.uiState.value at click time rather than the captured uiState. isSelected is true only
    // when a selected filter keyed DOCTOR_EVENT_STATUS holds true; a missing key gives null, which
    // counts as false.
    val onClickFilter = remember {
        FilterController(selectedFiltersListener = model::updateSelectedFilters).apply {
            setOnFilterTypeClickListener {
                if (it is FilterType.DoctorEventStatus) {
                    EventTracker.shared.sendAskDoctorFilterButtonSelect(
                        isSelected = model.uiState.value.pageFilter.selectedFilters
                            .firstOrNull { it.key == FilterDataV6.Key.DOCTOR_EVENT_STATUS }
                            ?.value == true,
                        oldFilter = "의사찾기",
                    )
                }
            }
        }
    }

    // All three connections wrap the list below, so each one sees its scroll deltas.
    Box(
        modifier = Modifier
            .background(color = MaterialTheme.babiColorScheme.containerCommon1)
            .nestedScroll(exitScrollConnection)
            .nestedScroll(enterConnection)
            .nestedScroll(bottomFabConnection)
    ) {
        Column {
            if (uiState.pageState.showsCategories) {
                // The header height comes from exitScrollConnection, which holds the same list
                // state as the Doctors list.
                CollapsingHeaderBox(exitScrollConnection.modifiedHeightDp, state) {
                    Column {
                        Categories(uiState) {
                            // The listener is told only when the model passes back a non-null
                            // category, and the header is expanded again after every category tap.
                            model.updateCurrentCategory(it) { category ->
                                category?.let { listener?.onCategoryChanged(it) }
                            }
                            exitScrollConnection.expand()
                        }
                        SubCategories(uiState) {
                            // The tapped index counts only non-null entries, which matches
                            // SubCategories because it drops nulls the same way; for [A, null, B],
                            // tab 1 opens B.
                            model.navigate {
                                NavHelper.goSubCategoryDoctor(
                                    AppServiceType.Type.TREATMENTS,
                                    uiState.pageCategory.subCategories.filterNotNull()[it],
                                    uiState.pageCategory.currentCategory?.id,
                                )
                            }
                        }
                    }
                }
            }

            if (uiState.pageState.showsFilterContainer) {
                CollapsingHeaderBox(enterConnection.modifiedHeightDp, state) {
                    // The tab position is not used, and the full selected list is passed as both
                    // the all-selected and the visible-selected filters.
                    Filters(uiState) { pos, filterType ->
                        onClickFilter.clickFilter(
                            context = context,
                            filterType = filterType,
                            allFilters = uiState.pageFilter.allFilters,
                            allSelectedFilters = uiState.pageFilter.selectedFilters,
                            visibleSelectedFilters = uiState.pageFilter.selectedFilters,
                        )
                    }
                }
            }

            Doctors(
                state = state,
                model = model,
                exitScrollConnection = exitScrollConnection,
                enterConnection = enterConnection,
            )
        }

        // The map button appears only when the screen is opened from main and is anchored to the
        // bottom centre.
        if (uiState.pageState.isFromMain) {
            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                FloatingButton(model, uiState, modifiedHeightDp)
            }
        }
    }

    // flowTransform, when given, wraps sendEventTracker before collection. flowWithLifecycle runs
    // collection only while the lifecycle is at least STARTED, and null emissions are dropped.
    // Each remaining lambda is invoked, and the job lives in the composition scope, so it ends
    // when the screen leaves composition.
    OldScreenSideEffect(
        viewModel = model,
        onScreenSideEffect = {
            subscribeUpdate()
            fetchFavoriteCategories()
            (flowTransform?.invoke(sendEventTracker) ?: sendEventTracker)
                .flowWithLifecycle(lifecycleOwner.lifecycle)
                .filterNotNull()
                .onEach { it.invoke() }
                .launchIn(coroutineScope)
        },
    )

    // On each resume this collects model.sendEventTracker directly, without flowTransform.
    // lastOrNull invokes nothing until that flow completes, and nothing at all if it emitted no
    // lambda.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        lifecycleOwner.lifecycleScope.launch {
            model.sendEventTracker.lastOrNull()?.invoke()
        }
    }
}

/**
 * Every category tab gets the same skin-treatment label colour, and currentCategoryIndex from
 * state marks the selected tab.
 */
@Composable
private fun Categories(
    state: DoctorTreatmentsComposeViewModel.UIState,
    onCategoryClick: (Int) -> Unit,
) {
    val categoryItems = state.pageCategory.categories
        .map { it.toCategoriesTabItem(MaterialTheme.babiColorScheme.labelSkinTreatment9) }
    CategoriesTabItemComponent(
        tabs = categoryItems,
        selectedTabIndex = state.pageCategory.currentCategoryIndex,
        onTabClick = onCategoryClick,
    )
}

@Composable
private fun SubCategories(
    state: DoctorTreatmentsComposeViewModel.UIState,
    onSubCategoryClick: (Int) -> Unit,
) {
    val subCategories = state.pageCategory.subCategories
    // Only an empty list skips the row; a list holding only nulls still draws a tab component with
    // no tabs.
    if (subCategories.isEmpty()) return

    // A sub-category with a null name shows an empty label.
    val subCategoryItems = subCategories.filterNotNull().map { SubCategoriesTabItem(it.name ?: "") }
    SubCategoriesTabItemComponent(
        tabs = subCategoryItems,
        onTabClick = onSubCategoryClick,
    )
}

@Composable
private fun Filters(
    state: DoctorTreatmentsComposeViewModel.UIState,
    onFilterClick: (Int, FilterType) -> Unit,
) {
    // The tab bar draws the tab types; a click hands on the filter the tab was made from.
    val tabs = remember(state.pageFilter.allFilters) {
        // Filters without a tab type are dropped, so positions index this pairing list and not
        // allFilters. For [X without a tab, Y], tapping tab 0 passes Y. The list is rebuilt only
        // when allFilters changes.
        state.pageFilter.allFilters.mapNotNull { filter -> filter.toTabFilterType()?.let { it to filter } }
    }
    FiltersTabItemComponent(
        tabs = tabs.map { it.first },
        selectedFilters = state.pageFilter.selectedFilters,
        onTabClick = { position, _ -> onFilterClick(position, tabs[position].second) },
    )
}

/**
 * Shows a one-entry FAB menu inside BottomFabBox, which is offset by the height the scroll
 * connection reports.
 */
@Composable
private fun FloatingButton(
    model: DoctorTreatmentsComposeViewModel,
    uiState: DoctorTreatmentsComposeViewModel.UIState,
    modifiedHeightDp: MutableState<Dp>
) {
    BottomFabBox(
        modifiedHeight = modifiedHeightDp,
    ) {
        val fabMenu = listOf(
            FabButton(
                text = "지도 탐색",
                icon = R.drawable.ic_map_picker_sm,
                onClick = {
                    val categoryName = uiState.pageCategory.currentCategory?.name ?: ""
                    EventTracker.shared.sendClickHospitalMapButton("의사", categoryName)
                    model.navigate {
                        // Each parameter starts with an ampersand and is appended to
                        // WebUrlHelper.hospitalsMap. The location-consent value is read from
                        // SessionHelper at click time, not at composition.
                        NavHelper.goUserSessionWebView(
                            url = "${WebUrlHelper.hospitalsMap}&service=TREATMENTS" +
                                    "&entry=doctor" +
                                    "&acceptance=${SessionHelper.getLocationAccessAgreed()}" +
                                    "&title=지도로 병원 탐색"
                        )
                    }
                }
            )
        )

        Box(
            modifier = Modifier
                .wrapContentSize()
                .padding(bottom = 20.dp),
        ) {
            FabButtonUnitComponent(fabMenu)
        }
    }
}

@Composable
private fun Doctors(
    state: LazyListState,
    model: DoctorTreatmentsComposeViewModel,
    exitScrollConnection: ExitUntilCollapsedScrollConnection,
    enterConnection: EnterAlwaysScrollConnection,
) {
    // Shown by DataListView when the list is empty: an icon and the no-doctor-result string.
    val noExistDataView = listOf(EmptyItem.EmptyIcon(), EmptyItem.EmptyTitle(R.string.no_doctor_result))
    // Keyed on both connections so the callback follows them if they are replaced. On refresh both
    // headers are expanded again.
    val onShowDataView = remember(exitScrollConnection, enterConnection) {
        {
            exitScrollConnection.expand()
            enterConnection.expand()
        }
    }

    // Pull-to-refresh is on, and its callback is the remembered expand lambda, so a refresh also
    // reopens both headers. The list's data comes from model.dataListState.value as read during
    // this composition.
    DataListView(
        modifier = Modifier.fillMaxSize(),
        viewModel = model,
        lazyListState = state,
        composeRefreshState = model.composeRefreshState,
        dataListState = model.dataListState.value,
        emptyItems = noExistDataView,
        refreshable = true,
        onRefresh = onShowDataView,
    )
}
