// Stand-in for the Sendbird Chat SDK's per-application instance (com.sendbird.sdk:sendbird-chat), which no registry here serves.
package com.sendbird.android.internal.main

import com.sendbird.android.params.InitParams

/** The chat client of one application id; it keeps the usage statistics appended to it. */
class SendbirdChatMain internal constructor(val appId: String) {
    private val stats = mutableListOf<Pair<String, Map<String, Any>>>()

    /** A new instance is needed when the app starts with another application id. */
    internal fun shouldBeReplacedWith(initParams: InitParams): Boolean = initParams.appId != appId

    /** Keeps one statistic; true when it was taken. */
    @Synchronized
    fun appendStat(type: String, data: Map<String, Any>): Boolean {
        if (type.isEmpty()) return false
        stats.add(type to data.toMap())
        return true
    }
}
