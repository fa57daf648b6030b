/*
 * Builds the notification list for the activity tab by default, passing any custom binders to
 * NotificationListViewModel and keeping its default banner holder.
 */
package com.ixverel.beautyplastic.viewmodel.notification

import app.core.ModelBinder
import com.ixverel.beautyplastic.compose.notification.NotificationComposeActivity

class ActivityNotificationListViewModel(
    tab: NotificationComposeActivity.NotificationTab = NotificationComposeActivity.NotificationTab.ACTIVITY,
    customBinderList: List<ModelBinder<*>> = emptyList()
) :
    NotificationListViewModel(
        tab,
        customBinderList = customBinderList
    )
