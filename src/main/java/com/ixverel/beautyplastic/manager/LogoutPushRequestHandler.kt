/*
 * Completion handler for a push-token request: either way it disconnects the UIKit session, and
 * only on success does it also clear every notification the app has posted.
 */
package com.ixverel.beautyplastic.manager

import android.app.NotificationManager
import android.content.Context
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.PushRequestCompleteHandler
import com.sendbird.uikit.SendbirdUIKit
import com.ixverel.beautyplastic.Global

class LogoutPushRequestHandler : PushRequestCompleteHandler {
    override fun onComplete(isRegistered: Boolean, token: String?) {
        SendbirdUIKit.disconnect(null)
        (Global.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)
            ?.cancelAll()
    }

    override fun onError(e: SendbirdException) {
        SendbirdUIKit.disconnect(null)
    }
}
