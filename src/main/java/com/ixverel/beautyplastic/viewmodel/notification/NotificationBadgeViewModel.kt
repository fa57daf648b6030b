package com.ixverel.beautyplastic.viewmodel.notification

import com.ixverel.beautyplastic.model.content.user.UserStatus
import com.ixverel.beautyplastic.networks.apiService
import com.ixverel.beautyplastic.viewmodel.ModelViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Badge counts per notification tab plus a total. Each starts at 0 until loadBadges succeeds.
 */
class NotificationBadgeViewModel : ModelViewModel() {
    val totalBadge = MutableStateFlow(0)
    val benefitBadge = MutableStateFlow(0)
    val marketingBadge = MutableStateFlow(0)
    val activityBadge = MutableStateFlow(0)

    var status: UserStatus? = null

    /**
     * isLoaded is true only when the body parses as a UserStatus. A missing status or badge field
     * sets that count to 0.
     */
    fun loadBadges() {
        request(
            apiService.get("status"),
            successHandler = { response ->
                val loadedStatus = parseModel(response.body()) as? UserStatus
                status = loadedStatus
                isLoaded.value = loadedStatus != null
                totalBadge.value = status?.notificationBadge?.total ?: 0
                benefitBadge.value = status?.notificationBadge?.benefit ?: 0
                marketingBadge.value = status?.notificationBadge?.marketing ?: 0
                activityBadge.value = status?.notificationBadge?.activity ?: 0
            }
        )
    }
}
