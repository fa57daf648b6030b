/*
 * Marks all activities read through the activity list view model, with the activity's loading
 * indicator shown and dismissed around the request.
 */
package com.ixverel.beautyplastic.compose.notification

import com.ixverel.beautyplastic.viewmodel.notification.ActivityListViewModel

class ReadAllActivitiesAction(
    private val shouldReadAll: Boolean,
    private val activity: NotificationComposeActivity
) : () -> Unit {
    /**
     * A missing view model makes the safe call skip the request silently.
     */
    override fun invoke() {
        // When shouldReadAll is false, the whole action does nothing.
        if (!shouldReadAll) return
        (activity.activityListViewModelHolder.viewModel as ActivityListViewModel?)
            ?.readAllActivities(
                ActivityShowLoadingReference(activity),
                ActivityNoOpIntCallback,
                ActivityDismissLoadingReference(activity)
            )
    }
}
