/*
 * Renders the filter bottom sheet: a tab bar over a horizontal pager whose pages edit one filter
 * each, driven by a view model's UI state. The incoming request is handed to the view model, and
 * nothing is drawn until that request has been applied. Submit events from the view model go to
 * the caller. The pager page and the view model's current tab index are synced both ways, with a
 * flag that stops feedback while the code is scrolling. Helper functions below turn the current
 * tab's selection into removable chips, walking category, concern and region trees for labels and
 * hiding children whose parent is selected.
 */
package com.pritalix.android.ui.filter

import com.pritalix.android.ui.delegate.SideEffect
import android.app.Application
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import presentation.component.NonDraggableBottomSheet
import com.pritalix.android.data.util.toDefaultNumFormat
import com.pritalix.android.ui.filter.component.SelectedChipsRow
import com.pritalix.android.ui.filter.tab.CategoryFilterContent
import com.pritalix.android.ui.filter.tab.ConcernFilterContent
import com.pritalix.android.ui.filter.tab.RegionFilterContent
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import block.DividerHorizontalComponent
import app.filter.content.PriceFilterContent
import app.filter.content.SingleSelectFilterContent
import app.filter4.FilterBottomSheetUiState
import app.filter4.FilterCategoryUiModel
import app.filter4.ConcernNode
import app.filter4.SelectedChipItem
import app.filter4.SingleSelectFilterState
import app.filter2.FilterBottomSheetRequest
import app.filter2.FilterBottomSheetResult
import app.filter3.FilterBottomCTA
import app.filter3.FilterTabBar
import kotlinx.coroutines.flow.collectLatest

/**
 * Shows the sheet for one request and reports the result through onSubmitFilter. The default view
 * model is built by its factory from the application context, cast to Application.
 */
@Composable
fun FilterBottomSheetScreen(
    request: FilterBottomSheetRequest,
    onSubmitFilter: (FilterBottomSheetResult) -> Unit,
    onDismiss: () -> Unit,
    viewModel: FilterBottomSheetViewModel = viewModel(
        factory = FilterBottomSheetViewModel.createFactory(
            LocalContext.current.applicationContext as Application,
        ),
    ),
) {

    // Every uiState emission recomposes the sheet, so the pager, chips and tab bar always read the
    // latest snapshot.
    val uiState by viewModel.uiState.collectAsState()

    // 재진입 시 이전 세션 값이 잠깐 보이지 않도록
    var pendingRequest by remember { mutableStateOf<FilterBottomSheetRequest?>(null) }
    // Keyed on request, so a new request cancels the previous block, including its event
    // collector, and starts over; Submit events are only forwarded while the current request's
    // block is running.
    LaunchedEffect(request) {
        // Clearing first makes the check below fail, so the sheet disappears until the new request
        // has been applied.
        pendingRequest = null
        viewModel.applyRequest(request)
        // pendingRequest equals request only after applyRequest has returned; the early return
        // below depends on that order.
        pendingRequest = request

        // submit 이벤트 수신
        viewModel.eventFlow.collectLatest { event ->
            when (event) {
                is FilterBottomSheetViewModel.Event.Submit -> onSubmitFilter(event.result)
            }
        }
    }

    val context = LocalContext.current
    // side effect 수신
    LaunchedEffect(viewModel) {
        viewModel.sideEffectState.collect { effect ->
            when (effect.sideEffect) {
                is SideEffect.SnackBar -> Unit
                else -> Unit
            }
        }
    }
    // While this returns, the sheet content is not composed, so remembered values inside it such
    // as pagerState are dropped. When drawing resumes, the pager starts from the applied state's
    // currentTabIndex.
    if (uiState.tabs.isEmpty() || pendingRequest != request) return
    // Navigation bar insets are excluded here; the Spacer at the bottom of the column adds that
    // space back itself.
    NonDraggableBottomSheet(
        true,
        onDismiss,
        Modifier
            .background(
                SemanticColorToken.Container.Neutral.inverse,
                RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            ),
        windowInsets = WindowInsets.systemBars.exclude(WindowInsets.navigationBars),
    ) {
        val focusManager = LocalFocusManager.current

        // pageCount is a lambda reading uiState.tabs, so the pager follows changes to the tab list
        // without being recreated.
        val pagerState = rememberPagerState(
            initialPage = uiState.currentTabIndex,
            pageCount = { uiState.tabs.size },
        )

        // 코드에서 페이지를 옮기는 동안에는 pager 변경을 ViewModel로 되돌려 보내지 않음
        var isProgrammaticScroll by remember { mutableStateOf(false) }

        // 탭 변경 및 currentTabIndex 변경 시 양방향 시 pagerState sync
        LaunchedEffect(pagerState) {
            // snapshotFlow only emits when currentPage actually changes, so a user swipe is
            // reported once per page. Emissions made while the code is scrolling are ignored.
            snapshotFlow { pagerState.currentPage }
                .collect { idx ->
                    if (!isProgrammaticScroll) {
                        focusManager.clearFocus()
                        // A swipe updates the view model, which changes currentTabIndex. The
                        // effect below then sees the page already matches and does nothing.
                        viewModel.setTabIndex(idx)
                    }
                }
        }
        // Example: a tab click sets index 3 while the pager shows 0. The flag is set and the
        // animation runs. currentPage passing 1 and 2 is not sent back, so the view model stays at
        // 3. A newer index restarts this effect and cancels the running animation.
        LaunchedEffect(uiState.currentTabIndex) {
            if (pagerState.currentPage != uiState.currentTabIndex) {
                isProgrammaticScroll = true
                try {
                    pagerState.animateScrollToPage(uiState.currentTabIndex)
                } finally {
                    // Resetting in finally keeps swipes working even when a newer index cancels
                    // the animation partway through.
                    isProgrammaticScroll = false
                }
            }
        }

        // The height is capped at 600dp, and the pager's weight(1f) gives it whatever height the
        // tab bar, chips and buttons leave.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .heightIn(max = 600.dp),
            verticalArrangement = Arrangement.Top,
        ) {

            FilterTabBar(
                tabs = uiState.tabs,
                selectedIndex = uiState.currentTabIndex,
                hasSelectionPerTab = tabAvailability(uiState),
                onTabClick = { index ->
                    focusManager.clearFocus()
                    viewModel.setTabIndex(index)
                },
            )

            // HorizontalPager: 각 탭 콘텐츠
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.weight(1f),
                beyondViewportPageCount = 1,
            ) { page ->
                when (uiState.tabs[page]) {
                    // Only top-level categories are searched by id. An id with no match in that
                    // list is ignored.
                    FilterTabType.CATEGORY -> CategoryFilterContent(
                        state = uiState.categoryFilterState,
                        onSelectMajorCategory = { id ->
                            uiState.categoryFilterState.categories.firstOrNull { it.id == id }?.let(viewModel::selectCategory)
                        },
                        onToggleItem = viewModel::toggleItem,
                        onToggleAllForSection = viewModel::selectSection,
                        onToggleFold = viewModel::setSectionFolded,
                        onNavigateBack = viewModel::resetOrder,
                    )

                    FilterTabType.CONCERN -> ConcernFilterContent(
                        state = uiState.concernFilterState,
                        onNavigateTo2Depth = viewModel::selectBodyPart,
                        onToggleConcern = viewModel::toggleConcern,
                        onNavigateBack = viewModel::resetConcernSelection,
                    )

                    FilterTabType.REGION -> RegionFilterContent(
                        state = uiState.regionFilterState,
                        onNavigateTo2Depth = viewModel::selectProvince,
                        onToggleRegion = viewModel::toggleRegion,
                        onToggleAllRegion = viewModel::toggleProvince,
                        onNavigateBack = viewModel::resetRegionSelection,
                    )

                    FilterTabType.PRICE -> PriceFilterContent(
                        state = uiState.priceFilterState,
                        onMinPriceChange = viewModel::setPriceMinInput,
                        onMaxPriceChange = viewModel::setPriceMaxInput,
                        onConfirmMinPrice = viewModel::resetInvalidMinPrice,
                        onConfirmMaxPrice = viewModel::resetInvalidMaxPrice,
                    )

                    FilterTabType.GENDER -> SingleSelectFilterContent(
                        state = uiState.genderFilterState,
                        onSelect = viewModel::setGenderQuery,
                    )

                    FilterTabType.CAREER -> SingleSelectFilterContent(
                        state = uiState.careerFilterState,
                        onSelect = viewModel::setCareerQuery,
                    )

                    FilterTabType.OPERATING_TIME -> SingleSelectFilterContent(
                        state = uiState.operatingTimeFilterState,
                        onSelect = viewModel::setOperatingTimeQuery,
                    )
                }
            }

            // ── 선택한 필터 항목 섹션 ────────────────────────
            val currentTab = uiState.tabs.getOrNull(uiState.currentTabIndex)
            // Chips follow the view model's current tab, not the page currently visible during a
            // swipe.
            val selectedChips = selectedChips(currentTab, uiState)
            val selectedSubtitle = if (currentTab == FilterTabType.CONCERN) "최대 5개 선택 가능" else null

            // The divider goes above the chips row when there is something to show and below it
            // otherwise, so one divider is always drawn.
            val hasContent = selectedChips.isNotEmpty() || !selectedSubtitle.isNullOrEmpty()

            if (hasContent) DividerHorizontalComponent()
            // Removal is a no-op when currentTabIndex is outside the tab list, because currentTab
            // is then null.
            SelectedChipsRow(
                selectedItems = selectedChips,
                label = selectedSubtitle,
                onRemoveItem = { id -> currentTab?.let { viewModel.removeItem(it, id) } },
            )
            if (!hasContent) DividerHorizontalComponent()

            // ── 맨 아래 버튼 존 ────────────────────────
            FilterBottomCTA(
                onReset = viewModel::clearCurrentTab,
                onSubmit = viewModel::publishResult,
            )

            // Supplies the bottom navigation bar space that the sheet's insets leave out.
            Spacer(Modifier.navigationBarsPadding())
        }
    }
}

/**
 * Builds the chips for one tab from the UI state. A null tab gives an empty list.
 */
private fun selectedChips(type: FilterTabType?, state: FilterBottomSheetUiState): List<SelectedChipItem> = when (type) {
    FilterTabType.CATEGORY  -> run {
        // The full category tree is used when present so that parents and names of nested items
        // can be found. Otherwise the visible categories are used.
        val cats = state.categoryFilterState.allCategories.takeIf { it.isNotEmpty() } ?: state.categoryFilterState.categories
        state.categoryFilterState.selectedItems
            .filterKeys { catId ->
                val parent = findParentCategory(catId, cats)
                // A child is hidden when its direct parent is also selected. Example: selected {A,
                // A1, A2}, where A1 and A2 are children of A, yields a single chip for A.
                parent == null || parent.id !in state.categoryFilterState.selectedItems
            }
            .map { (catId, _) ->
                val cat = findCategoryById(catId, cats)
                // An id not found in the tree is shown as its raw id.
                val name = cat?.name ?: catId
                // 전체선택(parent + 전체 children 선택)이면 접미사 추가
                val isFullSelected = cat != null && cat.children.isNotEmpty() &&
                    cat.children.all { it.id in state.categoryFilterState.selectedItems }
                // A parent with at least one child, all of them selected, is labeled "<name> 전체".
                // A parent missing any selected child gets its plain name.
                val label = if (isFullSelected) "$name 전체" else name
                SelectedChipItem(id = catId, label = label)
            }
    }
    // Concern chips do not collapse under a parent. Each selected id gets its own chip, labeled by
    // a search of the concern tree, with the raw id as fallback.
    FilterTabType.CONCERN   ->
        state.concernFilterState.selectedItems.map { (id, _) ->
            SelectedChipItem(id = id, label = findNodeName(id, state.concernFilterState.concerns) ?: id)
        }
    // A top-level region is always kept. Any other id is hidden only when a top-level region lists
    // it as a direct child and that region is selected.
    FilterTabType.REGION    -> {
        val regions = state.regionFilterState.regions
        state.regionFilterState.selectedItems
            .filter { (id, _) ->
                if (regions.any { it.id == id }) return@filter true
                val parentRegion = regions.firstOrNull { p -> p.children.any { it.id == id } }
                parentRegion == null || parentRegion.id !in state.regionFilterState.selectedItems
            }
            .map { (id, _) ->
                val region = regions.firstOrNull { it.id == id }
                // Every top-level region chip gets the "전체" suffix, whatever its children's
                // selection.
                val label = if (region != null) {
                    // 시도를 직접 클릭한 경우 "전체" 접미사 추가 (예: "서울 전체")
                    "${region.name} 전체"
                } else {
                    // Deeper ids are named by a recursive search of the region tree, with the raw
                    // id as fallback.
                    findRegionName(id, regions) ?: id
                }
                SelectedChipItem(id = id, label = label)
            }
    }
    FilterTabType.PRICE     -> {
        val minPrice = state.priceFilterState.minPrice
        val maxPrice = state.priceFilterState.maxPrice
        // The bounds are strings. A value that does not parse as Int formats to empty text, and an
        // empty string gives no bound at all.
        val formattedMin = minPrice.toIntOrNull()?.toDefaultNumFormat() ?: ""
        val formattedMax = maxPrice.toIntOrNull()?.toDefaultNumFormat() ?: ""
        // At most one chip with the fixed id "price", so removing it goes to the view model as a
        // single item. Example: min "10" and max "" give only the "이상" form.
        buildList {
            if (minPrice.isNotEmpty() && maxPrice.isNotEmpty()) {
                add(SelectedChipItem("price", "${formattedMin}만원 이상~${formattedMax}만원 이하"))
            } else if (minPrice.isNotEmpty()) {
                add(SelectedChipItem("price", "${formattedMin}만원 이상"))
            } else if (maxPrice.isNotEmpty()) {
                add(SelectedChipItem("price", "${formattedMax}만원 이하"))
            }
        }
    }
    // Fixed chip ids let removeItem tell which single-select filter to clear.
    FilterTabType.GENDER    -> singleSelectChip("gender",        state.genderFilterState)
    FilterTabType.CAREER    -> singleSelectChip("career",        state.careerFilterState)
    FilterTabType.OPERATING_TIME -> singleSelectChip("operatingTime", state.operatingTimeFilterState)
    else -> emptyList()
}

/**
 * A null or empty value gives no chip. Otherwise the label comes from the option whose value
 * matches, or is the raw value when no option matches.
 */
private fun singleSelectChip(id: String, state: SingleSelectFilterState): List<SelectedChipItem> {
    val value = state.selectedValue
    return if (value.isNullOrEmpty()) emptyList()
    else listOf(SelectedChipItem(id = id, label = state.options.firstOrNull { it.value == value }?.label ?: value))
}

/**
 * A flag per tab type for the tab bar, true when that tab holds any selection. Price counts as
 * selected when either bound is non-empty.
 */
private fun tabAvailability(state: FilterBottomSheetUiState): Map<FilterTabType, Boolean> = mapOf(
    FilterTabType.CATEGORY        to state.categoryFilterState.selectedItems.isNotEmpty(),
    FilterTabType.CONCERN         to state.concernFilterState.selectedItems.isNotEmpty(),
    FilterTabType.REGION          to state.regionFilterState.selectedItems.isNotEmpty(),
    FilterTabType.PRICE           to (state.priceFilterState.minPrice.isNotEmpty() || state.priceFilterState.maxPrice.isNotEmpty()),
    FilterTabType.GENDER          to !state.genderFilterState.selectedValue.isNullOrEmpty(),
    FilterTabType.CAREER          to !state.careerFilterState.selectedValue.isNullOrEmpty(),
    FilterTabType.OPERATING_TIME  to !state.operatingTimeFilterState.selectedValue.isNullOrEmpty(),
)

/**
 * Depth-first, parent before children. The first node with the id wins, and the result is null
 * when no node matches.
 */
private fun findCategoryById(id: String, nodes: List<FilterCategoryUiModel>): FilterCategoryUiModel? {
    for (node in nodes) {
        if (node.id == id) return node
        findCategoryById(id, node.children)?.let { return it }
    }
    return null
}

/**
 * Returns the node whose direct children include the id. A top-level id, or one that is absent,
 * gives null.
 */
private fun findParentCategory(id: String, nodes: List<FilterCategoryUiModel>): FilterCategoryUiModel? {
    for (node in nodes) {
        if (node.children.any { it.id == id }) return node
        findParentCategory(id, node.children)?.let { return it }
    }
    return null
}

/**
 * Same search as findCategoryById but returns only the name. Used here for the concern tree.
 */
private fun findNodeName(id: String, nodes: List<FilterCategoryUiModel>): String? {
    for (node in nodes) {
        if (node.id == id) return node.name
        findNodeName(id, node.children)?.let { return it }
    }
    return null
}

/**
 * Same depth-first name search over ConcernNode trees. Used here for region labels.
 */
private fun findRegionName(id: String, nodes: List<ConcernNode>): String? {
    for (node in nodes) {
        if (node.id == id) return node.name
        findRegionName(id, node.children)?.let { return it }
    }
    return null
}
