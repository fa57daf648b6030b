package com.ixverel.beautyplastic.fragment.event

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.etc.OnCategoryChangedListener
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
import com.ixverel.beautyplastic.compose.component.unit.FabButton
import com.ixverel.beautyplastic.compose.component.unit.FabButtonUnitComponent
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyComponent
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.event.EventTreatmentsComposeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import rx.subjects.BehaviorSubject

@Composable
fun EventTreatmentsScreen(
    model: EventTreatmentsComposeViewModel? = viewModel(),
    listState: LazyListState,
    receivedScheme: MutableStateFlow<String?>,
    showCategoriesTabs: Boolean = true,
    showBottomFab: Boolean = true,
    dialogPickFilters: List<FilterDataV6>? = emptyList(),
    customAmplitudeEventCondition: BehaviorSubject<Boolean>
) {
    // With no view model the screen renders nothing and starts none of the subscriptions or
    // collectors below.
    val vm = model ?: return

    val eventCategories by vm.eventCategories.collectAsState()
    val filters by vm.allFilters.collectAsState()
    val eventUiState by vm.eventUiState.collectAsState()

    val context = LocalContext.current

    val filterController = FilterController { updated ->
        vm.notifySelectedFilters(updated)
    }

    // This starts at the first tab. Tab clicks, a received scheme and favorite refreshes all
    // change it.
    var currentCategoryIndex by remember { mutableIntStateOf(0) }

    val exitUntilCollapsedScrollBehavior = remember { ExitUntilCollapsedScrollConnection(listState) }
    // The state object is remembered once, so writes here and in onRefresh reach the same height
    // the scroll connection updates.
    val collapsingContentHeight = remember { exitUntilCollapsedScrollBehavior.modifiedHeightDp }

    val enterAlwaysScrollBehavior = remember { EnterAlwaysScrollConnection() }
    val virtualContentHeight = remember { enterAlwaysScrollBehavior.modifiedHeightDp }

    val fabHeight = remember {
        mutableStateOf(0.dp)
    }
    val bottomFabScrollBehavior = remember {
        // The connection reports an Int, which becomes the dp height of the FAB box.
        BottomFabScrollConnection { fabHeight.value = it.dp }
    }

    // Selects the tab and expands all collapsed headers again
    fun changeCurrentCategoryState(position: Int) {
        currentCategoryIndex = position
        // Int.MAX_VALUE as a float is about 2.147e9 dp, far above any header height. Writing it to
        // each shared height state is how these boxes are told to show fully again.
        collapsingContentHeight.value = (Int.MAX_VALUE).toFloat().dp
        virtualContentHeight.value = (Int.MAX_VALUE).toFloat().dp
        fabHeight.value = (Int.MAX_VALUE).toFloat().dp
    }

    // The listener and the callback run only when selectCategory returns a category. An unknown
    // index changes neither the tab index nor the headers. The context is notified only if it
    // implements OnCategoryChangedListener.
    fun selectCategoriesTab(index: Int, callback: () -> Unit) {
        vm.selectCategory(index)?.let { category ->
            (context as? OnCategoryChangedListener)?.onCategoryChanged(category)
            callback()
        }
    }

    // All three connections see the same child scroll, and the modifier order decides which one is
    // offered the scroll first.
    Box(
        modifier = Modifier
            .nestedScroll(exitUntilCollapsedScrollBehavior)
            .nestedScroll(enterAlwaysScrollBehavior)
            .nestedScroll(bottomFabScrollBehavior),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CollapsingHeaderBox(collapsingContentHeight) {
                Column {
                    if (showCategoriesTabs) {
                        CategoriesTabItemComponent(
                            list = eventCategories.map { item ->
                                CategoriesTabItem(
                                    label = item.name.orEmpty(),
                                    imageUrl = item.imageUrl.orEmpty(),
                                    labelColor = MaterialTheme.babiColorScheme.labelSkinTreatment9,
                                    isSelected = item.isFavorite,
                                    badgeLabel = item.badge?.text ?: item.title,
                                    badgeTextColor = item.badge?.composeTextColor,
                                    badgeBgColor = item.badge?.composeBgColor ?: MaterialTheme.babiColorScheme.containerSkinTreatment9,
                                    badgeIconImageUrl = item.badge?.icon
                                )
                            },
                            currentTabIndex = currentCategoryIndex,
                            onClick = { index ->
                                selectCategoriesTab(index) {
                                    changeCurrentCategoryState(index)
                                }
                            }
                        )
                    }
                    // The sub-category row appears only when the current category has a non-empty
                    // sub-category list.
                    eventUiState.currentCategory?.subCategories?.let { list ->
                        if (list.isNotEmpty()) {
                            SubCategoriesTabItemComponent(
                                list = list.filterNotNull().map { item ->
                                    SubCategoriesTabItem(item.name.orEmpty())
                                },
                                onClick = { index ->
                                    list.filterNotNull().getOrNull(index)?.let { subCategory ->
                                        vm.selectSubCategory(
                                            eventCategories,
                                            eventUiState.currentCategory,
                                            subCategory,
                                            dialogPickFilters
                                        )
                                        (context as? OnCategoryChangedListener)?.onCategoryChanged(subCategory)
                                    }
                                }
                            )
                        }
                    }
                }
            }
            CollapsingHeaderBox(virtualContentHeight) {
                // The snapshot read here is what the filter click passes on as the current
                // selection.
                val selectedFilters = eventUiState.selectedFilters
                FiltersTabItemComponent(
                    list = filters,
                    selected = selectedFilters,
                    onClick = { filter ->
                        filterController.onClickFilter(
                            context,
                            filters,
                            selectedFilters,
                            filter,
                            vm::notifySelectedFilters
                        )
                    }
                )
            }
            DataListView(
                viewModel = vm,
                listState = listState,
                refreshState = vm.composeRefreshState,
                emptyList = listOf(
                    EmptyComponent.EmptyIcon(),
                    EmptyComponent.EmptyTitle(R.string.no_event_result),
                ),
                shimmerListState = vm.dataListState.value,
                onRefresh = {
                    collapsingContentHeight.value = (Int.MAX_VALUE).toFloat().dp
                    virtualContentHeight.value = (Int.MAX_VALUE).toFloat().dp
                }
            )
        }

        Box(
            modifier = Modifier.align(Alignment.BottomCenter),
            contentAlignment = Alignment.TopStart
        ) {
            BottomFabBox(fabHeight) {
                // The recent-events button is always present.
                val list = mutableListOf(
                    FabButton(
                        onClick = {
                            vm.showRecentEvents()
                        },
                        text = "최근 조회",
                        icon = R.drawable.ic_recent_event_wh_xs
                    )
                )

                if (showBottomFab) {
                    val currentCategory = eventUiState.currentCategory
                    // The map button is shown only when bottom FABs are enabled and either no
                    // category is selected or it is not a prepayment event.
                    if (currentCategory == null || !currentCategory.isPrepaymentEvent) {
                        list.add(
                            FabButton(
                                onClick = {
                                    vm.showEventMap()
                                },
                                text = "지도 탐색",
                                icon = R.drawable.ic_map_picker_wh_xs
                            )
                        )
                    }
                }

                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(bottom = 20.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    FabButtonUnitComponent(
                        list = list
                    )
                }
            }
        }
    }

    ScreenSideEffect(vm) {
        subscribeUpdate()
        subscribeForm()
        subscribeUserFavoriteRegionChanged()
        // The scheme is applied only in the completion callback, after the categories exist to
        // look it up in.
        fetchEventTreatmentsCategories {
            selectCategoryByScheme(receivedScheme.value)
        }
        AppServiceType.favoriteCategoriesChanged
            .asObservable()
            .subscribe {
                // The returned index replaces the tab position, so the highlighted tab follows the
                // refreshed favorites.
                currentCategoryIndex = refreshFavoriteCategories()
            }
            .addDisposable(compositeSubscription)
        filterController.setOnFilterTypeClickListener {
            showFiltersBottomSheet(it)
        }
        filterController.setChangedFiltersBottomSheet {
            notifyChangedFiltersBottomSheet(it)
        }
    }

    val lifecycleScope = LocalLifecycleOwner.current.lifecycleScope

    // These jobs run in the lifecycle owner's scope, not the effect's, so they outlive this
    // composable leaving composition and stop only when that scope is cancelled. The Unit key
    // starts them once per entry into composition.
    LaunchedEffect(Unit) {
        // The main dispatcher is used because the collector writes Compose state and calls the
        // context listener.
        lifecycleScope.launch(Dispatchers.Main) {
            // A StateFlow replays its current value first, so a scheme set before this point is
            // still handled. An equal value set again is not re-emitted, and a null or unmatched
            // scheme is skipped.
            receivedScheme.collect { scheme ->
                val index = vm.findCategoryIndex(scheme) ?: return@collect
                selectCategoriesTab(index) {
                    changeCurrentCategoryState(index)
                }
            }
        }
        lifecycleScope.launch {
            vm.collectCategoryAmplitudeEvent(customAmplitudeEventCondition)
        }
        lifecycleScope.launch {
            vm.collectFilterAmplitudeEvent(customAmplitudeEventCondition)
        }
    }
}
