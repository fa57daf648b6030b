/*
 * Recognises uninstall-tracking pushes by checking whether the message's data map holds a fixed
 * key.
 */
package co.ab180.airbridge.internal.runtime.bridge

import com.google.firebase.messaging.RemoteMessage

internal class UninstallTrackingMatcher : UninstallTrackingChecker {
    override fun isUninstallTrackingNotification(remoteMessage: RemoteMessage): Boolean {
        // Only the key's presence counts; its value is never read.
        return remoteMessage.data.containsKey(uninstallTrackingKey)
    }

    companion object {
        private const val uninstallTrackingKey = "airbridge-uninstall-tracking"
    }
}
