package com.ixverel.beautyplastic.viewmodel.notification

import kotlinx.coroutines.flow.StateFlow

/**
 * NotificationListViewModel delegates to this interface, exposing banner visibility and a way to
 * reload it.
 */
interface AlarmBannerHolder {
    val bannerState: StateFlow<Boolean>

    fun refreshBanner()
}
