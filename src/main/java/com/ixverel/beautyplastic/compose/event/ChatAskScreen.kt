/*
 * Builds a screen with a collapsible header over a list of chat questions, and links it to two
 * view models. Filter choices from FilterViewModel are pushed into ChatAskListViewModel, and each
 * change is signalled on an optional channel. Two nested-scroll connections share the list's
 * scroll. Each one drives the offset of a BehaviorBox in the header: one box holds the image and
 * the category tabs, the other holds the filter tabs. Several remembered dp states are shared by
 * the connection and the boxes as their height bounds. Category and filter taps go back to the
 * matching view model.
 */
package com.ixverel.beautyplastic.compose.event

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component._etc.BehaviorBox
import com.ixverel.beautyplastic.compose.component._etc.ExpandableSheetScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.NestedScrollOffset
import com.ixverel.beautyplastic.compose.component.item.ui.tab.CategoriesTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabStyle
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.viewmodel.FilterViewModel
import com.ixverel.beautyplastic.viewmodel.event.ChatAskListViewModel
import app.badge.NavigationBarComponent
import kotlinx.coroutines.flow.MutableSharedFlow

@Composable
fun ChatAskScreen(
    viewModel: ChatAskListViewModel,
    filterViewModel: FilterViewModel,
    channel: MutableSharedFlow<Boolean>? = null
) {
    val context = LocalContext.current

    val listScrollState = rememberLazyListState()

    val topScrollState = rememberScrollState()
    val uiState = viewModel.uiState.collectAsState().value
    val filterUiState by filterViewModel.uiState.collectAsStateWithLifecycle()
    val selectedFilter = filterUiState.selectedFilters

    // Runs on first composition and again whenever the selected filters stop being equal to their
    // last value. On each run it hands them to the list view model and emits true on the channel.
    // tryEmit does not suspend, so if the flow cannot take the value at once, that signal is
    // dropped.
    LaunchedEffect(selectedFilter) {
        viewModel.setCurrentFilters(filterUiState.selectedFilters)
        channel?.tryEmit(true)
    }

    // These three states start at 0.dp. The connection below receives the state objects rather
    // than their values, so it sees later changes. viewHeight is also the first box's maxHeight
    // and listHeaderHeight its minHeight.
    val viewHeight = remember { mutableStateOf(0.dp) }
    val topScrollHeight = remember { mutableStateOf(0.dp) }
    val listHeaderHeight = remember { mutableStateOf(0.dp) }
    // Set to true on every category tap and passed as isChanged to the first box; nothing in this
    // function sets it back to false.
    val isSubCategoriesChanged = remember { mutableStateOf(false) }
    // Remembered without keys, so one instance lives as long as this composition. It shares
    // listScrollState with DataListView and shares the three height states with the first
    // BehaviorBox.
    val expandableSheetScrollConnection = remember {
        ExpandableSheetScrollConnection(listScrollState, viewHeight, topScrollHeight, listHeaderHeight)
    }

    //소분류 컨텐츠 높이
    val subCategoriesTabHeight = remember { mutableStateOf(0.dp) }
    // Passed only as the height of the filter BehaviorBox; nothing else here reads it.
    val behaviorListHeight = remember { mutableStateOf(0.dp) }
    //필터바 높이
    val filterTabHeight = remember { mutableStateOf(0.dp) }

    // Supplies the offset of the filter box through getOffset(), and is reset when the list
    // refreshes.
    val nestedScrollOffset = remember { NestedScrollOffset() }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            NavigationBarComponent(
                title = "",
                modifier = Modifier.statusBarsPadding(),
                onBack = { (context as Activity).finish() }
            )
        },
        content = { padding ->
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .background(SemanticColorToken.Container.Neutral.inverse)
            ) {
                // Both connections sit on this outer Column, so scrolls from the header column and
                // from DataListView pass through them.
                Column(
                    modifier = Modifier
                        .then(
                            // the connection that is applied first depends on which header is taller
                            if (subCategoriesTabHeight.value >= filterTabHeight.value) {
                                // A tie also takes this branch. For example,
                                // subCategoriesTabHeight 40.dp and filterTabHeight 40.dp puts
                                // expandableSheetScrollConnection outermost, while 32.dp against
                                // 40.dp swaps the order.
                                Modifier
                                    .nestedScroll(expandableSheetScrollConnection)
                                    .nestedScroll(nestedScrollOffset)
                            } else {
                                Modifier
                                    .nestedScroll(nestedScrollOffset)
                                    .nestedScroll(expandableSheetScrollConnection)
                            }
                        )
                        .fillMaxSize()
                        .background(SemanticColorToken.Container.Neutral.inverse)
                ) {
                    // The header area scrolls on its own with topScrollState, separately from the
                    // list.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(SemanticColorToken.Container.Neutral.inverse)
                            .verticalScroll(topScrollState)
                    ) {
                        // Its offset comes from the sheet connection and is bounded between
                        // listHeaderHeight and viewHeight.
                        BehaviorBox(
                            offset = expandableSheetScrollConnection.currentHeightDp,
                            height = topScrollHeight,
                            minHeight = listHeaderHeight,
                            maxHeight = viewHeight,
                            isChanged = isSubCategoriesChanged
                        ) {
                            Column {
                                NetworkImageUnitComponent(uiState.pageState.headerImage, Modifier.fillMaxWidth())

                                Categories(uiState) {
                                    // The changed flag is set before the index is handed to the
                                    // view model.
                                    isSubCategoriesChanged.value = true
                                    viewModel.selectCategory(it)
                                }

                                SubCategories(uiState) {
                                    viewModel.selectSubCategory(it)
                                }
                            }
                        }

                        // Bounded between the filter bar height and the sub-category height, with
                        // its offset taken from nestedScrollOffset.
                        BehaviorBox(
                            offset = nestedScrollOffset.getOffset(),
                            height = behaviorListHeight,
                            minHeight = filterTabHeight,
                            maxHeight = subCategoriesTabHeight
                        ) {
                            FiltersTabItemComponent(
                                tabs = filterUiState.allFilters,
                                selectedFilters = filterUiState.selectedFilters,
                                onTabClick = { _, filterType ->
                                    if (filterType is FilterType.ScreenProvider) {
                                        filterViewModel.openFilterBottomSheet(filterType)
                                    } else {
                                        filterViewModel.openFilterSheet(context, filterType)
                                    }
                                }
                            )
                        }
                    }

                    // onRefresh calls collapse() on the sheet connection and reset() on the
                    // offset, so both header drivers are cleared when the user pulls to refresh.
                    DataListView(
                        modifier = Modifier.fillMaxSize(),
                        viewModel = viewModel,
                        state = listScrollState,
                        refreshing = viewModel.composeRefreshState,
                        emptyItems = listOf(
                            EmptyItem.EmptyTitle(R.string.chat_ask_empty)
                        ),
                        onRefresh = {
                            expandableSheetScrollConnection.collapse()
                            nestedScrollOffset.reset()
                        },
                        dataListState = viewModel.totalCount.value
                    )
                }
            }
        })
}

/**
 * Maps each page category to a tab item. Every tab gets the pink content color when the service is
 * TREATMENTS and the primary color otherwise.
 */
@Composable
private fun Categories(uiState: ChatAskListViewModel.UiState, onClick: (Int) -> Unit) {
    CategoriesTabItemComponent(
        tabs = uiState.pageCategory.categories.map {
            it.toCategoriesTabItem(
                if (uiState.pageState.service == AppServiceType.Type.TREATMENTS) {
                    SemanticColorToken.Content.Pink.default
                } else {
                    SemanticColorToken.Content.Primary.default
                }
            )
        },
        selectedTabIndex = uiState.pageCategory.currentCategoryIndex,
        onTabClick = onClick
    )
}

/**
 * Renders nothing when the sub-category list is empty. Null entries are dropped, a missing name
 * becomes an empty label, and a null current index selects the first tab.
 */
@Composable
private fun SubCategories(uiState: ChatAskListViewModel.UiState, onSelect: (Int) -> Unit) {
    val list = uiState.pageCategory.subCategories
    if (list.isEmpty()) return

    SubCategoriesTabItemComponent(
        tabs = list.filterNotNull().map { SubCategoriesTabItem(text = it.name.orEmpty()) },
        selectedTabIndex = uiState.pageCategory.currentSubCategoryIndex ?: 0,
        style = SubCategoriesTabStyle.SINGLE_SELECT,
        labelColor = if (uiState.pageState.service == AppServiceType.Type.TREATMENTS) {
            SemanticColorToken.Content.Pink.default
        } else {
            SemanticColorToken.Content.Primary.default
        },
        onTabClick = onSelect
    )
}
