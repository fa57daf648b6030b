package com.ixverel.beautyplastic.viewmodel.notification

import com.ixverel.beautyplastic.model.content.banner.Slide
import kotlinx.coroutines.flow.StateFlow

/**
 * NotificationListViewModel delegates to this interface, exposing the banner slide (null while
 * there is none to show) and a way to reload it.
 */
interface AlarmBannerHolder {
    fun bannerFlow(): StateFlow<Slide?>

    fun refreshBanner()
}
