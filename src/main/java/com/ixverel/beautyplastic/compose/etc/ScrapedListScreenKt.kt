/*
 * Shows the scraped-items list for the selected tab, with an empty state for that tab and, on the
 * event tab, a floating compare button. The tab comes from a view model flow collected as state,
 * so labels, background and padding all follow it together. The counter and item count decide
 * whether the button appears, and the list's bottom padding grows to keep the last item clear of
 * it. OldScreenSideEffect receives onResume, which subscribes to the view model's streams and then
 * refreshes.
 */
package com.ixverel.beautyplastic.compose.etc

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.fragment.mypage.ScrapedListTab
import com.ixverel.beautyplastic.model.content.event.EventCompareFloatingButton
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.mypage.ScrapedListViewModel
import navigation.navigate
import navigation.navigateTo

@Composable
fun ScrapedListScreen(
    viewModel: ScrapedListViewModel,
    lazyListState: LazyListState = rememberLazyListState(),
) {
    // Collected as state, so reading tabState.value below ties this composition to tab changes.
    val tabState = viewModel.getTabState().collectAsState()
    // remember keeps the same counter object across recompositions; only its value is read below.
    val counter = remember { viewModel.counter }
    val ctx = LocalContext.current
    val rss = ctx.resources
    val isAskMemoTab: Boolean = tabState.value == ScrapedListTab.SCRAP_EVENT_ASK_MEMO_ITEM
    // All three must hold: the event tab, counter.value above zero and at least two items; for
    // example, two items with counter 0 show no button.
    val shouldShowCompareBtn = tabState.value == ScrapedListTab.SCRAP_EVENT_ITEM &&
            counter.value > 0 &&
            viewModel.items.size > 1
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = if (isAskMemoTab) SemanticColorToken.Background.Neutral.soft else SemanticColorToken.Background.Neutral.default,
                ),
            verticalArrangement = Arrangement.Top,
        ) {
            // Rebuilt on each composition, so the empty-state labels and the button's deep link
            // match the current tab; the -1 arguments are passed as they stand.
            val emptyItems = listOf(
                EmptyItem.EmptyIcon(),
                EmptyItem.EmptyTitle(
                    -1,
                    titleStr = ScrapedListTab.getItemLabel(tabState.value, rss),
                ),
                EmptyItem.EmptySubTitle(
                    -1,
                    subTitleStr = ScrapedListTab.getScrapLabel(tabState.value, rss),
                ),
                EmptyItem.EmptyButton(
                    text = ScrapedListTab.getTitle(tabState.value, rss),
                    color = ButtonRule.ColorSet.NEUTRAL_DEFAULT,
                    onClick = { viewModel.navigateTo(ScrapedListTab.getDeepLink(tabState.value)) },
                )
            )

            // weight(1f) lets the list take the height left over in the column.
            val modifier = Modifier
                .weight(1f)

            DataListView(
                modifier = modifier,
                viewModel = viewModel,
                state = lazyListState,
                refreshing = viewModel.boolState,
                emptyItems = emptyItems,
                emptyModifier = Modifier.height(160.dp),
                contentPadding = if (shouldShowCompareBtn) {
                    // 84 dp of bottom padding rather than 20 dp leaves room for the floating
                    // button, which sits 20 dp above the bottom edge.
                    PaddingValues(
                        end = 14.dp,
                        bottom = 84.dp,
                    )
                } else {
                    PaddingValues(
                        end = 14.dp,
                        bottom = 20.dp,
                    )
                },
                dataListState = counter.value,
            )
        }

        // Drawn after the Column inside the Box, so it overlaps the list at the bottom centre.
        if (shouldShowCompareBtn) {
            EventCompareFloatingButton(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .padding(bottom = 20.dp)
                    .align(Alignment.BottomCenter),
                onClick = viewModel::onCompareClick,
            )
        }
    }
    OldScreenSideEffect(viewModel, ScrapedListViewModel::onResume)
}

/**
 * Logs the click with a fixed label before navigating to the event comparison.
 */
private inline fun ScrapedListViewModel.onCompareClick() {
    EventTracker.trackClick("한 눈에 보기쉽게 고민시술 비교")
    navigate { navigateEventCompare() }
}

/**
 * All five subscriptions run before refresh, so they are in place when the refreshed data arrives.
 */
private inline fun ScrapedListViewModel.onResume() {
    subscribeUpdate()
    subscribeDeletion()
    subscribeReporting()
    subscribePolicyUpdates()
    subscribeRemovals()
    refresh()
}
