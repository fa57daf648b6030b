/*
 * Builds one bridge object per feature area, each bound to the same qualifier, so one runtime
 * groups the collaborators of one configured instance.
 */
package co.ab180.airbridge.internal.runtime.bridge

internal class AirbridgeRuntime(qualifier: String) {
    internal val sdk = TrackingSdkController(qualifier)
    internal val user = UserIdentityManager(qualifier)
    internal val device = DeviceModule(qualifier)
    internal val session = WebInterfaceModule(qualifier)
    internal val push = PushTokenRegistrar(qualifier)
    internal val events = EventTrackingController(qualifier)
    internal val clickImpression = ClickImpressionTracker(qualifier)
    internal val deeplinks = DeeplinkHandler(qualifier)

    internal companion object {
        // The matcher needs no qualifier, so every runtime shares this one instance.
        internal val uninstallTracking: UninstallTrackingChecker = UninstallTrackingMatcher()
    }
}
