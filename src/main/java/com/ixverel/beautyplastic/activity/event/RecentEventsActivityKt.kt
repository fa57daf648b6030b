/*
 * Builds a tabbed pager of recent-event lists, with one page per RecentEventType. The bubble tab
 * row and the HorizontalPager share a single pager state. Tapping a tab scrolls the pager, and the
 * pager's current page drives which tab is shown as selected. Each page gets its own view model,
 * keyed by the type name, and its own remembered list scroll state. On lifecycle start, a page
 * reports a view event tagged with the tab currently on screen.
 */
@file:JvmName("RecentEventsActivityKt")

package com.ixverel.beautyplastic.activity.event

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.ui.BubbleTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.BubbleTabItemComponent
import com.ixverel.beautyplastic.compose.event.RecentEventListScreen
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.lifecycleEventEffect
import com.ixverel.beautyplastic.viewmodel.event.RecentEventListViewModel

import kotlinx.coroutines.launch

@Composable
fun RecentEventsScreen() {
    Column {
        val coroutineScope = rememberCoroutineScope()

        // Labels follow enum order, so a tab index, a pager page index and a tabTypes index all
        // name the same type.
        val tabItems = tabTypes.map { type ->
            BubbleTabItem(
                text = type.text
            )
        }

        // The page count is read from the tab list, so it is three while the enum has three
        // entries.
        val pagerState = rememberPagerState(pageCount = { tabItems.size })
        // Each tab gets one remembered LazyListState, so a page's scroll position survives
        // recomposition and paging away and back.
        val lazyListStates = remember {
            List(tabTypes.size) { LazyListState() }
        }

        BubbleTabItemComponent(
            tabs = tabItems,
            selectedIndex = pagerState.currentPage,
            indicatorColor = Color(0xFF897DFF),
            onTabClick = { index ->
                coroutineScope.launch {
                    // scrollToPage suspends, so it runs in the composition-scoped coroutine; it
                    // jumps without animation.
                    pagerState.scrollToPage(index)
                }
            }
        )

        Divider(
            thickness = 1.dp,
            color = SemanticColorToken.Divider.default
        )

        // Pages outside tabTypes render nothing. The view model is keyed by the type name, so
        // SURGERY and TREATMENTS each get a separate instance built with their own type.
        HorizontalPager(
            modifier = Modifier.fillMaxWidth(),
            state = pagerState,
            pageContent = { index ->
                val tabType = tabTypes.getOrNull(index) ?: return@HorizontalPager
                RecentEventListScreen(
                    viewModel = viewModel<RecentEventListViewModel>(
                        key = tabType.name,
                        factory = RecentEventListViewModel.viewModelFactory(tabType)
                    ),
                    lazyListState = lazyListStates[index]

                )

                lifecycleEventEffect(Lifecycle.Event.ON_START) {
                    // This reads the pager's current page rather than this page's index, so the
                    // tracked tab is the visible one; for example, page 1 reports "surgery".
                    tabTypes.getOrNull(pagerState.currentPage)?.let {
                        EventTracker.trackView(
                            UblNavigation.EVENT_RECENT.setNavigationMap(
                                mapOf(
                                    "tab" to when (it) {
                                        // The when covers every enum entry, so adding a type
                                        // requires a new tracking name here.
                                        RecentEventType.ALL -> "all"
                                        RecentEventType.SURGERY -> "surgery"
                                        RecentEventType.TREATMENTS -> "treatments"
                                    }
                                )
                            )
                        )
                    }
                }
            }
        )
    }
}

/**
 * This list sets the order of tabs, pages and list states; entries follows declaration order.
 */
private val tabTypes = RecentEventType.entries.toList()
