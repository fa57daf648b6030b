package co.ab180.airbridge.internal.runtime.bridge

import com.google.firebase.messaging.RemoteMessage

/**
 * Identifies Airbridge uninstall tracking push notifications.
 */
internal interface UninstallTrackingChecker {
    /**
     * Decides from the message data alone and needs no qualifier.
     */
    fun isUninstallTrackingNotification(remoteMessage: RemoteMessage): Boolean
}
