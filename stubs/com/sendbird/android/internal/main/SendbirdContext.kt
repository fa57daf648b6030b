// Stand-in for the Sendbird Chat SDK's session state (com.sendbird.sdk:sendbird-chat), which no registry here serves.
// It holds who is connected to the in-memory chat service of this stand-in.
package com.sendbird.android.internal.main

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.sendbird.android.user.User
import java.util.UUID

class SendbirdContext internal constructor() {
    var applicationContext: Context? = null
        internal set
    var appId: String = ""
        internal set
    var currentUser: User? = null
        internal set

    /** Key of the current session; empty while nobody is connected. */
    var sessionKey: String = ""
        private set
    var autoBackgroundDetection: Boolean = true
        internal set

    val isConnected: Boolean get() = currentUser != null

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    internal fun connect(user: User) {
        currentUser = user
        sessionKey = UUID.randomUUID().toString()
    }

    internal fun disconnect() {
        currentUser = null
        sessionKey = ""
    }

    /** Callbacks reach the app on the main thread, after the calling code has returned. */
    internal fun post(block: () -> Unit) {
        mainHandler.post(block)
    }
}
