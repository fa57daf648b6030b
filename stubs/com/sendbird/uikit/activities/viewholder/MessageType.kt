// Stand-in for the Sendbird UIKit's message row kinds (com.sendbird.sdk:uikit), which no registry here serves.
package com.sendbird.uikit.activities.viewholder

import com.sendbird.android.SendbirdChat
import com.sendbird.android.message.AdminMessage
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.UserMessage

/**
 * This enum has fewer kinds than the UIKit's, which also has others such as VIEW_TYPE_TIME_LINE
 * for date separators.
 */
enum class MessageType {
    VIEW_TYPE_USER_MESSAGE_ME,
    VIEW_TYPE_USER_MESSAGE_OTHER,
    VIEW_TYPE_FILE_MESSAGE_ME,
    VIEW_TYPE_FILE_MESSAGE_OTHER,
    VIEW_TYPE_FILE_MESSAGE_IMAGE_ME,
    VIEW_TYPE_FILE_MESSAGE_IMAGE_OTHER,
    VIEW_TYPE_FILE_MESSAGE_VIDEO_ME,
    VIEW_TYPE_FILE_MESSAGE_VIDEO_OTHER,
    VIEW_TYPE_ADMIN_MESSAGE,
    VIEW_TYPE_UNKNOWN_MESSAGE_ME,
    VIEW_TYPE_UNKNOWN_MESSAGE_OTHER,
}

object MessageViewHolderFactory {
    /** The row kind of a message: by message kind, file type and whether the current user sent it. */
    @JvmStatic
    fun getMessageType(message: BaseMessage): MessageType {
        val mine = message.sender?.userId != null && message.sender?.userId == SendbirdChat.getCurrentUser()?.userId
        return when (message) {
            is AdminMessage -> MessageType.VIEW_TYPE_ADMIN_MESSAGE
            is UserMessage -> if (mine) MessageType.VIEW_TYPE_USER_MESSAGE_ME else MessageType.VIEW_TYPE_USER_MESSAGE_OTHER
            is FileMessage -> when {
                message.type.startsWith("image") ->
                    if (mine) MessageType.VIEW_TYPE_FILE_MESSAGE_IMAGE_ME else MessageType.VIEW_TYPE_FILE_MESSAGE_IMAGE_OTHER
                message.type.startsWith("video") ->
                    if (mine) MessageType.VIEW_TYPE_FILE_MESSAGE_VIDEO_ME else MessageType.VIEW_TYPE_FILE_MESSAGE_VIDEO_OTHER
                else -> if (mine) MessageType.VIEW_TYPE_FILE_MESSAGE_ME else MessageType.VIEW_TYPE_FILE_MESSAGE_OTHER
            }
            else -> if (mine) MessageType.VIEW_TYPE_UNKNOWN_MESSAGE_ME else MessageType.VIEW_TYPE_UNKNOWN_MESSAGE_OTHER
        }
    }
}
