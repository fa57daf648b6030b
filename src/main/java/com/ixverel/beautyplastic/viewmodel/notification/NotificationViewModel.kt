/*
 * Fetches notification badge counts and publishes them as state flows for observers.
 * getNotificationCount starts two independent requests: the status call parses and stores a
 * UserStatus, flags dataChanged only when parsing gave one, and pushes message and activity
 * counts, falling back to 0 on any null link. unreadActivityCount and unreadChatCount read the
 * stored userStatus, so they return 0 until a status request succeeds.
 */
package com.ixverel.beautyplastic.viewmodel.notification

import com.ixverel.beautyplastic.helper.NotiHelper
import com.ixverel.beautyplastic.manager.RealTimeTalkManager
import com.ixverel.beautyplastic.model.content.user.UserStatus
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.viewmodel.DataViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class NotificationViewModel : DataViewModel() {
    var unreadRealTimeTalkCount = 0

    var userStatus: UserStatus? = null

    val unreadRealTimeTalkCountFlow: MutableStateFlow<Int> = MutableStateFlow(0)

    val unreadChatCountFlow: MutableStateFlow<Int> = MutableStateFlow(0)

    val unreadActivityCountFlow: MutableStateFlow<Int> = MutableStateFlow(0)

    fun getNotificationCount() {
        request(DataRequestService.api().getUrl("status"), successHandler = { resp ->
            userStatus = parseData(resp.body()) as? UserStatus
            dataChanged.set(userStatus != null)

            unreadChatCountFlow.value = userStatus?.notificationBadge?.messageCount ?: 0
            unreadActivityCountFlow.value = userStatus?.notificationBadge?.activityCount ?: 0
        })

        // Runs alongside the status request, so either callback may finish first; the global flag
        // is true only for a positive total.
        RealTimeTalkManager.fetchUnreadRealTimeTalkCount { totalCount ->
            NotiHelper.realTimeTalkNotiVariable.set(totalCount > 0)

            unreadRealTimeTalkCountFlow.value = totalCount
        }
    }

    fun unreadActivityCount(): Int {
        return userStatus?.notificationBadge?.activityCount ?: 0
    }

    fun unreadChatCount(): Int {
        return userStatus?.notificationBadge?.messageCount ?: 0
    }
}
