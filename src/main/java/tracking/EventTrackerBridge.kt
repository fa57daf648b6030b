package tracking

import com.pritalix.presentation.user_tracking.UblNavigation

/**
 * User-behaviour log (UBL) events of the presentation layer: page views and clicks on a screen
 * named by its navigation.
 */
interface EventTrackerBridge {
    fun trackClick(
        ublNavigation: UblNavigation?,
        objectSection: String?,
        objectType: String?,
        objectId: String?,
        extra: String?,
    )

    fun trackPageView(ublNavigation: UblNavigation?, extra: String?)
}
