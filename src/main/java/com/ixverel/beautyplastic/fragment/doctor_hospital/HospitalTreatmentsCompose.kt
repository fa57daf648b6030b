/*
 * Builds the hospital treatments screen in Compose. It shows a collapsing header with category and
 * sub-category tabs, an optional filter bar, a result list and, when opened from the main screen,
 * a floating map button. All content is drawn from the view model's hospitalTreatmentsUiState, and
 * tab, filter and button taps are sent back to the view model. Three nested scroll connections on
 * the root Box turn list scrolling into two header heights and a FAB height. Selecting a category
 * or resetting the list sets both header heights to Int.MAX_VALUE dp, and side effects wire up
 * favorite-category refreshes, filter tracking and replay of tracking callbacks.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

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
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.etc.OnCategoryChangedListener
import com.ixverel.beautyplastic.compose.component._etc.BottomFabScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.EnterAlwaysScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.ExitUntilCollapsedScrollConnection
import com.ixverel.beautyplastic.compose.component.item.ui.tab.CategoriesTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.CategoriesTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabItemComponent
import com.ixverel.beautyplastic.compose.component.unit.FabButton
import com.ixverel.beautyplastic.compose.component.unit.FabButtonUnitComponent
import com.ixverel.beautyplastic.compose.component._etc.BottomFabBox
import com.ixverel.beautyplastic.compose.component._etc.CollapsingHeaderBox
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyComponent
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.WebUrlHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.LifecycleEventEffect
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.HospitalTreatmentsComposeViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The caller may supply its own listState to share scroll position, a listener told about category
 * changes, and a transform that wraps the view model's sendEventTracker flow before it is
 * collected.
 */
@Composable
fun HospitalTreatmentsScreen(
    viewModel: HospitalTreatmentsComposeViewModel,
    listState: LazyListState = rememberLazyListState(),
    listener: OnCategoryChangedListener? = null,
    transform: ((Flow<(() -> Unit)?>) -> Flow<(() -> Unit)?>)? = null
) {
    val owner = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // Reading uiState goes through the delegate each time, so lambdas that read it later, such as
    // click handlers and the filter listener, see the state current at that moment, not the state
    // from when they were built.
    val uiState by viewModel.hospitalTreatmentsUiState.collectAsState()

    // remember has no key, so the connection keeps the listState from the first composition even
    // if a different one is passed in later.
    val exitUntilCollapsedScrollBehavior = remember { ExitUntilCollapsedScrollConnection(listState) }
    val enterAlwaysScrollBehavior = remember { EnterAlwaysScrollConnection() }

    // Starts at 0.dp and is written by BottomFabScrollConnection through calculatedHeight, which
    // converts its Int argument to dp; BottomFabBox reads it below.
    val bottomFabHeight = remember { mutableStateOf(0.dp) }
    val bottomFabScrollBehavior = remember {
        BottomFabScrollConnection(
            calculatedHeight = {
                bottomFabHeight.value = it.dp
            },
        )
    }

    // All three connections sit on the Box that holds the list, so scroll events from the list
    // pass through each of them.
    Box(
        modifier = Modifier
            .background(MaterialTheme.babiColorScheme.containerCommon1)
            .nestedScroll(exitUntilCollapsedScrollBehavior)
            .nestedScroll(enterAlwaysScrollBehavior)
            .nestedScroll(bottomFabScrollBehavior),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CollapsingHeaderBox(
                modifierHeightDp = exitUntilCollapsedScrollBehavior.modifiedHeightDp,
                listState = listState,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Null category names and icon URLs become empty strings. The badge text falls
                    // back to item.title when there is no badge, and the badge background falls
                    // back to containerSkinTreatment9.
                    if (uiState.pageState.isShowCategories) {
                        CategoriesTabItemComponent(
                            items = uiState.pageCategory.hospitalCategories.map { item ->
                                CategoriesTabItem(
                                    name = item.name ?: "",
                                    iconUrl = item.imageUrl ?: "",
                                    selectedBgColor = MaterialTheme.babiColorScheme.labelSkinTreatment9,
                                    isFavoriteItem = item.isFavorite,
                                    newItemBadgeText = item.badge?.text ?: item.title,
                                    newItemBadgeColor = item.badge?.composeTextColor,
                                    newItemBadgeBgColor = item.badge?.composeBgColor ?: MaterialTheme.babiColorScheme.containerSkinTreatment9,
                                    newItemBadgeIcon = item.badge?.icon
                                )
                            },
                            selectedIndex = uiState.pageCategory.currentCategoryIndex,
                            onClickCategoryItem = {
                                viewModel.selectCategoriesTab(
                                    index = it,
                                    filterInit = { _, selectedCategory ->
                                        listener?.onCategoryChanged(selectedCategory)
                                        exitUntilCollapsedScrollBehavior.modifiedHeightDp.value = Int.MAX_VALUE.dp
                                        enterAlwaysScrollBehavior.modifiedHeightDp.value = Int.MAX_VALUE.dp
                                    }
                                )
                            },
                        )
                    }
                    // The row is hidden when the list is empty. Null entries are dropped before
                    // mapping, so the tapped index matches the filterNotNull list used in the
                    // click handler.
                    if (uiState.pageCategory.subHospitalCategories.isNotEmpty()) {
                        SubCategoriesTabItemComponent(
                            items = uiState.pageCategory.subHospitalCategories.filterNotNull().map { item ->
                                SubCategoriesTabItem(
                                    name = item.name ?: ""
                                )
                            },
                            onClickCategoryItem = { index ->
                                viewModel.navigate(
                                    body = {
                                        NavHelper.goSubCategoryHospital(
                                            type = AppServiceType.Type.TREATMENTS,
                                            selected = uiState.pageCategory.subHospitalCategories.filterNotNull()[index],
                                            parentId = uiState.pageCategory.currentCategory?.id,
                                        )
                                    }
                                )
                            }
                        )
                    }
                }
            }
            // The filter bar has its own header box, sized by the enter-always connection rather
            // than the exit-until-collapsed one.
            if (uiState.pageState.isShowFilterContainer) {
                CollapsingHeaderBox(
                    modifierHeightDp = enterAlwaysScrollBehavior.modifiedHeightDp,
                    listState = listState,
                ) {
                    FiltersTabItemComponent(
                        dynamicFilters = uiState.pageFilter.allFilters,
                        selectedFilters = uiState.pageFilter.selectedFilters,
                        onClickFilterItem = { _, filterType ->
                            viewModel.filterController.clickFilter(
                                context = context,
                                filterType = filterType,
                                filters = uiState.pageFilter.allFilters,
                                selectedFilters = uiState.pageFilter.selectedFilters,
                                fromSelectedFilters = uiState.pageFilter.selectedFilters,
                            )
                        },
                    )
                }
            }

            // The list shows an icon and the no_hospital_result title when it has no items.
            val emptyComponents = listOf<EmptyComponent>(
                EmptyComponent.EmptyIcon(),
                EmptyComponent.EmptyTitle(R.string.no_hospital_result)
            )

            // Keyed on both connections, so DataListView gets the same lambda across
            // recompositions. The function argument it receives is not called; the lambda only
            // writes the two header heights.
            val exposedResetHeightDp: (() -> Unit) -> Unit = remember(exitUntilCollapsedScrollBehavior, enterAlwaysScrollBehavior) {
                {
                    exitUntilCollapsedScrollBehavior.modifiedHeightDp.value = Int.MAX_VALUE.dp
                    enterAlwaysScrollBehavior.modifiedHeightDp.value = Int.MAX_VALUE.dp
                }
            }

            // totalCount reads viewModel.dataListState.value during composition, so it is the
            // value at the last recomposition.
            DataListView(
                modifier = Modifier.fillMaxSize(),
                viewModel = viewModel,
                listState = listState,
                refreshState = viewModel.composeRefreshState,
                emptyComponents = emptyComponents,
                onReset = exposedResetHeightDp,
                totalCount = viewModel.dataListState.value,
            )
        }
        // The map button only appears when the page was opened from the main screen. It is aligned
        // bottom-center over the list, and BottomFabBox receives the height state updated by the
        // scroll connection.
        if (uiState.pageState.isFromMain) {
            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                BottomFabBox(bottomFabHeight) {
                    Box(
                        modifier = Modifier.wrapContentSize().padding(bottom= 20.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        FabButtonUnitComponent(
                            items = listOf(
                                FabButton(
                                    onClickButton = {
                                        viewModel.navigate(
                                            body = {
                                                NavHelper.goUserSessionWebView(
                                                    title = "${WebUrlHelper.hospitalsMap}&service=TREATMENTS&entry=hospital&acceptance=${SessionHelper.locationAccessAgreed}" +
                                                            "&title=지도로 병원 탐색",
                                                )
                                            }
                                        )

                                        val data = uiState.pageCategory.currentCategory
                                        EventTracker.shared.sendClickHospitalMapButton(
                                            productCategory = "병원",
                                            title = data?.name ?: "",
                                        )
                                    },
                                    buttonTitle = "지도 탐색",
                                    iconDrawable = R.drawable.ic_map_picker_wh_xs,
                                ),
                            )
                        )
                    }
                }
            }
        }

        // The block runs with the view model as receiver, so subscribeUpdate, clearPageCategory,
        // filterController, sendEventTracker and compositeSubscription all resolve against it.
        ScreenSideEffect(viewModel) {
            subscribeUpdate()
            AppServiceType.favoriteCategoriesChanged
                .asObservable()
                .subscribe {
                    // Clearing the page's categories comes before the refetch of favorite
                    // categories. The subscription is added to compositeSubscription so it is
                    // disposed along with the view model's others.
                    clearPageCategory()
                    fetchFavoriteCategories()
                }
                .addDisposable(compositeSubscription)

            // Assigning the listener replaces any earlier one. Only DoctorEventStatus clicks send
            // a tracking event, and every other filter type is ignored.
            filterController.onFilterTypeClickListener = {
                when(it) {
                    is FilterType.DoctorEventStatus -> {
                        // The value is true only when a selected filter with key
                        // DOCTOR_EVENT_STATUS exists and its value equals true. A missing entry or
                        // any other value gives false.
                        val selectValue = uiState.pageFilter.selectedFilters.firstOrNull { it.key == FilterDataV6.Key.DOCTOR_EVENT_STATUS }?.value == true

                        EventTracker.shared.sendAskDoctorFilterButtonSelect(
                            isOn = selectValue,
                            productCategory = "병원찾기"
                        )
                    }
                    else -> {}
                }
            }

            // Without a transform, sendEventTracker is used as is. flowWithLifecycle collects only
            // while the lifecycle is at least STARTED, null emissions are skipped, and collection
            // runs in the composition's scope, so it is cancelled when the screen leaves
            // composition.
            val result = transform?.invoke(sendEventTracker) ?: sendEventTracker
            result.flowWithLifecycle(owner.lifecycle)
                .onEach { if (it != null) it() }
                .launchIn(coroutineScope)
        }

        // On every resume, lastOrNull collects sendEventTracker to completion and invokes only its
        // final emitted callback. Nothing runs if the flow emits nothing, if the final value is
        // null, or until the flow completes.
        LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME) {
            owner.lifecycleScope.launch {
                viewModel.sendEventTracker.lastOrNull()?.invoke()
            }
        }
    }
}
