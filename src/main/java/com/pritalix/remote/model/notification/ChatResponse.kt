/*
 * Models one chat-list row as a ContentItem mapped by Gson from snake_case keys. The sender
 * arrives as a nested object whose "user" key is parsed into UserResponse through SenderUser. Only
 * unreadCount, sender and isElevateNeed are public; updateAtAlarm is a non-null Long defaulting to
 * 0.
 */
package com.pritalix.remote.model.notification

import app.remote.model.ContentItem
import com.pritalix.remote.model.user.UserResponse
import com.google.gson.annotations.SerializedName

/**
 * 채팅 응답 모델
 *
 * 채팅방 리스트 항목(보낸 사람, 미읽음 등)을 정의합니다.
 */
class ChatResponse(
    @SerializedName("text")
    private var text: String? = null,

    @SerializedName("is_unread")
    private var isUnread: Boolean? = null,

    @SerializedName("unread_count")
    var unreadCount: Int?=0,

    @SerializedName("updated_at")
    private var updatedAt: String? = null,

    @SerializedName("update_at_alarm")
    private var updateAtAlarm : Long = 0L,

    @SerializedName("sender")
    var sender: SenderUser? = null,

    @SerializedName("is_checked")
    private var isChecked: Boolean? = null,

    @SerializedName("check_mode")
    private var checkMode: Boolean? = null,

    @SerializedName("is_elevate_need")
    var isElevateNeed: Boolean?=false,

    ) : ContentItem() {
    enum class ModelType(val type: String) {
        CELL("chat.cell"),
        ;

        companion object
    }

    data class SenderUser(
        @SerializedName("user")
        private var user: UserResponse? = null
    ) {
        /**
         * Prints a fixed "WSenderUser" prefix instead of the data class name, followed by the
         * user's own toString.
         */
        override fun toString(): String = "WSenderUser(user=$user)"
    }
}
