/*
 * Pairs each product with its lowercase, hyphenated string value, such as uikit-chat.
 */
package com.sendbird.android.internal.sb

internal enum class SendbirdProduct(val value: String) {
    CHAT("chat"),
    CALLS("calls"),
    DESK("desk"),
    LIVE("live"),
    UIKIT_CHAT("uikit-chat"),
    UIKIT_LIVE("uikit-live")
}
