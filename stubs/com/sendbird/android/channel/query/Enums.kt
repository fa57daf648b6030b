// Stand-in for the Sendbird Chat SDK's channel query enums (com.sendbird.sdk:sendbird-chat), which no registry here serves.
package com.sendbird.android.channel.query

enum class GroupChannelListQueryOrder(val value: String) {
    CHRONOLOGICAL("chronological"),
    LATEST_LAST_MESSAGE("latest_last_message"),
    CHANNEL_NAME_ALPHABETICAL("channel_name_alphabetical"),
    METADATA_VALUE_ALPHABETICAL("metadata_value_alphabetical"),
}

enum class MembershipFilter(val value: String) {
    ALL("all"),
    JOINED("joined"),
}
