/*
 * Renders a promotion screen with a back-only top bar, two collapsing headers and a data list
 * below them. The first header holds the page image with category and subcategory tabs, and the
 * second holds the filter tabs. FirstVisitPromotionScreen creates the Dp state holders and scroll
 * connections once and passes the same objects down through PromotionSurface and PromotionBody, so
 * any write by a connection, a CollapsingHeaderBox or the refresh handler is seen by all of them.
 * Selected filters flow from FilterViewModel into FirstVisitViewModel through a LaunchedEffect,
 * and tab taps are forwarded to the matching view model.
 */
package com.ixverel.beautyplastic.compose.first_visit_promotion

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.discount.FirstVisitViewModel
import app.resources3.ResourceIds2
import app.badge.NavigationBarComponent
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component._etc.CollapsingHeaderBox
import com.ixverel.beautyplastic.compose.component._etc.ExpandableSheetScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.NestedScrollOffset
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabStyle
import com.ixverel.beautyplastic.compose.component.item.ui.tab.CategoriesTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemComponent
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.viewmodel.FilterViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

@Composable
fun FirstVisitPromotionScreen(
    viewModel: FirstVisitViewModel,
    filterViewModel: FilterViewModel,
    channel: MutableSharedFlow<Boolean>? = null
) {
    // The Context serves two purposes: the top bar casts it to an Activity to finish it, and the
    // filter row passes it to openFilterSheet.
    val context = LocalContext.current

    val listState = rememberLazyListState()
    // Only the current value is kept here, and that snapshot is passed down. filterUiState keeps
    // the State object, so children read it themselves and the filter UI stops collecting while
    // the lifecycle is below STARTED.
    val uiState = viewModel.uiState.collectAsState().value

    val filterUiState = filterViewModel.uiState
        .collectAsStateWithLifecycle()

    // Each of these starts at 0.dp. This group sizes the sheet header, and the same three objects
    // go to both ExpandableSheetScrollConnection and the first CollapsingHeaderBox.
    val maxHeightDp = remember { mutableStateOf(0.dp) }
    val minHeightDp = remember { mutableStateOf(0.dp) }
    val collapseRangeDp = remember { mutableStateOf(0.dp) }
    val isOpenBottomSheet = remember { mutableStateOf(false) }
    // With no keys, the connection is built once. It captures listState and the three holders
    // above, which are themselves remembered, so it keeps pointing at the live objects across
    // recompositions.
    val sheetScrollConnection = remember {
        ExpandableSheetScrollConnection(
            listState = listState,
            targetHeightDp = collapseRangeDp,
            collapsedHeightDp = minHeightDp,
            expandedHeightDp = maxHeightDp
        )
    }
    // This second group of holders sizes the filter row header, paired with headerScrollOffset.
    val headerExpandedHeightDp = remember { mutableStateOf(0.dp) }
    val headerCollapsedHeightDp = remember { mutableStateOf(0.dp) }
    val headerCollapseRangeDp = remember { mutableStateOf(0.dp) }
    val headerScrollOffset = remember { NestedScrollOffset() }

    // The effect runs on first composition and again whenever selectedFilters stops being equal to
    // its previous value. tryEmit does not suspend, and its Boolean result is not checked. A null
    // channel skips the signal.
    LaunchedEffect(key1 = filterUiState.value.selectedFilters) {
        viewModel.updateFilters(filterUiState.value.selectedFilters)
        channel?.tryEmit(true)
    }

    // The Scaffold's content padding goes to PromotionSurface so the body starts below the top
    // bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            FirstVisitTopBar(context = context)
        }
    ) { contentPadding ->

        PromotionSurface(
            contentPadding = contentPadding,
            maxHeightDp = maxHeightDp,
            collapseRangeDp = collapseRangeDp,
            sheetScrollConnection = sheetScrollConnection,
            headerScrollOffset = headerScrollOffset,
            viewModel = viewModel,
            listState = listState,
            minHeightDp = minHeightDp,
            isOpenBottomSheet = isOpenBottomSheet,
            headerCollapsedHeightDp = headerCollapsedHeightDp,
            uiState = uiState,
            filterViewModel = filterViewModel,
            context = context,
            filterUiState = filterUiState,
            headerExpandedHeightDp = headerExpandedHeightDp,
            headerCollapseRangeDp = headerCollapseRangeDp,
        )
    }
}

/**
 * Back finishes the host screen. This requires the composition's Context to be an Activity itself;
 * any other Context makes the cast throw.
 */
@Composable
private fun FirstVisitTopBar(
    context: Context,
) {
    NavigationBarComponent(
        title = "",
        modifier = Modifier.statusBarsPadding(),
        onBack = {
            (context as Activity).finish()
        }
    )
}

/**
 * Padding is applied before background, so the neutral inverse colour fills only the area inside
 * the Scaffold padding.
 */
@Composable
private fun PromotionSurface(
    contentPadding: PaddingValues,
    viewModel: FirstVisitViewModel,
    listState: LazyListState,
    sheetScrollConnection: ExpandableSheetScrollConnection,
    headerScrollOffset: NestedScrollOffset,
    maxHeightDp: MutableState<Dp>,
    minHeightDp: MutableState<Dp>,
    collapseRangeDp: MutableState<Dp>,
    isOpenBottomSheet: MutableState<Boolean>,
    headerExpandedHeightDp: MutableState<Dp>,
    headerCollapsedHeightDp: MutableState<Dp>,
    headerCollapseRangeDp: MutableState<Dp>,
    uiState: FirstVisitViewModel.UiState,
    filterViewModel: FilterViewModel,
    context: Context,
    filterUiState: State<FilterViewModel.UiState>,
) {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)
            .background(SemanticColorToken.Container.Neutral.inverse),
    ) {
        PromotionBody(
            sheetScrollConnection = sheetScrollConnection,
            headerScrollOffset = headerScrollOffset,
            viewModel = viewModel,
            listState = listState,
            maxHeightDp = maxHeightDp,
            minHeightDp = minHeightDp,
            collapseRangeDp = collapseRangeDp,
            isOpenBottomSheet = isOpenBottomSheet,
            headerExpandedHeightDp = headerExpandedHeightDp,
            uiState = uiState,
            filterViewModel = filterViewModel,
            context = context,
            filterUiState = filterUiState,
            headerCollapsedHeightDp = headerCollapsedHeightDp,
            headerCollapseRangeDp = headerCollapseRangeDp,
        )
    }
}

/**
 * The body stacks a scrollable header column above the list. The Column measures the header first,
 * and the list's fillMaxSize takes the height that remains.
 */
@Composable
private fun PromotionBody(
    headerExpandedHeightDp: MutableState<Dp>,
    collapseRangeDp: MutableState<Dp>,
    maxHeightDp: MutableState<Dp>,
    minHeightDp: MutableState<Dp>,
    sheetScrollConnection: ExpandableSheetScrollConnection,
    headerScrollOffset: NestedScrollOffset,
    viewModel: FirstVisitViewModel,
    listState: LazyListState,
    isOpenBottomSheet: MutableState<Boolean>,
    headerCollapsedHeightDp: MutableState<Dp>,
    headerCollapseRangeDp: MutableState<Dp>,
    uiState: FirstVisitViewModel.UiState,
    filterViewModel: FilterViewModel,
    context: Context,
    filterUiState: State<FilterViewModel.UiState>,
) {
    Column(
        modifier = Modifier
            .then(
                // The order of the nested scroll connections decides which one consumes the scroll first
                if (headerExpandedHeightDp.value >= headerCollapseRangeDp.value) {
                    Modifier
                        .nestedScroll(sheetScrollConnection)
                        .nestedScroll(headerScrollOffset)
                } else {
                    Modifier
                        .nestedScroll(headerScrollOffset)
                        .nestedScroll(sheetScrollConnection)
                }
            )
            .fillMaxSize()
            .background(SemanticColorToken.Container.Neutral.inverse),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // verticalScroll lets the two headers overflow their space when their combined height
        // exceeds it, instead of being clipped.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(SemanticColorToken.Container.Neutral.inverse)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // modifiedHeight is the connection's own currentHeightDp, and the other three holders
            // are the same objects the connection was built with.
            CollapsingHeaderBox(
                modifiedHeight = sheetScrollConnection.currentHeightDp,
                minHeight = minHeightDp,
                currentHeight = collapseRangeDp,
                contentHeight = maxHeightDp,
            ) {
                PromotionHeader(
                    uiState = uiState,
                    viewModel = viewModel,
                    isOpenBottomSheet = isOpenBottomSheet,
                )
            }
            // The offset from getOffset() is the same state the refresh handler sets to 46.dp.
            CollapsingHeaderBox(
                modifiedHeight = headerScrollOffset.getOffset(),
                minHeight = headerCollapsedHeightDp,
                currentHeight = headerCollapseRangeDp,
                contentHeight = headerExpandedHeightDp,
            ) {
                FilterTabRow(
                    filterViewModel = filterViewModel,
                    context = context,
                    filterUiState = filterUiState
                )
            }
        }
        // state is the same LazyListState held by the sheet connection, so the list's scroll
        // position is what that connection works from.
        DataListView(
            modifier = Modifier.fillMaxSize(),
            viewModel = viewModel,
            state = listState,
            refreshing = viewModel.boolState,
            dataListState = viewModel.counter.value.toInt(),
            emptyItems = listOf(
                EmptyItem.EmptyIcon(),
                EmptyItem.EmptyTitle(ResourceIds2.empty_list_title)
            ),
            onRefresh = remember {
                {
                    // A pull to refresh puts both collapsing headers back into a fixed position: the sheet
                    // height goes to collapseRangeDp and the filter row offset to 46.dp. remember
                    // has no keys, but it only captures objects that are themselves remembered, so
                    // the lambda stays valid.
                    sheetScrollConnection.currentHeightDp.value =
                        collapseRangeDp.value
                    headerScrollOffset.getOffset().value = 46.dp
                }
            }
        )
    }
}

/**
 * The first header is a vertical stack of the page image, the category tabs and the subcategory
 * tabs.
 */
@Composable
private fun PromotionHeader(
    uiState: FirstVisitViewModel.UiState,
    viewModel: FirstVisitViewModel,
    isOpenBottomSheet: MutableState<Boolean>
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        NetworkImageUnitComponent(
            imageUrl = uiState.pageState.headerImage,
            modifier = Modifier.fillMaxWidth()
        )
        // The lambda is rebuilt only when viewModel changes. isOpenBottomSheet is not a key but is
        // a remembered holder, so the captured object stays current.
        val selectedIndex = remember(viewModel) {
            { index: Int ->
                onSheetOpened(
                    isOpenBottomSheet = isOpenBottomSheet,
                    viewModel = viewModel,
                    index = index
                )
            }
        }
        Categories(
            uiState = uiState,
            selectedIndex = selectedIndex
        )
        // This is keyed the same way as selectedIndex, so the subcategory callback survives
        // recomposition unless viewModel changes.
        val selectedSubCategoryIndex = remember(viewModel) {
            { index: Int ->
                onTabChanged(
                    viewModel = viewModel,
                    index = index
                )
            }
        }
        SubCategories(
            uiState = uiState,
            selectedSubCategoryIndex = selectedSubCategoryIndex
        )
    }
}

/**
 * The flag is set before the selection is forwarded, so it is already true when selectCategory
 * runs.
 */
private fun onSheetOpened(
    isOpenBottomSheet: MutableState<Boolean>,
    viewModel: FirstVisitViewModel,
    index: Int
) {
    isOpenBottomSheet.value = true
    viewModel.selectCategory(index)
}

private fun onTabChanged(viewModel: FirstVisitViewModel, index: Int) {
    viewModel.selectSubCategory(index)
}

@Composable
private fun FilterTabRow(
    filterViewModel: FilterViewModel,
    context: Context,
    filterUiState: State<FilterViewModel.UiState>
) {
    // The lambda is rebuilt when either filterViewModel or context changes, because both are
    // captured.
    val onTabClick = remember(filterViewModel, context) {
        { index: Int, filterType: FilterType ->
            handleFilterClick(
                filterViewModel = filterViewModel,
                context = context,
                index = index,
                filter = filterType
            )
        }
    }

    // Reading filterUiState.value here ties recomposition of this row to filter state changes.
    FiltersTabItemComponent(
        tabs = filterUiState.value.allFilters,
        selectedFilters = filterUiState.value.selectedFilters,
        onTabClick = onTabClick
    )
}

/**
 * A new tab list is mapped on each recomposition, with every category's checked colour set to
 * pink.
 */
@Composable
private fun Categories(
    uiState: FirstVisitViewModel.UiState,
    selectedIndex: (index: Int) -> Unit
) {
    CategoriesTabItemComponent(
        tabs = uiState.pageCategory.categories.map {
            it.toCategoriesTabItem(
                checkedColor = SemanticColorToken.Content.Pink.default
            )
        },
        selectedTabIndex = uiState.pageCategory.currentCategoryIndex,
        onTabClick = selectedIndex
    )
}

@Composable
private fun SubCategories(
    uiState: FirstVisitViewModel.UiState,
    selectedSubCategoryIndex: (index: Int) -> Unit
) {
    // An empty list draws no subcategory row. A list holding only nulls passes this check and
    // yields zero tabs. If nulls are present, tab positions count only the non-null entries. A
    // null name shows as an empty label, and a null current index selects the first tab.
    if (uiState.pageCategory.subCategories.isEmpty()) return
    SubCategoriesTabItemComponent(
        tabs = uiState.pageCategory.subCategories.filterNotNull().map { category ->
            SubCategoriesTabItem(text = category.name.orEmpty())
        },
        selectedTabIndex = uiState.pageCategory.currentSubCategoryIndex ?: 0,
        style = SubCategoriesTabStyle.SINGLE_SELECT,
        labelColor = SemanticColorToken.Content.Pink.default,
        onTabClick = selectedSubCategoryIndex
    )
}

/**
 * Routes a filter tab tap by the type of the FilterType.
 */
private fun handleFilterClick(
    filterViewModel: FilterViewModel,
    context: Context,
    index: Int,
    filter: FilterType
) {
    // ScreenProvider filters need their own selection screen. They open the filter bottom sheet
    // and return, so openFilterSheet is never called for them.
    if (filter is FilterType.ScreenProvider) {
        filterViewModel.openFilterBottomSheet(filter)
        return
    }
    // Every FilterType that is not a ScreenProvider reaches this call, together with the Context
    // captured by FilterTabRow.
    filterViewModel.openFilterSheet(context, filter)
}
