/*
 * Builds the notification screen as a composable function object: a tab bar with a divider, shown
 * or hidden by visibleState, above a horizontal pager whose page index picks one of the tab
 * screens. Tab clicks and pager swipes both work through the same pagerState. A click launches an
 * animated scroll, and the pager's currentPage drives the highlighted tab, so the two stay in
 * step. Each screen gets its view model from the activity's holders. Most screens also get the
 * current value of that view model's data list state.
 */
package com.ixverel.beautyplastic.compose.notification

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItemComponent
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.viewmodel.notification.ActivityListViewModel
import com.ixverel.beautyplastic.viewmodel.notification.ChatListViewModel
import com.ixverel.beautyplastic.viewmodel.notification.KeywordTalkListViewModel
import com.ixverel.beautyplastic.viewmodel.talk.RealTimeTalkListViewModel
import kotlinx.coroutines.launch

internal class NotificationComposeContent(
    private val activity: NotificationComposeActivity,
    private val pagerState: PagerState,
    private val visibleState: State<Boolean>,
    private val tabs: List<BubbleTabItem>
) : @Composable () -> Unit {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun invoke() {
        // The scope belongs to this composition, so scroll coroutines started by tab clicks are
        // cancelled when the content leaves. The nullable casts below yield null while a holder
        // has no view model, and the matching dataListState is then null too.
        val coroutineScope = rememberCoroutineScope()
        // 실시간 톡톡 데이터
        val realtimeTalkViewModel = activity.realTimeTalkListViewModelHolder.viewModel as RealTimeTalkListViewModel?
        val dataListStateRealtimeTalk =
            realtimeTalkViewModel?.dataListState
        // 채팅 데이터
        val chatViewModel = activity.chatListViewModelHolder.viewModel as ChatListViewModel?
        val dataListStateChat =
            chatViewModel?.dataListState
        // 활동 데이터
        val activityViewModel = activity.activityListViewModelHolder.viewModel as ActivityListViewModel?
        val dataListStateActivity =
            activityViewModel?.dataListState
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = MaterialTheme.babiColorScheme.containerCommon1),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the tab bar and divider animate in and out; the pager below is always shown.
            AnimatedVisibility(visible = visibleState.value) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // selectedIndex reads currentPage, so a swipe also moves the highlight.
                    // Clicking index 2 while on page 0 animates the pager to page 2, which maps to
                    // ACTIVITY.
                    BubbleTabItemComponent(
                        tabs = tabs,
                        selectedIndex = pagerState.currentPage
                    ) { index ->
                        coroutineScope.launch { pagerState.animateScrollToPage(index) }
                    }
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        thickness = 1.dp,
                        color = MaterialTheme.babiColorScheme.dividerCommon1
                    )
                }
            }
            // beyondBoundsPageCount = 1 keeps one extra page composed on each side of the visible
            // page, so a neighbouring tab is already built when a swipe starts.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                beyondBoundsPageCount = 1
            ) {
                // The page index maps to an entry in enum declaration order. The pager's page
                // count must not exceed the number of NotificationTab entries, or values()[it]
                // throws an out-of-bounds exception.
                when (NotificationComposeActivity.NotificationTab.values()[it]) {
                    NotificationComposeActivity.NotificationTab.REAL_TIME_TALK -> {
                        // The state value is the one read in this composition; with no view model
                        // the screen receives null for both arguments.
                        RealTimeTalkScreen(
                            activity.realTimeTalkListViewModelHolder.viewModel as RealTimeTalkListViewModel?,
                            dataListStateRealtimeTalk?.value
                        )
                    }

                    NotificationComposeActivity.NotificationTab.CHAT -> {
                        ChatListScreen(
                            activity.chatListViewModelHolder.viewModel as ChatListViewModel?,
                            dataListStateChat?.value
                        )
                    }

                    NotificationComposeActivity.NotificationTab.ACTIVITY -> {
                        ActivityListScreen(
                            activity.activityListViewModelHolder.viewModel as ActivityListViewModel?,
                            dataListStateActivity?.value
                        )
                    }

                    // Unlike the other tabs, the keyword screen receives only its view model and
                    // no data list value.
                    NotificationComposeActivity.NotificationTab.KEYWORD -> {
                        KeywordTalkListScreen(activity.keywordTalkListViewModelHolder.viewModel as KeywordTalkListViewModel?)
                    }

                    else -> {

                    }
                }
            }
        }
    }
}
