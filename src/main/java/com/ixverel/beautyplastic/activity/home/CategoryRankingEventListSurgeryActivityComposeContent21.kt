/*
 * Lays out the activity's main body: a two-tab bubble header above a horizontal pager, with the
 * review list on page 0 and the event list on page 1. The header and pager share one pager state,
 * so tapping a tab animates the pager to that page, and swiping moves the highlighted tab through
 * currentPage.
 */
package com.ixverel.beautyplastic.activity.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItemComponent
import kotlinx.coroutines.launch

@Composable
internal fun CategoryRankingEventListSurgeryActivity.MainContent1(title: MutableState<String>) {
        /* 후기, 이벤트 */
        val tabTitleList = listOf(
            BubbleTabItem(Global.appContext.getString(R.string.review)),
            BubbleTabItem(Global.appContext.getString(R.string.event))
        )

        // The activity's tab picks the first page: exactly "events" opens the event list (1), and
        // any other value opens reviews (0); pageCount reads tabTitleList.size, so there are two
        // pages.
        val hPagerState = androidx.compose.foundation.pager.rememberPagerState(
            initialPage = if(tab == "events"){
                1
            }else{
                0
            },
            pageCount = {
                tabTitleList.size
            }
        )
        // Needed because animateScrollToPage suspends, while onTabClick is a plain callback.
        val hPagerCoroutineScope = rememberCoroutineScope()



        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            /* 상단 헤더의 탭 */
            BubbleTabItemComponent(
                tabs = tabTitleList,
                selectedIndex = hPagerState.currentPage,
                onTabClick = {
                    hPagerCoroutineScope.launch {
                        hPagerState.animateScrollToPage(it)
                    }
                }
            )

            // zIndex(-1f) draws the pager below the header; beyondViewportPageCount = 1 keeps the
            // other page composed as well, so isActive tells each screen whether it is the visible
            // one.
            HorizontalPager(
                state = hPagerState,
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(-1f),
                beyondViewportPageCount = 1
            ) { page ->
                /* only the page currently shown is active */
                val isActive = hPagerState.currentPage == page
                // Page indexes must follow tabTitleList order; a page outside 0..1 would show
                // nothing.
                when (page) {
                    0 -> ReviewListScreen(
                        title,
                        isActive
                    )
                    1 -> EventListScreen(
                        title,
                        isActive
                    )
                }
            }
        }
    }
