/*
 * Push handler registered during init that reports tokens as non-unique and asks to receive
 * messages always. For each message it posts the notification before signalling a refresh.
 */
package com.ixverel.beautyplastic.manager

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.sendbird.android.push.SendbirdPushHandler
import com.ixverel.beautyplastic.utils.FireBaseMessagingService

class SendbirdFirebaseMessagingService : SendbirdPushHandler() {
    override fun isUniquePushToken(): Boolean = false

    override fun alwaysReceiveMessage(): Boolean = true

    override fun onNewToken(newToken: String?) {
        super.onNewToken(newToken)
    }

    override fun onMessageReceived(context: Context, remoteMessage: RemoteMessage) {
        // If building the notification throws, for instance when the payload lacks "sendbird", the
        // refresh signal below is never sent. It is still sent when the notification is skipped
        // because a channel is open.
        RealTimeTalkManager.sendSendbirdNotification(context, remoteMessage)
        FireBaseMessagingService.notifyNotificationRefresh.onNext(true)
    }
}
