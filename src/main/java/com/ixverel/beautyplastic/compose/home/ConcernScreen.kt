/*
 * Shows a row of category bubble tabs above a pull-to-refresh list of section rows, all driven by
 * ConcernViewModel. The view model's uiState supplies the categories, the selected index and the
 * refreshing flag. Its counter decides when the item list is copied again. Clicking a tab logs an
 * event if the tab changes, asks the view model to select that category, and scrolls the list back
 * to the top. The shared chrome scroll state is reset when the list reaches the top, and it
 * supplies the list's top offset.
 */
package com.ixverel.beautyplastic.compose.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.badge.BubbleTabItemModel
import app.badge.BubbleTabBlockComponent

import com.pritalix.bds.block.variable.BubbleTab
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.pritalix.presentation.component.RefreshableLazyColumn
import com.ixverel.beautyplastic.compose.component.item.SectionHeaderBarItemComponent
import com.ixverel.beautyplastic.compose.component.item.EmptyListSmallItemComponent
import com.ixverel.beautyplastic.compose.component.item.SectionHorizontalRowItemComponent
import com.ixverel.beautyplastic.compose.component.item.SeparatorLineItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.Empty
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModel
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.home.ConcernViewModel

import kotlinx.coroutines.launch

@Composable
private fun ConcernItem(model: Model?) {
    // Each model type is mapped to its row component, and null or any other type renders nothing,
    // so that row takes no space.
    when (model) {
        is SectionHeaderBarModel -> SectionHeaderBarItemComponent(model)
        is SectionTableHorizontal -> SectionHorizontalRowItemComponent(model)
        is SeparatorLine -> SeparatorLineItemComponent(model)
        is Empty -> EmptyListSmallItemComponent(
            empty = model,
            color = SemanticColorToken.Content.Neutral.default,
            space = 20.dp,
        )
        else -> {}
    }
}

@Composable
fun ConcernScreen(viewModel: ConcernViewModel, listState: LazyListState, chrome: HomeChromeScrollState) {
    // The click lambda reads uiState.value when the click happens, so it compares against the
    // current selection rather than one captured at composition.
    val uiState = viewModel.uiState.collectAsState()
    // This scope belongs to the composition and is needed because scrollToItem suspends, so the
    // launched scroll is cancelled if the screen leaves composition.
    val scope = rememberCoroutineScope()
    // Take a new snapshot of the items whenever the view model's counter changes
    val list = remember(viewModel.counter.value) { viewModel.items.toList() }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.inverse),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val categoryList = uiState.value.categories
        val selectedPosition = uiState.value.selectedIndex
        // Only the tab whose index equals selectedIndex is marked selected. For example,
        // categories [A, B, C] with selectedIndex 1 select only B, and a category with a null name
        // gets an empty title.
        BubbleTabBlockComponent(
            modifier = Modifier.padding(vertical = 12.dp),
            tabs = categoryList.mapIndexed { index, category ->
                BubbleTabItemModel(title = category.name ?: "", isSelected = index == selectedPosition)
            },
            colorSet = ButtonRule.ColorSet.NEUTRAL_SOFT,
            bubbleType = BubbleTab.BubbleType.OUTLINE,
            legacyColorSet = ButtonRule.ColorSet.NEUTRAL_DEFAULT,
            legacyBubbleType = BubbleTab.BubbleType.FILL,
            onTabClick = { index: Int ->
                if (index != uiState.value.selectedIndex) {
                    // An index that is out of range logs an empty name through getOrNull.
                    // Re-clicking the selected tab logs nothing, but it still calls selectCategory
                    // and scrolls to the top.
                    EventTracker.trackCategoryTabClick(uiState.value.categories.getOrNull(index)?.name.orEmpty())
                }
                viewModel.selectCategory(index)
                scope.launch { listState.scrollToItem(0) }
            },
        )

        // The 72dp bottom padding lets the last rows scroll clear of whatever overlays the bottom,
        // and the offset lambda reads chrome.clampedOffset lazily each time it is called.
        RefreshableLazyColumn(
            null,
            refreshing = uiState.value.isRefreshing,
            onRefresh = { viewModel.refresh() },
            state = listState,
            onScrollTop = { chrome.reset() },
            contentPadding = PaddingValues(end = 14.dp, bottom = 72.dp),
            onTopOffset = { chrome.clampedOffset },
        ) {
            items(list.size) {
                // Indexing into the snapshot keeps list.size and list[it] consistent even while
                // the view model's items change before the next counter bump.
                val model = list[it]
                // Rows are keyed by model type, hash and position
                key("${model?.javaClass?.simpleName}_${model?.hashCode() ?: 0}_$it") {
                    ConcernItem(model)
                }
            }
        }
    }

    // The first load also fetches the categories while there are none.
    OldScreenSideEffect(viewModel) {
        // The call runs in the side effect's scope for this viewModel instead of during
        // composition.
        initDataListIfEmpty()
    }
}
