package co.ab180.airbridge.internal.runtime.bridge

/**
 * Registering the push notification token of the device.
 */
internal interface PushTokenApi {
    /**
     * Register the Firebase Cloud Messaging token.
     */
    fun registerPushToken(token: String)
}
