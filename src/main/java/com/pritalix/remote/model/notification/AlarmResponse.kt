/*
 * Models one notification item as a ContentItem, mapped by Gson from snake_case keys. Every
 * constructor parameter has a default, so a key missing from the JSON keeps 0, false or an empty
 * string, while subtitle, text, description, people, image and userId stay null. Only isUnread is
 * a var; every other field is a private val.
 */
package com.pritalix.remote.model.notification

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

/**
 * 알림 응답 모델
 *
 * 알림 아이템을 담는 데이터 클래스입니다.
 */
data class AlarmResponse(
    @SerializedName("notification_type")
    private val notificationType: Int = 0,

    @SerializedName("section_type")
    private val sectionType: Int = 0,

    @SerializedName("checked")
    private val checked: Boolean = false,

    @SerializedName("is_unread")
    private var isUnread: Boolean = false,

    @SerializedName("noti_chat")
    private val notiChat: Int = 0,

    @SerializedName("title")
    private val title: String = "",

    @SerializedName("subtitle")
    private val subtitle: String? = null,

    @SerializedName("text")
    private val text: String? = null,

    @SerializedName("description")
    private val description: String? = null,

    @SerializedName("people")
    private val people: String? = null,

    @SerializedName("image")
    private val image: String? = null,

    @SerializedName("created_at")
    private val createdAt: String = "",

    @SerializedName("user_id")
    private val userId: String? = null
) : ContentItem() {
    enum class ModelTypes(val type: String) {
        /** 알림통합 */
        CELL_ALARM("alarm.item"),
        /**
         * The semicolon ends the constant list and is required because the companion object
         * follows.
         */
        ;

        companion object
    }
}
