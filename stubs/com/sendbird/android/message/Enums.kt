// Stand-in for the Sendbird Chat SDK's message enums and small message models (com.sendbird.sdk:sendbird-chat), which no registry here serves.
package com.sendbird.android.message

enum class SendingStatus(val value: String) {
    NONE("none"),
    PENDING("pending"),
    FAILED("failed"),
    SUCCEEDED("succeeded"),
    CANCELED("canceled");

    companion object {
        @JvmStatic
        fun from(value: String?): SendingStatus = values().firstOrNull { it.value == value } ?: NONE
    }
}

enum class ReplyType(val value: String) {
    NONE("none"),
    ALL("all"),
    ONLY_REPLY_TO_CHANNEL("only_reply_to_channel"),
}

enum class NotificationMessageStatus(val value: String) {
    NONE("NONE"),
    SENT("SENT"),
    READ("READ"),
}

/** One emoji reaction on a message and the users who gave it. */
class Reaction(val key: String, userIds: List<String>, updatedAt: Long) {
    private val _userIds = userIds.toMutableList()
    val userIds: List<String> get() = _userIds.toList()
    var updatedAt: Long = updatedAt
        private set
}

/** Link preview data attached to a message. */
class OGMetaData(val url: String?, val title: String?, val description: String?)
