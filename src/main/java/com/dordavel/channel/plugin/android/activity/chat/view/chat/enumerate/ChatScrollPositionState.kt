package com.dordavel.channel.plugin.android.activity.chat.view.chat.enumerate

/**
 * Declared from closest to the last message to farthest from it.
 */
enum class ChatScrollPositionState {
    /** 마지막 메시지까지 스크롤 한 상태 */
    ATTACH_BOTTOM,
    /** 조금 스크롤업 한 상태 */
    SCROLLED_UP_LITTLE,
    /** 많이 스크롤업 한 상태 */
    SCROLLED_UP_MUCH,
}
