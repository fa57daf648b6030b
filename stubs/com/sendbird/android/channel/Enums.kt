// Stand-in for the Sendbird Chat SDK's channel enums (com.sendbird.sdk:sendbird-chat), which no registry here serves.
package com.sendbird.android.channel

enum class ChannelType(val value: String) {
    OPEN("open"),
    GROUP("group"),
    FEED("feed");

    companion object {
        @JvmStatic
        fun from(value: String?): ChannelType = values().firstOrNull { it.value.equals(value, true) } ?: GROUP
    }
}

enum class Role(val value: String) {
    NONE("none"),
    OPERATOR("operator"),
}

enum class SuperChannelFilter(val value: String) {
    ALL("all"),
    SUPER_CHANNEL_ONLY("super"),
    NONSUPER_CHANNEL_ONLY("nonsuper"),
}

enum class MessageTypeFilter(val value: String) {
    ALL(""),
    USER("MESG"),
    FILE("FILE"),
    ADMIN("ADMM"),
}
