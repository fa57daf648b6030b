/*
 * Renders the activity tab of the notification screen as a list whose header holds an alarm banner
 * and, when the list has items, a read-all button. ActivityListScreen reads the banner, counter
 * and read state from the view model and logs a screen view whenever the screen becomes visible.
 * It also starts the view model's update and deletion subscriptions and a refresh through
 * OldScreenSideEffect. ActivityList hands the view model, counter and header to DataListView and
 * supplies the empty-state content, whose button opens the community screen.
 */
package com.ixverel.beautyplastic.compose.notification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.compose.list.VisibilityTracker
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.notification.ActivityNotificationListViewModel
import navigation.navigate
import com.ixverel.beautyplastic.R

@Composable
internal fun ActivityListScreen(
    viewModel: ActivityNotificationListViewModel? = viewModel(),
) {
    // With an explicit null view model nothing is drawn and no side effects are registered.
    if (viewModel == null) return

    val alarmBanner by viewModel.bannerFlow().collectAsState()
    val title = stringResource(NotificationComposeActivity.NotificationTab.ACTIVITY.textId)
    val counter by viewModel.counter
    // Starts true, so the read-all button stays hidden until the effect below has checked the
    // items at least once.
    val needsRefresh = remember { mutableStateOf(true) }
    val readState by viewModel.readState.collectAsState()

    // The read-all button is only shown while the list has items.
    LaunchedEffect(counter) {
        // Keyed on counter, so emptiness is only re-checked when counter changes; item changes
        // that leave counter equal do not update it.
        needsRefresh.value = viewModel.items.isEmpty()
    }

    // Each time visibility turns true, including through lifecycle changes, one screen view and
    // one event carrying the localized tab title are logged.
    VisibilityTracker(
        onVisibilityChanged = {
            if (it) {
                EventTracker.logScreenView(UblNavigation.ALARM_ACTIVITY)
                EventTracker.event(title)
            }
        },
        observeLifecycle = true,
    ) {
        // The trailing lambda binds to ActivityList's alarmBanner parameter and ends up as
        // DataListView's onHeader.
        ActivityList(viewModel = viewModel, counter = counter) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                AlarmBannerSection(
                    alarmBanner,
                    viewModel,
                    UblNavigation.ALARM_ACTIVITY
                )
                if (!needsRefresh.value) {
                    ReadAllButton(
                        readState
                    ) {
                        // All three handlers do nothing, so the button only reflects progress
                        // through readState.
                        viewModel.markAllRead(
                            startHandler = {},
                            successHandler = {},
                            endHandler = {},
                        )
                    }
                }
            }
        }
    }

    // The two subscriptions are set up before refresh is called.
    OldScreenSideEffect(viewModel) {
        subscribeUpdate()
        subscribeDeletion()
        refresh()
    }
}

@Composable
private fun ActivityList(
    viewModel: ActivityNotificationListViewModel?,
    counter: Int?,
    alarmBanner: @Composable () -> Unit = {},
) {
    val gotoWriteFeedTitle = stringResource(R.string.notification_empty_goto_feed)
    // A null counter is passed on as 0 in dataListState.
    DataListView(
        modifier = Modifier.fillMaxSize(),
        viewModel = viewModel,
        emptyItems = listOf(
            EmptyItem.EmptyIcon(icon = R.drawable.ic_empty_icon_bell_48),
            EmptyItem.EmptyTitle(R.string.notification_empty_title),
            EmptyItem.EmptySubTitle(R.string.notification_empty_subtitle),
            EmptyItem.EmptyActionButton(
                text = gotoWriteFeedTitle,
                btnColor = SemanticColorToken.Container.Neutral.default,
                onClick = {
                    EventTracker.click(
                        UblNavigation.ALARM_ACTIVITY,
                        "button",
                        label = gotoWriteFeedTitle,
                    )
                    if (viewModel != null) {
                        // The click is logged even when the view model is null, but navigation
                        // then does not happen.
                        navigate(viewModel, "babi://v7/main/community")
                    }
                },
            )
        ),
        dataListState = counter ?: 0,
        onHeader = alarmBanner,
    )
}
