package com.ixverel.beautyplastic.viewmodel.notification

import com.ixverel.beautyplastic.model.content.user.UserStatus
import com.ixverel.beautyplastic.networks.apiService
import com.ixverel.beautyplastic.viewmodel.ModelViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Badge counts per notification tab. Each starts at 0 until loadBadges succeeds.
 */
class NotificationBadgeViewModel : ModelViewModel() {
    val chatBadgeCount = MutableStateFlow(0)
    val benefitBadgeCount = MutableStateFlow(0)
    val marketingBadgeCount = MutableStateFlow(0)
    val activityBadgeCount = MutableStateFlow(0)
    val isLoaded = MutableStateFlow(false)

    var status: UserStatus? = null

    /**
     * isLoaded is true only when the body parses as a UserStatus. A missing status sets every
     * count to 0.
     */
    fun loadBadges() {
        request(
            apiService.getStatus(),
            successHandler = { response ->
                val loadedStatus = response.body()?.let { parseModel(it) } as? UserStatus
                status = loadedStatus
                isLoaded.value = loadedStatus != null
                chatBadgeCount.value = status?.notificationBadge?.messageCount ?: 0
                benefitBadgeCount.value = status?.notificationBadge?.benefitCount ?: 0
                marketingBadgeCount.value = status?.notificationBadge?.marketingCount ?: 0
                activityBadgeCount.value = status?.notificationBadge?.activityCount ?: 0
            }
        )
    }
}
