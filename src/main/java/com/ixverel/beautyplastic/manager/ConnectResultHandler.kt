/*
 * Handles the SendbirdChat connect result. A success with a non-null user marks the manager as
 * connected and then calls onReady.
 */
package com.ixverel.beautyplastic.manager

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.ConnectHandler
import com.sendbird.android.user.User

internal class ConnectResultHandler(
    private val onReady: (() -> Unit)?
) : ConnectHandler {

    override fun onConnected(user: User?, e: SendbirdException?) {
        if (e != null) {
            e.printStackTrace()
            // On error the connected flag stays unchanged and onReady does not run.
            return
        }
        if (user != null) {
            RealTimeTalkManager.isConnected = true
            onReady?.invoke()
        }
    }
}
