/*
 * Builds the doctor list screen, with category tabs and a collapsible filter bar above a data
 * list, and a map FAB at the bottom when the page is opened from main. It collects UI state from
 * three view models with lifecycle awareness. LaunchedEffects pass category and filter changes
 * from CategoryViewModel and FilterViewModel into DoctorListViewModel, which drives the list. The
 * list feeds its scroll to both top-bar scroll behaviors and to the FAB scroll connection. A
 * refresh, or a scroll to index 0, expands the bars again, and lambdas sent on the view model's
 * channel are run while the lifecycle is at least STARTED.
 */
package com.ixverel.beautyplastic.compose.doctor_hospital.doctor

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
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
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component._etc.LazyListScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.BottomBehaviorBox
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
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.DoctorListViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import app.navigation2.AppNavigator as NavigationScope
import navigation.navigate

/**
 * listState defaults to a list remembered at index 0, offset 0. When dataListSourceProvider is
 * given, it receives viewModel.channel and returns the flow that is actually collected. When it is
 * null, the channel is collected as it is.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DoctorScreen(
    categoryViewModel: CategoryViewModel,
    viewModel: DoctorListViewModel,
    filterViewModel: FilterViewModel,
    listState: LazyListState = rememberLazyListState(0, 0),
    dataListSourceProvider: ((Flow<() -> Unit>) -> Flow<() -> Unit>)? = null
) {
    // exitUntilCollapsed hides the category tabs as content scrolls and shows them again only when
    // the list comes back to its top. enterAlways, used for the filter bar, shows the bar again as
    // soon as the user scrolls back.
    val categoryScrollBehavior: TopAppBarScrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    val filterScrollBehavior: TopAppBarScrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    // This connection follows listState scrolling, and its visibleState decides whether
    // FloatingButton is shown.
    val scrollConnection = rememberBottomFabScrollConnection(listViewState = listState)

    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    val coroutineScope = rememberCoroutineScope()

    // Collection pauses while the lifecycle is below STARTED. Each delegated read recomposes the
    // screen when its flow emits a new value.
    val categoryState by categoryViewModel.uiState.collectAsStateWithLifecycle()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val filterState by filterViewModel.uiState.collectAsStateWithLifecycle()

    /** 서브 카테고리 변경 시 -> categoryViewModel -> viewModel */
    LaunchedEffect(categoryState.categories, categoryState.selectedCategories) {
        // The effect is keyed on both the category list and the selection, so a reload of
        // categories sends the current selection again, even if the selection did not change.
        viewModel.setSelectedCategory(categoryState.selectedCategories)
    }

    /** 필터타입 변경 시 -> filterViewModel -> viewModel */
    LaunchedEffect(filterState.filtersVersion) {
        // The effect is keyed on filtersVersion, not allFilters, so the filter types are pushed
        // only when the version changes.
        viewModel.setSelectedFilterTypes(filterState.allFilters)
    }

    /** 필터 리스트 변경 시 -> filterViewModel -> viewModel */
    LaunchedEffect(filterState.selectedFilters) {
        // This effect runs on the first composition and then whenever selectedFilters changes by
        // equality.
        viewModel.setCurrentFilters(filterState.selectedFilters)
    }

    Box(
        modifier = Modifier
            .background(SemanticColorToken.Container.Neutral.inverse),
    ) {
        // The list's listModifier chains three nestedScroll connections, so each scroll delta on
        // the list reaches the category behavior, the filter behavior and the FAB connection.
        // onRefresh calls launchScrollEffects so that a pull-to-refresh shows both top areas
        // again.
        Column(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            /** 상단탭 */
            if (uiState.pageState.showsCategories) {
                // The callback receives a map from CategoryLevel to the selected index, and that
                // map is passed on to CategoryViewModel.
                CategoryTabItemComponent(
                    categoryState.categories,
                    categoryState.selectedIndices,
                    { /** 카테고리 레벨별 인덱스 선택  */ categoryIndex ->
                        onCategorySelected(
                            categoryViewModel,
                            categoryIndex
                        )
                    },
                    categoryScrollBehavior
                )
            }

            /** 필터 바 */
            if (uiState.pageState.showsFilterContainer) {
                // The filter bar's height follows filterScrollBehavior, so it collapses and
                // expands with list scrolling.
                CollapseContainerItem(scrollBehavior = filterScrollBehavior) {
                    FiltersTabItemComponent(
                        filterState.allFilters,
                        filterState.selectedFilters,
                        { filterIndex, filterType ->
                            onFilterSelected(
                                filterViewModel,
                                context,
                                filterIndex,
                                filterType
                            )
                        }
                    )
                }
            }

            /** 메인 영역 View */
            DataListView(
                modifier = Modifier.fillMaxSize(),
                viewModel = viewModel,
                state = listState,
                emptyItems = listOf(
                    EmptyItem.EmptyIcon(),
                    EmptyItem.EmptyTitle(title = R.string.empty_doctor_list)
                ),
                onRefresh = {
                    launchScrollEffects(coroutineScope, categoryScrollBehavior, filterScrollBehavior, scrollConnection)
                },
                dataListState = viewModel.totalCount.value,
                listModifier = Modifier
                    .nestedScroll(categoryScrollBehavior.nestedScrollConnection)
                    .nestedScroll(filterScrollBehavior.nestedScrollConnection)
                    .nestedScroll(scrollConnection)
            )
        }

        /** 스크롤 FAB */
        if (uiState.pageState.isFromMain) {
            // This overlay is drawn over the Column, aligned bottom-centre, and it exists only
            // when pageState.isFromMain is true.
            Box(Modifier.align(Alignment.BottomCenter)) {
                FloatingButton(
                    visibleState = scrollConnection.visibleState
                ) {
                    // The web view URL is built from the survey URL plus the service type name,
                    // entry=doctor, the stored location-access agreement and a title parameter.
                    viewModel.navigate {
                        NavigationScope.goUserSessionWebView(
                            url = "${UrlConstants.INSTANCE.getSurveyUrl()}&service=${viewModel.serviceType.name}&entry=doctor&acceptance=${SessionHelper.getLocationAccessAgreed()}&title=지도로 병원 탐색"
                        )
                    }
                }
            }
        }
    }

    OldScreenSideEffect(filterViewModel)

    OldScreenSideEffect(viewModel) {
        // The unqualified subscribeUpdate and scrollIndexFlow are resolved on the block's
        // receiver.
        subscribeUpdate()

        // Collection runs in the remembered coroutine scope, so it stops when DoctorScreen leaves
        // composition.
        scrollIndexFlow
            .onEach {
                // scrollToItem jumps without animation. For index 0, each bar is expanded in its
                // own coroutine, so neither expansion waits for the other.
                listState.scrollToItem(it, 0)
                // 첫 아이템으로 이동하면 상단 영역을 펼침
                if (it == 0) {
                    coroutineScope.launch {
                        categoryScrollBehavior.expand()
                    }
                    coroutineScope.launch {
                        filterScrollBehavior.expand()
                    }
                }
            }
            .launchIn(coroutineScope)
    }

    /** 이벤트 구독 */
    LaunchedEffect(viewModel) {
        // The effect is keyed on viewModel, so a different view model instance cancels the old
        // collection and starts a new one.
        val source = dataListSourceProvider?.invoke(viewModel.channel) ?: viewModel.channel
        // flowWithLifecycle stops collecting below STARTED and re-collects the upstream on return.
        // distinctUntilChanged then drops an item equal to the one just before it, so the same
        // lambda sent twice in a row runs once.
        source
            .flowWithLifecycle(lifecycleOwner.lifecycle)
            .distinctUntilChanged()
            .collect {
                // Each emitted item is a callback, and it runs in the effect's coroutine.
                it.invoke()
            }
    }
}

/** 서브 카테고리 클릭 시 선택 상태 업데이트 */
private fun onCategorySelected(
    categoryViewModel: CategoryViewModel,
    categoryIndices: Map<CategoryLevel, Int>
) {
    // The level-to-index map is forwarded unchanged, so CategoryViewModel decides the resulting
    // selectedCategories that flow back through the effect above.
    categoryViewModel.updateSelectedIndices(categoryIndices)
}

/** 필터 클릭 시 바텀시트 열기 또는 필터 적용 */
private fun onFilterSelected(
    filterViewModel: FilterViewModel,
    context: Context,
    filterIndex: Int,
    filterType: FilterType
) {
    // A ScreenProvider filter opens a bottom sheet through the view model. Every other filter type
    // goes to openFilterSheet, which also needs the Context.
    when(filterType) {
        is FilterType.ScreenProvider -> filterViewModel.openFilterBottomSheet(filterType)
        else -> filterViewModel.openFilterSheet(context, filterType)
    }
}

/** FAB 관련 영역 */
@Composable
private fun FloatingButton(
    visibleState: State<Boolean>,
    onSectionClick: () -> Unit
) {
    // The FAB group is shown or hidden by BottomBehaviorBox according to the Boolean in
    // visibleState, which the scroll connection updates as the list scrolls.
    BottomBehaviorBox(visibleState) {
        // There is a single map-explore button, whose click runs onSectionClick.
        val fabButtons = listOf(FabButton(onSectionClick, "지도 탐색", R.drawable.ic_map))
        Box(
            modifier = Modifier
                .wrapContentSize()
                .padding(bottom = 20.dp)
        ) {
            // The bottom padding keeps the button group 20dp above the screen edge.
            FabButtonUnitComponent(fabButtons)
        }
    }
}

/**
 * Each of the three steps is launched separately in scope, so expanding both bars and resetting
 * the FAB connection run concurrently. A failure in one step does not stop the others from being
 * launched.
 */
@OptIn(ExperimentalMaterial3Api::class)
private fun launchScrollEffects(
    scope: CoroutineScope,
    categoryScrollBehavior: TopAppBarScrollBehavior,
    filterScrollBehavior: TopAppBarScrollBehavior,
    scrollConnection: LazyListScrollConnection,
) {
    scope.launch {
        categoryScrollBehavior.expand()
    }
    scope.launch {
        filterScrollBehavior.expand()
    }
    scope.launch {
        // reset is called on every refresh, after which the FAB visibility depends on new scroll
        // events.
        scrollConnection.reset()
    }
}
