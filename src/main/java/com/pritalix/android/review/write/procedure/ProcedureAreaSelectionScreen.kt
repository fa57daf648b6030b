/*
 * Renders a picker for procedure areas from a three-level category tree, split into two tabs, with
 * a bottom bar that lists the picks and finishes the flow. The screen collects the view model's
 * UiState once and passes the State holder, not its value, down to the top bar, the content and
 * the bottom bar. Each of them reads it through getUiState. Taps on first-, second- and
 * third-level items, tab changes, chip removal and reset all call view-model methods, and the new
 * UiState then recomposes the screen. Only the finish button hands data out, passing the current
 * selectedAreas to onComplete.
 */
package com.pritalix.android.review.write.procedure

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import block.DividerHorizontalComponent as BdsHorizontalDivider
import app.badge.NavigationBarComponent
import block.DividerVerticalComponent as BdsVerticalDivider
import app.badge.ButtonDefaultText
import app.badge.MultipleSelectChipBlock

import com.pritalix.android.data.model.FilterCategory
import com.pritalix.android.review.write.model.ProcedureArea
import com.pritalix.android.review.write.procedure.ProcedureAreaSelectionViewModel.SelectMode
import com.pritalix.android.review.write.procedure.ProcedureAreaSelectionViewModel.UiState
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.block.variable.MultipleSelectChip
import com.pritalix.bds.block.variable.NavigationBar
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

import icons.IconRes
import icons.IconResources

import tab.ProcedureTab

import theme.bdsShapes

/**
 * Hosts the screen in a Scaffold. onClose reaches only the top bar's lead button, and onComplete
 * reaches only the bottom bar's finish button. The one view model is shared by all three slots, so
 * their actions and displayed state stay in step.
 */
@Composable
fun ProcedureAreaSelectionScreen(
    viewModel: ProcedureAreaSelectionViewModel,
    onComplete: (List<ProcedureArea>) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The State object is kept rather than its value, so click handlers further down can read the
    // value current at click time instead of the one from their last composition.
    val state = viewModel.uiState.collectAsState()

    Scaffold(
        modifier = modifier,
        topBar = {
            ProcedureAreaSelectionScreenTopBar(
                onClose = onClose,
                viewModel,
                state
            )
        },
        bottomBar = {
            BottomBarContent(
                state = state,
                viewModel,
                onComplete
            )
        },
        containerColor = SemanticColorToken.Container.Neutral.inverse
    ) { paddingValues ->
        ProcedureAreaContent(
            paddingValues = paddingValues, state = state, model = viewModel
        )
    }
}

// 메인 컨텐츠
@Composable
private fun ProcedureAreaContent(
    state: State<UiState>,
    model: ProcedureAreaSelectionViewModel,
    paddingValues: PaddingValues
) {
    // Reading state.value here subscribes this composable to every UiState change.
    val uiState = getUiState(state)

    // Loading is checked before error, and error before the list. A state with both isLoading and
    // an error shows only the spinner.
    when {
        uiState.isLoading -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues), contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }

        uiState.error != null -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues), contentAlignment = Alignment.Center
            ) {
                Text(
                    text = uiState.error ?: "오류가 발생했습니다",
                    style = BdsTypography.bodySDefault,
                    color = SemanticColorToken.Content.Error.default
                )
            }
        }

        else -> {
            // Tab index 0 shows surgery categories. Any other index falls back to the treatment
            // categories. The index comes from the top bar's tabs.
            val list = if (uiState.selectedTab == 0) {
                uiState.surgeryCategories
            } else {
                uiState.treatmentsCategories
            }

            // The Scaffold padding keeps rows clear of the top and bottom bars, and the horizontal
            // safe-drawing inset keeps them out of side insets.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal))
            ) {
                // The list passed in is already chosen for the tab. Expansion and selection are
                // read from state inside each item.
                addFirstCategoryRow(list, model, state, this)
                item {
                    // Adds one zero-height trailing item, so the column holds list.size + 1 items
                    // even when the category list is empty.
                    Spacer(modifier = Modifier.height(0.dp))
                }
            }
        }
    }
}

/**
 * 바텀 바
 */
@Composable
private fun BottomBarContent(
    state: State<UiState>,
    model: ProcedureAreaSelectionViewModel,
    onComplete: (List<ProcedureArea>) -> Unit
) {
    val uiState = getUiState(state)

    // Bottom and horizontal insets are applied to the whole bar, so the selected row and the
    // buttons sit inside the safe drawing area.
    Column(
        modifier = Modifier
            .windowInsetsPadding(
                WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom + WindowInsetsSides.Horizontal)
            )
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.inverse)
    ) {
        BdsHorizontalDivider()
        // Created outside the if branch, so the scroll position lives as long as the bar does,
        // even while the selected row is hidden. The effect below uses it too.
        val listState = rememberLazyListState()
        // Keys seen on the last effect run, typed Any to match procedureAreaKey. It starts empty.
        var previousAreaKeys by remember { mutableStateOf(emptySet<Any>()) }

        // 새로 선택된 항목이 생기면 목록 끝으로 스크롤
        LaunchedEffect(uiState.selectedAreas) {
            // The effect restarts whenever the selectedAreas list changes by equality. It re-reads
            // the State so the comparison uses the value current when the coroutine runs.
            val areas = getUiState(state).selectedAreas
            val currentKeys = areas.map { procedureAreaKey(it) }.toSet()
            // The list scrolls only when a key appears that was not there before. For example,
            // going from {a,b} to {a,b,c} leaves {c}, so it scrolls to index 2. Going from {a,b}
            // to {a} leaves an empty set, so the list stays put, and so does the first load. The
            // isNotEmpty check keeps lastIndex from ever being -1.
            if (previousAreaKeys.isNotEmpty() && (currentKeys - previousAreaKeys).isNotEmpty() && areas.isNotEmpty()) {
                listState.animateScrollToItem(areas.lastIndex)
            }
            // Saved after the comparison, so the next run diffs against this set. Removals update
            // it too. For example, {a,b} to {a} stores {a}, and going back to {a,b} then finds b
            // new and scrolls.
            previousAreaKeys = currentKeys
        }

        // With picks, a labeled scrollable row of them is shown. With none, a one-line hint is
        // shown whose wording depends on the select mode.
        if (uiState.selectedAreas.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 18.dp, top = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "선택됨",
                    style = BdsTypography.captionSStrong,
                    color = SemanticColorToken.Content.Neutral.default
                )
                Spacer(modifier = Modifier.width(12.dp))
                BdsVerticalDivider(height = 20.dp)
                // weight(1f) gives the row the width left after the label and divider. It shares
                // listState with the effect above, so animateScrollToItem moves this row.
                LazyRow(
                    modifier = Modifier.weight(1f),
                    state = listState,
                    contentPadding = PaddingValues(start = 12.dp, end = 18.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    addSelectedAreaRow(state, model, this)
                }
            }
        } else {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .padding(start = 18.dp, top = 12.dp, end = 18.dp, bottom = 4.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(IconRes.info),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = SemanticColorToken.Content.Neutral.soft
                )
                Spacer(modifier = Modifier.width(6.dp))
                // SINGLE mode asks for exactly one item. Every other mode says several may be
                // chosen.
                Text(
                    text = if (uiState.mode == SelectMode.SINGLE) {
                        "시술받은 항목을 1개 선택해주세요"
                    } else {
                        "시술받은 항목을 선택해주세요 (다중선택 가능)"
                    },
                    style = BdsTypography.bodySStrong,
                    color = SemanticColorToken.Content.Neutral.soft
                )
            }
        }

        Spacer(modifier = Modifier.height(6.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 18.dp, top = 10.dp, end = 18.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Reset button with no label, only the refresh icon. It is shown in both states and
            // calls the view model's reset without touching onComplete.
            ButtonDefaultText(
                type = ButtonDefault.Type.OUTLINE,
                size = ButtonDefault.Size.LARGE,
                color = ButtonRule.ColorSet.NEUTRAL_SOFT,
                text = "",
                leadingIcon = IconResources.refresh,
                onClick = {
                    resetModel(model)
                }
            )
            // The finish button depends on whether anything is selected. With picks it uses the
            // primary colors and calls completeSelection. With none it uses the disabled color set
            // and a prompt text.
            if (uiState.selectedAreas.isNotEmpty()) {
                ButtonDefaultText(
                    type = ButtonDefault.Type.FILL,
                    size = ButtonDefault.Size.LARGE,
                    color = ButtonRule.ColorSet.PRIMARY_DEFAULT,
                    text = "완료",
                    onClick = {
                        completeSelection(onComplete, state)
                    }
                )
            } else {
                ButtonDefaultText(
                    type = ButtonDefault.Type.FILL,
                    size = ButtonDefault.Size.LARGE,
                    color = ButtonRule.ColorSet.DISABLED,
                    text = "부위/시술을 선택해주세요",
                    onClick = {
                        doNothing()
                    }
                )
            }
        }
    }
}

/**
 * 상단 바
 */
@Composable
private fun ProcedureAreaSelectionScreenTopBar(
    onClose: () -> Unit,
    model: ProcedureAreaSelectionViewModel,
    state: State<UiState>
) {
    val uiState = getUiState(state)

    // statusBarsPadding keeps the title below the status bar. Tab labels come from
    // ProcedureTab.all in order, so a tab's position is the index stored as selectedTab, which the
    // content later compares with 0.
    NavigationBarComponent(
        title = "부위/시술 선택",
        modifier = Modifier.statusBarsPadding(),
        onLeadClick = onClose,
        bottom = NavigationBar.Bottom.Tabs(
            ProcedureTab.all.map { it.label },
            uiState.selectedTab,
            { index -> selectTab(model, index) }
        )
    )

}

/**
 * 1뎁스 카테고리 목록
 */
private fun addFirstCategoryRow(
    list: List<FilterCategory>,
    model: ProcedureAreaSelectionViewModel,
    state: State<UiState>,
    scope: LazyListScope
) {

    // run makes the LazyListScope the receiver, so items can be called from this plain,
    // non-composable function.
    scope.run {
        // 1뎁스 부위 (수술 부위 or 시술 부위)
        items(list.size) { index ->
            val uiState = getUiState(state)
            // The category is taken by position from the list captured for the current tab.
            val firstCategory = list[index]
            // The id sets are passed one level shifted. expandedSecondIds decides which
            // second-level categories show as open. The selected areas' second-level ids are checked
            // against leaf second-level categories. Their third-level ids drive both the chips and the
            // disabled state of leaf items.
            FirstCategoryItem(
                firstCategory = firstCategory,
                isExpanded = firstCategory.id in uiState.expandedFirstCategoryIds,
                selectedSecondIds = uiState.expandedSecondCategoryIds,
                selectedThirdIds = uiState.selectedAreas.map { it.secondCategory.id }.toSet(),
                thirdSelectedIds = uiState.selectedAreas.map { it.thirdCategory.id }.toSet(),
                onToggleExpand = { model.toggleFirstCategory(firstCategory.id) },
                onSecondCategoryClick = { secondId -> model.toggleSecondCategory(secondId) },
                onThirdCategoryClick = { category -> model.selectSecondCategory(firstCategory, category) },
                onThirdCategoryMultiSelect = { first, second, third ->
                    model.selectThirdCategory(first, second, third)
                }
            )
        }
    }
}

/**
 * 선택된 항목 목록
 */
private fun addSelectedAreaRow(
    state: State<UiState>,
    model: ProcedureAreaSelectionViewModel,
    scope: LazyListScope
) {
    // The selected list is read once when the row's items are built. Each item then receives its
    // area directly.
    scope.run {
        val list = getUiState(state).selectedAreas
        // Chips are keyed by third-level id, the same key the scroll effect diffs on, and Compose
        // requires these keys to be unique within the row. Tapping a chip's name removes that area
        // through the view model.
        items(list, key = { procedureAreaKey(it) }) { area ->
            Text(
                text = area.thirdCategoryName,
                modifier = Modifier.clickable { model.removeSelectedArea(area) },
                style = BdsTypography.captionSStrong,
                color = SemanticColorToken.Content.Neutral.default
            )
        }
    }
}

//수술/ 시술 클릭 탭
private fun selectTab(model: ProcedureAreaSelectionViewModel, index: Int) {
    // Only forwards the index. The content switches lists once the new selectedTab arrives in
    // UiState.
    model.setSelectedTab(index)
}

/**
 * Click handler for the finish button while nothing is selected. It leaves state untouched.
 */
private fun doNothing() {

}

private fun completeSelection(
    onComplete: (List<ProcedureArea>) -> Unit,
    state: State<UiState>
) {
    val uiState = getUiState(state)

    // The State is read at click time, so onComplete gets the selection as it is when the button
    // is pressed.
    onComplete(uiState.selectedAreas)

}

private fun resetModel(model: ProcedureAreaSelectionViewModel) {
    // Clearing is done by the view model. When the list empties, the scroll effect finds no new
    // key and does not scroll.
    model.reset()
}

// 현재 UI 상태
private fun getUiState(state: State<UiState>): UiState {
    // Inside a composable this read subscribes the caller to changes. Inside a click handler or
    // effect it just returns the newest value.
    return state.value
}
// 선택된 항목 목록의 key
private fun procedureAreaKey(area: ProcedureArea): Any {
    // The third-level id identifies a selected area for both the LazyRow keys and the new-item
    // check in the scroll effect. Two areas that differ only in first- or second-level ids
    // therefore look the same to both.
    return area.thirdCategory.id
}
/**
 * 2뎁스 카테고리 그리드 (한 줄에 두 개)
 */
@Composable
private fun SecondCategoryGrid(
    categories: List<FilterCategory>,
    selectedIds: Set<String>,
    selectedThirdIds: Set<String>,
    thirdSelectedIds: Set<String>,
    onSecondCategoryClick: (String) -> Unit,
    onThirdCategoryClick: (FilterCategory) -> Unit,
    onThirdCategoryMultiSelect: (FilterCategory, FilterCategory) -> Unit,
    modifier: Modifier = Modifier
) {
    // Lays out second-level categories two per row. Under each row it shows the third-level chips
    // of any open parent cell in that row.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.bright)
    ) {
        // chunked(2) splits, for example, five categories into rows of 2, 2 and 1.
        categories
            .chunked(2)
            .forEach { row ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each cell gets weight(1f), so two cells split the row evenly.
                    row.forEach { cat ->
                        val isCategorySelected = cat.id in selectedIds
                        val hasSubCategories = cat.subCategories.isNotEmpty()
                        // selectedThirdIds holds the selected areas' second-level ids. A leaf cell
                        // counts here when some selected area names it as its second level.
                        val isLeafSelected = if (!hasSubCategories) selectedThirdIds.contains(cat.id) else false
                        // A parent counts only when it is open and one of its children has its own
                        // isSelected flag set. The selected-area id sets are not checked for
                        // parents.
                        val hasSelectedChild = hasSubCategories && isCategorySelected && cat.subCategories.any { it.isSelected }
                        // thirdSelectedIds holds the selected areas' third-level ids. A leaf whose
                        // own id is there is shown as picked and is disabled below.
                        val isActuallySelected = !hasSubCategories && thirdSelectedIds.contains(cat.id)
                        // isExpanded here means drawn as picked, not opened. Example: leaf id L
                        // with one selected area whose second id is L and third id is T gives
                        // isLeafSelected true and isActuallySelected false, so the cell is drawn
                        // picked and stays clickable. If the third id is also L, the cell is drawn
                        // picked and disabled.
                        val isExpanded = isLeafSelected || hasSelectedChild || isActuallySelected

                        SecondCategoryGridItem(
                            category = cat,
                            isSelected = isCategorySelected,
                            isExpanded = isExpanded,
                            hasSubCategories = hasSubCategories,
                            enabled = !isActuallySelected,
                            onClick = { if(hasSubCategories){
                                // Parents only toggle their open state. Leaves are selected
                                // directly through the second-level callback.
                                onSecondCategoryClick(cat.id)
                            } else {
                                onThirdCategoryClick(cat)
                            } },
                            modifier = Modifier.weight(1f)
                        )
                        // A vertical divider follows every cell, including the last one in a row.
                        BdsVerticalDivider(height = 40.dp)
                    }
                    // A lone cell in the final row is paired with an equal-weight spacer, so it
                    // keeps half the width instead of stretching.
                    if (row.size == 1) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
                BdsHorizontalDivider()
                // Chips appear below the row's divider, one block per open parent in left-to-right
                // order. Opening both cells in a row stacks two blocks.
                row.forEach { category ->
                    if (category.id in selectedIds && category.subCategories.isNotEmpty()) {
                        ThirdCategoryTags(
                            category = category,
                            selectedIds = thirdSelectedIds,
                            onThirdCategoryClick = { third ->
                                onThirdCategoryMultiSelect(category, third)
                            }
                        )
                    }
                }
            }
    }
}

@Composable
private fun SecondCategoryGridItem(
    category: FilterCategory,
    isSelected: Boolean,
    isExpanded: Boolean,
    hasSubCategories: Boolean,
    enabled: Boolean = true,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Disabled takes priority over picked, and picked over the default subtle color.
    val textColor = when {
        !enabled -> SemanticColorToken.Content.Neutral.light
        isExpanded -> SemanticColorToken.Content.Neutral.default
        else -> SemanticColorToken.Content.Neutral.subtle
    }

    // The icon is soft only when the cell is neither open nor picked. An open parent with nothing
    // picked still gets the default tint.
    val iconColor = when {
        !enabled -> SemanticColorToken.Content.Neutral.light
        !isSelected && !isExpanded -> SemanticColorToken.Content.Neutral.soft
        else -> SemanticColorToken.Content.Neutral.default
    }

    // clickable is added only when enabled, and it comes before background and padding, so the
    // touch area and ripple cover the whole padded cell.
    Row(
        modifier = modifier
            .then(if (enabled) Modifier.clickable(onClick = onClick) else Modifier)
            .background(SemanticColorToken.Container.Neutral.bright)
            .padding(horizontal = 18.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            text = category.displayName,
            modifier = Modifier.weight(1f),
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = BdsTypography.bodySStrong
        )

        // Parents show a chevron tied to their open state. Leaves show a check tied to the picked
        // state, so the two icons read different flags.
        if (hasSubCategories) {
            Icon(
                painter = painterResource(if (isSelected) IconRes.chevronUp else IconRes.chevronDown),
                contentDescription = if (isSelected) "접기" else "펼치기",
                modifier = Modifier.size(16.dp),
                tint = iconColor
            )
        } else {
            Icon(
                painter = painterResource(if (isExpanded) IconRes.checkSolid else IconRes.checkOutline),
                contentDescription = if (isExpanded) "선택됨" else "선택 안됨",
                modifier = Modifier.size(16.dp),
                tint = iconColor
            )
        }
    }
}

/**
 * 3뎁스
 */
@Composable
private fun ThirdCategoryTags(
    category: FilterCategory,
    selectedIds: Set<String>,
    onThirdCategoryClick: (FilterCategory) -> Unit,
    modifier: Modifier = Modifier
) {
    // The first padding sits outside the background and leaves a margin around the rounded box.
    // clip keeps the chips inside the shape, and the last 12dp pads them from its edge.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 12.dp)
            .background(SemanticColorToken.Container.Neutral.inverse, MaterialTheme.bdsShapes.tagContainer)
            .clip(MaterialTheme.bdsShapes.tagContainer)
            .padding(12.dp)
    ) {
        // A chip shows selected when its id is in the selected set or the subcategory's own
        // isSelected flag is set. Both are matched by display name.
        val selectedSubcategories = category.subCategories.filter {
            it.id in selectedIds
        }.map { it.displayName }.toSet()

        // A click maps the name back with first. A match always exists, since the names come from
        // the same subcategory list. If two subcategories share a display name, the earlier one is
        // passed on.
        MultipleSelectChipBlock(
            atom = MultipleSelectChip.Atom.BUTTON_DEFAULT,
            items = category.subCategories.map { it.displayName },
            selectedItems = category.subCategories.filter { it.isSelected }.map { it.displayName }
                .toSet() + selectedSubcategories,
            onItemClick = { clickedName ->
                onThirdCategoryClick(category.subCategories.first { it.displayName == clickedName })
            }
        )

    }
}

// 1뎁스 부위

@Composable
private fun FirstCategoryItem(
    firstCategory: FilterCategory,
    isExpanded: Boolean,
    selectedSecondIds: Set<String>,
    selectedThirdIds: Set<String>,
    thirdSelectedIds: Set<String>,
    onToggleExpand: () -> Unit,
    onSecondCategoryClick: (String) -> Unit,
    onThirdCategoryClick: (FilterCategory) -> Unit,
    onThirdCategoryMultiSelect: (FilterCategory, FilterCategory, FilterCategory) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // The whole header row toggles the first-level open state. clickable comes before
        // background and padding, so the full row responds.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onToggleExpand)
                .background(SemanticColorToken.Container.Neutral.inverse)
                .padding(horizontal = 18.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = firstCategory.displayName, style = BdsTypography.bodyMStrong,
                color = SemanticColorToken.Content.Neutral.default
            )

            val neutralContent = SemanticColorToken.Content.Neutral
            // Arrow direction and tint both follow the open state.
            Icon(
                painter = painterResource(if (isExpanded) IconRes.arrowUp else IconRes.arrowDown),
                contentDescription = if (isExpanded) "접기" else "펼치기",
                modifier = Modifier.size(16.dp),
                tint = if (isExpanded) neutralContent.default else neutralContent.soft
            )
        }
        BdsHorizontalDivider()

        // An open first-level category with no subcategories shows only its header and divider.
        if (isExpanded && firstCategory.subCategories.isNotEmpty()) {
            // The grid's two-argument multi-select callback gains this first-level category here,
            // so the view model receives all three levels.
            SecondCategoryGrid(
                categories = firstCategory.subCategories,
                selectedIds = selectedSecondIds,
                selectedThirdIds = selectedThirdIds,
                thirdSelectedIds = thirdSelectedIds,
                onSecondCategoryClick = onSecondCategoryClick,
                onThirdCategoryClick = { category ->
                    onThirdCategoryClick(category)
                },
                onThirdCategoryMultiSelect = { secondCategory, third ->
                    onThirdCategoryMultiSelect(firstCategory, secondCategory, third)
                }
            )
        }
    }
}
