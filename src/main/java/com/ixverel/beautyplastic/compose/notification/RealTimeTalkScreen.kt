/*
 * Shows the real-time talk list full size, with an icon and a title for the empty state, and
 * passes the nullable view model and padding straight to the list. A visibility tracker wrapped
 * around the list reports page views. A side effect tied to the view model starts the update and
 * deletion subscriptions and then asks for the first data load.
 */
package com.ixverel.beautyplastic.compose.notification

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyComponent
import com.ixverel.beautyplastic.compose.list.VisibilityTracker
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.talk.RealTimeTalkListViewModel

@Composable
fun RealTimeTalkScreen(viewModel: RealTimeTalkListViewModel?, padding: Int?) {
    VisibilityTracker(
        onVisibilityChanged = { isVisible ->
            if (isVisible) {
                // This fires on each change to visible, not only the first time, so returning to
                // this screen sends another page view; hiding it sends nothing.
                EventTracker.shared.sendUblPageViewEvent(UblNavigation.ALARM_REALTIME_TALK)
            }
        },
        isEnabled = true,
    ) {
        DataListView(
            modifier = Modifier.fillMaxSize(),
            viewModel = viewModel,
            emptyContentList = listOf(
                EmptyComponent.EmptyIcon(),
                EmptyComponent.EmptyTitle(res = R.string.empty_realtimetalk)
            ),
            padding = padding,
        )
    }

    // Keyed on the view model passed in. The subscriptions are started before the initial-load
    // call, which comes last.
    ScreenSideEffect(viewModel) {
        subscribeUpdate()
        subscribeDeletion()
        initDataListIfEmpty()
    }
}
