// Stand-in for the Sendbird Chat SDK's hash helper (com.sendbird.sdk:sendbird-chat), which no registry here serves.
package com.sendbird.android.internal.utils

object HashUtils {
    @JvmStatic
    fun generateHashCode(vararg values: Any?): Int = values.contentHashCode()
}
