/*
 * Maps chat error codes to the Korean messages shown when joining a chat room fails.
 */
package com.ixverel.beautyplastic.manager

enum class SendbirdErrorMessage(val code: Int, val message: String) {
    DEFAULT(Int.MIN_VALUE, "채팅방 입장에 실패하였습니다."),
    CHANNEL_BANNED(400750, "채팅방 입장이 제한되었습니다."),
    CHANNEL_DELETED(400201, "채팅방을 찾지 못하였습니다.");

    companion object {
        /**
         * Unknown codes fall back to DEFAULT, so of never returns null.
         */
        fun of(code: Int) = values().find { it.code == code } ?: DEFAULT
    }
}
