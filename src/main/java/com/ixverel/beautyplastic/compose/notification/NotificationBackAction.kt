/*
 * A function object that, when invoked, passes the pager's current page index to the activity's
 * onBack.
 */
package com.ixverel.beautyplastic.compose.notification

import androidx.compose.foundation.pager.PagerState

internal class NotificationBackAction(
    private val activity: NotificationComposeActivity,
    private val pagerState: PagerState
) : () -> Unit {
    override fun invoke() {
        activity.onBack(pagerState.currentPage)
    }
}
