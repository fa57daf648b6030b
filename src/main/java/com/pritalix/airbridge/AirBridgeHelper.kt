package com.pritalix.airbridge

import android.content.Intent
import android.net.Uri
import co.ab180.airbridge.Airbridge
import com.google.firebase.messaging.RemoteMessage

/**
 * The app's calls into Airbridge (install attribution, deep links, the signed-up user and web
 * events).
 */
object AirBridgeHelper {
    /**
     * Opens the deep link the app was installed through, once: onSuccess gets it when there is
     * one. Answers whether Airbridge handled the request.
     */
    fun isHandleDeferredDeeplink(onSuccess: (Uri) -> Unit, onFailure: (Throwable) -> Unit): Boolean =
        Airbridge.handleDeferredDeeplink({ uri: Uri -> onSuccess(uri) }, { error: Throwable -> onFailure(error) })

    /** True when the intent is an Airbridge deep link; onSuccess then gets the link to open. */
    fun isHandleDeepLink(intent: Intent, onSuccess: (Uri) -> Unit): Boolean =
        Airbridge.handleDeeplink(intent, { uri: Uri -> onSuccess(uri) })

    /** Names the signed-up user to Airbridge: id, device, and age and gender when known. */
    fun setUserProperty(id: String, deviceId: String?, age: Int?, gender: String?) {
        Airbridge.setUserID(id)
        deviceId?.let { Airbridge.setUserAlias("device_id", it) }
        age?.let { Airbridge.setUserAttribute("age", it) }
        if (!gender.isNullOrEmpty()) Airbridge.setUserAttribute("gender", gender)
    }

    fun clearUserProperty() = Airbridge.clearUser()

    /**
     * An event a web page sends through the app; params reads "key=value&key=value" like the
     * other web event bridges.
     */
    fun sendWebEvent(eventCategory: String, params: String? = null) {
        val attributes = params.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { it.substringBefore('=') to it.substringAfter('=') }
        Airbridge.trackEvent(eventCategory, attributes)
    }

    fun registerPushToken(token: String) = Airbridge.registerPushToken(token)

    /** True for Airbridge's silent push that checks whether the app is still installed. */
    fun isUninstallTrackingNotification(remoteMessage: RemoteMessage): Boolean =
        Airbridge.isUninstallTrackingNotification(remoteMessage)
}
