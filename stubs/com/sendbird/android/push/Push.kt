// Stand-in for the Sendbird Chat SDK's push helpers (com.sendbird.sdk:sendbird-chat), which no registry here serves.
// Push tokens stay on this device: nothing is registered with any push service.
package com.sendbird.android.push

import android.content.Context
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sendbird.android.SendbirdChat
import com.sendbird.android.exception.SendbirdException

enum class PushTokenType(val value: String) {
    GCM("gcm"),
    APNS("apns"),
    HMS("huawei"),
}

interface PushRequestCompleteHandler : com.sendbird.android.handler.PushRequestCompleteHandler

/** The app's handler of chat pushes. */
abstract class SendbirdPushHandler {
    abstract fun isUniquePushToken(): Boolean

    open fun alwaysReceiveMessage(): Boolean = false

    open fun onNewToken(newToken: String?) {
        SendbirdPushHelper.token = newToken
    }

    abstract fun onMessageReceived(context: Context, remoteMessage: RemoteMessage)
}

object SendbirdPushHelper {
    internal var pushHandler: SendbirdPushHandler? = null
    internal var token: String? = null

    /** Keeps the app's handler: the chat push service hands it each chat push and new token. */
    @JvmStatic
    fun registerPushHandler(handler: SendbirdPushHandler) {
        pushHandler = handler
    }

    /** Forgets the push handler and token; this device then gets no chat pushes. */
    @JvmStatic
    fun unregisterPushHandler(unregisterAll: Boolean, handler: com.sendbird.android.handler.PushRequestCompleteHandler?) {
        val context = SendbirdChat.context
        if (!context.isConnected) {
            context.post { handler?.onError(SendbirdException("Connection required.", 800101)) }
            return
        }
        pushHandler = null
        token = null
        context.post { handler?.onComplete(false, null) }
    }
}

/**
 * The messaging service that chat pushes arrive at: a push that carries a chat message (its
 * "sendbird" data key) goes to the registered handler, and so does a new token.
 */
class SendbirdPushService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (remoteMessage.data.containsKey("sendbird")) {
            SendbirdPushHelper.pushHandler?.onMessageReceived(this, remoteMessage)
        }
    }

    override fun onNewToken(token: String) {
        SendbirdPushHelper.pushHandler?.onNewToken(token)
    }
}
