/*
 * Combines the nine bridge interfaces into one type that can serve every feature area.
 */
package co.ab180.airbridge.internal.runtime.bridge

internal interface AirbridgeFacade :
    TrackingSdk,
    UserBridge,
    DeviceIdentity,
    PushTokenApi,
    UninstallTrackingChecker,
    DeeplinkApi,
    WebInterfaceBridge,
    EventTracking,
    ClickImpressionApi
