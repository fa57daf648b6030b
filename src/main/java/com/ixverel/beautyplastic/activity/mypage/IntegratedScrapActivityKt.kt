/*
 * Shows scraped lists in a horizontal pager with one page per ScrapedListTab entry, and an
 * underline tab row that selects the page. Each page turns its tab's path into a
 * ScrapedListViewModel and gets a LazyListState from a list shared by all pages, so the
 * scroll-to-top event can reach the visible list. The screen reports page changes to its caller,
 * sends a tracking event for the selected tab on start, and updates the drawer notification time
 * on resume.
 */
package com.ixverel.beautyplastic.activity.mypage

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.badge.underLineTabBlock
import com.ixverel.beautyplastic.compose.etc.ScrapedListScreen
import com.ixverel.beautyplastic.fragment.mypage.ScrapedListTab
import com.ixverel.beautyplastic.helper.DrawerTimeState
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.lifecycleEventEffect
import com.ixverel.beautyplastic.viewmodel.mypage.ScrapedListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The enum order sets page indexes, so page i, tab title i and list state i all belong to the same
 * entry.
 */
val tabs: List<ScrapedListTab> = ScrapedListTab.entries.toList()

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun IntegratedScrapScreen(
    initialTabIndex: Int = 0,
    initialPage: Int = initialTabIndex,
    onPageChanged: ((Int) -> Unit)? = null,
    scrollToTopEvent: Flow<Unit>? = null
) {
    Column {
        val coroutineScope = rememberCoroutineScope()
        val pagerState = rememberPagerState(
            initialPage = initialPage,
            pageCount = { tabs.size }
        )
        // Created once and indexed by page number, so each tab keeps its scroll position across
        // recompositions and page switches.
        val listStates = remember {
            List(tabs.size) { LazyListState() }
        }

        // Collection restarts only when a different flow instance is passed in; each emission
        // scrolls the current page's list to item 0 at offset 0, and an out-of-range page is
        // ignored.
        LaunchedEffect(scrollToTopEvent) {
            scrollToTopEvent?.collect {
                listStates.getOrNull(pagerState.currentPage)?.scrollToItem(0, 0)
            }
        }

        // Runs on first composition with the initial page and again after every page change.
        LaunchedEffect(pagerState.currentPage) {
            onPageChanged?.invoke(pagerState.currentPage)
        }

        underLineTabBlock(
            tabs = tabs.map { tab -> stringResource(tab.tabTitleId) },
            selectedIndex = pagerState.currentPage,
            onTabClick = { page -> coroutineScope.scrollToPage(page, pagerState) }
        )

        val context = LocalContext.current

        // Drawn below the tab block
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth().zIndex(-1f)
        ) { page ->
            PageContent(listStates, page)
        }

        // Re-registered whenever the selected page changes
        key(pagerState.currentPage) {
            lifecycleEventEffect(Lifecycle.Event.ON_START) {
                trackSavedTabView(context, pagerState)
            }
        }

        lifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            refreshOnResume()
        }
    }
}

/**
 * The elvis return exits the whole function before trackNavigation runs, so no event is sent when
 * the current page has no tab.
 */
private fun trackSavedTabView(context: Context, pagerState: PagerState) {
    EventTracker.trackNavigation(
        UblNavigation.MAIN_SAVED.setNavigationMap(
            mapOf(
                "tab" to context.getString(
                    tabs.getOrNull(pagerState.currentPage)?.tabTitleId ?: return
                )
            )
        )
    )
}

private fun refreshOnResume() {
    DrawerTimeState.updateNotificationTime()
}

/**
 * Launched so the click handler need not suspend; scrollToPage jumps to the page without
 * animation.
 */
private fun CoroutineScope.scrollToPage(page: Int, pagerState: PagerState) {
    launch { pagerState.scrollToPage(page) }
}

@Composable
@OptIn(ExperimentalFoundationApi::class)
private fun PageContent(listStates: List<LazyListState>, page: Int) {
    // A page whose index has no tab, or whose tab has no path, renders nothing.
    val tab = tabs.getOrNull(page) ?: return
    val path = tab.path ?: return
    // Keying by path gives each tab its own ViewModel, and the same path reuses that instance.
    val viewModel = viewModel<ScrapedListViewModel>(
        key = path,
        factory = MyPageViewModelFactory(path)
    )
    key(path) {
        ScrapedListScreen(
            viewModel = viewModel,
            lazyListState = listStates[page]
        )
    }
}
