/*
 * Adapts the tracking.EventTrackerBridge interface, aliased UblTracking, onto the legacy
 * EventTrackerBridge from the data layer. Each callback maps UblNavigation through
 * UblNavigationMapper and forwards the remaining arguments unchanged to the matching legacy send
 * method.
 */
package app.tracking

import com.pritalix.android.data.user_tracking.babitracker.EventTrackerBridge
import com.pritalix.presentation.user_tracking.UblNavigation
import tracking.EventTrackerBridge as UblTracking

/**
 * UBL 이벤트를 기존 EventTrackerBridge로 전달하는 트래커
 */
class UblTracker(
  private val legacy: EventTrackerBridge
) : UblTracking {
  override fun trackClick(
    ublNavigation: UblNavigation?,
    objectSection: String?,
    objectType: String?,
    objectId: String?,
    extra: String?
  ) {
    // ublNavigation may be null and is passed into the mapper as it is. Section, type, id and
    // extra are forwarded without checks.
    legacy.sendUblClickEvent(UblNavigationMapper.map(ublNavigation), objectSection, objectType, objectId, extra)
  }

  override fun trackPageView(ublNavigation: UblNavigation?, extra: String?) {
    legacy.sendUblPageViewEvent(UblNavigationMapper.map(ublNavigation), extra)
  }
}
